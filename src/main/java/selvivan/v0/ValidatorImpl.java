/*
 * Drives validation of a declaratie403 document and, when _writeDB is set, stores it through
 * DbAccessImpl. The constructor registers a tag list and a precedence table with the base
 * validator. initializareDocument builds one Identificare, one Polita under it, and ValCap,
 * Persoana and Eveniment under the Polita, then reuses these objects for later documents. Each
 * start tag resets and checks the matching object. Each end tag runs its aggregation and inserts
 * its rows. finalizareDocument copies the identification values into Info.
 */
package selvivan.v0;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;

public class ValidatorImpl extends DECValidatorRoot {

    static final String   DEC_NAMESPACE                     = "mfp:anaf:dgti:d403:declaratie:v1";

    /**
     * Element IDs shared by both tables and both switch statements, so they must stay distinct.
     * ID_VALCAP is 2 even though it is listed last.
     */
    static final int      ID_DECLARATIE                     = 0;
    static final int      ID_POLITA                         = 1;
    static final int      ID_PERSOANA                       = 3;
    static final int      ID_EVENIMENT                      = 4;
    static final int      ID_VALCAP                         = 2;

    /**
     * cntIdentificare marks the identification row as written for this document, and cntPolita
     * marks the current polita row; both are reset per document.
     */
    private int cntIdentificare=0, cntPolita=0;

    private static DECTag[] _taguri = new DECTag[] {
        new DECTag ("declaratie403",       ID_DECLARATIE,    1,  1, true),

        new DECTag ("polita",              ID_POLITA,        1, -1, true),

        new DECTag ("val_cap",             ID_VALCAP,        1, -1, false),

        new DECTag ("persoana",            ID_PERSOANA,      1, -1, false),

        new DECTag ("eveniment",           ID_EVENIMENT,     1, -1, false)
    };

    /**
     * Long values built from ID pairs by the inherited start/end helpers, handed to init together
     * with _taguri.
     */
    private static long[] _tabelPrecedenta = new long[]{
            start(ID_DECLARATIE),

            startStart(ID_POLITA,  ID_DECLARATIE),
            startEnd  (ID_POLITA,  ID_POLITA),

                endStart  (ID_POLITA,  ID_POLITA),
                endEnd    (ID_DECLARATIE,  ID_POLITA),

            startStart(ID_PERSOANA,  ID_POLITA),
            startEnd  (ID_PERSOANA,  ID_PERSOANA),

            startStart(ID_VALCAP,  ID_POLITA),
            startEnd  (ID_VALCAP,  ID_VALCAP),

                endStart  (ID_VALCAP,  ID_VALCAP),
                startEnd  (ID_PERSOANA,  ID_VALCAP),

            startEnd  (ID_EVENIMENT,  ID_PERSOANA),
            startEnd  (ID_EVENIMENT,  ID_EVENIMENT),

                endStart  (ID_EVENIMENT,  ID_PERSOANA),
                endStart  (ID_EVENIMENT,  ID_EVENIMENT),

                    endEnd    (ID_POLITA,  ID_EVENIMENT),
                    endStart  (ID_PERSOANA,  ID_PERSOANA),
                        endEnd    (ID_POLITA,  ID_PERSOANA)
    };

    /**
     * Assigned only in getDbAccess. The insert calls and endDeclaratie use it whenever _writeDB is
     * true.
     */
    DbAccessImpl    _dbObj = null;

    private Identificare                _identificare = null;
    private Polita                      _polita       = null;
    private Persoana                    _persoana     = null;
    private Eveniment                   _eveniment    = null;
    private ValCap                      _valCap       = null;

    public ValidatorImpl(){
        init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
    }

    /**
     * The first call creates the object tree whose parent links Polita and ValCap cast through.
     * Later calls keep the same objects, reset both write counters to zero and call setParams on
     * each object.
     */
    public void initializareDocument() {
        if (_identificare == null) {
            _identificare = new Identificare(this, null);

            _polita        = new Polita(this, _identificare);
            _valCap        = new ValCap(this, _polita);
            _persoana        = new Persoana(this, _polita);
            _eveniment       = new Eveniment(this, _polita);
        } else {
            cntIdentificare = 0;
            cntPolita = 0;

            _identificare.setParams();

            _polita.setParams();
            _valCap.setParams();
            _persoana.setParams();
            _eveniment.setParams();

        }
    }

    public void finalizareDocument(Info info) {
        // Reads values that _identificare collected during validation, so this runs after the
        // whole document; each value passes through adjustString.
        info._luna = adjustString(_identificare.luna);
        info._an = adjustString(_identificare.an);
        info._rec = adjustString(_identificare.d_rec);

        info._numeDeclar = adjustString(_identificare.nume_declar);
        info._prenumeDeclar = adjustString(_identificare.prenume_declar);
        info._functieDeclar = adjustString(_identificare.functie_declar);
        info._cif = adjustString(_identificare.cif);
        info._denumire = adjustString(_identificare.Den_rap);
        info._adresa = adjustString(_identificare.Adresa_rap);
        info._sumaControl = adjustString(_identificare.totalPlata_A);

        info.setValue("nr_pers", adjustString(_identificare.nr_pers));
        info.setValue("denumire", adjustString(_identificare.Den_rap));
        info.setValue("judet", adjustString(_identificare.Judet_rap));
        info.setValue("sector", adjustString(_identificare.Sector_rap));
        info.setValue("localitate", adjustString(_identificare.Localitate_rap));
        info.setValue("adresa", adjustString(_identificare.Adresa_rap));

   }

    protected DECDbAccessRoot getDbAccess() {
        // Each call replaces _dbObj with a new DbAccessImpl.
        _dbObj = new DbAccessImpl();
        return _dbObj;
    }

    public int validareStartTag(final int tagID) {
        switch (tagID) {
        case ID_DECLARATIE:
            _identificare.initialization(); _identificare.checkTag(0);
            // _extractValuesFlag moves from 1 to 2 at the declaration start; any other value is
            // left unchanged.
            if (_extractValuesFlag == 1) _extractValuesFlag = 2;
            break;
        case ID_POLITA:
            _polita.initialization();                            _polita.checkTag(0);
            // The identification rows are written once per document, at the first polita start:
            // cntIdentificare becomes 1 and stays there until initializareDocument resets it.
            // cntPolita is then cleared so the new polita can be written.
            if (cntIdentificare == 0 && _writeDB) { _dbObj.insertIdentificare(_identificare); cntIdentificare ++; if (_writeDB) _dbObj.insertIdentificare2(_identificare); }
            cntPolita = 0;
            break;
        case ID_VALCAP:
            _valCap.initialization();                    _valCap.checkTag(0);
            break;
        case ID_PERSOANA:
            _persoana.initialization();                _persoana.checkTag(0);
            // The polita rows are written here only when cntPolita is 0. Example: a polita with no
            // val_cap and two persoana is written once, at the first persoana. If a val_cap of
            // that polita has already ended, this write is skipped.
            if (cntPolita == 0 && _writeDB) { _dbObj.insertPolita(_polita); cntPolita ++; if (_writeDB) _dbObj.insertPolita2(_polita); }
            break;
        case ID_EVENIMENT:
            _eveniment.initialization();                _eveniment.checkTag(0);
            break;

        }
        // Returns 0 for every tag.
        return 0;
    }

    public int validareEndTag(final int tagID) {
        switch (tagID) {
        case ID_DECLARATIE:
            // In every case, aggregation runs before any insert, so each object already holds its
            // aggregated values when it is written.
            _identificare.aggregation(0); break;

        case ID_POLITA:
            _polita.aggregation(0);           break;
        case ID_VALCAP:
            // Each val_cap end writes the polita row with the val_cap row and raises cntPolita, so
            // a following persoana does not write the polita again.
            _valCap.aggregation(0);           if (_writeDB) { _dbObj.insertPolita(_polita); _dbObj.insertValCap(_valCap); cntPolita++; if (_writeDB) {_dbObj.insertPolita2(_polita); _dbObj.insertValCap2(_valCap);} }
            break;
        case ID_PERSOANA:
            _persoana.aggregation(0);     if (_writeDB) { _dbObj.insertPersoana(_persoana); if (_writeDB) _dbObj.insertPersoana2(_persoana); }
            break;
        case ID_EVENIMENT:
            _eveniment.aggregation(0);   if (_writeDB) { _dbObj.insertEveniment(_eveniment); if (_writeDB) _dbObj.insertEveniment2(_eveniment); }
            break;

        }
        return 0;
    }

    private static String padPath(String path) {
        // Appends File.separator unless the path already ends in either slash; for example, "out"
        // becomes "out/" on Unix, and "out/" is returned unchanged.
        if (path.endsWith("/") || path.endsWith("\\")) return path;
        return path+File.separator;
    }

    public void endDeclaratie(int val) {
        // Passes val to the database object, which getDbAccess must have created first.
        _dbObj.endDeclaratie(val);
    }

}

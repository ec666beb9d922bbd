/*
 * Validates one polita element and keeps its values for later rules and database writes. checkTag
 * reads the attributes from the shared validator and applies rules R33 and R111 to R115 as soon as
 * the fields each rule needs have been read. aggregation runs at the element's end and applies
 * R110.2 and R123, using flags that other objects set on this instance. One Polita instance is
 * reused for every polita in a document, so initialization must run before each checkTag or values
 * and flags would carry over.
 */
package selvivan.v0;

import dec.DECConst;

import java.util.Calendar;
import java.util.Date;

public class Polita extends DataObjectRoot {

    //------------- Schema elements -----------------

    String       id_polita;
    String       nr_polita;
    String       tip_polita; /* [1-2] */
    long         tip_polita_f;
    String       trat_fisc_polita; /* [1-5] */
    long         trat_fisc_polita_f;
    String       frecv_plata; /* [1-2] */
    long         frecv_plata_f;

    String       data_I_polita;
    Date         data_I_polita_f;
    String       data_S_polita;
    Date         data_S_polita_f;

    String       tip_termen_polita; /* [1-2] */
    long         tip_termen_polita_f;

    String       ani_benef_polita;
    long         ani_benef_polita_f;

    String       tip_benef_polita; /* [1-4] */
    long         tip_benef_polita_f;
    String       ani_contrib_polita;
    long         ani_contrib_polita_f;

    String       tip_optiune; /* [1-3] */
    long         tip_optiune_f;

    /**
     * Flags read by aggregation for R123. initialization clears both at each polita start, so they
     * hold only what is set after the current polita began.
     */
    boolean      agg_persoana_stat_sr;
    boolean      agg_persoana_calit;

    String       _index_polita;
    /**
     * Set to true by ValCap.checkTag on its parent when a val_cap starts, and read by aggregation
     * for R110.2.
     */
    boolean      _existaValCap;

    public Polita(ValidatorImpl validator, DataObjectRoot parent) {    super(validator, parent);    }

    //------------- Interface -----------------------
    public void checkTag(final int codTag) {
        final Calendar cal = Calendar.getInstance();
        // The cast holds for the tree built in ValidatorImpl.initializareDocument, where Polita's
        // parent is the Identificare; R33 compares against its an_f.
        final Identificare _ident  = (Identificare) _parent;

        startValidation(codTag);

        id_polita = _validator.nextAttribute("id_polita",     15, 4, 1);

        nr_polita = _validator.nextAttribute("nr_polita",     20, 4, 0);

        tip_polita = _validator.nextAttributeInInterval(1, 2, "tip_polita", 0, 1, 1);

        trat_fisc_polita = _validator.nextAttributeInInterval(1, 5, "trat_fisc_polita", 0,  1, 1);

        frecv_plata = _validator.nextAttributeInInterval(1, 2, "frecv_plata", 0,  1, 0);

        data_I_polita = _validator.nextAttribute("data_I_polita", 10, 3, 0);
        // The parsed date is taken from _validator._dateValue right after data_I_polita is read,
        // so these two lines are kept together. R33 is skipped when the value is null.
        data_I_polita_f = _validator._dateValue;
        if (data_I_polita_f != null) {
            //R33 Anul din data_I_polita trebuie sa fie mai mic sau egal cu anul de raportare
            cal.setTime(data_I_polita_f);
            // Example: a start year one above an_f raises R33, while a start year equal to an_f
            // passes.
            if (cal.get(Calendar.YEAR) > _ident.an_f) {
                _validator.addError(1, "R33", "", _validator.fillParams("Anul din data_I_polita (@0@) trebuie sa fie mai mic sau egal cu anul de raportare (@1@)", new Object[] {data_I_polita, _ident.an}));
            }
        }

        data_S_polita = _validator.nextAttribute("data_S_polita", 10, 3, 0);
        data_S_polita_f = _validator._dateValue;

        // tip_termen_polita is read before R111 and R113 because both rules need it. R111 passes
        // when tip_termen_polita is empty, since its null test comes first. R113 catches the empty
        // case, but only when frecv_plata=2.
        tip_termen_polita = _validator.nextAttributeInInterval(1, 2, "tip_termen_polita", 0,  1, 0);

        //R111 Daca tip_polita=1, atunci tip_termen_polita=2
        if (tip_polita != null && tip_termen_polita != null && tip_polita.equals("1") && !tip_termen_polita.equals("2")) {
            _validator.addError(1, "R111", "", "Daca tip_polita=1, atunci tip_termen_polita=2");
        }

        //R113 Daca frecv_plata=2, atunci tip_termen_polita trebuie completat
        if (frecv_plata != null && tip_termen_polita == null && frecv_plata.equals("2")) {
            _validator.addError(1, "R113", "", "Daca frecv_plata=2, atunci tip_termen_polita trebuie completat");
        }

        ani_contrib_polita = _validator.nextAttributeInInterval(0, DECConst.LONG_3, "ani_contrib_polita", 0,  1, 0);
        // R114 and R115 test the numeric value. An entered 0 is accepted by the interval check,
        // which starts at 0, and is then caught by these rules. ani_contrib_polita is read before
        // tip_benef_polita so that R115 can use it.
        ani_contrib_polita_f = _validator._integerValue;

        //R114 Daca tip_termen_polita=1, atunci ani_contrib_polita trebuie completat si diferit de 0
        if (tip_termen_polita != null && tip_termen_polita.equals("1") && ani_contrib_polita_f == 0) {
            _validator.addError(1, "R114", "", "Daca tip_termen_polita=1, atunci ani_contrib_polita trebuie completat si diferit de 0");
        }

        tip_benef_polita = _validator.nextAttributeInInterval(1, 4, "tip_benef_polita", 0,  1, 1);

        // Example: tip_benef_polita=4 with ani_contrib_polita 0 raises R115, while
        // tip_benef_polita=1 or 3 skips the contribution-years test.
        if (tip_benef_polita != null && (tip_benef_polita.equals("2") || tip_benef_polita.equals("4")) && ani_contrib_polita_f == 0) {
        //R115 Daca tip_benef_polita=2 sau 4, atunci ani_contrib_polita trebuie completat si diferit de 0
            _validator.addError(1, "R115", "", "Daca tip_benef_polita=2 sau 4, atunci ani_contrib_polita trebuie completat si diferit de 0");
        }

        ani_benef_polita = _validator.nextAttributeInInterval(0, DECConst.LONG_3, "ani_benef_polita", 0,  1, 0);

        tip_optiune = _validator.nextAttributeInInterval(1, 3, "tip_optiune", 0,  1, 0);

        endValidation(codTag);
    }

    /**
     * Runs at the polita end tag, after its child elements have ended, so _existaValCap and the
     * persoana flags are final here.
     */
    public void aggregation(final int codTag) {

        //R110.2 Daca tip_polita=1, atunci Val_Cap NU trebuie sa fie completat
        if (tip_polita != null && tip_polita.equals("1") && _existaValCap) {
            _validator.addError(1, "R110.2", "", "Daca tip_polita=1, atunci Val_Cap NU trebuie sa fie completat");
        }

        // Example: agg_persoana_calit true with agg_persoana_stat_sr false raises R123. A polita
        // with neither flag set passes.
        if (agg_persoana_calit && !agg_persoana_stat_sr) {
            //R123: Nu exista cel putin o persoana cu Stat_SR#RO si Calit_pers=1/3/4 in cadrul unei polite
            _validator.addError(1, "R123", "Nu exista cel putin o persoana cu Stat_SR#RO si Calit_pers=1/3/4 in cadrul unei polite", "Nu exista nicio persoana cu calitatea '1.Beneficiar/3-Platitor de prima/4-Contractant (Titular)' si cu '4.Adresa/ Sediul persoanei in statul de rezidenta' avand statul de rezidenta diferit de RO pentru polita");
        }
    }

    //------------- Helpers -------------------------
    public void initialization() {

         // Clearing _existaValCap and the agg flags here keeps R110.2 and R123 from seeing the
         // previous polita's children.
         id_polita         = null;
         nr_polita         = null;
         tip_polita        = null;
         tip_polita_f      = 0;
         trat_fisc_polita  = null;
         trat_fisc_polita_f = 0;
         frecv_plata       = null;
         frecv_plata_f     = 0;

         data_I_polita    = null;
         data_I_polita_f  = null;
         data_S_polita    = null;
         data_S_polita_f  = null;

         tip_termen_polita = null;
         tip_termen_polita_f = 0;

         ani_benef_polita = null;
         ani_benef_polita_f = 0;

         tip_benef_polita = null;
         tip_benef_polita_f = 0;

         ani_contrib_polita = null;
         ani_contrib_polita_f = 0;

         tip_optiune = null;
         tip_optiune_f = 0;

        _existaValCap = false;

        agg_persoana_stat_sr = false;
        agg_persoana_calit = false;
    }
}

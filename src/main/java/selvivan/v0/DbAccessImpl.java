/*
 * Writes one declaration's records over two connections through stored-function calls; the second
 * connection is obtained by reflection. connectDB prepares every call once, so it must run before
 * anything else. Each insert method binds a data object's fields, executes on the first connection
 * and stores the values the call returns back on that object. The matching method ending in 2
 * sends the same fields plus those returned values over the second connection, so it must follow
 * its first-connection twin on the same object. endDeclaratie closes the declaration and then
 * commits or rolls back the second connection.
 */
package selvivan.v0;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class DbAccessImpl extends DECDbAccessRoot
{
    // ----------------------------------------------------------------------------------------
    private CallableStatement cstmtIdentificare;
    /**
     * Statements on the first connection, prepared once in connectDB and reused for every record;
     * each call rebinds every input position, so no value from an earlier record is sent again.
     */
    private CallableStatement cstmtEndDeclaratie;
    private CallableStatement cstmtPolita;
    private CallableStatement cstmtPersoana;
    private CallableStatement cstmtEveniment;
    private CallableStatement cstmtValidariFinale;

    /**
     * Taken in connectDB from a public static getConnection2 found by reflection; this class
     * commits or rolls it back only in endDeclaratie.
     */
    private Connection _connection2;

    /**
     * The same call texts prepared on the second connection, so each pair has identical positions;
     * the positions that the first-connection twin reads back are bound here as inputs.
     */
    private CallableStatement cstmtIdentificareCon2;
    private CallableStatement cstmtPolitaCon2;
    private CallableStatement cstmtPersoanaCon2;
    private CallableStatement cstmtEvenimentCon2;
    /**
     * Like the other pairs, cstmtValCap runs on the first connection and cstmtValCap2 on the
     * second.
     */
    private CallableStatement cstmtValCap;
    private CallableStatement cstmtValCap2;

    /**
     * Set only by insertIdentificare and exposed by the getters, so they describe the latest
     * declaration identified through this instance.
     */
    private String data_inregistrare;
    private String numar_inregistrare;
    private String judet;
    private long id;
    /**
     * Before any insertIdentificare these return null, or 0 for getId.
     */
    public String getData_inregistrare() { return data_inregistrare; }
    public String getNumar_inregistrare() { return numar_inregistrare; }
    public long getId() { return id; }
    public String getJudet() { return judet; }

    // ----------------------------------------------------------------------------------------

    @Override
    public String connectDB(Connection connection)
    {
        String ret = null;
        try
        {
            ret = super.connectDB(connection);

            // a doua conexiune se obtine prin reflexie din validator.DECConnection
            Class connectionClass = Class.forName("validator.DECConnection");
            // getMethod finds only a public method, and invoke(null) requires it to be static; a
            // missing class or method throws here, so connectDB returns that text without
            // preparing any statement.
            Method method = connectionClass.getMethod("getConnection2");
            _connection2 = (Connection)method.invoke(null);

            ret = super.connectDB(connection);

            // _connection is the inherited first connection; every statement is created here once,
            // and any insert or endDeclaratie called before this point finds its statement null.
            cstmtEndDeclaratie = _connection.prepareCall("{? = call D403_loader.end_declaratie(?, ?)}");

            cstmtIdentificare = _connection.prepareCall("{? = call D403_loader.insert_declaratie403(?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?,?,?,?,?)}");
            cstmtPolita = _connection.prepareCall("{? = call D403_loader.insert_polita(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            
            cstmtPersoana = _connection.prepareCall("{? = call D403_loader.insert_persoana(?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            cstmtEveniment = _connection.prepareCall("{? = call D403_loader.insert_eveniment(?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");

            cstmtIdentificareCon2 = _connection2.prepareCall("{? = call D403_loader.insert_declaratie403(?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?,?,?,?,?)}");
            cstmtPolitaCon2 = _connection2.prepareCall("{? = call D403_loader.insert_polita( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            
            cstmtPersoanaCon2 = _connection2.prepareCall("{? = call D403_loader.insert_persoana(?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            cstmtEvenimentCon2 = _connection2.prepareCall("{? = call D403_loader.insert_eveniment(?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            cstmtValCap = _connection.prepareCall("{? = call D403_loader.insert_valcap(?,?, ?, ?, ?)}");
            cstmtValCap2 = _connection2.prepareCall("{? = call D403_loader.insert_valcap(?,?, ?, ?, ?)}");
    
            // On success the super.connectDB result is returned; a failure partway leaves the
            // earlier statements prepared and the later ones null.
            return ret;
        }
        catch(Throwable ex)
        {
            // Throwable is caught, so errors as well as exceptions become a returned message; a
            // failure inside getConnection2 arrives wrapped, as the cause of the reflection's exception.
            return String.valueOf(ex.getCause() != null ? ex.getCause() : ex);
        }
    }

    // ----------------------------------------------------------------------------------------
    public String insertIdentificare(Identificare data)
    {
        String type = "identificare";
        try
        {
            // Position 1 receives the function's return value and position 2 an INTEGER out value;
            // endDeclaratie reads this same pair as message and error type, while here the
            // executed statement is passed to establishResults.
            cstmtIdentificare.registerOutParameter(1, Types.VARCHAR);
            cstmtIdentificare.registerOutParameter(2, Types.INTEGER);

            // Positions 24 to 28 are produced by the call; insertIdentificare2 later binds them as
            // inputs over the second connection.
            cstmtIdentificare.registerOutParameter(24, Types.VARCHAR);
            cstmtIdentificare.registerOutParameter(25, Types.VARCHAR);
            cstmtIdentificare.registerOutParameter(26, Types.VARCHAR);
            
            cstmtIdentificare.registerOutParameter(27, Types.VARCHAR);
            cstmtIdentificare.registerOutParameter(28, Types.VARCHAR);

            // Positions 3 to 23 take the form fields as strings, in an order that must match
            // insert_declaratie403 and is repeated in insertIdentificare2.
            cstmtIdentificare.setString(3, data.luna);
            cstmtIdentificare.setString(4, data.an);


            cstmtIdentificare.setString(5, data.d_rec);
            cstmtIdentificare.setString(6, data.cif);

            cstmtIdentificare.setString(7, data.Den_rap);
            cstmtIdentificare.setString(8, data.Judet_rap);
            cstmtIdentificare.setString(9, data.Sector_rap);
            cstmtIdentificare.setString(10, data.Localitate_rap);
            cstmtIdentificare.setString(11, data.Adresa_rap);
            cstmtIdentificare.setString(12, data.Tara_rap);
            cstmtIdentificare.setString(13, data.Forma_juridica);
            cstmtIdentificare.setString(14, data.Tip_adresa1);
            cstmtIdentificare.setString(15, data.Sediu_DN1);
            cstmtIdentificare.setString(16, data.Den_repr1);
            cstmtIdentificare.setString(17, data.CIF_repr1);
            cstmtIdentificare.setString(18, data.Adr_repr1);
            cstmtIdentificare.setString(19, data.nume_declar);
            cstmtIdentificare.setString(20, data.prenume_declar);
            cstmtIdentificare.setString(21, data.functie_declar);
            cstmtIdentificare.setString(22, data.nr_pers);
            cstmtIdentificare.setString(23, data.totalPlata_A);
            
            cstmtIdentificare.execute();

            // These are stored on data so that the later insertIdentificare2 on the same object
            // can send them over the second connection.
            data._dataIncarcare = cstmtIdentificare.getString(24);
            data._dataInregistrare = cstmtIdentificare.getString(25);
            data._nrInregistrare = cstmtIdentificare.getString(26);
            data._indexDeDoc = cstmtIdentificare.getString(27);
            data._index = cstmtIdentificare.getString(28);
            // These are also kept on this object for the getters; judet is copied from the input,
            // not from the call.
            data_inregistrare = data._dataInregistrare; numar_inregistrare = data._nrInregistrare;
            // Example: an index read back as "123" gives id 123. A null or non-numeric index makes
            // parseLong throw after data and the two registration fields were already updated, and
            // the catch reports it.
            id = Long.parseLong(data._index); judet = data.Judet_rap;


            return establishResults(cstmtIdentificare, type);

        }
        catch (Throwable ex)
        {
            // Any Throwable, errors included, is turned into a result with code 4 and this call's
            // type label rather than propagating.
            return establishResults(ex.getMessage(), 4, type);
        }

    }

    public String insertIdentificare2(Identificare data)
    {
        String type = "identificare2";
        try
        {
            // Only positions 1 and 2 are out values here; nothing is read back, since the
            // first-connection call already supplied the generated values.
            cstmtIdentificareCon2.registerOutParameter(1, Types.VARCHAR);
            cstmtIdentificareCon2.registerOutParameter(2, Types.INTEGER);

            // These five come from insertIdentificare on the same object; without that call they
            // hold whatever the object had before.
            cstmtIdentificareCon2.setString(24, data._dataIncarcare);
            cstmtIdentificareCon2.setString(25, data._dataInregistrare);
            cstmtIdentificareCon2.setString(26, data._nrInregistrare);

            cstmtIdentificareCon2.setString(27, data._indexDeDoc);
            cstmtIdentificareCon2.setString(28, data._index);

            cstmtIdentificareCon2.setString(3, data.luna);
            cstmtIdentificareCon2.setString(4, data.an);
            
            
            cstmtIdentificareCon2.setString(5, data.d_rec);
            cstmtIdentificareCon2.setString(6, data.cif);

            cstmtIdentificareCon2.setString(7, data.Den_rap);
            cstmtIdentificareCon2.setString(8, data.Judet_rap);
            cstmtIdentificareCon2.setString(9, data.Sector_rap);
            cstmtIdentificareCon2.setString(10, data.Localitate_rap);
            cstmtIdentificareCon2.setString(11, data.Adresa_rap);
            cstmtIdentificareCon2.setString(12, data.Tara_rap);
            cstmtIdentificareCon2.setString(13, data.Forma_juridica);
            cstmtIdentificareCon2.setString(14, data.Tip_adresa1);
            cstmtIdentificareCon2.setString(15, data.Sediu_DN1);
            cstmtIdentificareCon2.setString(16, data.Den_repr1);
            cstmtIdentificareCon2.setString(17, data.CIF_repr1);
            cstmtIdentificareCon2.setString(18, data.Adr_repr1);
            cstmtIdentificareCon2.setString(19, data.nume_declar);
            cstmtIdentificareCon2.setString(20, data.prenume_declar);
            cstmtIdentificareCon2.setString(21, data.functie_declar);
            cstmtIdentificareCon2.setString(22, data.nr_pers);
            cstmtIdentificareCon2.setString(23, data.totalPlata_A);
    
            cstmtIdentificareCon2.execute();

            return establishResults(cstmtIdentificareCon2, type);
    
        }
        catch (Throwable ex)
        {
            return establishResults(ex.getMessage(), 4, type);
        }
    
    }

    public String insertPolita(Polita data)
    {
        String type = "polita";
        try
        {
            cstmtPolita.registerOutParameter(1, Types.VARCHAR);
            cstmtPolita.registerOutParameter(2, Types.INTEGER);
            // Position 15 returns the value kept as _index_polita, which insertPolita2 needs.
            cstmtPolita.registerOutParameter(15, Types.VARCHAR);

            // Positions 3 to 14 follow insert_polita's parameter order, mirrored position for
            // position in insertPolita2, so both must change together.
            cstmtPolita.setString(3, data.id_polita);

            cstmtPolita.setString(4, data.nr_polita);
            cstmtPolita.setString(5, data.tip_polita);
            cstmtPolita.setString(6, data.trat_fisc_polita);

            cstmtPolita.setString(7, data.frecv_plata);
            cstmtPolita.setString(8, data.data_I_polita);

            cstmtPolita.setString(9, data.data_S_polita);
            cstmtPolita.setString(10, data.tip_termen_polita);

            cstmtPolita.setString(11, data.ani_contrib_polita);
            cstmtPolita.setString(12, data.tip_benef_polita);
            cstmtPolita.setString(13, data.ani_benef_polita);
            cstmtPolita.setString(14, data.tip_optiune);

            cstmtPolita.execute();

            data._index_polita = cstmtPolita.getString(15);
            
            return establishResults(cstmtPolita, type);

        }
        catch (Throwable ex)
        {
            return establishResults(ex.getMessage(), 4, type);
        }
    }
    public String insertPolita2(Polita data)
    {
        String type = "polita";
        try
        {
            cstmtPolitaCon2.registerOutParameter(1, Types.VARCHAR);
            cstmtPolitaCon2.registerOutParameter(2, Types.INTEGER);
            
            // Sends the value that insertPolita read at position 15 back at the same position, so
            // insertPolita must run on this object first.
            cstmtPolitaCon2.setString(15, data._index_polita);
            
            cstmtPolitaCon2.setString(3, data.id_polita);
            
            cstmtPolitaCon2.setString(4, data.nr_polita);
            cstmtPolitaCon2.setString(5, data.tip_polita);
            cstmtPolitaCon2.setString(6, data.trat_fisc_polita);
            
            cstmtPolitaCon2.setString(7, data.frecv_plata);
            cstmtPolitaCon2.setString(8, data.data_I_polita);
            
            cstmtPolitaCon2.setString(9, data.data_S_polita);
            cstmtPolitaCon2.setString(10, data.tip_termen_polita);
            
            cstmtPolitaCon2.setString(11, data.ani_contrib_polita);
            cstmtPolitaCon2.setString(12, data.tip_benef_polita);
            cstmtPolitaCon2.setString(13, data.ani_benef_polita);
            cstmtPolitaCon2.setString(14, data.tip_optiune);
    
            cstmtPolitaCon2.execute();

            return establishResults(cstmtPolitaCon2, type);
    
        }
        catch (Throwable ex)
        {
            return establishResults(ex.getMessage(), 4, type);
        }
    }


    /**
     * Index 6 returns the capital index that insertValCap2 sends at the same position.
     */
    public String insertValCap(ValCap data)
    {
        String type = "valcap";
        try
        {
            cstmtValCap.registerOutParameter(1, Types.VARCHAR);
            cstmtValCap.registerOutParameter(2, Types.INTEGER);
            cstmtValCap.registerOutParameter(6, Types.VARCHAR);

            // Positions 3 to 5 carry the three fields unchanged, in insert_valcap's order.
            cstmtValCap.setString(3, data.tip_val_capital);
            cstmtValCap.setString(4, data.val_capital);
            cstmtValCap.setString(5, data.moneda_capital);
            
            cstmtValCap.execute();

            // This is assigned only after execute succeeds; on failure _index_valcap keeps
            // whatever it held before, and insertValCap2 sends that.
            data._index_valcap = cstmtValCap.getString(6);
            
            return establishResults(cstmtValCap, type);

        }
        catch (Throwable ex)
        {
            return establishResults(ex.getMessage(), 4, type);
        }
    }

    /**
     * Must follow insertValCap on the same data, since position 6 carries _index_valcap from that
     * call.
     */
    public String insertValCap2(ValCap data)
    {
        String type = "valcap2";
        try
        {
            // Only 1 and 2 are registered as outputs; position 6, an output on the first
            // connection, is an input here.
            cstmtValCap2.registerOutParameter(1, Types.VARCHAR);
            cstmtValCap2.registerOutParameter(2, Types.INTEGER);
            
            cstmtValCap2.setString(6, data._index_valcap);
                        
            cstmtValCap2.setString(3, data.tip_val_capital);
            cstmtValCap2.setString(4, data.val_capital);
            cstmtValCap2.setString(5, data.moneda_capital);

            cstmtValCap2.execute();
            
            return establishResults(cstmtValCap2, type);
    
        }
        catch (Throwable ex)
        {
            return establishResults(ex.getMessage(), 4, type);
        }
    }


    public String insertPersoana(Persoana data)
    {
        String type = "persoana";
        try
        {
            cstmtPersoana.registerOutParameter(1, Types.VARCHAR);
            cstmtPersoana.registerOutParameter(2, Types.INTEGER);
            // Position 30 returns the value kept as _index_persoane for insertPersoana2.
            cstmtPersoana.registerOutParameter(30, Types.VARCHAR);

            // Positions 3 to 29 map the fields one to one in insert_persoana's order;
            // insertPersoana2 repeats the same mapping, so a change to one must be made in both.
            cstmtPersoana.setString(3, data.id_pers);
            
            cstmtPersoana.setString(4,data.Calit_pers);
            cstmtPersoana.setString(5,data.Tip_pers);

            cstmtPersoana.setString(6,data.Den_pers);
            cstmtPersoana.setString(7,data.Stat_SR);

            cstmtPersoana.setString(8,data.Localitate_SR);
            cstmtPersoana.setString(9,data.Strada_SR);

            cstmtPersoana.setString(10,data.Nr_SR);
            cstmtPersoana.setString(11,data.Codp_SR);
            cstmtPersoana.setString(12,data.CIF_rom);
            cstmtPersoana.setString(13,data.CIF_SR);
            cstmtPersoana.setString(14,data.Nationalitate);
            cstmtPersoana.setString(15,data.Data_nasterii);
            cstmtPersoana.setString(16,data.Act_id);
            cstmtPersoana.setString(17,data.In_calit);
            cstmtPersoana.setString(18,data.Tip_adresa2);
            cstmtPersoana.setString(19,data.Tip_PJ);
            cstmtPersoana.setString(20,data.Sediu_DN2);
            cstmtPersoana.setString(21,data.Tip_repr2);
            cstmtPersoana.setString(22,data.Den_repr2);
            cstmtPersoana.setString(23,data.CIF_repr2);
            cstmtPersoana.setString(24,data.Adr_repr2);
            cstmtPersoana.setString(25,data.tip_ben_plat_contr);
            cstmtPersoana.setString(26,data.unic_mm);
            cstmtPersoana.setString(27,data.cota_parte);
            cstmtPersoana.setString(28,data.rel_ben);
            cstmtPersoana.setString(29,data.stare_ben);
            

            cstmtPersoana.execute();

            data._index_persoane = cstmtPersoana.getString(30);
            
            return establishResults(cstmtPersoana, type);

        }
        catch (Throwable ex)
        {
            return establishResults(ex.getMessage(), 4, type);
        }
    }

    public String insertPersoana2(Persoana data)
    {
        String type = "persoana 2";
        try
        {
            cstmtPersoanaCon2.registerOutParameter(1, Types.VARCHAR);
            cstmtPersoanaCon2.registerOutParameter(2, Types.INTEGER);

            // Binds at position 30 the value insertPersoana read from that position, so
            // insertPersoana must run on this object first.
            cstmtPersoanaCon2.setString(30, data._index_persoane);
            cstmtPersoanaCon2.setString(3, data.id_pers);
            
            cstmtPersoanaCon2.setString(4, data.Calit_pers);
            cstmtPersoanaCon2.setString(5, data.Tip_pers);
            
            cstmtPersoanaCon2.setString(6, data.Den_pers);
            cstmtPersoanaCon2.setString(7, data.Stat_SR);
            
            cstmtPersoanaCon2.setString(8, data.Localitate_SR);
            cstmtPersoanaCon2.setString(9, data.Strada_SR);
            
            cstmtPersoanaCon2.setString(10, data.Nr_SR);
            cstmtPersoanaCon2.setString(11, data.Codp_SR);
            cstmtPersoanaCon2.setString(12, data.CIF_rom);
            cstmtPersoanaCon2.setString(13, data.CIF_SR);
            cstmtPersoanaCon2.setString(14, data.Nationalitate);
            cstmtPersoanaCon2.setString(15, data.Data_nasterii);
            cstmtPersoanaCon2.setString(16, data.Act_id);
            cstmtPersoanaCon2.setString(17, data.In_calit);
            cstmtPersoanaCon2.setString(18, data.Tip_adresa2);
            cstmtPersoanaCon2.setString(19, data.Tip_PJ);
            cstmtPersoanaCon2.setString(20, data.Sediu_DN2);
            cstmtPersoanaCon2.setString(21, data.Tip_repr2);
            cstmtPersoanaCon2.setString(22, data.Den_repr2);
            cstmtPersoanaCon2.setString(23, data.CIF_repr2);
            cstmtPersoanaCon2.setString(24, data.Adr_repr2);
            cstmtPersoanaCon2.setString(25, data.tip_ben_plat_contr);
            cstmtPersoanaCon2.setString(26, data.unic_mm);
            cstmtPersoanaCon2.setString(27, data.cota_parte);
            cstmtPersoanaCon2.setString(28, data.rel_ben);
            cstmtPersoanaCon2.setString(29, data.stare_ben);
    
            cstmtPersoanaCon2.execute();

            return establishResults(cstmtPersoanaCon2, type);
    
        }
        catch (Throwable ex)
        {
            return establishResults(ex.getMessage(), 4, type);
        }
    
    }


    public String insertEveniment(Eveniment data)
    {
        String type = "eveniment";
        try
        {
            cstmtEveniment.registerOutParameter(1, Types.VARCHAR);
            cstmtEveniment.registerOutParameter(2, Types.INTEGER);
            // Position 22 returns the value kept as _index_eveniment for insertEveniment2.
            cstmtEveniment.registerOutParameter(22, Types.VARCHAR);

            // Positions 3 to 21 follow insert_eveniment's order, mirrored position for position in
            // insertEveniment2.
            cstmtEveniment.setString(3, data.id_eveniment);
            cstmtEveniment.setString(4, data.Data_Act);
            
            cstmtEveniment.setString(5, data.Data_Ref);
            cstmtEveniment.setString(6, data.Tip_ev);
            
            cstmtEveniment.setString(7, data.Tip_transfer);
            cstmtEveniment.setString(8, data.Periodicitate);
            
            cstmtEveniment.setString(9, data.Status_ev);
            cstmtEveniment.setString(10, data.Regim_ev);
            
            cstmtEveniment.setString(11, data.Tip_baza);
            cstmtEveniment.setString(12, data.Suma3);
            
            cstmtEveniment.setString(13, data.Moneda3);
            cstmtEveniment.setString(14, data.Data3);
    
            cstmtEveniment.setString(15, data.Cont3);
            cstmtEveniment.setString(16, data.Mod_imp1);

            cstmtEveniment.setString(17, data.Mod_imp2);
            cstmtEveniment.setString(18, data.Suma5);

            cstmtEveniment.setString(19, data.Moneda5);
            cstmtEveniment.setString(20, data.Data5);
    
            cstmtEveniment.setString(21, data.Cont5);

            cstmtEveniment.execute();

            data._index_eveniment = cstmtEveniment.getString(22);
            
            return establishResults(cstmtEveniment, type);

        }
        catch (Throwable ex)
        {
            // As in every insert here, a failure comes back as a code-4 result and never as an
            // exception.
            return establishResults(ex.getMessage(), 4, type);
        }
    }


    public String insertEveniment2(Eveniment data)
    {
        String type = "eveniment";
        try
        {
            cstmtEvenimentCon2.registerOutParameter(1, Types.VARCHAR);
            cstmtEvenimentCon2.registerOutParameter(2, Types.INTEGER);

            // Requires insertEveniment on the same object first; otherwise position 22 gets
            // whatever _index_eveniment held before.
            cstmtEvenimentCon2.setString(22, data._index_eveniment);
            cstmtEvenimentCon2.setString(3, data.id_eveniment);
            cstmtEvenimentCon2.setString(4, data.Data_Act);
            
            cstmtEvenimentCon2.setString(5, data.Data_Ref);
            cstmtEvenimentCon2.setString(6, data.Tip_ev);
            
            cstmtEvenimentCon2.setString(7, data.Tip_transfer);
            cstmtEvenimentCon2.setString(8, data.Periodicitate);
            
            cstmtEvenimentCon2.setString(9, data.Status_ev);
            cstmtEvenimentCon2.setString(10, data.Regim_ev);
            
            cstmtEvenimentCon2.setString(11, data.Tip_baza);
            cstmtEvenimentCon2.setString(12, data.Suma3);
            
            cstmtEvenimentCon2.setString(13, data.Moneda3);
            cstmtEvenimentCon2.setString(14, data.Data3);
    
            cstmtEvenimentCon2.setString(15, data.Cont3);
            cstmtEvenimentCon2.setString(16, data.Mod_imp1);

            cstmtEvenimentCon2.setString(17, data.Mod_imp2);
            cstmtEvenimentCon2.setString(18, data.Suma5);

            cstmtEvenimentCon2.setString(19, data.Moneda5);
            cstmtEvenimentCon2.setString(20, data.Data5);
    
            cstmtEvenimentCon2.setString(21, data.Cont5);

            cstmtEvenimentCon2.execute();

            return establishResults(cstmtEvenimentCon2, type);
    
        }
        catch (Throwable ex)
        {
            return establishResults(ex.getMessage(), 4, type);
        }
    
    }


    /**
     * Ends the declaration on the first connection, then commits or rolls back the second. A
     * negative err, or a failure of the end itself, rolls back; zero or positive commits. Returns
     * the procedure's message, or the error text on failure.
     */
    public String endDeclaratie(int err)
    {
        String message = null;
        int typeErr = 0;
        try
        {

            cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
            cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);

            // The caller's err is passed as position 3, and the same err later picks commit or
            // rollback of the second connection.
            cstmtEndDeclaratie.setInt(3, err);

            cstmtEndDeclaratie.execute();
            // Reading the outputs is guarded apart from execute, so a read failure sets code 4 but
            // still lets the second connection be committed or rolled back.
            try
            {
                message = cstmtEndDeclaratie.getString(1);
                typeErr = cstmtEndDeclaratie.getInt(2);
            }
            catch (Throwable ex)
            {
                typeErr = 4;
                message = ex.getMessage();
            }
            try
            {
                // The choice depends only on the caller's err, not on the typeErr the function
                // returned: err 0 with a returned typeErr of 3 still commits, while err -1 rolls
                // back whatever the function reported.
                if (err < 0)
                    _connection2.rollback();
                else
                    _connection2.commit();
            }
            catch (Throwable ex)
            {
                typeErr = 4;
                // A commit or rollback failure replaces the function's message and forces code 4,
                // so it is always logged.
                message = "connection2: " + ex.toString();
            }
        }
        catch (Throwable ex)
        {
            // An execute failure rolls back the second connection, so that its inserts do not wait
            // there for the next declaration's commit.
            typeErr = 4;
            message = ex.getMessage();
            try
            {
                _connection2.rollback();
            }
            catch (Throwable ex2)
            {
                // If this rollback also fails, its text replaces the execute error, and typeErr
                // stays 4.
                message = "connection2: " + ex2.toString();
            }
        }
        // Only a typeErr above 1 is logged, passing 2 to LogTrace.log: a returned 0 or 1 stays
        // silent, while 2, 3 or any caught failure (4) is logged.
        if (typeErr > 1)
            LogTrace.log("eroare endDeclaratie: " + message, 2);
        // The message returned may be the function's text, a read or execute error, or a
        // "connection2:" text; typeErr itself is not returned.
        return message;
    }


    public String validariFinale()
    {
        // Returns null without any database call.
        return null;
    }

    // ----------------------------------------------------------------------------------------
}

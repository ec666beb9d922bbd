/*
 * Creates two fresh PostgreSQL databases from the loader SQL script and points the system property
 * d403.db2.url at the second one. It then runs Validator.validare with a connection to the first
 * database and compares the loader tables of both databases. The static connections and the
 * database contents are shared by all test methods, so most tests snapshot the tables before a
 * validation and compare afterwards.
 */
package selvivan;

import dec.Rezultat;
import org.junit.BeforeClass;
import org.junit.Test;
import selvivan.v0.DbAccessImpl;
import validator.DECConnection;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Loads declarations into two databases made from the SQL file, as a host that loads them does.
 */
public class IncarcareTest
{
    /**
     * Base JDBC URL to which each database name is appended; it can be overridden with the system
     * property d403.test.url.
     */
    static final String URL = System.getProperty("d403.test.url", "jdbc:postgresql://localhost/");
    /**
     * Tables read by continut; their order here fixes the order of the rows in its list.
     */
    static final String[] TABELE = {"declaratie403", "polita", "val_cap", "persoana", "eveniment"};

    static Connection baza1, baza2;

    @BeforeClass
    public static void bazele() throws Exception
    {
        String sql = Files.readString(Path.of("src/main/resources/d403_loader.sql"));
        try (Connection admin = DriverManager.getConnection(URL + "postgres"); Statement st = admin.createStatement())
        {
            for (String baza : new String[] {"d403_test1", "d403_test2"})
            {
                // Dropping first makes each run start from empty databases built only by the
                // script.
                st.execute("DROP DATABASE IF EXISTS " + baza);
                st.execute("CREATE DATABASE " + baza);
                try (Connection con = DriverManager.getConnection(URL + baza); Statement creare = con.createStatement())
                {
                    creare.execute(sql);
                }
            }
        }
        // Set before any validation, so the second load goes to d403_test2.
        System.setProperty("d403.db2.url", URL + "d403_test2");
        baza1 = DriverManager.getConnection(URL + "d403_test1");
        baza2 = DriverManager.getConnection(URL + "d403_test2");
    }

    /**
     * Binds valori to parameters 1..n in order and returns the first column of every row as a
     * string; with no rows it returns an empty list.
     */
    static List<String> randuri(Connection con, String sql, Object... valori) throws SQLException
    {
        List<String> randuri = new ArrayList<>();
        try (PreparedStatement st = con.prepareStatement(sql))
        {
            for (int i = 0; i < valori.length; i++)
                st.setObject(i + 1, valori[i]);
            try (ResultSet rs = st.executeQuery())
            {
                while (rs.next())
                    randuri.add(rs.getString(1));
            }
        }
        return randuri;
    }

    /** The rows of every table, without err, which only the first connection records. */
    static List<String> continut(Connection con) throws SQLException
    {
        List<String> continut = new ArrayList<>();
        // Each row becomes "table json". Removing the err key lets rows compare equal across the
        // two databases, and ORDER BY id keeps the order stable.
        for (String tabel : TABELE)
            continut.addAll(randuri(con, "SELECT ? || ' ' || (to_jsonb(t) - 'err')::text FROM d403_loader." + tabel + " t ORDER BY id", tabel));
        return continut;
    }

    @Test
    public void exemplulAjungeInAmbeleBaze() throws Exception
    {
        // Passing a connection makes validare load the declaration as well as check it.
        Rezultat rezultat = new Validator().validare(ValidatorTest.EXEMPLU.toFile(), baza1);
        assertEquals(List.of(), ValidatorTest.mesaje(rezultat));

        List<String> continut = continut(baza1);
        assertEquals(continut, continut(baza2));
        // count(*) is read through getString, hence the string "2".
        assertEquals(List.of("2"), randuri(baza1, "SELECT count(*) FROM d403_loader.polita"));
        // The registration values come from the DbAccessImpl the load used; concat_ws joins them
        // with spaces, and err must be 0.
        DbAccessImpl db = (DbAccessImpl) rezultat.dbAccess;
        assertEquals(List.of(db.getId() + " " + db.getData_inregistrare() + " " + db.getNumar_inregistrare() + " " + db.getJudet() + " 0"),
                     randuri(baza1, "SELECT concat_ws(' ', id, data_inregistrare, nr_inregistrare, judet_rap, err) FROM d403_loader.declaratie403 WHERE id = ?", db.getId()));
    }

    @Test
    public void oDeclaratieCuEroareNuLasaNimic() throws Exception
    {
        List<String> inainte1 = continut(baza1), inainte2 = continut(baza2);
        // This change gives the R24 message, and neither database may keep any row of the
        // document.
        Rezultat rezultat = new Validator().validare(ValidatorTest.modificat("totalPlata_A=\"1351\"", "totalPlata_A=\"1350\""), baza1);
        assertEquals(1, rezultat.mesaje.size());
        assertEquals(inainte1, continut(baza1));
        assertEquals(inainte2, continut(baza2));
    }

    @Test
    public void faraADouaConexiuneDeclaratiaNuSeIncarca() throws Exception
    {
        List<String> inainte1 = continut(baza1);
        // The property now names a database that bazele never creates, so no second connection can
        // be made.
        DECConnection.getConnection2().close();
        System.setProperty("d403.db2.url", URL + "d403_lipsa");
        Rezultat rezultat;
        try
        {
            rezultat = new Validator().validare(ValidatorTest.EXEMPLU.toFile(), baza1);
        }
        finally
        {
            // Restored in finally so later tests reach d403_test2 even if validare throws.
            System.setProperty("d403.db2.url", URL + "d403_test2");
        }
        assertEquals(1, rezultat.mesaje.size());
        assertTrue(rezultat.mesaje.get(0).text, rezultat.mesaje.get(0).text.startsWith("Declaratia nu a fost incarcata: "));
        assertEquals(inainte1, continut(baza1));
    }

    @Test
    public void oFinalizareEsuataNuRamaneInADouaBaza() throws Exception
    {
        baza1.setAutoCommit(true);
        // NOT VALID leaves existing rows unchecked, so only a new row whose err is not null is
        // rejected. Autocommit makes the ALTER take effect at once.
        baza1.createStatement().execute("ALTER TABLE d403_loader.declaratie403 ADD CONSTRAINT fara_err CHECK (err IS NULL) NOT VALID");
        try
        {
            new Validator().validare(ValidatorTest.EXEMPLU.toFile(), baza1);
        }
        catch (SQLException ex)
        {
            // end_declaratie failed, so the first connection's transaction can't be committed
        }
        // Ends the failed transaction on baza1 before the constraint is dropped in autocommit
        // mode.
        baza1.rollback();
        baza1.setAutoCommit(true);
        baza1.createStatement().execute("ALTER TABLE d403_loader.declaratie403 DROP CONSTRAINT fara_err");
        // With the constraint gone this load succeeds; equal contents show that nothing from the
        // failed attempt stayed in the second database.
        new Validator().validare(ValidatorTest.EXEMPLU.toFile(), baza1);
        assertEquals(continut(baza1), continut(baza2));
    }
}

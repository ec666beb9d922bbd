package dec;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host program's framework (package dec): the root of a declaration's validator.
 * It reads the declaration's period, picks the implementation of the version that covers it and
 * validates the document with it; in load mode it also writes the document to the database.
 */
public class ValidatorRoot
{
    private String _nume;
    private String[] _versiuni;
    private Object _parametri;
    private final Map<String, DECValidatorRoot> _implementari = new HashMap<>();

    /**
     * Each version row: first period (yyyy-mm), version, implementation index, ..., date.
     */
    protected void initialize(String name, String[] versionRows)
    {
        _nume = name;
        _versiuni = versionRows;
    }

    /**
     * One implementation object per index, kept for later documents; the lists are created once,
     * from the Validator's package, like the implementations.
     */
    private DECValidatorRoot implementare(String index) throws ReflectiveOperationException
    {
        DECValidatorRoot impl = _implementari.get(index);
        if (impl == null)
        {
            String pachet = getClass().getPackage().getName();
            if (_parametri == null)
                _parametri = Class.forName(pachet + ".ParametersImpl").getDeclaredConstructor().newInstance();
            impl = (DECValidatorRoot) Class.forName(pachet + ".v" + index + ".ValidatorImpl").getDeclaredConstructor().newInstance();
            impl._params = _parametri;
            _implementari.put(index, impl);
        }
        return impl;
    }

    private static String index(String rand) { return rand.split("\\s+")[2]; }

    /**
     * Validates one document; with a connection, it is also loaded into the database, and kept
     * there only when it has no error.
     */
    public Rezultat validare(File fisier, Connection conexiune) throws ReflectiveOperationException, SQLException
    {
        // prima trecere: doar luna si an, fara mesaje
        DECValidatorRoot impl = implementare(index(_versiuni[_versiuni.length - 1]));
        impl._extractValuesFlag = 1;
        Info info = impl.parcurgere(fisier).info;
        impl._extractValuesFlag = 0;

        String luna = impl.adjustString(info._luna), an = impl.adjustString(info._an);
        if (!luna.isEmpty() && !an.isEmpty())
        {
            String perioada = an + "-" + (luna.length() < 2 ? "0" + luna : luna);
            impl = null;
            for (String rand : _versiuni)
                if (rand.substring(0, 7).compareTo(perioada) <= 0)
                    impl = implementare(index(rand));
            if (impl == null)
            {
                Rezultat rezultat = new Rezultat();
                rezultat.info = info;
                rezultat.mesaje.add(new Mesaj("declaratie403", 0, "", "Perioada " + perioada
                        + " nu este acoperita de nicio versiune a declaratiei " + _nume));
                return rezultat;
            }
        }

        DECDbAccessRoot db = null;
        String eroareConectare = null;
        if (conexiune != null)
        {
            conexiune.setAutoCommit(false);
            db = impl.getDbAccess();
            eroareConectare = db.connectDB(conexiune);
        }
        impl._writeDB = db != null && eroareConectare == null;
        Rezultat rezultat;
        try
        {
            rezultat = impl.parcurgere(fisier);
        }
        finally
        {
            impl._writeDB = false;
        }
        if (eroareConectare != null)
            rezultat.mesaje.add(new Mesaj("", 0, "", "Declaratia nu a fost incarcata: " + eroareConectare));
        else if (db != null)
        {
            if (db._eroare != null)
                rezultat.mesaje.add(new Mesaj("", 0, "", db._eroare));
            impl.endDeclaratie(rezultat.areErori() ? -1 : 0);
            if (rezultat.areErori())
                conexiune.rollback();
            else
                conexiune.commit();
            rezultat.dbAccess = db;
        }
        return rezultat;
    }
}

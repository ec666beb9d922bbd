package dec;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host program: loads selvivan.Validator and validates with it each file named on
 * the command line, printing each file's messages and summary. With --db it also loads each file
 * into the database whose JDBC URL the system property d403.db.url gives (the second one:
 * d403.db2.url), and shows the registration. Exit status 1 when a file has an error.
 */
public class Lansator
{
    public static void main(String[] args) throws Exception
    {
        List<String> fisiere = new ArrayList<>();
        boolean incarcare = false;
        for (String arg : args)
            if (arg.equals("--db"))
                incarcare = true;
            else
                fisiere.add(arg);

        ValidatorRoot validator = (ValidatorRoot) Class.forName("selvivan.Validator").getDeclaredConstructor().newInstance();
        Connection conexiune = incarcare ? DriverManager.getConnection(System.getProperty("d403.db.url", "jdbc:postgresql://localhost/d403")) : null;
        int stare = 0;
        for (String fisier : fisiere)
        {
            Rezultat rezultat = validator.validare(new File(fisier), conexiune);
            System.out.println(fisier + ":");
            if (!rezultat.areErori())
                System.out.println("  nicio eroare");
            for (Mesaj mesaj : rezultat.mesaje)
                System.out.println("  linia " + mesaj.linie + " [" + mesaj.cod + "] " + mesaj.element + ": " + mesaj.text);
            for (Map.Entry<String, String> valoare : rezultat.info.valori().entrySet())
                System.out.println("  " + valoare.getKey() + " = " + valoare.getValue());
            if (rezultat.dbAccess != null && !rezultat.areErori())
                for (String getter : new String[] {"getData_inregistrare", "getNumar_inregistrare", "getId", "getJudet"})
                    System.out.println("  inregistrare " + getter.substring(3) + " = " + rezultat.dbAccess.getClass().getMethod(getter).invoke(rezultat.dbAccess));
            if (rezultat.areErori())
                stare = 1;
        }
        if (stare != 0)
            System.exit(stare);
    }
}

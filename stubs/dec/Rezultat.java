package dec;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host program's framework (package dec): what the validation of one document
 * gives the host: its messages, its summary and, after a load, the database access it used.
 */
public class Rezultat
{
    public final List<Mesaj> mesaje = new ArrayList<>();
    public Info info = new Info();
    public DECDbAccessRoot dbAccess;

    public boolean areErori()
    {
        return !mesaje.isEmpty();
    }
}

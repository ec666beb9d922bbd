package dec;

/**
 * Stand-in for the host program's framework (package dec): writes the log to standard error.
 */
public class LogTrace
{
    public static void log(String mesaj, int nivel)
    {
        System.err.println("[" + nivel + "] " + mesaj);
    }
}

package dec;

/**
 * Stand-in for the host program's framework (package dec): one message of a document.
 */
public class Mesaj
{
    public final String element;
    public final int linie;
    public final String cod;
    public final String text;

    Mesaj(String element, int linie, String cod, String text)
    {
        this.element = element;
        this.linie = linie;
        this.cod = cod;
        this.text = text;
    }
}

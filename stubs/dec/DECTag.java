package dec;

/**
 * Stand-in for the host program's framework (package dec): a tag of the declaration. The stand-in
 * keeps only the tag's name and id.
 */
public class DECTag
{
    final String _nume;
    final int _id;

    public DECTag(String nume, int id, int minAparitii, int maxAparitii, boolean obligatoriu)
    {
        _nume = nume;
        _id = id;
    }
}

package dec;

/**
 * Stand-in for the host program's framework (package dec): LONG_n is the largest n-digit number.
 */
public class DECConst
{
    public static final long LONG_0 = 0L;
    public static final long LONG_3 = 999L;
    public static final long LONG_15 = 999999999999999L;
}

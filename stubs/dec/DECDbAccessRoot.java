package dec;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the host program's framework (package dec): the base of a declaration's database
 * access. A call's result code above 1 is a failure: it is logged, and the first one is kept so
 * that the host counts the document as having an error.
 */
public class DECDbAccessRoot
{
    protected Connection _connection;
    String _eroare;

    public String connectDB(Connection connection)
    {
        _connection = connection;
        return null;
    }

    /**
     * Reads the call's message (parameter 1) and result code (parameter 2).
     */
    protected String establishResults(CallableStatement cstmt, String type) throws SQLException
    {
        return establishResults(cstmt.getString(1), cstmt.getInt(2), type);
    }

    protected String establishResults(String message, int code, String type)
    {
        if (code > 1)
        {
            LogTrace.log("eroare " + type + ": " + message, 2);
            if (_eroare == null)
                _eroare = "Eroare la incarcarea in baza de date (" + type + "): " + message;
        }
        return message;
    }
}

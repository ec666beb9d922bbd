package validator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the host loader's class: the second connection, to the database whose JDBC URL the
 * system property d403.db2.url gives, with autocommit off; opened once and kept.
 */
public class DECConnection
{
    private static Connection _connection2;

    public static Connection getConnection2() throws SQLException
    {
        if (_connection2 == null || _connection2.isClosed())
        {
            _connection2 = DriverManager.getConnection(System.getProperty("d403.db2.url", "jdbc:postgresql://localhost/d403_2"));
            _connection2.setAutoCommit(false);
        }
        return _connection2;
    }
}

/*
 * Stub driver that answers Oracle thin URLs through H2.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the Oracle JDBC driver: takes jdbc:oracle:thin:@host:port:instance and hands on to the H2 database
 * server at that host and port (org.h2.tools.Server), the database named by the instance, in Oracle mode.
 */
public final class OracleDriver implements Driver {

    private static final String PREFIX = "jdbc:oracle:thin:@";

    private final Driver h2 = new org.h2.Driver();

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Only host:port:instance is split; the real driver also accepts //host:port/service URLs,
        // which this split misreads.
        String[] address = url.substring(PREFIX.length()).split(":");
        return h2.connect("jdbc:h2:tcp://%s:%s/%s;MODE=Oracle".formatted(address[0], address[1], address[2]), info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getGlobal();
    }
}

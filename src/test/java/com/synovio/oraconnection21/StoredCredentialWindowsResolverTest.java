/*
 * Checks that a connection manager configured for stored credentials finds the user and password
 * filed under its JDBC URL. It also checks that creating one fails, with the URL in the message,
 * when nothing is filed. The store is the file named by the ADVAPI32_CREDENTIALS environment
 * variable, with one tab-separated line of URL, user and password per entry.
 */
package com.synovio.oraconnection21;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synovio.prodfeintegration.StandInDatabase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class StoredCredentialWindowsResolverTest {

    @Test
    void connectsWithTheUserAndPasswordStoredUnderTheJdbcUrl() throws Exception {
        String port = StandInDatabase.create("stored", "loja", "señha").port();
        OraConnectionManagerConfig config = new OraConnectionManagerConfig.Builder()
            .setPort(port).setInstance("stored").setStoredCredential(true).build();
        // writeString replaces the file, so it holds only this line. The key must be exactly the
        // URL that config.jdbcUrl() builds, or the lookup does not match.
        Files.writeString(Path.of(System.getenv("ADVAPI32_CREDENTIALS")), config.jdbcUrl() + "\tloja\tseñha\n");

        try (Connection connection = new OraConnectionManagerFactory().create(config).getConnection();
             ResultSet rs = connection.createStatement().executeQuery("SELECT CURRENT_USER")) {
            rs.next();
            // H2 reports the user name in upper case, so loja comes back as LOJA.
            assertEquals("LOJA", rs.getString(1));
        }

        OraConnectionManagerConfig unknown = new OraConnectionManagerConfig.Builder()
            .setPort(port).setInstance("unknown").setStoredCredential(true).build();
        Exception error = assertThrows(IllegalStateException.class,
            () -> new OraConnectionManagerFactory().create(unknown));
        assertTrue(error.getMessage().contains(unknown.jdbcUrl()));
    }
}

/*
 * Starts at most one H2 TCP server for the whole test run, lazily and under the class lock. For
 * each call it creates or opens a database named after the instance, in Oracle compatibility mode,
 * and runs the schema script into it. The returned DatabaseConfig points at that server's port and
 * that instance.
 */
package com.synovio.prodfeintegration;

import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConfig;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * The database stand-in of the tests: one H2 server, a database with db/schema.sql for each instance asked.
 */
public final class StandInDatabase {

    private static Server server;

    private StandInDatabase() {
    }

    public static synchronized DatabaseConfig create(String instance, String username, String password)
            throws Exception {
        if (server == null) {
            // -ifNotExists lets a remote URL create a new database, and the temporary base
            // directory keeps each run's databases apart.
            server = Server.createTcpServer("-tcpPort", String.valueOf(freePort()), "-ifNotExists",
                "-baseDir", Files.createTempDirectory("h2").toString()).start();
        }
        String url = "jdbc:h2:tcp://localhost:%d/%s;MODE=Oracle".formatted(server.getPort(), instance);
        // The first connection creates the database, so the given user and password become its
        // credentials.
        RunScript.execute(url, username, password, "db/schema.sql", StandardCharsets.UTF_8, false);
        return new DatabaseConfig("localhost", String.valueOf(server.getPort()), instance, username, password, 2, false);
    }

    public static int freePort() throws Exception {
        // Port 0 asks the operating system for any free port. The socket closes before the method
        // returns, so the port is known to be free only at that moment.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}

/*
 * Builds one OraConnectionManager from the DatabaseConfig at construction, copying each setting
 * into the manager's config builder. Every DatabaseConnection handed out afterwards wraps that
 * same manager instance.
 */
package com.synovio.prodfeintegration.taskcommons.infra.factories;

import com.synovio.oraconnection21.OraConnectionManager;
import com.synovio.oraconnection21.OraConnectionManagerConfig;
import com.synovio.oraconnection21.OraConnectionManagerFactory;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

public final class DatabaseConnectionFactory {

    private final OraConnectionManager manager;

    public DatabaseConnectionFactory(DatabaseConfig config) {
        this.manager = new OraConnectionManagerFactory().create(new OraConnectionManagerConfig.Builder()
            .setHost(config.host())
            .setPort(config.port())
            .setInstance(config.instance())
            .setUsername(config.username())
            .setPassword(config.password())
            .setPoolSize(config.poolSize())
            .setStoredCredential(config.storedCredential())
            .build());
    }

    public DatabaseConnection connection() {
        return new DatabaseConnection(manager);
    }
}

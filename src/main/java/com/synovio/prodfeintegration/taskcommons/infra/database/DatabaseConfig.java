/*
 * Database connection settings as an immutable record.
 */
package com.synovio.prodfeintegration.taskcommons.infra.database;

public record DatabaseConfig(
    String host,
    String port,
    String instance,
    String username,
    String password,
    int poolSize,
    boolean storedCredential
) {
}

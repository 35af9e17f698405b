/*
 * Wraps a HikariCP pool of Oracle connections built from an OraConnectionManagerConfig, with the
 * login taken either from that config or passed in separately; getConnection borrows from this
 * pool.
 */
package com.synovio.oraconnection21;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;

import javax.sql.DataSource;

import lombok.SneakyThrows;

public final class OraConnectionManager {

    private final DataSource dataSource;

    /**
     * Package-private, so instances are created inside this package, for example by
     * OraConnectionManagerFactory; building the HikariDataSource here starts the pool at
     * construction.
     */
    OraConnectionManager(OraConnectionManagerConfig config) {
        var hikariConfig = new HikariConfig();
        hikariConfig.setDriverClassName(config.driverClassName());
        hikariConfig.setJdbcUrl(config.jdbcUrl());
        hikariConfig.setUsername(config.username());
        hikariConfig.setPassword(config.password());
        hikariConfig.setMaximumPoolSize(config.poolSize());
        dataSource = new HikariDataSource(hikariConfig);
    }

    /**
     * Same pool settings as the other constructor, but the given username and password replace the
     * config's values.
     */
    OraConnectionManager(OraConnectionManagerConfig config, String username, String password) {
        var hikariConfig = new HikariConfig();
        hikariConfig.setDriverClassName(config.driverClassName());
        hikariConfig.setJdbcUrl(config.jdbcUrl());
        hikariConfig.setUsername(username);
        hikariConfig.setPassword(password);
        hikariConfig.setMaximumPoolSize(config.poolSize());
        dataSource = new HikariDataSource(hikariConfig);
    }

    /**
     * SQLException from the pool is rethrown unchecked, without being declared.
     */
    @SneakyThrows
    public Connection getConnection() {
        return dataSource.getConnection();
    }

}

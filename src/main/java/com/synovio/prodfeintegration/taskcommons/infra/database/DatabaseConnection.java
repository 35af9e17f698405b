/*
 * Wraps an OraConnectionManager with small JDBC helpers. Each query or update takes a fresh
 * connection from the manager, binds the parameters in order, and closes the result set, statement
 * and connection before returning. Results leave only through a RowMapper, so a mapper must read
 * everything it needs while the ResultSet is still open.
 */
package com.synovio.prodfeintegration.taskcommons.infra.database;

import com.synovio.oraconnection21.OraConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class DatabaseConnection {

    private final OraConnectionManager manager;

    public DatabaseConnection(OraConnectionManager manager) {
        this.manager = manager;
    }

    /**
     * Moves to the first row and maps it; any further rows are ignored. An empty result throws
     * SQLException with the stripped SQL in its message.
     */
    public <T> T queryOne(String sql, RowMapper<T> mapper, Object... params) throws SQLException {
        return query(sql, rs -> {
            if (!rs.next()) {
                throw new SQLException("Nenhum registro encontrado: " + sql.strip());
            }
            return mapper.map(rs);
        }, params);
    }

    public <T> T query(String sql, RowMapper<T> mapper, Object... params) throws SQLException {
        try (Connection connection = manager.getConnection();
             PreparedStatement statement = prepare(connection, sql, params);
             ResultSet rs = statement.executeQuery()) {
            // The mapper receives the cursor before the first row and decides how far to advance
            // it.
            return mapper.map(rs);
        }
    }

    public void update(String sql, Object... params) throws SQLException {
        try (Connection connection = manager.getConnection();
             PreparedStatement statement = prepare(connection, sql, params)) {
            statement.executeUpdate();
        }
    }

    private PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameters are 1-based, so params[0] fills the first placeholder. The params
            // must line up one to one with the placeholders of sql.
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }
}

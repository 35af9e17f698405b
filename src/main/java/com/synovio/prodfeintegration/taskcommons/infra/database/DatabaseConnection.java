package com.synovio.prodfeintegration.taskcommons.infra.database;

import com.synovio.oraconnection21.OraConnectionManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class DatabaseConnection {

    private final OraConnectionManager manager;

    public DatabaseConnection(OraConnectionManager manager) {
        this.manager = manager;
    }

    public <T> T queryOne(String sql, RowMapper<T> mapper) throws SQLException {
        return query(sql, rs -> {
            if (!rs.next()) {
                throw new SQLException("Nenhum registro encontrado: " + sql.strip());
            }
            return mapper.map(rs);
        });
    }

    public <T> T query(String sql, RowMapper<T> mapper) throws SQLException {
        try (Connection connection = manager.getConnection();
             Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery(sql)) {
            return mapper.map(rs);
        }
    }

    public void update(String sql) throws SQLException {
        try (Connection connection = manager.getConnection();
             Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        }
    }
}

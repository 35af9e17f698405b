/*
 * Turns a single-row RowMapper into one for a whole result set. It advances the cursor itself and
 * calls the wrapped mapper once per row, keeping the results in row order. An empty result gives
 * an empty list.
 */
package com.synovio.prodfeintegration.taskcommons.infra.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class ListRowMapper<T> implements RowMapper<List<T>> {

    private final RowMapper<T> mapper;

    public ListRowMapper(RowMapper<T> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<T> map(ResultSet rs) throws SQLException {
        List<T> rows = new ArrayList<>();
        // The wrapped mapper must not call next() itself, or rows are skipped.
        while (rs.next()) {
            rows.add(mapper.map(rs));
        }
        return rows;
    }
}

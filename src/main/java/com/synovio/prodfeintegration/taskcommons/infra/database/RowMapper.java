/*
 * Turns the current row of a ResultSet into a T.
 */
package com.synovio.prodfeintegration.taskcommons.infra.database;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface RowMapper<T> {

    T map(ResultSet rs) throws SQLException;
}

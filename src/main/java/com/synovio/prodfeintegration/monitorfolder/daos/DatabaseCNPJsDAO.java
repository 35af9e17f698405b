/*
 * Reads the CNPJ column of the unit table through a DatabaseConnection, turning each result row
 * into one string of the returned list.
 */
package com.synovio.prodfeintegration.monitorfolder.daos;

import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;
import com.synovio.prodfeintegration.taskcommons.infra.database.ListRowMapper;
import com.synovio.prodfeintegration.taskcommons.infra.database.RowMapper;

import java.sql.SQLException;
import java.util.List;

public final class DatabaseCNPJsDAO implements CNPJsDAO {

    /**
     * Only units whose primary key is below 9000 are selected, so a unit with key 9000 or above
     * never appears in the list.
     */
    private static final String SELECT = "SELECT tund_cnpj AS cnpj FROM tund_unidade WHERE tund_unidade_pk < 9000";
    private final DatabaseConnection conn;
    /**
     * The mapper is built once and reused by every query, and it reads each row by the "cnpj"
     * alias given in the SELECT.
     */
    private final RowMapper<List<String>> mapper = new ListRowMapper<>(rs -> rs.getString("cnpj"));

    public DatabaseCNPJsDAO(DatabaseConnection conn) {
        this.conn = conn;
    }

    @Override
    public List<String> cnpjs() throws SQLException {
        return conn.query(SELECT, mapper);
    }
}

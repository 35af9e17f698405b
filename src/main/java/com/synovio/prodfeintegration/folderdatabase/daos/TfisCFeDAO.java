/*
 * Reads and writes CFe events in tfis_evento_sat through the DatabaseConnection given to the
 * constructor. save inserts one receipt with tfis_integrado set to "N". exists reports whether a
 * row with the same five key columns is already stored. getAuthorization loads the stored row
 * whose operation column is 'A' for an access key. Each call opens and closes its own connection
 * inside DatabaseConnection.
 */
package com.synovio.prodfeintegration.folderdatabase.daos;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFeAuthorized;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

import java.sql.SQLException;

public final class TfisCFeDAO implements TaxReceiptDAO<CFe, CFeAuthorized> {

    private static final String GET = """
        SELECT *
        FROM tfis_evento_sat
        WHERE tfis_chave_acesso = ? AND tfis_operacao_pk = 'A'
    """;
    private static final String IS_SAVED = """
        SELECT COUNT(*) isSaved
        FROM tfis_evento_sat
        WHERE
            tfis_unidade_fk_pk = ? AND tfis_serial_pk = ? AND tfis_numero_cupom_pk = ?
          AND tfis_data_pk = TO_DATE(?, 'YYYY-MM-DD') AND tfis_operacao_pk = ?
    """;
    private static final String SAVE = """
        INSERT INTO tfis_evento_sat (
          tfis_unidade_fk_pk, tfis_serial_pk, tfis_numero_cupom_pk, tfis_data_pk, tfis_hora, tfis_chave_acesso,
          tfis_numero_nota, tfis_serie_sat, tfis_integrado, tfis_operacao_pk
        )
        VALUES(?, ?, ?, TO_DATE(?, 'YYYY-MM-DD'), ?, ?, ?, ?, ?, ?)
    """;
    private final DatabaseConnection conn;

    public TfisCFeDAO(DatabaseConnection conn) {
        this.conn = conn;
    }

    @Override
    public CFeAuthorized getAuthorization(String accessKey) throws SQLException {
        // queryOne throws SQLException when no 'A' row has this key, and maps only the first row
        // if several match. The DATE column comes back as a string with a time part, such as
        // YYYY-MM-DD 00:00:00. Cutting it at the space keeps YYYY-MM-DD, the form that IS_SAVED
        // and SAVE pass to TO_DATE.
        return conn.queryOne(GET, rs ->
            new CFeAuthorized.Builder()
                .unit(rs.getString("tfis_unidade_fk_pk"))
                .serial(rs.getString("tfis_serial_pk"))
                .coo(rs.getString("tfis_numero_cupom_pk"))
                .date(rs.getString("tfis_data_pk").split(" ")[0])
                .build(),
            accessKey
        );
    }

    @Override
    public boolean exists(CFe cfe) throws SQLException {
        // The five arguments bind in order to the five placeholders of IS_SAVED, so their order
        // must follow the WHERE clause. COUNT(*) always yields one row, so queryOne does not fail
        // here for lack of a row.
        return conn.queryOne(
            IS_SAVED,
            rs -> rs.getInt("isSaved") > 0,
            cfe.unit, cfe.serial, cfe.coo, cfe.date, cfe.operation
        );
    }

    @Override
    public void save(CFe cfe) throws SQLException {
        // The values bind by position to the ten columns of SAVE. cfe.date must be YYYY-MM-DD for
        // TO_DATE, and tfis_integrado is always written as "N".
        conn.update(SAVE,
            cfe.unit, cfe.serial, cfe.coo, cfe.date, cfe.emissionTime, cfe.accessKey,
            cfe.nnf, cfe.serie, "N", cfe.operation
        );
    }
}

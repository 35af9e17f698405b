/*
 * Reads and writes CFe receipt rows in the toff_evento_sat table through a DatabaseConnection,
 * following the TaxReceiptDAO contract. exists checks a receipt by its five key columns before
 * save inserts it marked as not yet integrated. getAuthorization looks up the row stored with
 * operation 'A' for an access key and turns it into a CFeAuthorized.
 */
package com.synovio.prodfeintegration.folderdatabase.daos;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFeAuthorized;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

import java.sql.SQLException;

public final class ToffCFeDAO implements TaxReceiptDAO<CFe, CFeAuthorized> {

    /**
     * Only rows with operation 'A' match, so an access key stored only under another operation
     * finds nothing here.
     */
    private static final String GET = """
        SELECT *
        FROM toff_evento_sat
        WHERE toff_chave_acesso = ? AND toff_operacao_pk = 'A'
    """;
    /**
     * The date is bound as 'YYYY-MM-DD' text and converted by TO_DATE, so cfe.date must already
     * have that shape here and in SAVE.
     */
    private static final String IS_SAVED = """
        SELECT COUNT(*) isSaved
        FROM toff_evento_sat
        WHERE
            toff_unidade_fk_pk = ? AND toff_serial_pk = ? AND toff_numero_cupom_pk = ?
          AND toff_data_pk = TO_DATE(?, 'YYYY-MM-DD') AND toff_operacao_pk = ?
    """;
    private static final String SAVE = """
        INSERT INTO toff_evento_sat (
          toff_unidade_fk_pk, toff_serial_pk, toff_numero_cupom_pk, toff_data_pk, toff_hora, toff_chave_acesso,
          toff_numero_nota, toff_serie_sat, toff_integrado, toff_operacao_pk
        )
        VALUES(?, ?, ?, TO_DATE(?, 'YYYY-MM-DD'), ?, ?, ?, ?, ?, ?)
    """;
    private final DatabaseConnection conn;

    public ToffCFeDAO(DatabaseConnection conn) {
        this.conn = conn;
    }

    @Override
    public CFeAuthorized getAuthorization(String accessKey) throws SQLException {
        return conn.queryOne(GET, rs ->
            new CFeAuthorized.Builder()
                .unit(rs.getString("toff_unidade_fk_pk"))
                .serial(rs.getString("toff_serial_pk"))
                .coo(rs.getString("toff_numero_cupom_pk"))
                .date(rs.getString("toff_data_pk").split(" ")[0])
                .build(),
            accessKey
        );
    }

    @Override
    public boolean exists(CFe cfe) throws SQLException {
        return conn.queryOne(
            IS_SAVED,
            rs -> rs.getInt("isSaved") > 0,
            cfe.unit, cfe.serial, cfe.coo, cfe.date, cfe.operation
        );
    }

    @Override
    public void save(CFe cfe) throws SQLException {
        // The literal 'N' fills toff_integrado, so every inserted row starts as not integrated;
        // arguments must follow the column list order of SAVE.
        conn.update(SAVE,
            cfe.unit, cfe.serial, cfe.coo, cfe.date, cfe.emissionTime, cfe.accessKey,
            cfe.nnf, cfe.serie, "N", cfe.operation
        );
    }
}

/*
 * Stores NFCe events in tfis_evento_nfce and reads them back by access key through the
 * DatabaseConnection given to the constructor. save splits the receipt's ISO emission date-time
 * into separate date, time, month and two-digit year columns. getAuthorization rebuilds a
 * timestamp from those columns and copies the other stored fields into an NFCeAuthorized. exists
 * checks the five key columns, including the status.
 */
package com.synovio.prodfeintegration.folderdatabase.daos;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCeAuthorized;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

public final class TfisNFCeDAO implements TaxReceiptDAO<NFCe, NFCeAuthorized> {

    private static final String SELECT = "SELECT * FROM tfis_evento_nfce WHERE tfis_chave_acesso = ?";
    private static final String IS_SAVED = """
        SELECT COUNT(*) isSaved
        FROM tfis_evento_nfce
        WHERE
            tfis_numero_nota_pk = ? AND tfis_serie_nota_pk = ? AND tfis_unidade_fk_pk = ?
          AND tfis_serial_vecf_pk = ? AND tfis_status_sefaz_pk = ?
    """;
    private static final String SAVE = """
        INSERT INTO tfis_evento_nfce(
          tfis_chave_acesso, tfis_numero_nota_pk, tfis_serie_nota_pk, tfis_justificativa, tfis_motivo, tfis_protocolo,
          tfis_protocolo_time, tfis_serial_vecf_pk, tfis_caixa, tfis_unidade_fk_pk, tfis_data, tfis_hora,
          tfis_numero_maquina, tfis_integrado, tfis_status_sefaz_pk, tfis_codigo_uf, tfis_mes, tfis_ano, tfis_modelo,
          tfis_dig_controle, tfis_numero_aleatorio, tfis_versao_xml, tfis_coo
        )
       VALUES(?, ?, ?, ?, ?, ?, TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD"T"HH24:MI:SSTZH:TZM'), ?, ?, ?,
         TO_DATE(?, 'YYYY-MM-DD'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """;
    private final DatabaseConnection conn;

    public TfisNFCeDAO(DatabaseConnection conn) {
        this.conn = conn;
    }

    @Override
    public NFCeAuthorized getAuthorization(String accessKey) throws SQLException {
        // queryOne throws SQLException when no row has this key. coo is read from
        // tfis_numero_aleatorio, which save fills with nfce.coo.
        return conn.queryOne(SELECT, rs ->
            new NFCeAuthorized.Builder()
                .unit(rs.getString("tfis_unidade_fk_pk"))
                .serial(rs.getString("tfis_serial_vecf_pk"))
                .cashier(rs.getString("tfis_caixa"))
                .date(rs.getString("tfis_data"))
                .serie(rs.getString("tfis_serie_nota_pk"))
                .nnf(rs.getString("tfis_numero_nota_pk"))
                .uf(rs.getString("tfis_codigo_uf"))
                .emissionDate(emissionDateFormat(rs))
                .model(rs.getString("tfis_modelo"))
                .checksum(rs.getString("tfis_dig_controle"))
                .coo(rs.getString("tfis_numero_aleatorio"))
                .version(rs.getString("tfis_versao_xml"))
                .build(),
            accessKey
        );
    }

    /**
     * Rebuilds an ISO timestamp from the year, month and time columns, with the day fixed at 01
     * and a -03:00 offset. %02d pads the month, so 7 becomes 07, and the year gets a 20 prefix, so
     * 26 becomes 2026.
     */
    private String emissionDateFormat(ResultSet rs) throws SQLException {
        return "20%d-%02d-01T%s-03:00".formatted(
            rs.getInt("tfis_ano"), rs.getInt("tfis_mes"), rs.getString("tfis_hora"));
    }

    @Override
    public boolean exists(NFCe nfce) throws SQLException {
        // The argument order follows the IS_SAVED placeholders. Because the status is part of the
        // key, rows that share note, series, unit and serial but differ in status count
        // separately.
        return conn.queryOne(
            IS_SAVED,
            rs -> rs.getInt("isSaved") > 0,
            nfce.nnf, nfce.serie, nfce.unit, nfce.serial, nfce.status
        );
    }

    @Override
    public void save(NFCe nfce) throws SQLException {
        // Passes 23 values for 23 columns, in SAVE's order. From an emissionDate of the form
        // YYYY-MM-DDTHH:MM:SS-03:00, split("T")[1] keeps its first eight characters as the time.
        // split("-")[1] gives the month, and characters 2 to 3 of the first part give the
        // two-digit year, so 2026 becomes 26. nfce.date must have at least ten characters. A null
        // justification or reason is written as an empty string. The machine number is always
        // "99", the integrated flag is "N", and nfce.coo fills both tfis_numero_aleatorio and
        // tfis_coo.
        conn.update(SAVE,
            nfce.accessKey, nfce.nnf, nfce.serie, Objects.requireNonNullElse(nfce.justification, ""),
            Objects.requireNonNullElse(nfce.reason, ""), nfce.protocol, nfce.protocolTime, nfce.serial,
            nfce.cashier, nfce.unit, nfce.date.substring(0, 10), nfce.emissionDate.split("T")[1].substring(0, 8),
            "99", "N", nfce.status, nfce.uf, nfce.emissionDate.split("-")[1],
            nfce.emissionDate.split("-")[0].substring(2, 4), nfce.model, nfce.checksum, nfce.coo, nfce.version,
            nfce.coo
        );
    }
}

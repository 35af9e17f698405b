/*
 * Stores and queries NFCe events in toff_evento_nfce. save splits the receipt's ISO emission
 * timestamp into separate time, month and two-digit year columns, and getAuthorization reverses
 * that split to rebuild an emission timestamp. exists identifies a row by note number, series,
 * unit, serial and SEFAZ status, so rows that differ only in status count as distinct.
 */
package com.synovio.prodfeintegration.folderdatabase.daos;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCeAuthorized;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

public final class ToffNFCeDAO implements TaxReceiptDAO<NFCe, NFCeAuthorized> {

    /**
     * Matches on the access key alone, with no status filter, unlike IS_SAVED.
     */
    private static final String SELECT = "SELECT * FROM toff_evento_nfce WHERE toff_chave_acesso = ?";
    private static final String IS_SAVED = """
        SELECT COUNT(*) isSaved
        FROM toff_evento_nfce
        WHERE
            toff_numero_nota_pk = ? AND toff_serie_nota_pk = ? AND toff_unidade_fk_pk = ?
          AND toff_serial_vecf_pk = ? AND toff_status_sefaz_pk = ?
    """;
    /**
     * protocolTime must be ISO text with a numeric offset to fit the TO_TIMESTAMP_TZ pattern, and
     * the date must be 'YYYY-MM-DD'.
     */
    private static final String SAVE = """
        INSERT INTO toff_evento_nfce(
          toff_chave_acesso, toff_numero_nota_pk, toff_serie_nota_pk, toff_justificativa, toff_motivo, toff_protocolo,
          toff_protocolo_time, toff_serial_vecf_pk, toff_caixa, toff_unidade_fk_pk, toff_data, toff_hora,
          toff_numero_maquina, toff_integrado, toff_status_sefaz_pk, toff_codigo_uf, toff_mes, toff_ano, toff_modelo,
          toff_dig_controle, toff_numero_aleatorio, toff_versao_xml, toff_coo
        )
       VALUES(?, ?, ?, ?, ?, ?, TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD"T"HH24:MI:SSTZH:TZM'), ?, ?, ?,
         TO_DATE(?, 'YYYY-MM-DD'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """;
    private final DatabaseConnection conn;

    public ToffNFCeDAO(DatabaseConnection conn) {
        this.conn = conn;
    }

    @Override
    public NFCeAuthorized getAuthorization(String accessKey) throws SQLException {
        return conn.queryOne(SELECT, rs ->
            new NFCeAuthorized.Builder()
                .unit(rs.getString("toff_unidade_fk_pk"))
                .serial(rs.getString("toff_serial_vecf_pk"))
                .cashier(rs.getString("toff_caixa"))
                .date(rs.getString("toff_data"))
                .serie(rs.getString("toff_serie_nota_pk"))
                .nnf(rs.getString("toff_numero_nota_pk"))
                .uf(rs.getString("toff_codigo_uf"))
                .emissionDate(emissionDateFormat(rs))
                .model(rs.getString("toff_modelo"))
                .checksum(rs.getString("toff_dig_controle"))
                .coo(rs.getString("toff_numero_aleatorio"))
                .version(rs.getString("toff_versao_xml"))
                .build(),
            accessKey
        );
    }

    /**
     * Reassembles an ISO-8601 timestamp from stored parts. The two-digit year gets a '20' prefix,
     * the month is zero-padded, the day is fixed at 01 and the offset at -03:00. For toff_ano 31,
     * toff_mes 4 and toff_hora '08:00:00' it yields '2031-04-01T08:00:00-03:00'.
     */
    private String emissionDateFormat(ResultSet rs) throws SQLException {
        return "20%d-%02d-01T%s-03:00".formatted(
            rs.getInt("toff_ano"), rs.getInt("toff_mes"), rs.getString("toff_hora"));
    }

    @Override
    public boolean exists(NFCe nfce) throws SQLException {
        return conn.queryOne(
            IS_SAVED,
            rs -> rs.getInt("isSaved") > 0,
            nfce.nnf, nfce.serie, nfce.unit, nfce.serial, nfce.status
        );
    }

    @Override
    public void save(NFCe nfce) throws SQLException {
        // Derives columns from emissionDate by position: for '2031-04-01T08:00:00-03:00' the time
        // is '08:00:00', the month '04' and the year '31'. date needs at least 10 characters, and
        // a null justification or reason becomes an empty string. coo fills both
        // toff_numero_aleatorio, which getAuthorization reads back as coo, and toff_coo. '99' and
        // 'N' are fixed values for the machine number and the integrated flag.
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

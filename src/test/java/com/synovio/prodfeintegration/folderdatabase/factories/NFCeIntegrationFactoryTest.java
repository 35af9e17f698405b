/*
 * Runs the NFCe folder integration against an H2 database and checks the rows and files after each
 * run. Five fixtures cover an authorization, a cancellation, an inutilization whose name carries
 * the cashier instead of a date, an unclassifiable XML and a file that is not XML. Static helpers
 * copy fixtures into the folder, list its XML files and list the current day's backup folder;
 * CFeIntegrationFactoryTest imports them. Further tests check that a justification holding a
 * single quote is stored intact and that retail mode writes the tfis table.
 */
package com.synovio.prodfeintegration.folderdatabase.factories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.synovio.prodfeintegration.StandInDatabase;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;
import com.synovio.prodfeintegration.taskcommons.infra.database.ListRowMapper;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NFCeIntegrationFactoryTest {

    private static final String AUTHORIZED = "1_0001_SERIAL01_000123_2026-12-10.xml";
    private static final String CANCELLED = "2_0001_SERIAL01_000123_2026-12-10.xml";
    /**
     * Inutilization names end in cashier and number, 0004 and 000124, instead of coo and date;
     * this is the layout TaxReceiptTest checks.
     */
    private static final String INUTILIZED = "3_0001_SERIAL01_0004_000124.xml";
    private static final String UNCLASSIFIABLE = "4_0001_SERIAL01_000125_2026-12-10.xml";
    private static final String NOT_XML = "5_0001_SERIAL01_000126_2026-12-10.xml";
    /**
     * Builds one pipe-joined string per row over all checked columns, with %1$s as the table
     * prefix.
     */
    private static final String COLUMNS = """
        %1$s_status_sefaz_pk || '|' || %1$s_chave_acesso || '|' || %1$s_numero_nota_pk || '|' || %1$s_serie_nota_pk
          || '|' || %1$s_unidade_fk_pk || '|' || %1$s_serial_vecf_pk || '|' || %1$s_caixa || '|' || %1$s_data
          || '|' || %1$s_hora || '|' || %1$s_codigo_uf || '|' || %1$s_mes || '|' || %1$s_ano || '|' || %1$s_modelo
          || '|' || %1$s_dig_controle || '|' || %1$s_numero_aleatorio || '|' || %1$s_versao_xml || '|' || %1$s_coo
          || '|' || %1$s_protocolo || '|' || %1$s_protocolo_time || '|' || %1$s_justificativa || '|' || %1$s_motivo
    """;

    @TempDir
    Path folder;

    private DatabaseConnection connection;

    static void drop(Path folder, String receipt, String filename) throws Exception {
        // Files.copy without options fails if the target exists, so a fixture can be dropped again
        // only after its file has left the folder.
        Files.copy(Path.of("src/test/resources/receipts", receipt), folder.resolve(filename));
    }

    static void dropQuotedCancellation(Path folder) throws Exception {
        // Writes the cancellation fixture under the CANCELLED name, with a single quote inserted
        // into the justification text.
        Files.writeString(folder.resolve(CANCELLED), Files.readString(Path.of("src/test/resources/receipts",
            "nfce-cancelled.xml")).replace("Cliente desistiu", "Cliente D'Avila desistiu"));
    }

    static List<String> files(Path folder) {
        // list returns null when the path is not a directory, and requireNonNull turns that into
        // an exception. The names are sorted, so the assertions do not depend on listing order.
        return List.of(Objects.requireNonNull(folder.toFile().list((dir, name) -> name.endsWith(".xml"))))
            .stream().sorted().toList();
    }

    static List<String> backup(Path folder) {
        // Backups are looked for in a yyyyMM/dd subfolder of the watched folder, named from the
        // current date at the time of the call.
        return files(folder.resolve(new SimpleDateFormat("yyyyMM/dd").format(new Date())));
    }

    private IntegrationTask<List<NFCe>, List<File>> task(String instance, boolean isRetail) throws Exception {
        GeneralConfig config = new GeneralConfig(folder + File.separator, isRetail, true, false, 1, 0, null, null);
        DatabaseConnectionFactory connections = new DatabaseConnectionFactory(
            StandInDatabase.create(instance, "prodfe", "prodfe"));
        // connection must be set before rows() or justifications() is called.
        connection = connections.connection();
        return new IntegrationTask<>(new NFCeIntegrationFactory(config, connections));
    }

    private List<String> rows(String prefix) throws SQLException {
        return connection.query("SELECT %s FROM %s_evento_nfce ORDER BY 1".formatted(COLUMNS.formatted(prefix), prefix),
            new ListRowMapper<>(rs -> rs.getString(1)));
    }

    private List<String> justifications(String prefix) throws SQLException {
        // Reads only rows with status 135; the quote tests expect exactly one.
        return connection.query("SELECT %1$s_justificativa FROM %1$s_evento_nfce WHERE %1$s_status_sefaz_pk = 135"
            .formatted(prefix), new ListRowMapper<>(rs -> rs.getString(1)));
    }

    @Test
    void savesTheClassifiedNFCesOnceAndMovesTheirFilesToTheBackup() throws Exception {
        IntegrationTask<List<NFCe>, List<File>> task = task("nfce", false);
        drop(folder, "nfce-authorized.xml", AUTHORIZED);
        drop(folder, "nfce-cancelled.xml", CANCELLED);
        drop(folder, "nfce-inutilized.xml", INUTILIZED);
        drop(folder, "unclassifiable.xml", UNCLASSIFIABLE);
        drop(folder, "not-xml.xml", NOT_XML);

        task.run();
        // A cancellation is classified through its stored authorization: it stays until that is saved
        assertEquals(List.of(CANCELLED, UNCLASSIFIABLE, NOT_XML), files(folder));
        task.run();

        // Rows sort by their leading status: 100, then 102, then 135. The 135 row repeats the
        // access key, note, series and time of the 100 row and adds its own protocol, protocol
        // time, justification and reason. The 100 row has an empty justification.
        assertEquals(List.of(
            "100|35261212345678000190650010000001231123456780|123|1|1|SERIAL01|1|2026-12-10 00:00:00|10:15:30|35|12"
                + "|26|65|0|12345678|4.00|12345678|135260000000001|2026-12-10 10:15:35-03||Autorizado o uso da NF-e",
            "102|35261234567800019065001000000124000000124|124|1|1|SERIAL01|4|2026-12-10 00:00:00|11:00:00|35|12"
                + "|26|65|0|124|4.00|000124|135260000000003|2026-12-10 11:00:00-03|Falha na emissao do cupom"
                + "|Inutilizacao de numero homologado",
            "135|35261212345678000190650010000001231123456780|123|1|1|SERIAL01|1|2026-12-10 00:00:00|10:15:30|35|12"
                + "|26|65|0|12345678|4.00|12345678|135260000000002|2026-12-10 10:20:05-03|Cliente desistiu da compra"
                + "|Evento registrado e vinculado a NF-e"),
            rows("toff"));
        assertEquals(List.of(UNCLASSIFIABLE, NOT_XML), files(folder));
        assertEquals(List.of(AUTHORIZED, CANCELLED, INUTILIZED), backup(folder));

        // Dropping the authorization again adds no fourth row but still moves the file out.
        drop(folder, "nfce-authorized.xml", AUTHORIZED);
        task.run();
        assertEquals(3, rows("toff").size());
        assertEquals(List.of(UNCLASSIFIABLE, NOT_XML), files(folder));
    }

    @Test
    void savesAJustificationThatHoldsAQuote() throws Exception {
        IntegrationTask<List<NFCe>, List<File>> task = task("nfce-quote", false);
        drop(folder, "nfce-authorized.xml", AUTHORIZED);
        dropQuotedCancellation(folder);

        task.run();
        task.run();

        // The stored text keeps the quote exactly as it is in the XML.
        assertEquals(List.of("Cliente D'Avila desistiu da compra"), justifications("toff"));
        assertEquals(List.of(AUTHORIZED, CANCELLED), backup(folder));
    }

    @Test
    void savesIntoTheRetailTableInRetailMode() throws Exception {
        IntegrationTask<List<NFCe>, List<File>> task = task("nfce-retail", true);
        drop(folder, "nfce-authorized.xml", AUTHORIZED);
        dropQuotedCancellation(folder);

        task.run();
        task.run();

        assertEquals(2, rows("tfis").size());
        // Retail mode writes both rows, and the quoted justification, to the tfis table.
        assertEquals(List.of("Cliente D'Avila desistiu da compra"), justifications("tfis"));
        assertEquals(List.of(AUTHORIZED, CANCELLED), backup(folder));
    }
}

/*
 * Runs the CFe folder integration end to end against an H2 database from StandInDatabase. Receipt
 * fixtures are dropped into a temporary folder under names in the monitor folder layout, and then
 * the task is run. The tests check which rows reached the event table and which files stayed or
 * moved to the day's backup folder. The drop, listing and backup helpers come from
 * NFCeIntegrationFactoryTest.
 */
package com.synovio.prodfeintegration.folderdatabase.factories;

import static com.synovio.prodfeintegration.folderdatabase.factories.NFCeIntegrationFactoryTest.backup;
import static com.synovio.prodfeintegration.folderdatabase.factories.NFCeIntegrationFactoryTest.drop;
import static com.synovio.prodfeintegration.folderdatabase.factories.NFCeIntegrationFactoryTest.files;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.synovio.prodfeintegration.StandInDatabase;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;
import com.synovio.prodfeintegration.taskcommons.infra.database.ListRowMapper;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.io.File;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CFeIntegrationFactoryTest {

    private static final String AUTHORIZED = "4_0001_900004019_000123_2026-12-10.xml";
    private static final String CANCELLED = "5_0001_900004019_000124_2026-12-10.xml";
    private static final String UNCLASSIFIABLE = "6_0001_900004019_000125_2026-12-10.xml";
    /**
     * Joins every checked column of one row into a single pipe-separated string. %1$s is the table
     * prefix, toff or tfis, so one template serves both tables.
     */
    private static final String COLUMNS = """
        %1$s_operacao_pk || '|' || %1$s_unidade_fk_pk || '|' || %1$s_serial_pk || '|' || %1$s_numero_cupom_pk
          || '|' || %1$s_data_pk || '|' || %1$s_hora || '|' || %1$s_chave_acesso || '|' || %1$s_numero_nota
          || '|' || %1$s_serie_sat || '|' || %1$s_integrado
    """;

    @TempDir
    Path folder;

    /**
     * Set by task(), so rows() works only after task() has run.
     */
    private DatabaseConnection connection;

    private IntegrationTask<List<CFe>, List<File>> task(String instance, boolean isRetail) throws Exception {
        // The isRetail flag picks the table, as the two tests check: false writes toff_evento_sat
        // and true writes tfis_evento_sat.
        GeneralConfig config = new GeneralConfig(folder + File.separator, isRetail, true, false, 1, 0, null, null);
        DatabaseConnectionFactory connections = new DatabaseConnectionFactory(
            StandInDatabase.create(instance, "prodfe", "prodfe"));
        connection = connections.connection();
        return new IntegrationTask<>(new CFeIntegrationFactory(config, connections));
    }

    private List<String> rows(String prefix) throws SQLException {
        // ORDER BY 1 sorts on the joined string, so the row starting with A comes before the one
        // starting with C.
        return connection.query("SELECT %s FROM %s_evento_sat ORDER BY 1".formatted(COLUMNS.formatted(prefix), prefix),
            new ListRowMapper<>(rs -> rs.getString(1)));
    }

    @Test
    void savesTheCFesOnceAndMovesTheirFilesToTheBackup() throws Exception {
        IntegrationTask<List<CFe>, List<File>> task = task("cfe", false);
        drop(folder, "cfe-authorized.xml", AUTHORIZED);
        drop(folder, "cfe-cancelled.xml", CANCELLED);
        // An NFCe fixture under a CFe-style name cannot be classified and stays in the folder
        // through every run.
        drop(folder, "nfce-authorized.xml", UNCLASSIFIABLE);

        task.run();
        // A cancellation is classified through its stored authorization: it stays until that is saved
        assertEquals(List.of(CANCELLED, UNCLASSIFIABLE), files(folder));
        // The second run finds the authorization saved by the first and now stores the
        // cancellation.
        task.run();

        // The C row takes unit, serial, coo 123 and date from the stored authorization. Its access
        // key, note number 124 and time come from the cancellation itself.
        assertEquals(List.of(
            "A|1|900004019|123|2026-12-10 00:00:00|10:15:30|35261212345678000190599000040190001230000015|123|900004019|N",
            "C|1|900004019|123|2026-12-10 00:00:00|10:20:00|35261212345678000190599000040190001240000023|124|900004019|N"),
            rows("toff"));
        assertEquals(List.of(UNCLASSIFIABLE), files(folder));
        assertEquals(List.of(AUTHORIZED, CANCELLED), backup(folder));

        // Dropping the same cancellation again adds no third row, yet the file still leaves the
        // folder.
        drop(folder, "cfe-cancelled.xml", CANCELLED);
        task.run();
        assertEquals(2, rows("toff").size());
        assertEquals(List.of(UNCLASSIFIABLE), files(folder));
    }

    @Test
    void savesIntoTheRetailTableInRetailMode() throws Exception {
        IntegrationTask<List<CFe>, List<File>> task = task("cfe-retail", true);
        drop(folder, "cfe-authorized.xml", AUTHORIZED);
        drop(folder, "cfe-cancelled.xml", CANCELLED);

        task.run();
        task.run();

        // In retail mode both receipts land in the tfis table and both files reach the backup.
        assertEquals(2, rows("tfis").size());
        assertEquals(List.of(AUTHORIZED, CANCELLED), backup(folder));
    }
}

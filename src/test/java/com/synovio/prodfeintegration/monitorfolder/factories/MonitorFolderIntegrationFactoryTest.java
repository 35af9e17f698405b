/*
 * Runs the monitor folder integration against a local SOAP server that serves receipts from a JSON
 * file, plus an H2 database with two units. The test checks several things. Only receipts 1 and 2
 * of STORE are written as XML files, and an existing file is overwritten whole. Processed receipts
 * are no longer pending while an incomplete one stays pending. A second run does not fetch
 * processed receipts again, and the run throws IOException once the server is stopped.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synovio.prodfeintegration.StandInDatabase;
import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConnection;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import example.vendor.proxy.general.taxreceipt.TaxReceiptSoapServer;

import jakarta.xml.ws.Endpoint;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MonitorFolderIntegrationFactoryTest {

    private static final String STORE = "12345678000190";

    @TempDir
    Path folder;

    /**
     * Builds one receipt in the JSON shape the server reads. The XML is Base64 encoded and the coo
     * is the index parsed as a number, so index 1 gives coo 1 and the filename part 000001.
     */
    private static JsonObject receipt(String cnpj, int operation, String index, String xml) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("cnpj", cnpj);
        receipt.addProperty("operacao", operation);
        receipt.addProperty("index", index);
        receipt.addProperty("num_pdv", 2);
        receipt.addProperty("und", 1);
        receipt.addProperty("serial", "900004019");
        receipt.addProperty("coo", Integer.parseInt(index));
        receipt.addProperty("data_hora", "2026-12-10T10:15:30");
        receipt.addProperty("xml", Base64.getEncoder().encodeToString(xml.getBytes()));
        return receipt;
    }

    @Test
    void savesThePendingReceiptsOfTheStoreAndMarksThemProcessed() throws Exception {
        DatabaseConnectionFactory connections = new DatabaseConnectionFactory(
            StandInDatabase.create("monitor", "prodfe", "prodfe"));
        DatabaseConnection connection = connections.connection();
        // Both CNPJs get a unit row before the task runs: 1 for STORE and 9001 for the other.
        connection.update("INSERT INTO tund_unidade VALUES (1, '%s')".formatted(STORE));
        connection.update("INSERT INTO tund_unidade VALUES (9001, '99999999000199')");

        JsonObject incomplete = receipt(STORE, 0, "5", "<CFe/>");
        // Without its serial this receipt is not written, and it stays pending after the run.
        incomplete.remove("serial");
        JsonArray receipts = new JsonArray();
        receipts.add(receipt(STORE, 0, "1", "<CFe>autorizado</CFe>"));
        receipts.add(receipt(STORE, 1, "2", "<CFeCanc>cancelado</CFeCanc>"));
        // Operation 3 is among the codes TaxReceiptTest shows as not archivable, so no file is
        // expected for it, though it is no longer pending afterwards.
        receipts.add(receipt(STORE, 3, "3", "<CFe>em análise</CFe>"));
        // This receipt belongs to another CNPJ and must not appear in the folder.
        receipts.add(receipt("99999999000199", 0, "4", "<CFe>outra loja</CFe>"));
        receipts.add(incomplete);
        Path json = folder.resolve("receipts.json");
        Files.writeString(json, receipts.toString());

        // freePort gives the SOAP endpoint a port of its own.
        String address = "http://localhost:%d/monitor".formatted(StandInDatabase.freePort());
        Endpoint monitor = TaxReceiptSoapServer.publish(json, address);
        String xmls = folder.resolve("xmls") + File.separator;
        // A longer copy of receipt 1 already in the folder is replaced whole
        Files.createDirectories(Path.of(xmls));
        // The earlier copy is longer than the new XML, so the exact-content check below shows the
        // file was replaced whole and not written over from the start.
        Files.writeString(Path.of(xmls, "1_0001_900004019_000001_2026-12-10.xml"), "<CFe>autorizado, cópia anterior</CFe>");
        GeneralConfig config = new GeneralConfig(xmls, false, false, true, 1, 5000, address + "?wsdl", address);
        IntegrationTask<List<TaxReceipt>, List<String>> task = new IntegrationTask<>(
            new MonitorFolderIntegrationFactory(config, connections));

        task.run();

        // Only receipts 1 and 2 become files.
        assertEquals(List.of("1_0001_900004019_000001_2026-12-10.xml", "2_0001_900004019_000002_2026-12-10.xml"),
            List.of(Objects.requireNonNull(new File(xmls).list())).stream().sorted().toList());
        assertEquals("<CFe>autorizado</CFe>", Files.readString(Path.of(xmls, "1_0001_900004019_000001_2026-12-10.xml")));
        String pendents = ((TaxReceiptSoapServer) monitor.getImplementor()).getPendents("{\"cnpjs\":[\"%s\"]}".formatted(STORE));
        // Only the incomplete receipt 5 is still pending for STORE.
        assertEquals(List.of("5"), JsonParser.parseString(pendents).getAsJsonArray().asList().stream()
            .map(receipt -> receipt.getAsJsonObject().get("index").getAsString()).toList());

        new File(xmls, "1_0001_900004019_000001_2026-12-10.xml").delete();
        // With receipt 1's file deleted, a second run leaves only receipt 2's file, so receipts
        // already processed are not fetched again.
        task.run();
        assertEquals(1, Objects.requireNonNull(new File(xmls).list()).length);

        monitor.stop();
        // Once the endpoint is stopped, the run reports the failed call as IOException.
        assertThrows(IOException.class, task::run);
    }
}

package example.vendor.proxy.general.taxreceipt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synovio.prodfeintegration.monitorfolder.soap.TaxReceiptClient;

import jakarta.jws.WebService;
import jakarta.xml.ws.Endpoint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Monitor, the SOAP service of the store's proxy. It holds the receipts of a JSON array, each with
 * the store's "cnpj" and the fields of the Monitor's receipts; get_pendents answers those of the CNPJs asked that are
 * still pending, update_pendents marks the indexes given as processed.
 *
 * <p>Start: java -cp "target/classes:target/lib/*" example.vendor.proxy.general.taxreceipt.TaxReceiptSoapServer
 * receipts.json http://localhost:8085/monitor
 */
@WebService(
        endpointInterface = "com.synovio.prodfeintegration.monitorfolder.soap.TaxReceiptClient",
        serviceName = "TaxReceiptSoapServerService",
        portName = "TaxReceiptSoapServerPort",
        targetNamespace = "http://taxreceipt.general.proxy.vendor.example/"
)
public class TaxReceiptSoapServer implements TaxReceiptClient {

    private final JsonArray receipts;
    private final Set<String> processed = ConcurrentHashMap.newKeySet();

    public TaxReceiptSoapServer(JsonArray receipts) {
        this.receipts = receipts;
    }

    public static Endpoint publish(Path receipts, String address) throws IOException {
        JsonArray pendents = JsonParser.parseString(Files.readString(receipts)).getAsJsonArray();
        return Endpoint.publish(address, new TaxReceiptSoapServer(pendents));
    }

    public static void main(String[] args) throws IOException {
        publish(Path.of(args[0]), args[1]);
        System.out.println("Monitor (stand-in) em " + args[1] + "?wsdl");
    }

    @Override
    public String getPendents(String data) {
        Set<String> cnpjs = values(data, "cnpjs");
        JsonArray pendents = new JsonArray();
        for (JsonElement element : receipts) {
            JsonObject receipt = element.getAsJsonObject();
            boolean isProcessed = receipt.has("index") && processed.contains(receipt.get("index").getAsString());
            if (cnpjs.contains(receipt.get("cnpj").getAsString()) && !isProcessed) {
                pendents.add(receipt);
            }
        }
        return pendents.toString();
    }

    @Override
    public String updatePendents(String data) {
        processed.addAll(values(data, "indexes"));
        return "OK";
    }

    private Set<String> values(String data, String node) {
        Set<String> values = new HashSet<>();
        JsonParser.parseString(data).getAsJsonObject().getAsJsonArray(node)
                .forEach(value -> values.add(value.getAsString()));
        return values;
    }
}

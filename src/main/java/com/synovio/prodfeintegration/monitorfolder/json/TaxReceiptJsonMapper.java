/*
 * Turns one JSON object from the receipt service into a TaxReceipt by reading fixed keys into the
 * builder. The XML body is Base64 text taken from "xml", or from "xml_recibo" when "xml" is
 * absent, then decoded.
 */
package com.synovio.prodfeintegration.monitorfolder.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;

import java.util.Base64;

public final class TaxReceiptJsonMapper implements JsonMapper<TaxReceipt> {

    @Override
    public TaxReceipt map(JsonElement json) {
        return toTaxReceipt(json.getAsJsonObject());
    }

    /**
     * A missing key makes get return null and the following getAs call throw a
     * NullPointerException; a value of the wrong type makes Gson throw, so any such receipt fails
     * to map.
     */
    private TaxReceipt toTaxReceipt(JsonObject rawTaxReceipt) {
        return new TaxReceipt.Builder()
                .operation(rawTaxReceipt.get("operacao").getAsInt())
                .index(rawTaxReceipt.get("index").getAsString())
                .cashier(rawTaxReceipt.get("num_pdv").getAsInt())
                .unit(rawTaxReceipt.get("und").getAsInt())
                .serial(rawTaxReceipt.get("serial").getAsString())
                .coo(rawTaxReceipt.get("coo").getAsInt())
                .datetime(rawTaxReceipt.get("data_hora").getAsString())
                .xml(xmlDecode(rawTaxReceipt))
                .build();
    }

    private String xmlDecode(JsonObject rawTaxReceipt) {
        // "xml" wins when both keys are present; if neither exists this line throws.
        String xml = rawTaxReceipt.has("xml") ? rawTaxReceipt.get("xml").getAsString() : rawTaxReceipt.get("xml_recibo").getAsString();
        // \R strips every kind of line break, including CRLF, because the basic Base64 decoder
        // rejects characters outside its alphabet.
        String fixedXML = xml.replaceAll("\\R", "");
        // Decoded bytes are read with the platform default charset.
        return new String(Base64.getDecoder().decode(fixedXML));
    }
}

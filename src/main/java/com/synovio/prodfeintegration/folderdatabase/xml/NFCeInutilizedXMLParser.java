/*
 * Maps an NFC-e number inutilization (root ProcInutNFe) into an NFCe receipt. Unit, serial,
 * cashier and coo come from a five-part file name, the request data from inutNFe/infInut and the
 * result from retInutNFe/infInut. Other roots go to the next parser.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import static com.synovio.prodfeintegration.folderdatabase.xml.XMLUtil.value;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;

import java.io.File;

import org.w3c.dom.Document;

public final class NFCeInutilizedXMLParser implements XMLParser<NFCe> {

    private static final String INF_INUT = "/ProcInutNFe/inutNFe/infInut/";
    private static final String RET_INF_INUT = "/ProcInutNFe/retInutNFe/infInut/";

    private final XMLParser<NFCe> next;

    public NFCeInutilizedXMLParser(XMLParser<NFCe> next) {
        this.next = next;
    }

    @Override
    public NFCe parse(File file, Document document) throws Exception {
        if (!XMLUtil.isRoot(document, "ProcInutNFe")) {
            return next.parse(file, document);
        }

        // index_unit_serial_cashier_coo.xml
        String[] filename = XMLUtil.filenameParts(file);
        // The reply's reception time is the only timestamp used: its first ten characters give
        // date, and the full value fills both emissionDate and protocolTime.
        String receivedAt = value(document, RET_INF_INUT + "dhRecbto");

        // nnf takes nNFIni, only the first number of the range, and the Id attribute loses its
        // leading ID to form the stored key.
        return new NFCe.Builder()
            .unit(filename[1])
            .serial(filename[2])
            .cashier(filename[3])
            .coo(filename[4])
            .date(receivedAt.substring(0, 10))
            .emissionDate(receivedAt)
            .uf(value(document, INF_INUT + "cUF"))
            .model(value(document, INF_INUT + "mod"))
            .serie(value(document, INF_INUT + "serie"))
            .nnf(value(document, INF_INUT + "nNFIni"))
            .justification(value(document, INF_INUT + "xJust"))
            .accessKey(value(document, INF_INUT + "@Id").replaceFirst("^ID", ""))
            .version(value(document, "/ProcInutNFe/inutNFe/@versao"))
            // An inutilized number has no access key, so no check digit
            .checksum("0")
            .status(value(document, RET_INF_INUT + "cStat"))
            .protocol(value(document, RET_INF_INUT + "nProt"))
            .protocolTime(receivedAt)
            .reason(value(document, RET_INF_INUT + "xMotivo"))
            .file(file)
            .build();
    }
}

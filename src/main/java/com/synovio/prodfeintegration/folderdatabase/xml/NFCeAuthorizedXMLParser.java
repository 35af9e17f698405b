/*
 * Maps an authorized NFC-e (root nfeProc) into an NFCe receipt. Unit and serial come from the file
 * name, the identification fields from NFe/infNFe/ide and the authorization result from
 * protNFe/infProt. Other roots fall through to the next parser.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import static com.synovio.prodfeintegration.folderdatabase.xml.XMLUtil.value;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;

import java.io.File;

import org.w3c.dom.Document;

public final class NFCeAuthorizedXMLParser implements XMLParser<NFCe> {

    private static final String INF_NFE = "/nfeProc/NFe/infNFe/";
    private static final String IDE = INF_NFE + "ide/";
    private static final String INF_PROT = "/nfeProc/protNFe/infProt/";

    private final XMLParser<NFCe> next;

    public NFCeAuthorizedXMLParser(XMLParser<NFCe> next) {
        this.next = next;
    }

    @Override
    public NFCe parse(File file, Document document) throws Exception {
        if (!XMLUtil.isRoot(document, "nfeProc")) {
            return next.parse(file, document);
        }

        // index_unit_serial_coo_date.xml
        String[] filename = XMLUtil.filenameParts(file);
        String serie = value(document, IDE + "serie");
        // dhEmi is a date-time; its first ten characters, the YYYY-MM-DD part, give the date, and
        // the full value is kept as emissionDate.
        String emissionDate = value(document, IDE + "dhEmi");

        // The name is split on underscores after .xml is dropped, so indexes 1 and 2 are its
        // second and third parts; coo is read from cNF rather than from the name.
        return new NFCe.Builder()
            .unit(filename[1])
            .serial(filename[2])
            // The layout has no field for the cashier: each cashier emits its own series
            .cashier(serie)
            .date(emissionDate.substring(0, 10))
            .serie(serie)
            .nnf(value(document, IDE + "nNF"))
            .uf(value(document, IDE + "cUF"))
            .emissionDate(emissionDate)
            .model(value(document, IDE + "mod"))
            .checksum(value(document, IDE + "cDV"))
            .coo(value(document, IDE + "cNF"))
            .version(value(document, INF_NFE + "@versao"))
            .status(value(document, INF_PROT + "cStat"))
            .protocol(value(document, INF_PROT + "nProt"))
            .protocolTime(value(document, INF_PROT + "dhRecbto"))
            .accessKey(value(document, INF_PROT + "chNFe"))
            .reason(value(document, INF_PROT + "xMotivo"))
            .qrCode(value(document, "/nfeProc/NFe/infNFeSupl/qrCode"))
            .file(file)
            .build();
    }
}

/*
 * Turns a CFe-SAT document whose root is CFe into an authorized CFe receipt, with unit, serial and
 * coo from the file name and the rest from the XML. Any other root is handed to the next parser.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import static com.synovio.prodfeintegration.folderdatabase.xml.XMLUtil.value;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;

import java.io.File;

import org.w3c.dom.Document;

public final class CFeAuthorizedXMLParser implements XMLParser<CFe> {

    private static final String IDE = "/CFe/infCFe/ide/";

    private final XMLParser<CFe> next;

    public CFeAuthorizedXMLParser(XMLParser<CFe> next) {
        this.next = next;
    }

    @Override
    public CFe parse(File file, Document document) throws Exception {
        if (!XMLUtil.isRoot(document, "CFe")) {
            return next.parse(file, document);
        }

        // index_unit_serial_coo_date.xml
        String[] filename = XMLUtil.filenameParts(file);
        // dEmi is YYYYMMDD and is cut at offsets 4 and 6 into YYYY-MM-DD; a shorter value throws
        // StringIndexOutOfBoundsException.
        String date = value(document, IDE + "dEmi");
        String time = value(document, IDE + "hEmi");

        // The Id attribute's leading CFe is stripped to leave the bare access key, and operation A
        // marks an authorization.
        return new CFe.Builder()
            .unit(filename[1])
            .serial(filename[2])
            .coo(filename[3])
            .date("%s-%s-%s".formatted(date.substring(0, 4), date.substring(4, 6), date.substring(6, 8)))
            .emissionTime(XMLUtil.time(time))
            .accessKey(value(document, "/CFe/infCFe/@Id").replaceFirst("^CFe", ""))
            .nnf(value(document, IDE + "nCFe"))
            .serie(value(document, IDE + "nserieSAT"))
            .operation("A")
            .file(file)
            .build();
    }
}

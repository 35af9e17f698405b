/*
 * Handles CFe-SAT cancellations (root CFeCanc). The receipt reuses unit, serial, coo and date from
 * the authorized CFe, found through the DAO by the cancelled key. The new key, number and time
 * come from the cancellation itself. Other roots go to the next parser.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import static com.synovio.prodfeintegration.folderdatabase.xml.XMLUtil.value;

import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFeAuthorized;

import java.io.File;

import org.w3c.dom.Document;

public final class CFeCancelledXMLParser implements XMLParser<CFe> {

    private static final String INF_CFE = "/CFeCanc/infCFe/";

    private final TaxReceiptDAO<CFe, CFeAuthorized> dao;
    private final XMLParser<CFe> next;

    public CFeCancelledXMLParser(TaxReceiptDAO<CFe, CFeAuthorized> dao, XMLParser<CFe> next) {
        this.dao = dao;
        this.next = next;
    }

    @Override
    public CFe parse(File file, Document document) throws Exception {
        if (!XMLUtil.isRoot(document, "CFeCanc")) {
            return next.parse(file, document);
        }

        // chCanc carries the same CFe prefix as Id, so it is stripped before the lookup; an
        // SQLException from the lookup propagates out of parse.
        CFeAuthorized authorization = dao.getAuthorization(
            value(document, INF_CFE + "@chCanc").replaceFirst("^CFe", ""));
        String time = value(document, INF_CFE + "ide/hEmi");

        return new CFe.Builder()
            .unit(authorization.unit)
            .serial(authorization.serial)
            .coo(authorization.coo)
            .date(authorization.date)
            .emissionTime(XMLUtil.time(time))
            .accessKey(value(document, INF_CFE + "@Id").replaceFirst("^CFe", ""))
            .nnf(value(document, INF_CFE + "ide/nCFe"))
            .serie(value(document, INF_CFE + "ide/nserieSAT"))
            .operation("C")
            .file(file)
            .build();
    }
}

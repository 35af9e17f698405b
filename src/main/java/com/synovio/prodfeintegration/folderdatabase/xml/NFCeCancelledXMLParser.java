/*
 * Handles NFC-e event documents (root procEventoNFe) whose event type is cancellation. The receipt
 * copies each identification field from the stored authorized NFCe with the same access key. It
 * adds the justification and the event's protocol result. Other roots or event types go to the
 * next parser.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import static com.synovio.prodfeintegration.folderdatabase.xml.XMLUtil.value;

import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCeAuthorized;

import java.io.File;

import org.w3c.dom.Document;

public final class NFCeCancelledXMLParser implements XMLParser<NFCe> {

    /**
     * Only events with this tpEvento are treated here; other events under the same root continue
     * down the chain.
     */
    private static final String CANCELLATION = "110111";
    private static final String INF_EVENTO = "/procEventoNFe/evento/infEvento/";
    private static final String RET_EVENTO = "/procEventoNFe/retEvento/infEvento/";

    private final TaxReceiptDAO<NFCe, NFCeAuthorized> dao;
    private final XMLParser<NFCe> next;

    public NFCeCancelledXMLParser(TaxReceiptDAO<NFCe, NFCeAuthorized> dao, XMLParser<NFCe> next) {
        this.dao = dao;
        this.next = next;
    }

    @Override
    public NFCe parse(File file, Document document) throws Exception {
        if (!XMLUtil.isRoot(document, "procEventoNFe")
            || !CANCELLATION.equals(value(document, INF_EVENTO + "tpEvento"))) {
            return next.parse(file, document);
        }

        // chNFe has no prefix, so it serves both for the lookup and as the receipt's own key; an
        // SQLException from the lookup propagates out of parse.
        String accessKey = value(document, INF_EVENTO + "chNFe");
        NFCeAuthorized authorization = dao.getAuthorization(accessKey);

        // Status, protocol, time and reason come from retEvento, the reply to the event, not from
        // the request in evento.
        return new NFCe.Builder()
            .unit(authorization.unit)
            .serial(authorization.serial)
            .cashier(authorization.cashier)
            .date(authorization.date)
            .serie(authorization.serie)
            .nnf(authorization.nnf)
            .uf(authorization.uf)
            .emissionDate(authorization.emissionDate)
            .model(authorization.model)
            .checksum(authorization.checksum)
            .coo(authorization.coo)
            .version(authorization.version)
            .accessKey(accessKey)
            .justification(value(document, INF_EVENTO + "detEvento/xJust"))
            .status(value(document, RET_EVENTO + "cStat"))
            .protocol(value(document, RET_EVENTO + "nProt"))
            .protocolTime(value(document, RET_EVENTO + "dhRegEvento"))
            .reason(value(document, RET_EVENTO + "xMotivo"))
            .file(file)
            .build();
    }
}

/*
 * Supplies batches of pending receipts by reading the CNPJ list from the DAO and passing it to the
 * gateway. Afterwards it forwards the handled indexes to the gateway.
 */
package com.synovio.prodfeintegration.monitorfolder;

import com.synovio.prodfeintegration.monitorfolder.daos.CNPJsDAO;
import com.synovio.prodfeintegration.taskcommons.application.Source;

import java.util.List;

public final class MonitorSource implements Source<List<TaxReceipt>, List<String>> {

    private final CNPJsDAO dao;
    private final MonitorGateway gateway;

    public MonitorSource(CNPJsDAO dao, MonitorGateway gateway) {
        this.dao = dao;
        this.gateway = gateway;
    }

    @Override
    public List<TaxReceipt> pendentPacket() throws Exception {
        List<String> cnpjs = dao.cnpjs();
        return gateway.getPendents(cnpjs);
    }

    @Override
    public void update(List<String> statuses) throws Exception {
        // An empty list skips the gateway call, so nothing is sent when no receipt was handled.
        if (statuses.isEmpty()) {
            return;
        }
        gateway.updatePendents(statuses);
    }
}

/*
 * Talks to the Monitor SOAP service through a client created anew on each call. getPendents sends
 * the CNPJ list as JSON and maps the JSON reply into TaxReceipts. updatePendents sends the handled
 * indexes. Transport failures surface as IOException.
 */
package com.synovio.prodfeintegration.monitorfolder.soap;

import com.google.gson.JsonParser;
import com.synovio.prodfeintegration.monitorfolder.MonitorGateway;
import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.monitorfolder.factories.TaxReceiptClientFactory;
import com.synovio.prodfeintegration.monitorfolder.json.CollectionJsonMapper;
import com.synovio.prodfeintegration.monitorfolder.json.JsonUtil;

import jakarta.xml.ws.WebServiceException;

import java.io.IOException;
import java.util.List;

public final class SoapMonitorGateway implements MonitorGateway {

    private final TaxReceiptClientFactory clientFactory;
    private final CollectionJsonMapper<TaxReceipt> mapper;

    public SoapMonitorGateway(TaxReceiptClientFactory clientFactory, CollectionJsonMapper<TaxReceipt> mapper) {
        this.clientFactory = clientFactory;
        this.mapper = mapper;
    }

    @Override
    public List<TaxReceipt> getPendents(List<String> cnpjs) throws IOException {
        try {
            // The reply is a JSON string; malformed JSON throws a Gson runtime exception, which is
            // not wrapped in IOException.
            String pendents = clientFactory.create().getPendents(JsonUtil.toJsonString(cnpjs, "cnpjs"));
            return mapper.map(JsonParser.parseString(pendents));
        } catch (WebServiceException e) {
            throw new IOException("Erro ao obter as notas pendentes do Monitor", e);
        }
    }

    @Override
    public void updatePendents(List<String> pendents) throws IOException {
        try {
            clientFactory.create().updatePendents(JsonUtil.toJsonString(pendents, "indexes"));
        } catch (WebServiceException e) {
            throw new IOException("Erro ao atualizar as notas pendentes no Monitor", e);
        }
    }
}

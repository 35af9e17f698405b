/*
 * Wraps a receipt mapper so any mapping exception is logged together with the full JSON text and
 * then rethrown unchanged.
 */
package com.synovio.prodfeintegration.monitorfolder.observables;

import com.google.gson.JsonElement;
import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.monitorfolder.json.JsonMapper;
import com.synovio.prodfeintegration.observability.Logger;

public final class ObservableJsonMapper implements JsonMapper<TaxReceipt> {

    private final Logger logger = Logger.logger();

    private final JsonMapper<TaxReceipt> mapper;

    public ObservableJsonMapper(JsonMapper<TaxReceipt> mapper) {
        this.mapper = mapper;
    }

    @Override
    public TaxReceipt map(JsonElement json) {
        try {
            return mapper.map(json);
        } catch (Exception e) {
            logger.error("Erro ao converter o JSON: " + json.toString(), e);
            // Since map declares no checked exceptions, only unchecked ones can reach here, so the
            // rethrow compiles; rethrowing lets the collection mapper skip this element.
            throw e;
        }
    }
}

/*
 * Wraps a Source with debug logging. pendentPacket logs before the fetch and logs the count after
 * it, then returns the same list; update logs the statuses it received and then delegates.
 * Exceptions from the wrapped source pass through without being logged here.
 */
package com.synovio.prodfeintegration.monitorfolder.observables;

import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.application.Source;

import java.util.List;

public final class ObservableMonitorSource implements Source<List<TaxReceipt>, List<String>> {

    private final Logger logger = Logger.logger();

    private final Source<List<TaxReceipt>, List<String>> source;

    public ObservableMonitorSource(Source<List<TaxReceipt>, List<String>> source) {
        this.source = source;
    }

    @Override
    public List<TaxReceipt> pendentPacket() throws Exception {
        logger.debug("Obtendo as notas fiscais pendentes");
        List<TaxReceipt> taxReceipts = source.pendentPacket();
        // A null result from the wrapped source throws here instead of being returned.
        logger.debug(taxReceipts.size() + " notas fiscais obtidas");
        return taxReceipts;
    }

    @Override
    public void update(List<String> statuses) throws Exception {
        // Logging comes before the update, so a failing update still leaves a record of the
        // statuses it was given; a null list throws before delegating.
        logger.debug("Atualizando os status das notas: [" + String.join(", ", statuses) + "]");
        source.update(statuses);
    }
}

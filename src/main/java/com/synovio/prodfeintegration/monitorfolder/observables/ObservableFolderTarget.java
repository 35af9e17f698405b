/*
 * Wraps a folder Target, logging how many receipts are about to be saved before delegating receive
 * and returning the delegate's statuses unchanged.
 */
package com.synovio.prodfeintegration.monitorfolder.observables;

import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.application.Target;

import java.util.List;

public final class ObservableFolderTarget implements Target<List<TaxReceipt>, List<String>> {

    private final Logger logger = Logger.logger();

    private final Target<List<TaxReceipt>, List<String>> target;

    public ObservableFolderTarget(Target<List<TaxReceipt>, List<String>> target) {
        this.target = target;
    }

    @Override
    public List<String> receive(List<TaxReceipt> packet) {
        // A null packet throws here, before the wrapped target is called.
        logger.debug("Salvando " + packet.size() + " notas fiscais no diretório de integração");
        return target.receive(packet);
    }
}

/*
 * Decorates a folder Source with debug logs around its two calls. One log comes before the pending
 * packet is fetched. The other comes before the processed file statuses are passed to update,
 * whose message says they are being moved to backup.
 */
package com.synovio.prodfeintegration.folderdatabase.observables;

import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.application.Source;

import java.io.File;
import java.util.List;

public final class ObservableFolderSource<T> implements Source<List<T>, List<File>> {

    private final Logger logger = Logger.logger();
    private final Source<List<T>, List<File>> source;

    public ObservableFolderSource(Source<List<T>, List<File>> source) {
        this.source = source;
    }

    @Override
    public List<T> pendentPacket() throws Exception {
        // The message is logged before delegating, so it appears even when fetching then fails.
        logger.debug("Obtendo os XMLs pendentes de integração");

        return source.pendentPacket();
    }

    @Override
    public void update(List<File> statuses) throws Exception {
        // Statuses pass through untouched, and any exception from the delegate propagates
        // unchanged.
        logger.debug("Movendo os arquivos processados para o backup");

        source.update(statuses);
    }

}

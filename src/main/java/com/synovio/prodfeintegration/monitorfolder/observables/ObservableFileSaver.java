/*
 * Wraps a FileSaver so a failed save is logged with the file name and the same IOException is
 * rethrown. Successful saves are not logged.
 */
package com.synovio.prodfeintegration.monitorfolder.observables;

import com.synovio.prodfeintegration.monitorfolder.file.FileSaver;
import com.synovio.prodfeintegration.observability.Logger;

import java.io.IOException;

public final class ObservableFileSaver implements FileSaver {

    private final Logger logger = Logger.logger();

    private final FileSaver saver;

    public ObservableFileSaver(FileSaver saver) {
        this.saver = saver;
    }

    @Override
    public void save(String filename, String content) throws IOException {
        try {
            saver.save(filename, content);
        } catch (IOException e) {
            logger.error("Erro ao salvar o arquivo " + filename, e);
            // Rethrowing keeps the failure visible to the caller after logging it.
            throw e;
        }
    }
}

/*
 * Wraps another FileLoader. After each load it logs how many XMLs are pending. When a move to
 * backup fails, it logs the error and rethrows it.
 */
package com.synovio.prodfeintegration.folderdatabase.observables;

import com.synovio.prodfeintegration.folderdatabase.file.FileLoader;
import com.synovio.prodfeintegration.observability.Logger;

import java.io.File;
import java.util.List;

public final class ObservableFileLoader implements FileLoader {

    private final Logger logger = Logger.logger();
    private final FileLoader loader;

    public ObservableFileLoader(FileLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<File> load() {
        List<File> files = loader.load();

        logger.debug(files.size() + " XMLs pendentes de integração");

        return files;
    }

    @Override
    public void moveToBackup(File file) {
        try {
            loader.moveToBackup(file);
        } catch (Exception e) {
            logger.error("Erro ao mover " + file.getName() + " para o backup", e);

            // Rethrowing keeps the caller's own failure handling intact. No throws clause is
            // needed because the delegate's method declares no checked exceptions.
            throw e;
        }
    }

}

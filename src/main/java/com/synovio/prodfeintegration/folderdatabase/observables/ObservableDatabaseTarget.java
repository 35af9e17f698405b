/*
 * Decorates a database Target with a debug log of how many XMLs are about to be saved. It then
 * delegates the packet unchanged and returns the delegate's file list.
 */
package com.synovio.prodfeintegration.folderdatabase.observables;

import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.application.Target;

import java.io.File;
import java.util.List;

public final class ObservableDatabaseTarget<T> implements Target<List<T>, List<File>> {

    private final Logger logger = Logger.logger();
    private final Target<List<T>, List<File>> target;

    public ObservableDatabaseTarget(Target<List<T>, List<File>> target) {
        this.target = target;
    }

    @Override
    public List<File> receive(List<T> packet) {
        // The size is read before delegating, so a null packet fails here rather than in the
        // delegate.
        logger.debug("Salvando " + packet.size() + " XMLs no banco");

        return target.receive(packet);
    }

}

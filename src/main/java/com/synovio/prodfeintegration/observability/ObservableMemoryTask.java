/*
 * Logs JVM heap usage at debug level after renaming the running thread. Used memory is total minus
 * free, and each figure is integer-divided by 1048576, so 1.9 MB logs as 1 MB.
 */
package com.synovio.prodfeintegration.observability;

public final class ObservableMemoryTask implements Runnable {

    private static final long MEGABYTE = 1024 * 1024;

    private final Logger logger = Logger.logger();
    private final String name;

    public ObservableMemoryTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Runtime runtime = Runtime.getRuntime();
        logger.debug("Memória em uso: %d MB, livre: %d MB, total: %d MB, máxima: %d MB".formatted(
            (runtime.totalMemory() - runtime.freeMemory()) / MEGABYTE, runtime.freeMemory() / MEGABYTE,
            runtime.totalMemory() / MEGABYTE, runtime.maxMemory() / MEGABYTE));
    }
}

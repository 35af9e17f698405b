/*
 * Wraps a Runnable so that each run renames the current thread and logs start and finish with a
 * running execution count. Any Exception the task throws is logged instead of rethrown.
 */
package com.synovio.prodfeintegration.taskcommons.infra.observables;

import com.synovio.prodfeintegration.observability.Logger;

public final class ObservableTask implements Runnable {
    private final Logger logger = Logger.logger();
    private final String name;
    private final Runnable task;
    private int executions = 0;

    public ObservableTask(String name, Runnable task) {
        this.name = name;
        this.task = task;
    }

    @Override
    public void run() {
        this.executions++;
        // The new thread name stays on the thread after run returns.
        Thread.currentThread().setName(this.name);
        this.logger.debug("#" + this.executions + " - Integração iniciada");

        try {
            this.task.run();
            this.logger.debug("#" + this.executions + " - Integração finalizada");
        } catch (Exception e) {
            this.logger.error(e.getMessage(), e);
            this.logger.error("#" + this.executions + " - Integração interrompida por erros");
        }

    }
}

/*
 * Always yields exactly one periodic task, an ObservableMemoryTask labelled "main" that runs at
 * the general config's interval, so every task list built includes it.
 */
package com.synovio.prodfeintegration.main;

import com.synovio.prodfeintegration.observability.ObservableMemoryTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;

import java.util.Optional;

public class MemoryTaskFactory implements TaskFactory {

    private final GeneralConfig config;

    public MemoryTaskFactory(GeneralConfig config) {
        this.config = config;
    }

    @Override
    public Optional<PeriodicTask> create() {
        return Optional.of(new PeriodicTask(new ObservableMemoryTask("main"), config.interval()));
    }
}

/*
 * Builds the periodic monitor-folder task, or nothing when import is disabled in the
 * configuration. The task is an IntegrationTask over MonitorFolderIntegrationFactory, wrapped in
 * an ObservableTask named "monitor-folder" and scheduled at the configured interval.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;
import com.synovio.prodfeintegration.taskcommons.infra.observables.ObservableTask;

import java.util.List;
import java.util.Optional;

public final class MonitorFolderTaskFactory implements TaskFactory {

    private final GeneralConfig config;

    private final DatabaseConnectionFactory connectionFactory;

    public MonitorFolderTaskFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Optional<PeriodicTask> create() {
        // An empty Optional tells the caller there is no task to schedule; no integration objects
        // are built in that case.
        if (!config.isImportEnabled())
            return Optional.empty();

        // The task receives the factory, not a ready source and target.
        IntegrationTask<List<TaxReceipt>, List<String>> task = new IntegrationTask<>(
                new MonitorFolderIntegrationFactory(config, connectionFactory));
        ObservableTask observableTask = new ObservableTask("monitor-folder", task);
        // The same config supplies both the schedule interval and the settings used inside the
        // integration.
        return Optional.of(new PeriodicTask(observableTask, config.interval()));
    }
}

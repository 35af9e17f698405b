/*
 * Produces the scheduled CFe folder-to-database task, or nothing when export is disabled in
 * config. When export is enabled, it builds an IntegrationTask over a new CFeIntegrationFactory,
 * wraps it in an ObservableTask named 'folder-database-cfe' and schedules it with
 * config.interval().
 */
package com.synovio.prodfeintegration.folderdatabase.factories;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationTask;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;
import com.synovio.prodfeintegration.taskcommons.infra.observables.ObservableTask;

import java.io.File;
import java.util.List;
import java.util.Optional;

public final class CFeTaskFactory implements TaskFactory {

    private final GeneralConfig config;
    private final DatabaseConnectionFactory connectionFactory;

    public CFeTaskFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Optional<PeriodicTask> create() {
        // No integration factory is built when export is off; callers get an empty Optional
        // instead of a task.
        if (!config.isExportEnabled()) {
            return Optional.empty();
        }

        IntegrationTask<List<CFe>, List<File>> task = new IntegrationTask<>(
            new CFeIntegrationFactory(config, connectionFactory));

        // The name 'folder-database-cfe' separates this task from the NFCe one,
        // 'folder-database-nfce'.
        ObservableTask observableTask = new ObservableTask("folder-database-cfe", task);
        return Optional.of(new PeriodicTask(observableTask, config.interval()));
    }
}

/*
 * Collects the task factories for folder monitoring, NFCe, CFe and memory observation, then asks
 * each one for an optional task. Each factory gets the general config, and all but the memory
 * factory also get the shared connection factory. A factory that returns an empty Optional adds
 * nothing, so the list holds only the tasks the factories chose to create.
 */
package com.synovio.prodfeintegration.main;

import com.synovio.prodfeintegration.folderdatabase.factories.CFeTaskFactory;
import com.synovio.prodfeintegration.folderdatabase.factories.NFCeTaskFactory;
import com.synovio.prodfeintegration.monitorfolder.factories.MonitorFolderTaskFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class PeriodicTasksFactory {

    private final ArrayList<TaskFactory> taskFactories = new ArrayList<>();

    public PeriodicTasksFactory(ConfigFactory configFactory, DatabaseConnectionFactory connectionFactory) {
        // generalConfig() is called once per factory, so each factory receives its own parsed
        // copy.
        taskFactories.add(new MonitorFolderTaskFactory(configFactory.generalConfig(), connectionFactory));
        taskFactories.add(new NFCeTaskFactory(configFactory.generalConfig(), connectionFactory));
        taskFactories.add(new CFeTaskFactory(configFactory.generalConfig(), connectionFactory));
        taskFactories.add(new MemoryTaskFactory(configFactory.generalConfig()));
    }

    public List<PeriodicTask> create() {
        // The tasks keep the order in which the factories were added, and toList returns an
        // unmodifiable list.
        return taskFactories.stream()
                .map(TaskFactory::create)
                .flatMap(Optional::stream)
                .toList();
    }
}

/*
 * Wires the program at startup by reading configuration and building a database connection factory
 * from it. It then collects the periodic tasks from all task factories and hands them to a
 * TaskController. Any exception during setup is logged as fatal and ends the process, so start
 * only runs after setup has finished without error.
 */
package com.synovio.prodfeintegration.main;

import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.infra.controllers.TaskController;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;

import java.util.List;

public final class Main {
    public static void main(String[] ignore) {
        Main main = new Main();
        main.setup();
        main.start();
    }

    private void setup() {
        try {
            Logger.logger();

            ConfigFactory configFactory = new ConfigFactory();

            DatabaseConnectionFactory connectionFactory = new DatabaseConnectionFactory(configFactory.databaseConfig());

            List<PeriodicTask> periodicTasks = new PeriodicTasksFactory(configFactory, connectionFactory).create();

            new TaskController(periodicTasks);
        } catch (Exception exception) {
            Logger.logger().fatal(exception.getMessage(), exception);
            // An exit status of -1 shows up as 255 on Unix-like systems.
            System.exit(-1);
        }
    }

    private void start() {
        Logger.logger().debug("Integrador PROdfe iniciado");
    }
}

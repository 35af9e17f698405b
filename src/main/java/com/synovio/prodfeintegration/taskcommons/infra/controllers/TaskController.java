/*
 * Runs the periodic tasks on a scheduled thread pool and ties them to service status changes
 * through ServiceStatusManager. Construction schedules every task and reports running, and pause
 * cancels the schedules. Continue schedules them anew, and stop cancels them and shuts the pool
 * down.
 */
package com.synovio.prodfeintegration.taskcommons.infra.controllers;

import com.minerex.j2e.ServiceStatusHandler;
import com.minerex.j2e.ServiceStatusManager;
import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskController implements ServiceStatusHandler {

    private final Logger logger = Logger.logger();
    private final List<PeriodicTask> tasks;
    private final ScheduledExecutorService executor;
    private final List<ScheduledFuture<?>> schedules = new ArrayList<>();

    public TaskController(List<PeriodicTask> tasks) {
        this.tasks = tasks;
        // One thread per task, so no task waits on another, and at least one thread when the list
        // is empty.
        this.executor = Executors.newScheduledThreadPool(Math.max(1, tasks.size()));
        ServiceStatusManager.setServiceStatusHandler(this);
        ServiceStatusManager.setServiceStatus(ServiceStatusManager.STATUS_START_PENDING);
        schedule();
        ServiceStatusManager.setServiceStatus(ServiceStatusManager.STATUS_RUNNING);
    }

    private void schedule() {
        // Each task runs at once, then waits interval seconds after the previous run ends, so a
        // slow run is never overlapped by the next.
        tasks.forEach(task -> schedules.add(
            executor.scheduleWithFixedDelay(task.task(), 0, task.interval(), TimeUnit.SECONDS)));
    }

    private void cancel() {
        // cancel(false) lets a run in progress finish, and clearing the list keeps later calls
        // from touching stale futures.
        schedules.forEach(schedule -> schedule.cancel(false));
        schedules.clear();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public synchronized boolean onPause() {
        logger.debug("Integrador PROdfe pausado");
        cancel();
        ServiceStatusManager.setServiceStatus(ServiceStatusManager.STATUS_PAUSED);
        return true;
    }

    @Override
    public synchronized boolean onContinue() {
        logger.debug("Integrador PROdfe retomado");
        // Cancelling first keeps a continue that arrives without a pause from scheduling every
        // task a second time.
        cancel();
        schedule();
        ServiceStatusManager.setServiceStatus(ServiceStatusManager.STATUS_RUNNING);
        return true;
    }

    @Override
    public synchronized boolean onStop() {
        logger.debug("Integrador PROdfe finalizado");
        cancel();
        executor.shutdown();
        return true;
    }
}

package com.synovio.prodfeintegration.taskcommons.infra.factories;

/**
 * A task and its interval in seconds.
 */
public record PeriodicTask(Runnable task, long interval) {
}

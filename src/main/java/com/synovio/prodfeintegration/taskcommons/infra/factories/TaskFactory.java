/*
 * Creates a periodic task, or an empty Optional when none results.
 */
package com.synovio.prodfeintegration.taskcommons.infra.factories;

import java.util.Optional;

public interface TaskFactory {

    Optional<PeriodicTask> create();
}

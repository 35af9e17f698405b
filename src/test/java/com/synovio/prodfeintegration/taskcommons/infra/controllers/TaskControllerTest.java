/*
 * Checks how TaskController schedules two counter tasks, one every second and one every sixty
 * seconds. The controller starts both as soon as it is built, and each runs once at once and then
 * at its interval. onPause halts them, onContinue runs each again at once, and onStop halts them.
 */
package com.synovio.prodfeintegration.taskcommons.infra.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class TaskControllerTest {

    @Test
    void runsTheTasksAtTheirIntervalsStopsThemOnPauseAndRestartsThemOnContinue() throws Exception {
        AtomicInteger fast = new AtomicInteger();
        AtomicInteger slow = new AtomicInteger();
        TaskController controller = new TaskController(List.of(
            new PeriodicTask(fast::incrementAndGet, 1), new PeriodicTask(slow::incrementAndGet, 60)));

        Thread.sleep(1500);
        // After 1.5 s there are at least two fast runs, one at start and one a second later, while
        // the slow task has run once.
        assertTrue(fast.get() >= 2);
        assertEquals(1, slow.get());

        assertTrue(controller.canPause());
        controller.onPause();
        int paused = fast.get();
        Thread.sleep(1500);
        assertEquals(paused, fast.get());

        controller.onContinue();
        Thread.sleep(500);
        assertTrue(fast.get() > paused);
        // The slow task's second run can only come from onContinue starting it at once, since its
        // interval is 60 s.
        assertEquals(2, slow.get());

        controller.onStop();
        int stopped = fast.get();
        Thread.sleep(1500);
        assertEquals(stopped, fast.get());
    }
}

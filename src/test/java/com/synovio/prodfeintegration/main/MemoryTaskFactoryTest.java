/*
 * Checks that the memory task logs its usage line under the thread name main even when it runs on
 * another thread. It also checks that the task's interval is the 30 passed to GeneralConfig. A
 * WriterAppender added to the root logger captures the log, with the thread name in brackets.
 */
package com.synovio.prodfeintegration.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;

import java.io.StringWriter;

import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.Test;

class MemoryTaskFactoryTest {

    @Test
    void logsTheMemoryInUseUnderTheNameMain() throws Exception {
        StringWriter log = new StringWriter();
        WriterAppender appender = WriterAppender.newBuilder().setName("memory").setTarget(log)
            .setLayout(PatternLayout.newBuilder().withPattern("[%t] %m%n").build()).build();
        appender.start();
        // getContext(false) returns the current logger context, and the appender is started before
        // it is added so that it accepts events.
        LoggerContext.getContext(false).getRootLogger().addAppender(appender);

        PeriodicTask task = new MemoryTaskFactory(new GeneralConfig(null, false, false, false, 30, 0, null, null))
            .create().orElseThrow();
        Thread thread = new Thread(task.task());
        thread.start();
        // join makes the task finish before the log is read.
        thread.join();

        assertEquals(30, task.interval());
        // (?s) lets .* match across line breaks, and the supplier prints the captured log if the
        // match fails.
        assertTrue(log.toString().matches(
            "(?s).*\\[main] Memória em uso: \\d+ MB, livre: \\d+ MB, total: \\d+ MB, máxima: \\d+ MB.*"), log::toString);
    }
}

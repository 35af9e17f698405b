/*
 * Single shared wrapper around the Log4j logger named prodfe, created eagerly. The private
 * constructor leaves logger() as the only way to obtain it, and each method forwards straight to
 * Log4j at its level.
 */
package com.synovio.prodfeintegration.observability;

import org.apache.logging.log4j.LogManager;

public final class Logger {

    private static final Logger INSTANCE = new Logger();

    private final org.apache.logging.log4j.Logger logger = LogManager.getLogger("prodfe");

    private Logger() {
    }

    public static Logger logger() {
        return INSTANCE;
    }

    public void debug(String message) {
        logger.debug(message);
    }

    public void error(String message) {
        logger.error(message);
    }

    public void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }

    public void fatal(String message, Throwable throwable) {
        logger.fatal(message, throwable);
    }
}

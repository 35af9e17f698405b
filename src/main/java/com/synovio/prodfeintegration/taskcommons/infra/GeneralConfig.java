/*
 * Settings shared by the tasks, held as an immutable record.
 */
package com.synovio.prodfeintegration.taskcommons.infra;

public record GeneralConfig(
    String xmlsDirectory,
    boolean isRetail,
    boolean isExportEnabled,
    boolean isImportEnabled,
    long interval,
    int timeout,
    String wsdl,
    String base
) {
}

/*
 * Contract for fetching pending receipts for given CNPJs and reporting the handled indexes back.
 */
package com.synovio.prodfeintegration.monitorfolder;

import java.io.IOException;
import java.util.List;

public interface MonitorGateway {
    List<TaxReceipt> getPendents(List<String> cnpjs) throws IOException;

    void updatePendents(List<String> pendents) throws IOException;
}

/*
 * Persistence for one receipt kind T; V is what getAuthorization returns for an access key, and
 * cancellation parsers copy fields from it.
 */
package com.synovio.prodfeintegration.folderdatabase.daos;

import com.synovio.prodfeintegration.folderdatabase.taxreceipts.TaxReceipt;

import java.sql.SQLException;

public interface TaxReceiptDAO<T extends TaxReceipt, V> {

    V getAuthorization(String accessKey) throws SQLException;

    boolean exists(T taxReceipt) throws SQLException;

    void save(T taxReceipt) throws SQLException;
}

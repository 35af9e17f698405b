/*
 * Wraps a TaxReceiptDAO so that a SQLException from the authorization lookup, the existence check
 * or the save is logged with context and then rethrown unchanged. The context is the access key
 * for the lookup and the receipt's file name for the other two. Successful calls pass straight
 * through with their results.
 */
package com.synovio.prodfeintegration.folderdatabase.observables;

import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.TaxReceipt;
import com.synovio.prodfeintegration.observability.Logger;

import java.sql.SQLException;

public final class ObservableTaxReceiptDAO<T extends TaxReceipt, V> implements TaxReceiptDAO<T, V> {

    private final Logger logger = Logger.logger();
    private final TaxReceiptDAO<T, V> dao;

    public ObservableTaxReceiptDAO(TaxReceiptDAO<T, V> dao) {
        this.dao = dao;
    }

    @Override
    public V getAuthorization(String accessKey) throws SQLException {
        try {
            return dao.getAuthorization(accessKey);
        } catch (SQLException e) {
            // Context and SQL message go out as two separate error lines with no stack trace,
            // unlike the file and XML wrappers, which pass the exception itself.
            logger.error("Erro ao recuperar a autorização da chave de acesso: " + accessKey);
            logger.error(e.getMessage());

            throw e;
        }
    }

    @Override
    public boolean exists(T taxreceipt) throws SQLException {
        try {
            return dao.exists(taxreceipt);
        } catch (SQLException e) {
            // The message reads taxreceipt.file(), which works because CFe and NFCe refuse to
            // build without a file.
            logger.error("Erro ao verificar se já consta na base: " + taxreceipt.file().getName());
            logger.error(e.getMessage());

            throw e;
        }
    }

    @Override
    public void save(T taxreceipt) throws SQLException {
        try {
            dao.save(taxreceipt);
        } catch (SQLException e) {
            // This follows the same log-then-rethrow pattern, so the caller still sees the
            // original SQLException.
            logger.error("Erro ao salvar: " + taxreceipt.file().getName());
            logger.error(e.getMessage());

            throw e;
        }
    }

}

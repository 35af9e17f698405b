/*
 * Stores each parsed receipt through the DAO unless it already exists. It returns the files of the
 * receipts that are now in the database, and the source then moves those files away.
 */
package com.synovio.prodfeintegration.folderdatabase;

import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.TaxReceipt;
import com.synovio.prodfeintegration.taskcommons.application.Target;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class DatabaseTarget<T extends TaxReceipt> implements Target<List<T>, List<File>> {

    private final TaxReceiptDAO<T, ?> dao;

    public DatabaseTarget(TaxReceiptDAO<T, ?> dao) {
        this.dao = dao;
    }

    @Override
    public List<File> receive(List<T> taxReceipts) {
        List<File> saved = new ArrayList<>();
        for (T taxReceipt : taxReceipts) {
            try {
                // A receipt already present is not saved again, yet its file is still returned, so
                // a reprocessed file is archived rather than picked up again.
                if (!dao.exists(taxReceipt)) {
                    dao.save(taxReceipt);
                }
                saved.add(taxReceipt.file());
            } catch (SQLException e) {
                // Receipts that could not be saved are left out, so their files stay for the next run
            }
        }
        return saved;
    }
}

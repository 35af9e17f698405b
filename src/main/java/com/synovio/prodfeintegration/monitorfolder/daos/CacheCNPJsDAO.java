/*
 * Wraps another CNPJsDAO and returns its last result for one day before asking it again.
 */
package com.synovio.prodfeintegration.monitorfolder.daos;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CacheCNPJsDAO implements CNPJsDAO {

    private static final long ONE_DAY = TimeUnit.DAYS.toMillis(1);

    private final CNPJsDAO dao;
    private List<String> cnpjs;
    /**
     * Starting at the epoch makes the first call always load from the wrapped DAO.
     */
    private Date nextUpdate = new Date(0);

    public CacheCNPJsDAO(CNPJsDAO dao) {
        this.dao = dao;
    }

    @Override
    public List<String> cnpjs() throws SQLException {
        if (isOutdated()) {
            cnpjs = dao.cnpjs();
            // The expiry moves forward only after a load succeeds. If the wrapped DAO throws, the
            // cache stays outdated and the next call retries.
            nextUpdate = new Date(new Date().getTime() + ONE_DAY);
        }
        return cnpjs;
    }

    private boolean isOutdated() {
        Date now = new Date();
        return now.after(nextUpdate);
    }
}

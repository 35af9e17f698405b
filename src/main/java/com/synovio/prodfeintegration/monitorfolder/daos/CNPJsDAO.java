/*
 * Supplies the CNPJ list, and reading it may throw SQLException.
 */
package com.synovio.prodfeintegration.monitorfolder.daos;

import java.sql.SQLException;
import java.util.List;

public interface CNPJsDAO {
    List<String> cnpjs() throws SQLException;
}

/*
 * Common contract for receipt types, exposing the file each receipt was built from.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

import java.io.File;

public interface TaxReceipt {

    File file();

}

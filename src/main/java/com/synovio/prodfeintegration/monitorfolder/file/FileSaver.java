/*
 * Contract for writing text content under a file name, reporting failures as IOException.
 */
package com.synovio.prodfeintegration.monitorfolder.file;

import java.io.IOException;

public interface FileSaver {

    void save(String filename, String content) throws IOException;
}

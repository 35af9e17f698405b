/*
 * Contract for listing pending files and moving one handled file into backup.
 */
package com.synovio.prodfeintegration.folderdatabase.file;

import java.io.File;
import java.util.List;

public interface FileLoader {

    List<File> load();

    void moveToBackup(File file);

}

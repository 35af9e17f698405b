/*
 * Lists the .xml files directly under one folder and moves each handled file into a backup
 * subfolder of that same folder, both through FileSystemUtil. The backup subfolder is named from
 * the file's last-modified date.
 */
package com.synovio.prodfeintegration.folderdatabase.file;

import com.synovio.prodfeintegration.taskcommons.infra.utils.FileSystemUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class FolderFileLoader implements FileLoader {

    private static final String FILENAME_SUFFIX = ".xml";
    /**
     * The pattern gives a relative path of a six-digit year and month, a slash, the two-digit day,
     * and a trailing slash.
     */
    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyyMM/dd/");

    private final String folder;

    public FolderFileLoader(String folder) {
        this.folder = folder;
    }

    @Override
    public List<File> load() {
        return FileSystemUtil.listFrom(folder, FILENAME_SUFFIX);
    }

    @Override
    public void moveToBackup(File file) {
        // The date suffix is appended to the folder string with no separator, so the folder must
        // end with one. The date comes from the file's last-modified time in the default time
        // zone.
        String newLocation = folder + FORMATTER.format(new Date(file.lastModified()));

        FileSystemUtil.moveTo(file, newLocation);
    }

}

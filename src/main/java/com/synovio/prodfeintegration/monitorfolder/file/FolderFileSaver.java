/*
 * Writes files into one fixed folder through FileSystemUtil. The folder is created once, when the
 * saver is constructed, and each save creates a file in it.
 */
package com.synovio.prodfeintegration.monitorfolder.file;

import com.synovio.prodfeintegration.taskcommons.infra.utils.FileSystemUtil;

import java.io.IOException;

public final class FolderFileSaver implements FileSaver {

    private final String folder;

    public FolderFileSaver(String folder) {
        this.folder = folder;
        FileSystemUtil.createFolder(folder);
    }

    @Override
    public void save(String filename, String content) throws IOException {
        FileSystemUtil.createFile(folder, filename, content);
    }
}

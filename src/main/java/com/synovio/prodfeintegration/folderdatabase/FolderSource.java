/*
 * Loads the pending files from the folder, parses each into a DOM document and hands it to the
 * parser chain, collecting the receipts it yields. After the target reports which files were
 * stored, update moves each of those files to backup.
 */
package com.synovio.prodfeintegration.folderdatabase;

import com.synovio.prodfeintegration.folderdatabase.file.FileLoader;
import com.synovio.prodfeintegration.folderdatabase.xml.XMLFactory;
import com.synovio.prodfeintegration.folderdatabase.xml.XMLParser;
import com.synovio.prodfeintegration.taskcommons.application.Source;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FolderSource<T> implements Source<List<T>, List<File>> {

    private final FileLoader fileLoader;
    private final XMLFactory xmlFactory;
    private final XMLParser<T> parser;

    public FolderSource(FileLoader fileLoader, XMLFactory xmlFactory, XMLParser<T> parser) {
        this.fileLoader = fileLoader;
        this.xmlFactory = xmlFactory;
        this.parser = parser;
    }

    @Override
    public List<T> pendentPacket() {
        List<T> taxReceipts = new ArrayList<>();
        for (File file : fileLoader.load()) {
            try {
                // Reading and parsing happen per file inside the try, so one bad file or one
                // throwing parser skips only that file.
                taxReceipts.add(parser.parse(file, xmlFactory.from(file)));
            } catch (Exception e) {
                // Files that fail to read or parse stay in the folder for the next run
            }
        }
        return taxReceipts;
    }

    @Override
    public void update(List<File> statuses) {
        statuses.forEach(fileLoader::moveToBackup);
    }
}

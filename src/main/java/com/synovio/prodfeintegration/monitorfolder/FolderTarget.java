/*
 * Saves the XML of each archivable tax receipt through FileSaver and returns the indexes of the
 * receipts counted as handled. A receipt that is not archivable is reported without saving
 * anything. A save failure drops only that one receipt, so the others in the batch still go
 * through.
 */
package com.synovio.prodfeintegration.monitorfolder;

import com.synovio.prodfeintegration.monitorfolder.file.FileSaver;
import com.synovio.prodfeintegration.taskcommons.application.Target;

import java.util.List;
import java.util.stream.Stream;

public final class FolderTarget implements Target<List<TaxReceipt>, List<String>> {

    private final FileSaver fileSaver;

    public FolderTarget(FileSaver fileSaver) {
        this.fileSaver = fileSaver;
    }

    @Override
    public List<String> receive(List<TaxReceipt> taxReceipts) {
        return taxReceipts.stream()
                .flatMap(taxReceipt -> {
                    if (taxReceipt.isArchivable()) {
                        try {
                            fileSaver.save(taxReceipt.filename(), taxReceipt.xml());
                        } catch (Exception e) {
                            // Receipts that could not be saved are left out, so they are not marked as processed
                            return Stream.empty();
                        }
                    }

                    // Non-archivable receipts also reach this line, so their index is returned
                    // even though nothing was written.
                    return Stream.of(taxReceipt.index());
                }).toList();
    }
}

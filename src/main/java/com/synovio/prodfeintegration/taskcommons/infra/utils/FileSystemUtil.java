/*
 * Static file helpers that create folders, overwrite a file under an exclusive lock, list a
 * folder's files by a name fragment, and move a file into another folder.
 */
package com.synovio.prodfeintegration.taskcommons.infra.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.Objects;

public final class FileSystemUtil {
    private FileSystemUtil() {
    }

    public static void createFolder(String folder) {
        File file = new File(folder);
        file.mkdirs();
    }

    public static void createFile(String folder, String filename, String content) throws IOException {
        File file = toFile(folder, filename);
        // Write while holding an exclusive lock on the file
        try (RandomAccessFile writer = new RandomAccessFile(file, "rw");
             FileLock lock = writer.getChannel().lock()) {
            // Truncating first keeps shorter new content from leaving old bytes at the end of the
            // file.
            writer.setLength(0);
            writer.write(content.getBytes());
        }
    }

    private static File toFile(String folder, String filename) throws IOException {
        File file = new File(folder, filename);
        file.createNewFile();
        return file;
    }

    public static List<File> listFrom(String folder, String filenameFilter) {
        // Only the file name is lowercased, so filenameFilter must itself be lowercase to match
        // anything.
        File[] files = (new File(folder)).listFiles((file, filename) ->
                filename.toLowerCase().contains(filenameFilter));
        // listFiles gives null for a missing or non-directory folder, so this throws a
        // NullPointerException.
        return List.of(Objects.requireNonNull(files));
    }

    public static void moveTo(File file, String newFolder) {
        // The paths are joined as plain strings, so newFolder needs a trailing separator: "out/"
        // with "a.txt" gives "out/a.txt", but "out" gives "outa.txt".
        File target = new File(newFolder + file.getName());
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }

        if (target.exists()) {
            target.delete();
        }

        file.renameTo(target);
    }
}

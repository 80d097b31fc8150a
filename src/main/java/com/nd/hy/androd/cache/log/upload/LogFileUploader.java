package com.nd.hy.androd.cache.log.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Readies a log file for upload: packs it into a zip beside it, named after the time (in seconds)
 * the log last changed and the log's name, e.g. "1700000000_20240101.txt.zip".
 */
public final class LogFileUploader {

    private LogFileUploader() {
    }

    /**
     * Returns the zip's path, or null when the log can't be read or the zip written.
     */
    public static String zipLogFile(String path) {
        File log = new File(path);
        File zip = new File(log.getParentFile(), log.lastModified() / 1000 + "_" + log.getName() + ".zip");
        byte[] buffer = new byte[8192];
        try {
            InputStream in = new FileInputStream(log);
            ZipOutputStream out;
            try {
                out = new ZipOutputStream(new FileOutputStream(zip));
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                out.putNextEntry(new ZipEntry(log.getName()));
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.closeEntry();
            } finally {
                in.close();
                out.close();
            }
            return zip.getPath();
        } catch (IOException e) {
            zip.delete();
            return null;
        }
    }
}

package com.nd.hy.android.logger.core.appender.stream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens the file a file appender writes to, making its folder first.
 */
public class FilePicker {

    public OutputStream openStream(String filePath, boolean append) throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        return new FileOutputStream(file, append);
    }
}

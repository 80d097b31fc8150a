package com.nd.hy.android.logger.core.appender.impl;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.hy.android.logger.core.appender.stream.CountingOutputStream;
import com.nd.hy.android.logger.core.appender.stream.FilePicker;
import com.nd.hy.android.logger.core.internal.InternalLogger;
import com.nd.hy.android.logger.core.util.FileNameUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes each message as a line of the file that fileName names once formatted (a date in the
 * pattern gives a file a day). expandAppend runs before each line: subclasses roll the file there,
 * by size (maxSize bytes) or otherwise.
 */
public class FileDateSizeAppender extends Appender {

    protected String fileName;
    protected boolean buffered;
    protected boolean immediateFlush = true;
    protected boolean fileAppend = true;
    protected int bufferSize = 8192;
    protected long maxSize = 1024 * 1024;
    protected FilePicker filePicker = new FilePicker();

    private OutputStream outStream;

    @Override
    public boolean activateHandler() {
        try {
            createFile(fileName, fileAppend, buffered, bufferSize);
            return true;
        } catch (IOException e) {
            InternalLogger.error("File date size appender create file " + fileName + " failed.");
            return false;
        }
    }

    /**
     * Opens the file the pattern names as the stream lines go to; returns its path.
     */
    public String createFile(String appendFile, boolean append, boolean bufferedIO, int bufferSize) throws IOException {
        String filePath = FileNameUtils.format(appendFile);
        if (bufferedIO) {
            immediateFlush = false;
        }
        OutputStream stream = filePicker.openStream(filePath, append);
        setOutStream(expandOutStream(filePath, bufferedIO ? new BufferedOutputStream(stream, bufferSize) : stream));
        return filePath;
    }

    /**
     * Counts what goes to the file, starting from what it already holds.
     */
    public OutputStream expandOutStream(String destination, OutputStream outStream) {
        return new CountingOutputStream(outStream, new File(destination).length());
    }

    protected void expandAppend(LogMessage message, String destination) throws Exception {
    }

    @Override
    public void append(LogMessage message, String format) throws Exception {
        expandAppend(message, fileName);
        if (outStream == null) {
            return;
        }
        outStream.write((String.format(format, message.getMessage()) + "\n").getBytes("UTF-8"));
        if (immediateFlush) {
            outStream.flush();
        }
    }

    public void closeStream() {
        if (outStream != null) {
            try {
                outStream.close();
            } catch (IOException e) {
                InternalLogger.error("File date size appender close " + fileName + " failed.");
            }
            outStream = null;
        }
    }

    public OutputStream getOutStream() {
        return outStream;
    }

    public void setOutStream(OutputStream outStream) {
        this.outStream = outStream;
    }

    public String getFileName() {
        return fileName;
    }
}

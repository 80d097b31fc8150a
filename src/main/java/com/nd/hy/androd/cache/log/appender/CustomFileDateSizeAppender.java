/*
 * A file appender that resumes, reopens and prunes its log directory around the base date-and-size
 * rolling. On activation it reopens the newest file in the directory whose name lacks "zip".
 * expandOutStream records each destination in curFilePath. closeStream zips that file and deletes
 * it. expandAppend rolls to a new file when the byte count passes maxSize or the current file is
 * gone. Each createFile then checks the directory total against maxDirFileSize and removes zip
 * archives when the total is over it.
 */
package com.nd.hy.androd.cache.log.appender;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.androd.cache.log.model.FileInfo;
import com.nd.hy.androd.cache.log.model.FileModifyTimeComparator;
import com.nd.hy.androd.cache.log.upload.LogFileUploader;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.impl.FileDateSizeAppender;
import com.nd.hy.android.logger.core.appender.stream.CountingOutputStream;
import com.nd.hy.android.logger.core.internal.InternalLogger;
import com.nd.hy.android.logger.core.util.FileNameUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义文件日志记录器,
 * 记录当前文件的路径,
 * 目录总大小超过上限时删除压缩的日志文件
 */
public class CustomFileDateSizeAppender extends FileDateSizeAppender {
    private static final String TAG = CustomFileDateSizeAppender.class.getSimpleName();
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, which still fits in int arithmetic before widening to
     * long.
     */
    private long maxDirFileSize = 200 * 1024 * 1024;//单一目录的总文件大小
    /**
     * Zips are deleted only when there are more than this many. With 3, five zips lose three, and
     * three zips lose none.
     */
    private int delFileCountThreshold = 3;//删除压缩文件的个数
    private String curFilePath;

    /**
     * 检查是否白日状态, 输出目录里面的日志文件名
     */
    private void checkIsWhiteRoll() {


        // The fileName field keeps its pattern; a formatted copy is used here. activateHandler then
        // formats it again.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }


        // The check below holds for any file modified before a moment 15 minutes from now, so
        // every regular file modified up to that moment is logged.
        long whiteRollTime = 15 * 60 * 1000 + System.currentTimeMillis();
        String formattedName = FileNameUtils.format(fileName);

        File directory = new File(formattedName).getParentFile();

        File[] logFiles = directory.listFiles();

        // listFiles returns null when the path is not a directory or cannot be read.
        if (logFiles == null || logFiles.length <= 0) {
            return;
        }
        for (File logFile : logFiles) {
            if (logFile.isFile()) {
                if (whiteRollTime - logFile.lastModified() > 0) {
                    Log.i(TAG, "uploadWhiteRollFile:" + logFile.getName());
                }
            }
        }
    }

    /**
     * 获取目录总大小
     */
    private long getFileSize(File dir) throws Exception {
        // Sums the sizes of regular files, descending into subdirectories. For example, files of
        // 10 and 20 bytes plus a subdirectory holding 5 bytes give 35.
        long size = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size = size + getFileSize(files[i]);
            } else {
                size = size + files[i].length();
            }
        }
        return size;
    }

    @Override
    public boolean activateHandler() {

        if (!TextUtils.isEmpty(fileName)) {
            checkIsWhiteRoll();

            File directory = new File(FileNameUtils.format(fileName)).getParentFile();

            File[] logFiles = directory.listFiles();

            long lastModified = 0;
            String logFilePath = null;

            if (logFiles != null && logFiles.length > 0) {
                for (int j = 0; j < logFiles.length; j++) {
                    // Ties keep the earlier entry. Files with lastModified 0 are never picked, nor
                    // the zips of earlier logs.
                    if (logFiles[j].lastModified() > lastModified && logFiles[j].isFile()
                            && !logFiles[j].getName().contains("zip")) {
                        lastModified = logFiles[j].lastModified();
                        logFilePath = logFiles[j].getAbsolutePath();
                    }
                }

                if (!TextUtils.isEmpty(logFilePath)) {
                    try {
                        // 缓冲写入时不立即刷新
                        if (buffered) {
                            immediateFlush = false;
                        }
                        // fileAppend decides whether the reopened file is extended or overwritten.
                        OutputStream outStream = filePicker.openStream(logFilePath, fileAppend);
                        if (outStream != null) {
                            // Going through expandOutStream records logFilePath as curFilePath,
                            // which closeStream and expandAppend depend on.
                            setOutStream(expandOutStream(logFilePath,
                                    buffered ? new BufferedOutputStream(outStream,
                                            bufferSize) : outStream));
                        }
                        // Activation counts as done once the stream is opened, even if openStream
                        // returned null.
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when the pattern is empty, no candidate file exists, or opening it failed. The
        // base class then starts a file of its own.
        return super.activateHandler();
    }

    @Override
    public void closeStream() {
        super.closeStream();//关闭流

        // This runs after the superclass has closed the stream, so the file is no longer being
        // written when it is zipped and deleted.
        File currentFile = new File(curFilePath);
        if (currentFile.exists()) {
            LogFileUploader.zipLogFile(curFilePath);
//          删除日志文件
            currentFile.delete();
        }
    }

    @Override
    public String createFile(String appendFile, boolean append, boolean bufferedIO, int bufferSize) throws IOException {
        // Pruning happens only after the base class has produced the file, and the path is
        // returned whether or not pruning succeeds.
        String filePath = super.createFile(appendFile, append, bufferedIO, bufferSize);
        File file = new File(filePath);

        if (!file.exists()) {
            return filePath;
        }
        try {
            File dir = file.getParentFile();
            long dirFileSize = getFileSize(dir);//目录大小

            if (dirFileSize > maxDirFileSize) {
                //如果比较大的时候就去删除不用的文件
                File[] files = dir.listFiles();
                List<FileInfo> fileInfos = new ArrayList();
                for (File file1 : files) {
                    // Only names containing "zip" are candidates, so plain log files are never
                    // removed here.
                    if (file1.getName().contains("zip")) {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setFilePath(file1.getAbsolutePath());
                        fileInfo.setLastModifyTime(file1.lastModified());
                        fileInfos.add(fileInfo);
                    }
                }

                // The first delFileCountThreshold entries in this comparator's order are the ones
                // deleted.
                Collections.sort(fileInfos, new FileModifyTimeComparator());

                if (delFileCountThreshold < fileInfos.size()) {
                    for (int i = 0; i < delFileCountThreshold; i++) {
                        File delFile = new File(fileInfos.get(i).getFilePath());
                        delFile.delete();
                    }
                }

            }
        } catch (Exception e) {
            // Failures, such as from sizing the directory, are printed and ignored, so file
            // creation itself never fails here.
            e.printStackTrace();
        }
        return filePath;
    }

    @Override
    public OutputStream expandOutStream(String destination, OutputStream outStream) {
        curFilePath = destination;
        return super.expandOutStream(destination, outStream);
    }


    @Override
    protected void expandAppend(LogMessage message, String destination) throws Exception {
        // This assumes getOutStream returns a CountingOutputStream; any other stream type throws
        // ClassCastException.
        CountingOutputStream outStream = ((CountingOutputStream) getOutStream());

        // The second condition catches a file deleted after it was opened, for example by
        // closeStream, so writing moves to a fresh file.
        if (outStream != null
                && (outStream.getCount() > this.maxSize || (!TextUtils.isEmpty(curFilePath) && !new File(curFilePath).exists()))) {
            closeStream();
            try {
                // fileName is the unformatted pattern; createFile formats it.
                createFile(fileName, fileAppend, buffered, bufferSize);
            } catch (IOException e) {
                InternalLogger.error("File date size appender create file " + fileName + " failed.");
            }
        }
    }


    /**
     * This limit is read only in createFile, so a new value takes effect at the next file
     * creation.
     */
    public void setMaxDirFileSize(long maxDirFileSize) {
        this.maxDirFileSize = maxDirFileSize;
    }

    public void setDelFileCountThreshold(int delFileCountThreshold) {
        this.delFileCountThreshold = delFileCountThreshold;
    }

    public int getDelFileCountThreshold() {
        return delFileCountThreshold;
    }

    public long getMaxDirFileSize() {
        return maxDirFileSize;
    }
}

/*
 * Stand-in for Bugly's download task (its upgrade library for this support-library build is not
 * served): one URL downloaded into a folder on a thread of its own. Status 0 is new, 2 downloading,
 * 1 done, 5 failed, 4 deleted. A task that is to be notified keeps the download notification up to
 * date as it goes.
 */
package com.tencent.bugly.beta.download;

import android.net.Uri;

import com.tencent.bugly.beta.ui.DownloadNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTask {

    private final String downloadUrl;
    private final File saveFile;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    private volatile int status = 0;
    private volatile long savedLength;
    private volatile long totalLength;
    private boolean neededNotify = true;

    public DownloadTask(String downloadUrl, String saveDir, String fileName) {
        this.downloadUrl = downloadUrl;
        String name = fileName != null ? fileName : Uri.parse(downloadUrl).getLastPathSegment();
        this.saveFile = new File(saveDir, name != null ? name : String.valueOf(downloadUrl.hashCode()));
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNeededNotify() {
        return neededNotify;
    }

    public void setNeededNotify(boolean neededNotify) {
        this.neededNotify = neededNotify;
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void download() {
        if (status == 2) {
            return;
        }
        status = 2;
        savedLength = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "BetaDownload").start();
    }

    /**
     * Stops the download; with deleteFile the downloaded file goes too.
     */
    public void delete(boolean deleteFile) {
        status = 4;
        if (deleteFile) {
            saveFile.delete();
        }
    }

    private void fetch() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                fail(connection.getResponseCode(), connection.getResponseMessage());
                return;
            }
            totalLength = connection.getContentLength();
            saveFile.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(saveFile);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (status == 2 && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    savedLength += n;
                    tell(0);
                }
            } finally {
                out.close();
                in.close();
            }
            if (status == 2) {
                status = 1;
                tell(1);
            }
        } catch (Exception e) {
            fail(-1, e.getMessage());
        }
    }

    private void fail(int code, String message) {
        if (status == 2) {
            status = 5;
            for (DownloadListener listener : listeners) {
                listener.onFailed(this, code, message);
            }
            notifyProgress();
        }
    }

    private void tell(int done) {
        for (DownloadListener listener : listeners) {
            if (done == 1) {
                listener.onCompleted(this);
            } else {
                listener.onReceive(this);
            }
        }
        notifyProgress();
    }

    private void notifyProgress() {
        if (neededNotify) {
            DownloadNotifier.INSTANCE.updateProgress();
        }
    }
}

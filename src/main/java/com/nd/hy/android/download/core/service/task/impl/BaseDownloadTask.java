/*
 * execute() does a blocking HTTP GET of the resource's URI, appending to a partial file next to
 * the target; the partial file's current length is where the Range starts. Once the file is whole
 * it is renamed over the target and the resource is saved as completed. The callback hears of
 * every buffer read. The resource row is saved once before the body is read (size and downloading
 * status) and once on completion. An IOException becomes NetworkStateException when the device is
 * offline and DownloadException otherwise; 4xx and other non-2xx responses, a short body and a
 * failed rename also raise DownloadException.
 */
package com.nd.hy.android.download.core.service.task.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hy.android.download.core.constant.ErrorMessages;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.exception.NetworkStateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one resource over HTTP into "localPath.download", going on from what an earlier run
 * left there (a Range request), and renames the file to its local path when it is whole.
 */
public class BaseDownloadTask {

    private static final int BUFFER_SIZE = 8192;

    protected final Context context;
    protected final DownloadResource resource;
    protected final DownloadTaskCallback callback;

    public BaseDownloadTask(Context context, DownloadResource resource, DownloadTaskCallback callback) {
        this.context = context;
        this.resource = resource;
        this.callback = callback;
    }

    public void execute() throws Exception {
        File target = new File(resource.getLocalPath());
        File part = new File(resource.getLocalPath() + ".download");
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // This is the resume point: a 300-byte partial file sends "Range: bytes=300-", while a
        // missing or empty one sends no Range.
        long downloaded = part.exists() ? part.length() : 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(resource.getUri()).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // Asking for identity encoding keeps Content-Length and the byte offsets those of the
            // file itself, so the range arithmetic holds.
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (downloaded > 0) {
                conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && downloaded > 0
                    && ("bytes */" + downloaded).equals(conn.getHeaderField("Content-Range"))) {
                // The partial file already holds the whole resource.
            } else if (code / 100 == 4) {
                throw new DownloadException(ErrorMessages.resourceUnreachable, resource.getUri());
            } else if (code / 100 != 2) {
                throw new DownloadException(ErrorMessages.serverError, String.valueOf(code));
            }
            // Only a 2xx response carries a body to read; the accepted 416 skips the transfer.
            if (code / 100 == 2) {
                // A server that ignores the range sends the whole file again.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    downloaded = 0;
                }
                long length = conn.getContentLength();
                // The total size is the bytes already on disk plus the body length: 300 kept and a
                // 700-byte partial body give 1000. An unknown length (-1) leaves total at -1,
                // which turns off the completeness check below.
                long total = length < 0 ? -1 : downloaded + length;
                resource.setFileSize(total);
                resource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
                resource.save();
                InputStream in = conn.getInputStream();
                // Appends when resuming and truncates when starting over, so a full-body 200
                // response does not repeat bytes already on disk.
                OutputStream out = new FileOutputStream(part, downloaded > 0);
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        downloaded += read;
                        // The callback may throw to stop the transfer; the finally block still
                        // closes both streams.
                        callback.onBytesReceived(resource, read, downloaded, total);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (total >= 0 && downloaded != total) {
                    throw new DownloadException(ErrorMessages.fileIncomplete);
                }
            }
        } catch (IOException e) {
            // Connectivity decides the exception type: when offline, the worker treats the failure
            // as a pause for network rather than an error.
            if (!isConnected()) {
                throw new NetworkStateException();
            }
            throw new DownloadException(ErrorMessages.networkError, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Any old target file is removed first so that the rename can take its place; the final
        // size is then read back from disk.
        target.delete();
        if (!part.renameTo(target)) {
            throw new DownloadException(ErrorMessages.unknownError, target.getPath());
        }
        resource.setFileSize(target.length());
        resource.setProgress(100);
        resource.setStatus(DownloadStatus.STATUS_COMPLETED);
        resource.save();
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

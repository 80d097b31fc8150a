/*
 * Probes a video URL by requesting only its first byte and turns each kind of failure into its own
 * ErrorLogException subclass, carrying the response headers and, where available, the body. It
 * returns true on success and reports every failure by throwing. The connection is disconnected on
 * every path.
 */
package com.nd.hy.android.video.util;

import com.nd.hy.android.video.exception.ConnectTimeoutException;
import com.nd.hy.android.video.exception.ContentTypeException;
import com.nd.hy.android.video.exception.ErrorLogException;
import com.nd.hy.android.video.exception.FileNotFoundException;
import com.nd.hy.android.video.exception.MalformedURLException;
import com.nd.hy.android.video.exception.ReadDataFailException;
import com.nd.hy.android.video.exception.ReadTimeoutException;
import com.nd.hy.android.video.exception.ResponseCodeException;
import com.nd.hy.android.video.exception.UnknownHostException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Whether a video url answers with a video: its first byte is asked for; a failure is thrown as
 * the ErrorLogException of its kind, with what the server answered.
 */
public final class VideoUrlChecker {

    /**
     * 10 seconds, used for both connecting and reading.
     */
    private static final int TIMEOUT = 10_000;

    private VideoUrlChecker() {
    }

    public static boolean check(String url) throws ErrorLogException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Asks for one byte only, so a working server sends almost nothing.
            connection.setRequestProperty("Range", "bytes=0-0");
            int code = connection.getResponseCode();
            // 404 is tested before the general code check so that it gets its own exception.
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new FileNotFoundException().getResponseHeaderValue(connection)
                        .getResponseBodyValue(connection.getErrorStream());
            }
            // Any 2xx passes, including 206 for the ranged reply and 200 from a server that
            // ignores Range.
            if (code / 100 != 2) {
                throw new ResponseCodeException().getResponseHeaderValue(connection)
                        .getResponseBodyValue(connection.getErrorStream());
            }
            String type = connection.getContentType();
            // A text, HTML or JSON reply means an error page or a message came back instead of
            // video; its body is read from the input stream because the status was a success.
            if (type != null && (type.startsWith("text/") || type.contains("html") || type.contains("json"))) {
                throw new ContentTypeException().getResponseHeaderValue(connection)
                        .getResponseBodyValue(connection.getInputStream());
            }
            try (InputStream in = connection.getInputStream()) {
                // A reply with no byte at all counts as a failed read.
                if (in.read() < 0) {
                    throw new ReadDataFailException().getResponseHeaderValue(connection);
                }
            }
            return true;
        } catch (java.net.MalformedURLException e) {
            throw new MalformedURLException().getException(e);
        } catch (java.net.UnknownHostException e) {
            throw new UnknownHostException().getException(e);
        } catch (java.net.ConnectException e) {
            // A refused or failed connection is reported as a connect timeout.
            throw new ConnectTimeoutException().getException(e);
        } catch (SocketTimeoutException e) {
            throw new ReadTimeoutException().getException(e);
        } catch (IOException e) {
            throw new ReadDataFailException().getException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

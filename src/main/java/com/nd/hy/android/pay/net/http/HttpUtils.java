/*
 * Fetches a URL with HttpURLConnection and returns the whole body as bytes, with ten-second
 * connect and read timeouts.
 */
package com.nd.hy.android.pay.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP for the pay module.
 */
public final class HttpUtils {

    /**
     * In milliseconds, applied to both connecting and reading.
     */
    private static final int TIMEOUT = 10000;

    private HttpUtils() {
    }

    /**
     * The body of a GET; an IOException for a status other than 200.
     */
    public static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            // Any code but 200, even another 2xx such as 204, throws with the code and URL in the
            // message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            // The connection is released in finally, even when the status check or the read
            // throws.
            connection.disconnect();
        }
    }
}

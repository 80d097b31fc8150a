package com.hy.nd.android.video.common.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * A response's headers and body as text, for error reports.
 */
public final class HttpResponseUtil {

    private static final int MAX_BODY = 4096;

    private HttpResponseUtil() {
    }

    /**
     * The first MAX_BODY bytes of the stream; "" when there is none or it can't be read.
     */
    public static String readBody(InputStream in) {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int n;
            while (out.size() < MAX_BODY && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, Math.min(n, MAX_BODY - out.size()));
            }
        } catch (IOException e) {
            // what was read so far
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * One "name: value" line per header; the status line has no name.
     */
    public static String readHeaders(HttpURLConnection connection) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            for (String value : header.getValue()) {
                if (header.getKey() != null) {
                    text.append(header.getKey()).append(": ");
                }
                text.append(value).append('\n');
            }
        }
        return text.toString();
    }
}

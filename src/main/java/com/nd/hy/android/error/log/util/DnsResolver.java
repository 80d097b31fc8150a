/*
 * Performs one HTTP exchange per call through HttpURLConnection: a GET when there is no body, a
 * JSON POST when there is one. It returns the reply text only for a 2xx status. With resolveHost,
 * the host name is looked up through InetAddress, the URL is rebuilt on the numeric address, and
 * the original name is sent in the Host header. An IOException anywhere yields null, and the
 * finally block disconnects any connection that was opened.
 */
package com.nd.hy.android.error.log.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

/**
 * The error log's HTTP: reads the DNS probe and posts reports. Each call answers the reply's body,
 * or null when the exchange fails.
 */
public final class DnsResolver {

    /**
     * Milliseconds, applied to both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    private static final DnsResolver INSTANCE = new DnsResolver();

    private DnsResolver() {
    }

    public static DnsResolver getInstance() {
        return INSTANCE;
    }

    public String resolve(String url) {
        return exchange(url, null, false);
    }

    /**
     * With resolveHost, the host is looked up first and the address asked, under the host's name.
     */
    public String post(String url, String body, boolean resolveHost) {
        return exchange(url, body, resolveHost);
    }

    private String exchange(String address, String body, boolean resolveHost) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(address);
            String host = url.getHost();
            if (resolveHost) {
                // getPort gives -1 when the URL names none, which keeps the protocol's default
                // port; getFile keeps the path and query.
                url = new URL(url.getProtocol(), InetAddress.getByName(host).getHostAddress(), url.getPort(), url.getFile());
            }
            connection = (HttpURLConnection) url.openConnection();
            if (resolveHost) {
                // Without this header the server would see the bare address as the host.
                connection.setRequestProperty("Host", host);
            }
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // Example: 204 / 100 is 2 and passes, while 304 gives 3 and returns null without
            // reading the body.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return reply.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

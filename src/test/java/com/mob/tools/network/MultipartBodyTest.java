/*
 * Starts a local HTTP server that collects each request body sent to /upload and answers a fixed
 * JSON. It then builds a multipart body from a head part, a 20000-byte temp file and a tail, using
 * o, b and f with a progress listener, and posts it with h. The test checks that the entity's
 * declared length, the bytes the server received and the last progress value all equal the
 * computed length, and that the answer comes back intact.
 */
package com.mob.tools.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The network helper's multipart body (the README's example): a string part and a file part, sent
 * with progress.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipartBodyTest {

    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void multipartBodyReportsItsLengthAndProgressWhileWritten() throws Throwable {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, which the request URL reads back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, and any count of 0 or less ends the
                // loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    received.write(buffer, 0, n);
                }
            }
            byte[] answer = "{\"ok\":true}".getBytes("utf-8");
            // The declared length matches the bytes written next, so the response is sent with a
            // fixed length rather than chunked.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[20000]);
        }

        o head = new o().a("--B\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n课堂笔记\r\n")
                .a("--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"photo.jpg\"\r\n\r\n");
        b file = new b();
        file.a(photo.getPath());
        o tail = new o().a("\r\n--B--\r\n");
        f body = new f().a(head).a(file).a(tail);
        List<Long> progress = new ArrayList<Long>();
        body.a(progress::add);
        InputStreamEntity entity = body.c();
        HttpPost post = new HttpPost("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
        post.setHeader("Content-Type", "multipart/form-data; boundary=B");
        post.setEntity(entity);

        String answer = new h().a(post);

        // The head is counted in UTF-8 bytes because its title value is multi-byte text, so its
        // character count would come out short. The tail is ASCII, so its length in characters
        // equals its length in bytes. The 20000 is the size of the zero-filled file.
        long length = head.toString().getBytes("utf-8").length + 20000 + tail.toString().length();
        assertEquals(length, entity.getContentLength());
        assertEquals(length, received.size());
        // The last progress value reported must equal the full length.
        assertEquals(length, (long) progress.get(progress.size() - 1));
        assertEquals("{\"ok\":true}", answer);
    }
}

/*
 * Buffers a Retrofit request or response body into a TypedByteArray and returns a new Request or
 * Response with the same method or status, URL, reason and headers. The bytes can then be read for
 * logging and read again by whoever uses the copy.
 */
package com.nd.hy.android.http.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Copies of requests and responses whose body is read into memory, so it can be logged and still
 * be used.
 */
class BodyUtils {

    static Response readResponseBodyToBytes(Response response) throws IOException {
        TypedInput body = response.getBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = body.in();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            // The original stream is closed here, so afterwards only the returned copy's body can
            // be read.
            in.close();
        }
        return new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(),
                new TypedByteArray(body.mimeType(), bytes.toByteArray()));
    }

    static Request readRequestBodyToBytes(Request request) throws IOException {
        TypedOutput body = request.getBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The request body is written into memory in one call, and the copy takes its mime type.
        body.writeTo(bytes);
        return new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                new TypedByteArray(body.mimeType(), bytes.toByteArray()));
    }
}

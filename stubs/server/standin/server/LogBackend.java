/*
 * Stand-in for the app's backend, which can't be had: where the app's logs go. It keeps the
 * zipped logs the app uploads and the error reports it posts, and answers the network monitor's
 * DNS probe with the address the probe came from (no DNS server takes part here).
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogBackend {

    /** A zipped log as uploaded: its form fields, file name and bytes. */
    public static final class Upload {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileName;
        public byte[] file;
    }

    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonNode> errorReports = Collections.synchronizedList(new ArrayList<>());

    public List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public List<JsonNode> errorReports() {
        return new ArrayList<>(errorReports);
    }

    /** POST /app/logs: a multipart form of user_pk, timestamp and the zip as file. */
    void upload(HttpExchange exchange) throws IOException {
        Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!exchange.getRequestMethod().equals("POST") || !boundary.find()) {
            send(exchange, 404, "{}");
            return;
        }
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        Upload upload = new Upload();
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, part.length() - 2);
            if (name.group(3) != null) {
                upload.fileName = name.group(3);
                upload.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                upload.fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (upload.file == null) {
            send(exchange, 400, BackendServer.JSON.writeValueAsString(BackendServer.error(400, "没有日志文件")));
            return;
        }
        uploads.add(upload);
        send(exchange, 200, BackendServer.JSON.writeValueAsString(BackendServer.ok(upload.fileName)));
    }

    /** GET /log/getdns.php: the address the probe came from. */
    void dns(HttpExchange exchange) throws IOException {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        send(exchange, 200, BackendServer.JSON.writeValueAsString(reply));
    }

    /** POST /log/errors: an error report as JSON. */
    void errors(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 404, "{}");
            return;
        }
        errorReports.add(BackendServer.JSON.readTree(read(exchange.getRequestBody())));
        send(exchange, 200, BackendServer.JSON.writeValueAsString(BackendServer.ok(errorReports.size())));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine
 * (127.0.0.1, at the port of the app's own config) that answers the paths of the app's API
 * interfaces from its own in-memory data, doing the work for real.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final ObjectMapper JSON = new ObjectMapper();

    private static BackendServer running;

    /** Where the app reaches the server, as its config says; ends with "/". */
    static String baseUrl;

    public final AuthBackend auth = new AuthBackend();
    public final AppBackend app;
    public final ExerciseBackend exercise;
    public final ShellBackend shell;
    public final LogBackend logs = new LogBackend();
    public final LessonBackend lesson;
    public final CoursePaperBackend coursePapers;
    public final MediaBackend media = new MediaBackend();
    public final CourseStudyBackend study;

    private final HttpServer server;
    private volatile boolean stopped;

    private BackendServer(int port) throws IOException {
        app = new AppBackend(JSON.readTree(new File("stubs/server/data.json")), auth);
        exercise = new ExerciseBackend(JSON.readTree(new File("stubs/server/exercise.json")), auth, app);
        shell = new ShellBackend(JSON.readTree(new File("stubs/server/shell.json")),
                JSON.readTree(new File("stubs/server/data.json")), auth, app);
        study = new CourseStudyBackend(JSON.readTree(new File("stubs/server/study.json")), app);
        app.study = study;
        lesson = new LessonBackend(JSON.readTree(new File("stubs/server/data.json")), auth, app);
        coursePapers = new CoursePaperBackend(JSON.readTree(new File("stubs/server/course_paper.json")), auth);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/auth/", exchange -> handle(exchange, auth));
        server.createContext("/app/", exchange -> handle(exchange, app));
        server.createContext("/lesson/", exchange -> handle(exchange, lesson));
        server.createContext("/course/users/", exchange -> handle(exchange, coursePapers));
        server.createContext("/course_study/", exchange -> handle(exchange, study));
        server.createContext("/course_study/pages/", CourseStudyBackend::page);
        server.createContext("/course_study/html5/", study::html5);
        server.createContext("/exercise/", exchange -> handle(exchange, exercise));
        server.createContext("/exercise/images/", ExerciseBackend::image);
        server.createContext("/app/avatars/", app::avatar);
        server.createContext("/static/", app::cover);
        server.createContext("/app/courses/", exchange -> handle(exchange, shell));
        server.createContext("/pages/", shell::page);
        server.createContext("/app/logs", logs::upload);
        server.createContext("/log/getdns.php", logs::dns);
        server.createContext("/log/errors", logs::errors);
        server.createContext("/media/", media::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /**
     * Starts the server once per process, at the port of the app's config/app.json. A test in
     * another Robolectric sandbox (another graphics mode) has its own copy of this class: its start
     * stops the server of the copy that holds the port and serves it afresh, and so back.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null || running.stopped) {
            JsonNode config = JSON.readTree(new File("src/main/assets/config/app.json"));
            baseUrl = config.get("baseUrl").asText();
            Object holder = System.getProperties().get(BackendServer.class.getName());
            if (holder instanceof Runnable) {
                ((Runnable) holder).run();
            }
            running = new BackendServer(URI.create(baseUrl).getPort());
            System.getProperties().put(BackendServer.class.getName(), (Runnable) running::stop);
        }
        return running;
    }

    private void stop() {
        stopped = true;
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdown();
    }

    /** One area of the API: answers a request, or returns null for a path it doesn't serve. */
    interface Backend {
        Object answer(String method, String path, Map<String, String> query, JsonNode body);
    }

    /** A user id the server gives (from 10001) and "91up"; a tourist's account, a 16-character device id and "91up", stays. */
    private static final String TOURIST_ID = "\\b(\\d{1,9})91up\\b";

    /** The request's URI: a tourist's id in the app is its user id and "91up", the server takes the number. */
    static URI uri(HttpExchange exchange) {
        return URI.create(exchange.getRequestURI().toString().replaceAll(TOURIST_ID, "$1"));
    }

    private static void handle(HttpExchange exchange, Backend backend) throws IOException {
        try {
            URI uri = uri(exchange);
            JsonNode body = readBody(exchange.getRequestBody());
            Object reply = backend.answer(exchange.getRequestMethod(), uri.getPath(), query(uri), body);
            if (reply == null) {
                send(exchange, 404, "{}");
            } else if (reply instanceof Failure) {
                send(exchange, ((Failure) reply).status, JSON.writeValueAsString(((Failure) reply).body));
            } else {
                send(exchange, 200, JSON.writeValueAsString(reply));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, JSON.writeValueAsString(e.toString()));
        }
    }

    private static JsonNode readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.size() == 0 ? JSON.createObjectNode() : JSON.readTree(bytes.toString("UTF-8").replaceAll(TOURIST_ID, "$1"));
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply envelope of the app's APIs: Code 0 and the data, or an error code and message. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Code", 0);
        reply.put("Data", data);
        return reply;
    }

    /** A failed request of the course shop's APIs: an HTTP error status and the body {code, message}. */
    static final class Failure {
        final int status;
        final Map<String, Object> body = new LinkedHashMap<>();

        Failure(int status, String code, String message) {
            this.status = status;
            body.put("code", code);
            body.put("message", message);
        }
    }

    static Failure failure(int status, String code, String message) {
        return new Failure(status, code, message);
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Code", code);
        reply.put("Message", message);
        reply.put("Detail", message);
        return reply;
    }
}

/*
 * Stand-in for the app's backend, which can't be had: what the shell pages of the app reach (the
 * share settings of a course; the pages of the live classes, the cart and the app's Weibo account,
 * which the app shows in web views) and the app's calls on a course (its messages and packages,
 * the user's flag, records, scores and progress in it), from the made-up data set of
 * stubs/server/shell.json, the courses of stubs/server/data.json and what users do.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShellBackend implements BackendServer.Backend {

    private final JsonNode data;
    private final JsonNode courses;
    private final AuthBackend auth;
    private final AppBackend app;
    private final Map<Long, Set<Long>> carts = new LinkedHashMap<>();
    private final Map<String, Boolean> flags = new HashMap<>();
    private final Map<Integer, JsonNode> records = new LinkedHashMap<>();
    private final Map<String, Integer> scores = new HashMap<>();
    private final Map<String, Set<Integer>> finishedUnits = new HashMap<>();

    ShellBackend(JsonNode data, JsonNode appData, AuthBackend auth, AppBackend app) {
        this.data = data;
        this.courses = appData.path("courses");
        this.auth = auth;
        this.app = app;
    }

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> q, JsonNode body) {
        String[] parts = path.substring(1).split("/");
        if (parts.length == 4 && parts[3].equals("share_config") && method.equals("GET")) {
            JsonNode course = course(Long.parseLong(parts[2]));
            if (course == null) {
                return BackendServer.error(404, "课程不存在");
            }
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("title", course.path("course_title").asText());
            config.put("content", "我正在学习《" + course.path("course_title").asText() + "》，一起来练习吧！");
            config.put("url", BackendServer.baseUrl + "pages/courses/" + parts[2]);
            config.put("image_url", course.path("covers").path(0).asText());
            return BackendServer.ok(config);
        }
        long courseId = Long.parseLong(parts[2]);
        String route = method + " " + (parts.length > 3 ? parts[3] : "");
        switch (route) {
            case "GET messages":
                return BackendServer.ok(messages(courseId, Integer.parseInt(q.get("chapter_id")),
                        Integer.parseInt(q.get("start")), Integer.parseInt(q.get("count")), Integer.parseInt(q.get("flag"))));
            case "POST users":
                if (parts.length == 6 && parts[5].equals("flag")) {
                    String key = parts[4] + "/" + courseId;
                    flags.put(key, !flags.getOrDefault(key, false));
                    return BackendServer.ok(flags.get(key));
                }
                return null;
            case "POST records": {
                ObjectNode record = body.deepCopy();
                int id = records.size() + 1;
                record.put("record_id", id);
                record.put("course_id", courseId);
                records.put(id, record);
                return BackendServer.ok(null);
            }
            case "GET records": {
                JsonNode record = parts.length == 5 ? records.get(Integer.parseInt(parts[4])) : null;
                if (record == null || record.path("course_id").asLong() != courseId
                        || !record.path("is_public").asBoolean() && !record.path("user_id").asText().equals(q.get("user_id"))) {
                    return BackendServer.error(404, "记录不存在");
                }
                return BackendServer.ok(record);
            }
            case "POST scores": {
                String key = body.path("user_id").asText() + "/" + courseId;
                scores.merge(key, body.path("score").asInt(), Integer::sum);
                return BackendServer.ok(scores.get(key));
            }
            case "POST progress": {
                Set<Integer> units = finishedUnits.computeIfAbsent(body.path("user_id").asText() + "/" + courseId + "/"
                        + body.path("module_id").asInt(), key -> new LinkedHashSet<>());
                if (body.path("finished").asBoolean()) {
                    units.add(body.path("unit_id").asInt());
                } else {
                    units.remove(body.path("unit_id").asInt());
                }
                return BackendServer.ok(units.size());
            }
            case "GET packages": {
                for (JsonNode pack : data.path("packages")) {
                    if (parts.length == 5 && pack.path("package_id").asText().equals(parts[4])
                            && contains(pack.path("courses"), courseId)) {
                        Map<String, Object> result = new LinkedHashMap<>();
                        result.put("package_id", pack.path("package_id").asInt());
                        result.put("title", pack.path("title").asText());
                        result.put("courses", statuses(pack.path("courses"), q.get("user_id"), false));
                        return BackendServer.ok(result);
                    }
                }
                return BackendServer.error(404, "课程包不存在");
            }
            case "GET joined":
            case "GET joined_status": {
                Set<Long> sold = new LinkedHashSet<>();
                for (JsonNode pack : data.path("packages")) {
                    if (contains(pack.path("courses"), courseId)) {
                        for (JsonNode id : pack.path("courses")) {
                            sold.add(id.asLong());
                        }
                    }
                }
                return BackendServer.ok(statuses(BackendServer.JSON.valueToTree(sold), q.get("user_id"),
                        parts[3].equals("joined")));
            }
            default:
                return null;
        }
    }

    /** The course's messages of a chapter (0: all) and a flag (0: any), a page of them. */
    private Map<String, Object> messages(long courseId, int chapterId, int start, int count, int flag) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode message : data.path("messages")) {
            if (message.path("course_id").asLong() == courseId
                    && (chapterId == 0 || message.path("chapter_id").asInt() == chapterId)
                    && (flag == 0 || message.path("flag").asInt() == flag)) {
                found.add(message);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", found.size());
        page.put("items", found.subList(Math.min(start, found.size()), Math.min(start + count, found.size())));
        return page;
    }

    /** The courses, each with whether the user joined it; only the joined ones when asked. */
    private List<Map<String, Object>> statuses(JsonNode courseIds, String userId, boolean joinedOnly) {
        Set<Long> joined = userId == null ? new LinkedHashSet<>() : app.coursesOf(Long.parseLong(userId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonNode id : courseIds) {
            JsonNode course = course(id.asLong());
            if (course != null && (!joinedOnly || joined.contains(id.asLong()))) {
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("course_id", id.asLong());
                status.put("course_title", course.path("course_title").asText());
                status.put("joined", joined.contains(id.asLong()));
                list.add(status);
            }
        }
        return list;
    }

    private static boolean contains(JsonNode ids, long id) {
        for (JsonNode each : ids) {
            if (each.asLong() == id) {
                return true;
            }
        }
        return false;
    }

    /** The courses a user put in their shopping cart. */
    synchronized Set<Long> cartOf(long uid) {
        return carts.computeIfAbsent(uid, id -> new LinkedHashSet<>());
    }

    private JsonNode course(long courseId) {
        for (JsonNode course : courses) {
            if (course.path("course_id").asLong() == courseId) {
                return course;
            }
        }
        return null;
    }

    /** The web pages under /pages/, as HTML. */
    void page(HttpExchange exchange) throws IOException {
        String[] parts = BackendServer.uri(exchange).getPath().substring(1).split("/");
        String html;
        synchronized (this) {
            html = page(parts);
        }
        byte[] bytes = html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, html == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String page(String[] parts) {
        if (parts.length == 2 && parts[1].equals("lives")) {
            return lives("全部直播", null);
        }
        if (parts.length == 2 && parts[1].equals("weibo")) {
            StringBuilder items = new StringBuilder();
            for (JsonNode post : data.path("weibo").path("posts")) {
                items.append("<li>").append(escape(post.asText())).append("</li>");
            }
            return html(data.path("weibo").path("name").asText() + " 的微博", items.toString());
        }
        if (parts.length == 3 && parts[1].equals("courses")) {
            JsonNode course = course(Long.parseLong(parts[2]));
            return course == null ? null : html(course.path("course_title").asText(),
                    "<p>" + escape(course.path("details").asText()) + "</p>");
        }
        if (parts.length == 4 && parts[1].equals("users") && auth.accountOf(Long.parseLong(parts[2])) != null) {
            long uid = Long.parseLong(parts[2]);
            if (parts[3].equals("lives")) {
                return lives("我的直播", app.coursesOf(uid));
            }
            if (parts[3].equals("cart")) {
                StringBuilder items = new StringBuilder();
                for (long courseId : cartOf(uid)) {
                    items.append("<li>").append(escape(course(courseId).path("course_title").asText())).append("</li>");
                }
                return html("购物车", items.length() == 0 ? "<p>购物车还是空的</p>" : items.toString());
            }
        }
        return null;
    }

    /** The live classes, of the given courses only when they are given. */
    private String lives(String title, Set<Long> ofCourses) {
        StringBuilder items = new StringBuilder();
        for (JsonNode live : data.path("lives")) {
            if (ofCourses == null || ofCourses.contains(live.path("course_id").asLong())) {
                items.append("<li>").append(escape(live.path("title").asText())).append("（")
                        .append(escape(live.path("teacher").asText())).append("，")
                        .append(escape(live.path("start").asText())).append("）</li>");
            }
        }
        return html(title, items.length() == 0 ? "<p>暂无直播</p>" : "<ul>" + items + "</ul>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

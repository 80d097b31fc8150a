/*
 * Stand-in for the app's backend, which can't be had: the app's own server (online parameters,
 * profiles, sign-in rules) and the course shop's enrolments and courses, from the made-up data
 * set of stubs/server/data.json and what users do.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class AppBackend implements BackendServer.Backend {

    /**
     * A page of a user's courses: more rows of my courses (HasSignUpLessonFragment) than a phone's
     * screen holds, so that the list scrolls and its scroll listener asks for the next page.
     */
    private static final int ENROLMENT_PAGE_SIZE = 20;

    private final JsonNode data;
    private final AuthBackend auth;
    private final Map<Long, Set<Long>> enrolments = new LinkedHashMap<>();
    /** uid → course id → the only chapters of it the user bought (a test's own call); none: the whole course. */
    private final Map<Long, Map<Long, Set<Long>>> chapters = new LinkedHashMap<>();
    private final Map<Long, byte[]> avatars = new HashMap<>();

    AppBackend(JsonNode data, AuthBackend auth) {
        this.data = data;
        this.auth = auth;
    }

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> q, JsonNode body) {
        String[] parts = path.substring(1).split("/");
        switch (method + " " + path) {
            case "GET /app/online_params":
                return BackendServer.ok(onlineParams(q.get("package_id")));
            case "GET /app/users/check": {
                long uid = auth.uidOf(q.get("user_name"));
                return BackendServer.ok(uid < 0 ? null : String.valueOf(uid));
            }
            case "GET /app/login_solutions/check": {
                int solution = Integer.parseInt(q.get("solution"));
                return BackendServer.ok(solution == 0 || solution == 1);
            }
            case "GET /app/session_id":
                return BackendServer.ok(UUID.randomUUID().toString());
            default:
                if (parts.length == 4 && path.startsWith("/app/users/") && parts[3].equals("personal_info")) {
                    return personalInfo(Long.parseLong(parts[2]));
                }
                if (parts.length == 4 && path.startsWith("/app/users/") && parts[3].equals("avatar")
                        && method.equals("POST")) {
                    long uid = Long.parseLong(parts[2]);
                    avatars.put(uid, Base64.getDecoder().decode(body.path("image").asText()));
                    return personalInfo(uid);
                }
                if (parts.length == 4 && path.startsWith("/lesson/users/") && parts[3].equals("enrolments")) {
                    return enrolments(Long.parseLong(parts[2]), q.get("page"));
                }
                if (parts.length == 6 && path.startsWith("/lesson/users/") && parts[3].equals("courses")
                        && parts[5].equals("joined")) {
                    return coursesOf(Long.parseLong(parts[2])).contains(Long.parseLong(parts[4]));
                }
                if (parts.length == 3 && path.startsWith("/lesson/courses/")) {
                    return courseInfo(Long.parseLong(parts[2]), q.get("user_id"));
                }
                return null;
        }
    }

    private Map<String, Object> onlineParams(String packageId) {
        List<Map<String, Object>> items = new ArrayList<>();
        JsonNode params = data.path("onlineParams").path(packageId);
        for (Iterator<Map.Entry<String, JsonNode>> it = params.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> param = it.next();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Key", param.getKey());
            item.put("Value", param.getValue().asText());
            items.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Items", items);
        return reply;
    }

    private Object personalInfo(long uid) {
        String account = auth.accountOf(uid);
        if (account == null) {
            return BackendServer.error(404, "用户不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", uid);
        info.put("nick_name", account.endsWith("91up") ? "游客" : account);
        info.put("mobile", account.matches("1\\d{10}") ? account : null);
        // A new avatar gets a new address, so no image cache keeps showing the old one.
        info.put("avatar", avatars.containsKey(uid)
                ? BackendServer.baseUrl + "app/avatars/" + uid + ".png?v=" + Arrays.hashCode(avatars.get(uid)) : null);
        return BackendServer.ok(info);
    }

    /** The user's courses: every free course of the data set, and those they bought. */
    Set<Long> coursesOf(long uid) {
        Set<Long> courses = enrolments.get(uid);
        if (courses == null) {
            courses = new LinkedHashSet<>();
            for (JsonNode course : data.path("courses")) {
                if (course.path("free").asBoolean()) {
                    courses.add(course.path("course_id").asLong());
                }
            }
            enrolments.put(uid, courses);
        }
        return courses;
    }

    /** The course study server, for the last studied resource in course info. */
    CourseStudyBackend study;

    /** Whether the course's validity (valid_type 2: up to valid_date) has run out: what was bought of it lapsed. */
    boolean expired(long courseId) {
        for (JsonNode course : data.path("courses")) {
            if (course.path("course_id").asLong() == courseId && course.path("valid_type").asInt() == 2) {
                return java.time.LocalDateTime.parse(course.path("valid_date").asText()).isBefore(java.time.LocalDateTime.now());
            }
        }
        return false;
    }

    /** A test's own call: enrols the user in the course (as a bought course would be), or in only the chapters given. */
    public synchronized void enrol(long uid, long courseId, Long... chapterIds) {
        coursesOf(uid).add(courseId);
        if (chapterIds.length > 0) {
            chapters.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(courseId, new LinkedHashSet<>(Arrays.asList(chapterIds)));
        }
    }

    /** A test's own call: takes back its enrolment, so that the tests after it find the user as before. */
    public synchronized void unenrol(long uid, long courseId) {
        coursesOf(uid).remove(courseId);
        chapters.getOrDefault(uid, new LinkedHashMap<>()).remove(courseId);
    }

    /** The only chapters of the joined course the user bought; null when they bought it whole (or not at all). */
    Set<Long> chaptersOf(long uid, long courseId) {
        return chapters.getOrDefault(uid, new LinkedHashMap<>()).get(courseId);
    }

    /** How many users study the course. */
    int enrolledCount(long courseId) {
        int enrolled = 0;
        for (Set<Long> courses : enrolments.values()) {
            enrolled += courses.contains(courseId) ? 1 : 0;
        }
        return enrolled;
    }

    /** A course of the data set as the course shop shows it, open when the user has joined it; null for none. */
    private Object courseInfo(long courseId, String userId) {
        for (JsonNode course : data.path("courses")) {
            if (course.path("course_id").asLong() != courseId) {
                continue;
            }
            boolean joined = userId != null && !userId.isEmpty() && coursesOf(Long.parseLong(userId)).contains(courseId);
            int enrolled = 0;
            for (Set<Long> courses : enrolments.values()) {
                enrolled += courses.contains(courseId) ? 1 : 0;
            }
            List<Map<String, Object>> covers = new ArrayList<>();
            for (JsonNode url : course.path("covers")) {
                Map<String, Object> cover = new LinkedHashMap<>();
                cover.put("id", covers.size() + 1);
                cover.put("url", url.asText());
                covers.add(cover);
            }
            int price = course.path("free").asBoolean() ? 0 : course.path("price").asInt();
            Map<String, Object> strategy = new LinkedHashMap<>();
            strategy.put("sale_type", course.path("sale_type").asInt(1));
            strategy.put("sale_price", price);
            strategy.put("min_price", price);
            strategy.put("max_price", price);
            strategy.put("original_price", -1);
            strategy.put("has_package", course.path("has_package").asBoolean());
            strategy.put("single_price_list", new ArrayList<>());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", courseId);
            info.put("title", course.path("course_title").asText());
            info.put("covers", covers);
            info.put("details", course.path("details").asText());
            info.put("hours", course.path("hours").asInt());
            info.put("enrolment_count", enrolled);
            info.put("enrolment_count_limit", data.path("seats").asInt());
            info.put("show_enrolment_count", enrolled);
            info.put("is_open", joined);
            Set<Long> bought = joined ? chaptersOf(Long.parseLong(userId), courseId) : null;
            info.put("buy_chapter_ids", bought == null ? new ArrayList<>() : bought);
            info.put("type", 0);
            info.put("valid_type", course.path("valid_type").asInt());
            info.put("valid_date", course.path("valid_date").asText(null));
            info.put("user_last_view", joined && study != null ? study.lastView(Long.parseLong(userId), courseId) : null);
            info.put("price_strategy", strategy);
            info.put("teachers", new ArrayList<>());
            return info;
        }
        return null;
    }

    /** A page (ENROLMENT_PAGE_SIZE a page, "page" from 1) of the user's courses: {items, count}. */
    private Object enrolments(long uid, String pageNo) {
        if (auth.accountOf(uid) == null) {
            return null;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonNode course : data.path("courses")) {
            if (coursesOf(uid).contains(course.path("course_id").asLong())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("course_id", course.path("course_id").asLong());
                item.put("course_title", course.path("course_title").asText());
                List<Map<String, Object>> covers = new ArrayList<>();
                for (JsonNode url : course.path("covers")) {
                    Map<String, Object> cover = new LinkedHashMap<>();
                    cover.put("id", covers.size() + 1);
                    cover.put("url", url.asText());
                    covers.add(cover);
                }
                item.put("course_covers", covers);
                items.add(item);
            }
        }
        int from = Math.min(items.size(), (pageNo == null ? 0 : Integer.parseInt(pageNo) - 1) * ENROLMENT_PAGE_SIZE);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(items.subList(from, Math.min(items.size(), from + ENROLMENT_PAGE_SIZE))));
        page.put("count", items.size());
        return page;
    }

    /** GET /static/course_{id}.png: the cover of a course of the data set, a plain placeholder in the course's own colour. */
    void cover(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/static/".length());
        long courseId = 0;
        for (JsonNode course : data.path("courses")) {
            courseId = name.equals("course_" + course.path("course_id").asLong() + ".png") ? course.path("course_id").asLong() : courseId;
        }
        if (courseId == 0) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int colour = Color.HSBtoRGB(courseId * 0.618f % 1, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The avatar image a user set, at /app/avatars/UID.png. */
    void avatar(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/app/avatars/".length());
        byte[] image;
        synchronized (this) {
            image = name.matches("\\d+\\.png") ? avatars.get(Long.parseLong(name.substring(0, name.length() - 4))) : null;
        }
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image);
        }
    }
}

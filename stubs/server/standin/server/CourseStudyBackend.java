/*
 * Stand-in for the course study server, which can't be had: the chapters and resources of a
 * course (the outlines of stubs/server/study.json), the study progress each user reports, and the
 * document resources, whose pages are small JPEG images this server draws (a page number's worth
 * of bars on a light page), or a web page of its own (an entry with "html5", its text). Only a
 * user who joined a course (AppBackend.coursesOf: the free ones, and those a test's own call
 * AppBackend.enrol added) gets its resources unlocked (of a course enrolled in only some
 * chapters, theirs).
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class CourseStudyBackend implements BackendServer.Backend {

    private final JsonNode outlines;
    private final AppBackend app;
    /** uid → course id → resource id → the progress the user last reported. */
    private final Map<Long, Map<Long, Map<Long, JsonNode>>> progress = new LinkedHashMap<>();
    /** uid → course id → the resource studied last. */
    private final Map<Long, Map<Long, JsonNode>> lastViews = new LinkedHashMap<>();

    CourseStudyBackend(JsonNode study, AppBackend app) {
        this.outlines = study.path("outlines");
        this.app = app;
    }

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> q, JsonNode body) {
        String[] p = path.substring(1).split("/");
        // /lesson/courses/{courseId}/chapters?user_id=
        if (method.equals("GET") && p.length == 4 && p[0].equals("lesson") && p[1].equals("courses") && p[3].equals("chapters")) {
            String userId = q.get("user_id");
            return rootChapter(Long.parseLong(p[2]), userId == null || userId.isEmpty() ? -1 : Long.parseLong(userId));
        }
        // /lesson/users/{userId}/study_progress
        if (method.equals("POST") && p.length == 4 && p[0].equals("lesson") && p[1].equals("users") && p[3].equals("study_progress")) {
            return saveProgress(Long.parseLong(p[2]), body);
        }
        // /course_study/videos/{videoId}/urls, /course_study/videos/{videoId}/document_relation and /course_study/videos/{videoId}
        if (method.equals("GET") && p.length >= 3 && p[0].equals("course_study") && p[1].equals("videos")) {
            JsonNode video = resource(Long.parseLong(p[2]), 0);
            if (video == null) {
                return null;
            }
            if (p.length == 4 && p[3].equals("document_relation")) {
                return documentRelation(Long.parseLong(p[2]), video.path("slides"));
            }
            return p.length == 4 && p[3].equals("urls") ? videoUrls(Long.parseLong(p[2]), video) : video(Long.parseLong(p[2]), video);
        }
        // /course_study/cloud/videos/{videoId}: the same, in the envelope of the cloud's answers
        if (method.equals("GET") && p.length == 4 && p[0].equals("course_study") && p[1].equals("cloud") && p[2].equals("videos")) {
            JsonNode video = resource(Long.parseLong(p[3]), 0);
            return video == null ? BackendServer.error(404, "视频不存在") : BackendServer.ok(video(Long.parseLong(p[3]), video));
        }
        // /course_study/documents/{documentId}
        if (method.equals("GET") && p.length == 3 && p[0].equals("course_study") && p[1].equals("documents")) {
            return document(Long.parseLong(p[2]));
        }
        return null;
    }

    /** The resource studied last by the user in the course, as course info's user_last_view; null for none. */
    public synchronized Map<String, Object> lastView(long uid, long courseId) {
        JsonNode last = lastViews.containsKey(uid) ? lastViews.get(uid).get(courseId) : null;
        if (last == null) {
            return null;
        }
        int resources = 0;
        int finished = 0;
        for (JsonNode chapter : outline(courseId)) {
            for (int i = 0; i < chapter.path("resources").size(); i++) {
                resources++;
                JsonNode done = progressOf(uid, courseId).get(resourceId(courseId, chapter, i));
                finished += done != null && done.path("is_finished").asInt() == 1 ? 1 : 0;
            }
        }
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("course_id", courseId);
        view.put("user_id", uid);
        view.put("res_id", last.path("resource_id").asLong());
        view.put("resource_id", last.path("resource_id").asLong());
        view.put("res_title", last.path("resource_name").asText());
        view.put("res_type", last.path("resource_type").asInt());
        view.put("course_percent", resources == 0 ? 0 : finished * 100 / resources);
        return view;
    }

    /** The chapter of the course's outline with that id (its price is the shop's), or null. */
    synchronized JsonNode chapterOf(long courseId, long chapterId) {
        for (JsonNode chapter : outline(courseId)) {
            if (chapter.path("id").asLong() == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    private JsonNode outline(long courseId) {
        return outlines.path(String.valueOf(courseId));
    }

    /** Resource ids: the course id, the chapter's number and the resource's, e.g. 1780 0102. */
    private long resourceId(long courseId, JsonNode chapter, int index) {
        int chapterNo = 0;
        for (JsonNode each : outline(courseId)) {
            chapterNo++;
            if (each == chapter) {
                break;
            }
        }
        return courseId * 10000 + chapterNo * 100 + index + 1;
    }

    private Map<Long, JsonNode> progressOf(long uid, long courseId) {
        return progress.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(courseId, k -> new LinkedHashMap<>());
    }

    private Object rootChapter(long courseId, long uid) {
        if (outline(courseId).isMissingNode()) {
            return null;
        }
        boolean joined = uid > 0 && app.coursesOf(uid).contains(courseId);
        // An expired course stays joined (its progress too), but nothing of it counts as bought.
        boolean bought = joined && !app.expired(courseId);
        Set<Long> only = app.chaptersOf(uid, courseId);
        List<Map<String, Object>> chapters = new ArrayList<>();
        int chapterNo = 0;
        for (JsonNode chapter : outline(courseId)) {
            chapterNo++;
            long chapterId = chapter.path("id").asLong(courseId * 100 + chapterNo);
            List<Map<String, Object>> resources = new ArrayList<>();
            for (int i = 0; i < chapter.path("resources").size(); i++) {
                JsonNode res = chapter.path("resources").get(i);
                long id = resourceId(courseId, chapter, i);
                JsonNode done = joined ? progressOf(uid, courseId).get(id) : null;
                Map<String, Object> resource = new LinkedHashMap<>();
                resource.put("id", id);
                resource.put("resource_id", id);
                resource.put("resource_type", res.path("type").asInt());
                resource.put("title", res.path("title").asText());
                resource.put("duration", res.path("duration").asInt());
                resource.put("page_count", res.path("pages").asInt());
                resource.put("catalog_id", chapterId);
                resource.put("unit_id", chapterId);
                resource.put("sort_number", i + 1);
                resource.put("current_focus", done == null ? 0 : done.path("current").asLong());
                resource.put("is_finished", done == null ? 0 : done.path("is_finished").asInt());
                resources.add(resource);
            }
            Map<String, Object> added = chapter(chapterId, courseId, chapter.path("title").asText(), new ArrayList<>(), resources,
                    bought && (only == null || only.contains(chapterId)), chapterNo);
            added.put("price", chapter.path("price").asInt());
            added.put("has_package", chapter.path("has_package").asBoolean());
            chapters.add(added);
        }
        return chapter(courseId, 0, "", chapters, new ArrayList<>(), bought && only == null, 0);
    }

    private static Map<String, Object> chapter(long id, long parentId, String title, List<Map<String, Object>> children,
                                               List<Map<String, Object>> resources, boolean bought, int sort) {
        Map<String, Object> chapter = new LinkedHashMap<>();
        chapter.put("id", id);
        chapter.put("unit_id", id);
        chapter.put("parent_id", parentId);
        chapter.put("title", title);
        chapter.put("children_list", children);
        chapter.put("resource_list", resources);
        chapter.put("has_buy", bought ? 1 : 0);
        chapter.put("price", 0);
        chapter.put("sort_number", sort);
        return chapter;
    }

    /** Keeps the user's progress in a resource of a course they joined. */
    private Object saveProgress(long uid, JsonNode body) {
        long courseId = body.path("course_id").asLong();
        if (!app.coursesOf(uid).contains(courseId)) {
            return BackendServer.failure(403, "not_joined", "未参加该课程");
        }
        progressOf(uid, courseId).put(body.path("resource_id").asLong(), body);
        lastViews.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(courseId, body);
        return true;
    }

    /** The outline entry of resource id if it is of the type; null for none. */
    private JsonNode resource(long id, int type) {
        JsonNode res = outline(id / 10000).path((int) (id / 100 % 100) - 1).path("resources").path((int) (id % 100) - 1);
        return res.isMissingNode() || res.path("type").asInt() != type ? null : res;
    }

    /**
     * A video's files: a standard and a high quality clip of the media host (a video whose entry
     * says "lost" has them under a path the host doesn't have).
     */
    private Object videoUrls(long id, JsonNode video) {
        String folder = video.path("lost").asBoolean() ? "lost/" : "videos/";
        List<Object> files = new ArrayList<>();
        String[] names = {"sd", "hd"};
        for (int quality = 1; quality <= names.length; quality++) {
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("audioIndex", 0);
            file.put("quality", quality);
            file.put("type", 1);
            List<String> urls = new ArrayList<>();
            urls.add(BackendServer.baseUrl + "media/" + folder + id + "_" + names[quality - 1] + ".mp4");
            file.put("urls", urls);
            files.add(file);
        }
        return files;
    }

    /**
     * A video resource: its length, the document of its slides (an entry's "slides"; none
     * otherwise), no linked questions, a Chinese subtitle file.
     */
    private Object video(long id, JsonNode video) {
        Map<String, Object> subtitle = new LinkedHashMap<>();
        subtitle.put("title", "中文");
        subtitle.put("url", BackendServer.baseUrl + "media/subtitles/" + id + ".srt");
        subtitle.put("isDefault", true);
        List<Object> subtitles = new ArrayList<>();
        subtitles.add(subtitle);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("id", id);
        res.put("title", video.path("title").asText());
        res.put("duration", video.path("duration").asInt());
        res.put("defaultAudioIndex", 0);
        res.put("linkDocumentId", video.path("slides").path("document").asLong());
        res.put("linkWordId", 0);
        res.put("resourceGuid", String.valueOf(id));
        res.put("subtitles", subtitles);
        return res;
    }

    /** The slides' pages of a video: page n is turned to at the n-th of the entry's "turns" (seconds). */
    private Object documentRelation(long id, JsonNode slides) {
        if (slides.isMissingNode()) {
            return null;
        }
        List<Object> relations = new ArrayList<>();
        for (JsonNode turn : slides.path("turns")) {
            Map<String, Object> relation = new LinkedHashMap<>();
            relation.put("duration", turn.asInt());
            relation.put("pageNumber", relations.size() + 1);
            relations.add(relation);
        }
        Map<String, Object> relation = new LinkedHashMap<>();
        relation.put("documentId", slides.path("document").asLong());
        relation.put("videoId", id);
        relation.put("relations", relations);
        return relation;
    }

    /**
     * A document resource: an image group of its pages, served at hosts[0] + path + "/" + file name
     * (an "html5" entry: the "threescreen" web page index.html, documentType 1).
     */
    private Object document(long id) {
        JsonNode res = resource(id, 1);
        if (res == null) {
            return null;
        }
        boolean html5 = res.has("html5");
        List<String> names = new ArrayList<>();
        if (html5) {
            names.add("index.html");
        }
        for (int page = 1; page <= res.path("pages").asInt(); page++) {
            names.add(page + ".jpg");
        }
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("fileNames", names);
        file.put("fileSize", 0);
        file.put("path", html5 ? "threescreen" : "pages/" + id);
        file.put("type", html5 ? "html" : "imagegroup");
        List<Object> files = new ArrayList<>();
        files.add(file);
        List<Object> hosts = new ArrayList<>();
        hosts.add(BackendServer.baseUrl + (html5 ? "course_study/html5/" + id + "/" : "course_study/"));
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("documentType", html5 ? 1 : 2);
        doc.put("playFormat", html5 ? "threescreen" : "normal");
        doc.put("files", files);
        doc.put("hosts", hosts);
        doc.put("pageCount", names.size());
        doc.put("pageWidth", PAGE_WIDTH);
        doc.put("pageHeight", PAGE_HEIGHT);
        doc.put("resourceGuid", String.valueOf(id));
        doc.put("title", res.path("title").asText());
        doc.put("sourceFileName", res.path("title").asText() + ".pdf");
        return doc;
    }

    /** GET /course_study/html5/{documentId}/threescreen/index.html: the document's page, its title and text. */
    void html5(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring(1).split("/");
        JsonNode res = p.length == 5 && p[2].matches("\\d+") && p[3].equals("threescreen") && p[4].equals("index.html")
                ? resource(Long.parseLong(p[2]), 1) : null;
        if (res == null || !res.has("html5")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String title = res.path("title").asText();
        byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + res.path("html5").asText() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }

    private static final int PAGE_WIDTH = 60;
    private static final int PAGE_HEIGHT = 80;

    /** GET /course_study/pages/{documentId}/{page}.jpg: the page drawn as a JPEG. */
    static void page(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring(1).split("/");
        int page;
        try {
            page = Integer.parseInt(p[3].replace(".jpg", ""));
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] jpeg = pageJpeg(page);
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, jpeg.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(jpeg);
        }
    }

    /** A light page with {@code page} dark bars on it, one under the other, as a JPEG. */
    static byte[] pageJpeg(int page) throws IOException {
        BufferedImage image = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < PAGE_HEIGHT; y++) {
            boolean bar = y >= 8 && (y - 8) % 10 < 5 && (y - 8) / 10 < page;
            for (int x = 0; x < PAGE_WIDTH; x++) {
                image.setRGB(x, y, bar && x >= 8 && x < PAGE_WIDTH - 8 ? 0x404040 : 0xF4F4F4);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }
}

/*
 * Stand-in for the course shop's server, which can't be had: the course categories and lists,
 * live lessons, reviews, coupons, redeem codes and the ledger of each user, from the made-up
 * catalogue of stubs/server/data.json and what users do. Paths it doesn't serve go to AppBackend.
 * At start no user has a coupon, a valid redeem code or a ledger entry: only a test's own call
 * (giveCoupon, addRedeemCode, recordPayment) adds one.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class LessonBackend implements BackendServer.Backend {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int EVALUATE_PAGE_SIZE = 10;

    private final JsonNode data;
    private final AuthBackend auth;
    private final AppBackend app;
    private final long started = System.currentTimeMillis();

    private final List<Map<String, Object>> evaluates = new ArrayList<>();
    private final Map<Long, List<Map<String, Object>>> coupons = new LinkedHashMap<>();
    private final Map<String, Integer> redeemCodes = new LinkedHashMap<>();
    private final Map<Long, List<Map<String, Object>>> ledgers = new LinkedHashMap<>();
    private int lastId;

    LessonBackend(JsonNode data, AuthBackend auth, AppBackend app) {
        this.data = data;
        this.auth = auth;
        this.app = app;
    }

    // ---------------------------------------------------------------- a test's own calls

    /** Gives the user a coupon of the kind couponId of the catalogue; returns its id. */
    public synchronized int giveCoupon(long uid, int couponId) {
        JsonNode kind = couponKind(couponId);
        if (kind == null) {
            throw new IllegalArgumentException("no coupon " + couponId);
        }
        // valid from the start of the day it is given (Beijing time), for its days
        long today = (System.currentTimeMillis() + 8 * 60 * 60 * 1000) / DAY * DAY - 8 * 60 * 60 * 1000;
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("id", ++lastId);
        coupon.put("coupon_id", couponId);
        coupon.put("price", kind.path("price").asInt());
        coupon.put("title", kind.path("title").asText());
        coupon.put("remark", "");
        coupon.put("limit_type", kind.path("limit_type").asInt());
        coupon.put("limit_price", kind.path("limit_price").asInt());
        coupon.put("begin_time", time(today));
        coupon.put("end_time", time(today + kind.path("days").asInt() * DAY));
        coupon.put("limit_count", 1);
        coupon.put("status", 1);
        couponsOf(uid).add(0, coupon);
        return lastId;
    }

    /** Makes a redeem code valid, once, for a coupon of the kind couponId. */
    public synchronized void addRedeemCode(String code, int couponId) {
        if (couponKind(couponId) == null) {
            throw new IllegalArgumentException("no coupon " + couponId);
        }
        redeemCodes.put(code, couponId);
    }

    /**
     * Records in the user's ledger a payment of the course at its price, less the user's coupon
     * userCouponId (0 for none), which is then used. It enrols nobody.
     */
    public synchronized String recordPayment(long uid, long courseId, int userCouponId) {
        JsonNode course = course(courseId);
        Map<String, Object> coupon = null;
        for (Map<String, Object> each : couponsOf(uid)) {
            if (each.get("id").equals(userCouponId)) {
                coupon = each;
            }
        }
        String now = time(System.currentTimeMillis());
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("order_id", "P" + uid + "-" + (++lastId));
        entry.put("res_title", course.path("course_title").asText());
        entry.put("amount", course.path("free").asBoolean() ? 0 : course.path("price").asInt());
        entry.put("amount_coupon", coupon == null ? 0 : coupon.get("price"));
        entry.put("create_time", now);
        entry.put("update_time", now);
        entry.put("user_coupon_id", coupon == null ? 0 : userCouponId);
        entry.put("user_coupon_title", coupon == null ? null : coupon.get("title"));
        entry.put("flow_type", 0);
        if (coupon != null) {
            coupon.put("status", 2);
        }
        ledgerOf(uid).add(0, entry);
        return (String) entry.get("order_id");
    }

    // ---------------------------------------------------------------- requests

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> q, JsonNode body) {
        String[] p = path.substring(1).split("/");
        if (method.equals("GET") && path.equals("/lesson/special_courses")) {
            return specialCourses(intParam(q, "size", 20));
        }
        if (method.equals("GET") && path.equals("/lesson/live_schedules")) {
            return lives(0, intParam(q, "count", Integer.MAX_VALUE));
        }
        if (method.equals("POST") && path.equals("/lesson/evaluates")) {
            return saveEvaluate(body);
        }
        if (p.length == 4 && p[1].equals("categories") && p[3].equals("courses") && method.equals("GET")) {
            return page(coursesOfCategory(Integer.parseInt(p[2])), q, 10);
        }
        if (p.length == 4 && p[1].equals("coupons") && p[3].equals("courses") && method.equals("GET")) {
            JsonNode kind = couponKind(Integer.parseInt(p[2]));
            return kind == null ? null : page(coursesOfCoupon(kind), q, 10);
        }
        if (p.length == 4 && p[1].equals("courses") && method.equals("GET")) {
            long courseId = Long.parseLong(p[2]);
            if (course(courseId) == null) {
                return null;
            }
            switch (p[3]) {
                case "live_schedules":
                    return lives(courseId, Integer.MAX_VALUE);
                case "evaluation":
                    return totalEvaluate(courseId);
                case "evaluates":
                    return evaluatesOf(courseId, intParam(q, "page", 1), "true".equals(q.get("asc")));
                default:
                    return null;
            }
        }
        if (p.length == 4 && p[1].equals("evaluates") && p[3].equals("addition") && method.equals("POST")) {
            return addAddition(Integer.parseInt(p[2]), body);
        }
        if (p.length == 4 && p[1].equals("users")) {
            long uid = Long.parseLong(p[2]);
            if (auth.accountOf(uid) == null) {
                return BackendServer.failure(404, "user_not_found", "用户不存在");
            }
            if (p[3].equals("coupons") && method.equals("GET")) {
                return page(couponsFor(uid, q), q, 10);
            }
            if (p[3].equals("redeem_codes") && method.equals("POST")) {
                return redeem(uid, body.path("coupon_code").asText());
            }
            if (p[3].equals("consumptions") && method.equals("GET")) {
                return page(ledgerOf(uid), q, 10);
            }
        }
        Object studied = app.study.answer(method, path, q, body);
        return studied != null ? studied : app.answer(method, path, q, body);
    }

    /** Each category with the first page of its courses; the first is the recommended one. */
    private Object specialCourses(int size) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (JsonNode category : data.path("categories")) {
            List<Map<String, Object>> courses = coursesOfCategory(category.path("app_type").asInt());
            Map<String, Object> special = new LinkedHashMap<>();
            special.put("app_type", category.path("app_type").asInt());
            special.put("app_type_name", category.path("name").asText());
            special.put("items", courses.subList(0, Math.min(size, courses.size())));
            special.put("count", courses.size());
            categories.add(special);
        }
        return categories;
    }

    private List<Map<String, Object>> coursesOfCategory(int appType) {
        List<Map<String, Object>> courses = new ArrayList<>();
        for (JsonNode course : data.path("courses")) {
            if (course.path("app_type").asInt() == appType) {
                courses.add(courseItem(course));
            }
        }
        return courses;
    }

    /** The paid courses of the coupon's category (of every category when it names none). */
    private List<Map<String, Object>> coursesOfCoupon(JsonNode kind) {
        List<Map<String, Object>> courses = new ArrayList<>();
        for (JsonNode course : data.path("courses")) {
            if (!course.path("free").asBoolean() && appliesTo(kind, course)) {
                courses.add(courseItem(course));
            }
        }
        return courses;
    }

    private static boolean appliesTo(JsonNode kind, JsonNode course) {
        return !kind.has("app_type") || kind.path("app_type").asInt() == course.path("app_type").asInt();
    }

    private Map<String, Object> courseItem(JsonNode course) {
        long courseId = course.path("course_id").asLong();
        int price = course.path("free").asBoolean() ? 0 : course.path("price").asInt();
        Map<String, Object> strategy = new LinkedHashMap<>();
        strategy.put("sale_type", 1);
        strategy.put("sale_price", price);
        strategy.put("min_price", price);
        strategy.put("max_price", price);
        strategy.put("original_price", -1);
        strategy.put("has_package", false);
        List<Map<String, Object>> covers = new ArrayList<>();
        for (JsonNode url : course.path("covers")) {
            Map<String, Object> cover = new LinkedHashMap<>();
            cover.put("id", covers.size() + 1);
            cover.put("url", url.asText());
            covers.add(cover);
        }
        int enrolled = app.enrolledCount(courseId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", courseId);
        item.put("title", course.path("course_title").asText());
        item.put("app_type", course.path("app_type").asInt());
        item.put("app_type_name", categoryName(course.path("app_type").asInt()));
        item.put("covers", covers);
        item.put("details", course.path("details").asText());
        item.put("hours", course.path("hours").asInt());
        item.put("enrolment_count", enrolled);
        item.put("enrolment_count_limit", data.path("seats").asInt());
        item.put("show_enrolment_count", enrolled);
        item.put("price_strategy", strategy);
        item.put("status", 1);
        item.put("valid_type", 0);
        return item;
    }

    private String categoryName(int appType) {
        for (JsonNode category : data.path("categories")) {
            if (category.path("app_type").asInt() == appType) {
                return category.path("name").asText();
            }
        }
        return "";
    }

    /** The live lessons still to come (of one course, or of all for 0), soonest first. */
    private Object lives(long courseId, int count) {
        List<Map<String, Object>> lives = new ArrayList<>();
        for (JsonNode live : data.path("lives")) {
            if (courseId != 0 && live.path("course_id").asLong() != courseId) {
                continue;
            }
            Map<String, Object> schedule = new LinkedHashMap<>();
            schedule.put("id", live.path("id").asInt());
            schedule.put("course_id", live.path("course_id").asInt());
            schedule.put("title", live.path("title").asText());
            schedule.put("content", live.path("content").asText());
            schedule.put("begin_time", time(started + live.path("starts_in_minutes").asLong() * 60 * 1000));
            schedule.put("duration", live.path("duration").asInt());
            schedule.put("is_povide_record", false);
            lives.add(schedule);
        }
        lives.sort((a, b) -> ((String) a.get("begin_time")).compareTo((String) b.get("begin_time")));
        return lives.subList(0, Math.min(count, lives.size()));
    }

    // ---------------------------------------------------------------- reviews

    private Object totalEvaluate(long courseId) {
        int count = 0;
        int sum = 0;
        for (Map<String, Object> evaluate : evaluates) {
            if (evaluate.get("course_id").equals((int) courseId)) {
                count++;
                sum += (Integer) evaluate.get("score");
            }
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("id", courseId);
        total.put("avg_evaluate_score", count == 0 ? 0 : (float) sum / count);
        total.put("evaluate_count", count);
        return total;
    }

    private Object evaluatesOf(long courseId, int page, boolean asc) {
        List<Map<String, Object>> ofCourse = new ArrayList<>();
        for (Map<String, Object> evaluate : evaluates) {
            if (evaluate.get("course_id").equals((int) courseId)) {
                if (asc) {
                    ofCourse.add(evaluate);
                } else {
                    ofCourse.add(0, evaluate);
                }
            }
        }
        Map<String, String> paging = new LinkedHashMap<>();
        paging.put("page", String.valueOf(page));
        return page(ofCourse, paging, EVALUATE_PAGE_SIZE);
    }

    /** A user's review of a course they study: one each, a score of 1 to 5 and some text. */
    private Object saveEvaluate(JsonNode body) {
        long uid = body.path("user_id").asLong();
        int courseId = body.path("course_id").asInt();
        int score = body.path("score").asInt();
        String content = body.path("content").asText().trim();
        String account = auth.accountOf(uid);
        if (account == null) {
            return BackendServer.failure(404, "user_not_found", "用户不存在");
        }
        if (course(courseId) == null || !app.coursesOf(uid).contains((long) courseId)) {
            return BackendServer.failure(403, "not_joined", "参加课程后才能评价");
        }
        if (score < 1 || score > 5 || content.isEmpty()) {
            return BackendServer.failure(400, "invalid_evaluate", "请给出评分和评价内容");
        }
        for (Map<String, Object> evaluate : evaluates) {
            if (evaluate.get("course_id").equals(courseId) && evaluate.get("user_id").equals(uid)) {
                return BackendServer.failure(400, "evaluated", "您已评价过该课程");
            }
        }
        String now = time(System.currentTimeMillis());
        Map<String, Object> evaluate = new LinkedHashMap<>();
        evaluate.put("id", ++lastId);
        evaluate.put("course_id", courseId);
        evaluate.put("user_id", uid);
        evaluate.put("nick_name", account.endsWith("91up") ? "游客" : account);
        evaluate.put("score", score);
        evaluate.put("content", content);
        evaluate.put("has_photo", false);
        evaluate.put("create_time", now);
        evaluate.put("update_time", now);
        evaluate.put("visible", 1);
        evaluate.put("has_explain", false);
        evaluate.put("is_forward", 0);
        evaluate.put("has_addition", false);
        evaluates.add(evaluate);
        return evaluate;
    }

    /** The one follow-up of a review. */
    private Object addAddition(int evaluateId, JsonNode body) {
        String content = body.path("additional_content").asText().trim();
        for (Map<String, Object> evaluate : evaluates) {
            if (evaluate.get("id").equals(evaluateId)) {
                if (Boolean.TRUE.equals(evaluate.get("has_addition"))) {
                    return BackendServer.failure(400, "added", "该评价已追评过");
                }
                if (content.isEmpty()) {
                    return BackendServer.failure(400, "invalid_evaluate", "请输入追评内容");
                }
                evaluate.put("has_addition", true);
                evaluate.put("additional_content", content);
                evaluate.put("update_time", time(System.currentTimeMillis()));
                return evaluate;
            }
        }
        return BackendServer.failure(404, "evaluate_not_found", "评价不存在");
    }

    // ---------------------------------------------------------------- coupons and ledger

    /**
     * The user's coupons; with a status, those of it; with a course and a price (in cents), those
     * that apply to the course and whose threshold the price reaches, unexpired.
     */
    private List<Map<String, Object>> couponsFor(long uid, Map<String, String> q) {
        List<Map<String, Object>> found = new ArrayList<>();
        String now = time(System.currentTimeMillis());
        for (Map<String, Object> coupon : couponsOf(uid)) {
            if (q.containsKey("status") && !coupon.get("status").toString().equals(q.get("status"))) {
                continue;
            }
            if (q.containsKey("course_id")) {
                JsonNode course = course(Long.parseLong(q.get("course_id")));
                JsonNode kind = couponKind((Integer) coupon.get("coupon_id"));
                if (course == null || !appliesTo(kind, course)
                        || Integer.parseInt(q.get("price")) < (Integer) coupon.get("limit_price")
                        || ((String) coupon.get("end_time")).compareTo(now) <= 0) {
                    continue;
                }
            }
            found.add(coupon);
        }
        return found;
    }

    /** Takes a valid code once: the user gets its coupon and the code is no longer valid. */
    private Object redeem(long uid, String code) {
        Integer couponId = redeemCodes.remove(code.trim());
        if (couponId == null) {
            return BackendServer.failure(400, "invalid_code", "兑换码无效或已被使用");
        }
        giveCoupon(uid, couponId);
        return true;
    }

    private List<Map<String, Object>> couponsOf(long uid) {
        return coupons.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private List<Map<String, Object>> ledgerOf(long uid) {
        return ledgers.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------- helpers

    private JsonNode course(long courseId) {
        for (JsonNode course : data.path("courses")) {
            if (course.path("course_id").asLong() == courseId) {
                return course;
            }
        }
        return null;
    }

    private JsonNode couponKind(int couponId) {
        for (JsonNode kind : data.path("coupons")) {
            if (kind.path("coupon_id").asInt() == couponId) {
                return kind;
            }
        }
        return null;
    }

    /** A page ("page" from 1, "size" or the given size) of the items: {items, count}. */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> q, int defaultSize) {
        int page = Math.max(1, intParam(q, "page", 1));
        int size = Math.max(1, intParam(q, "size", defaultSize));
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        reply.put("count", all.size());
        return reply;
    }

    private static int intParam(Map<String, String> q, String name, int otherwise) {
        String value = q.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** Server times as the app reads them: Beijing time, to the second. */
    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }
}

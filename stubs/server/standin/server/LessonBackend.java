/*
 * Stand-in for the course shop's server, which can't be had: the course categories and lists,
 * live lessons, reviews, coupons, redeem codes and the ledger of each user, from the made-up
 * catalogue of stubs/server/data.json and what users do. Paths it doesn't serve go to AppBackend.
 * At start no user has a coupon, a valid redeem code, coins or a ledger entry: only a test's own
 * call (giveCoupon, addRedeemCode, giveCoins, recordPayment) adds them. It also takes the orders
 * of courses and chapters (and the WeChat prepay of an order); no payment ever reaches it, so
 * every order stays unpaid and enrols nobody.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    private final Map<Long, List<Map<String, Object>>> orders = new LinkedHashMap<>();
    /** uid → the user's coin balance (in cents). */
    private final Map<Long, Integer> balances = new LinkedHashMap<>();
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

    /** Adds coins (in cents) to the user's balance. */
    public synchronized void giveCoins(long uid, int cents) {
        balances.merge(uid, cents, Integer::sum);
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

    /** The user's orders, newest first (copies). */
    public synchronized List<Map<String, Object>> ordersOf(long uid) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> order : orderList(uid)) {
            copies.add(new LinkedHashMap<>(order));
        }
        return copies;
    }

    // ---------------------------------------------------------------- requests

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> q, JsonNode body) {
        Object studied = app.study.answer(method, path, q, body);
        if (studied != null) {
            return studied;
        }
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
            return page(ofLiveType(coursesOfCategory(Integer.parseInt(p[2])), q.get("type")), q, 10);
        }
        if (p.length == 4 && p[1].equals("coupons") && p[3].equals("courses") && method.equals("GET")) {
            JsonNode kind = couponKind(Integer.parseInt(p[2]));
            return kind == null ? null : page(coursesOfCoupon(kind), q, 10);
        }
        if (method.equals("POST") && path.equals("/lesson/wechat_pay_orders")) {
            return wechatPayOrder(body);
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
                    return evaluatesOf(courseId, q, "true".equals(q.get("asc")));
                case "chapters":
                    return rootChapter(course(courseId), q.get("user_id"));
                default:
                    return null;
            }
        }
        if (p.length == 3 && p[1].equals("live_courses") && method.equals("GET")) {
            List<?> next = (List<?>) lives(Long.parseLong(p[2]), 1);
            return next.isEmpty() ? BackendServer.failure(404, "live_not_found", "课程没有直播") : next.get(0);
        }
        if (p.length == 5 && p[1].equals("users") && p[3].equals("coupons") && p[4].equals("count") && method.equals("GET")) {
            return couponsFor(Long.parseLong(p[2]), q).size();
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
            if (p[3].equals("account") && method.equals("GET")) {
                return account(uid, q);
            }
            if (p[3].equals("orders") && method.equals("POST")) {
                return order(uid, body);
            }
            if (p[3].equals("address") && method.equals("GET")) {
                return lastAddress(uid);
            }
        }
        return app.answer(method, path, q, body);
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

    /** The courses of the live type (live_type, 0 when the data gives none); all of them for no type. */
    private static List<Map<String, Object>> ofLiveType(List<Map<String, Object>> courses, String type) {
        List<Map<String, Object>> of = new ArrayList<>();
        for (Map<String, Object> course : courses) {
            if (type == null || course.get("live_type").toString().equals(type)) {
                of.add(course);
            }
        }
        return of;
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
        strategy.put("sale_type", course.path("sale_type").asInt(1));
        strategy.put("sale_price", price);
        strategy.put("min_price", price);
        strategy.put("max_price", price);
        strategy.put("original_price", -1);
        strategy.put("has_package", course.path("has_package").asBoolean());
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
        item.put("live_type", course.path("live_type").asInt());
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

    private Object evaluatesOf(long courseId, Map<String, String> paging, boolean asc) {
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

    // ---------------------------------------------------------------- chapters and orders

    /**
     * The catalogue of a course that has no course study outline (CourseStudyBackend answers for
     * the others): one root chapter (id = the course's) with the course's chapters; a course for
     * sale without any is its own one chapter, as the buy pages offer nothing without a chapter.
     */
    private Object rootChapter(JsonNode course, String userId) {
        long courseId = course.path("course_id").asLong();
        int bought = userId != null && !userId.isEmpty()
                && app.coursesOf(Long.parseLong(userId)).contains(courseId) ? 1 : 0;
        List<Map<String, Object>> children = new ArrayList<>();
        JsonNode chapters = course.path("chapters");
        if (chapters.size() == 0 && !course.path("free").asBoolean()) {
            chapters = BackendServer.JSON.createArrayNode().add(BackendServer.JSON.createObjectNode().put("id", courseId * 100 + 1)
                    .put("title", course.path("course_title").asText()).put("price", course.path("price").asInt()));
        }
        for (JsonNode chapter : chapters) {
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("id", chapter.path("id").asLong());
            child.put("parent_id", courseId);
            child.put("title", chapter.path("title").asText());
            child.put("has_buy", bought);
            child.put("price", chapter.path("price").asInt());
            child.put("sort_number", children.size() + 1);
            child.put("has_package", course.path("has_package").asBoolean());
            child.put("children_list", new ArrayList<>());
            child.put("resource_list", new ArrayList<>());
            children.add(child);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("id", courseId);
        root.put("title", course.path("course_title").asText());
        root.put("has_buy", bought);
        root.put("price", course.path("free").asBoolean() ? 0 : course.path("price").asInt());
        root.put("has_package", course.path("has_package").asBoolean());
        root.put("children_list", children);
        root.put("resource_list", new ArrayList<>());
        return root;
    }

    /**
     * The user's coin balance and the best coupon of the user for the course at the price (in
     * cents), if any.
     */
    private Object account(long uid, Map<String, String> q) {
        Map<String, String> usable = new LinkedHashMap<>();
        usable.put("status", "1");
        usable.put("course_id", q.get("course_id"));
        usable.put("price", q.get("price"));
        Map<String, Object> best = null;
        for (Map<String, Object> coupon : couponsFor(uid, usable)) {
            if (best == null || (Integer) coupon.get("price") > (Integer) best.get("price")) {
                best = coupon;
            }
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("balance", balances.getOrDefault(uid, 0));
        account.put("couponPrice", best == null ? 0 : best.get("price"));
        account.put("userCouponId", best == null ? 0 : best.get("id"));
        return account;
    }

    /**
     * An unpaid order of the whole course (no res_sub_ids) or of some of its chapters, at their
     * prices, less a usable coupon of the user and the coins asked (no more than the user has; the
     * balance keeps them, the order being unpaid); a course or chapter with a package needs an
     * address. A user who bought some chapters of the course (a test's own call) may order the others.
     */
    private Object order(long uid, JsonNode body) {
        JsonNode course = course(body.path("res_id").asLong());
        if (course == null || course.path("free").asBoolean()) {
            return BackendServer.failure(404, "course_not_found", "课程不存在");
        }
        long courseId = course.path("course_id").asLong();
        Set<Long> bought = app.chaptersOf(uid, courseId);
        if (app.coursesOf(uid).contains(courseId) && bought == null) {
            return BackendServer.failure(400, "course_bought", "您已购买该课程");
        }
        int amount = 0;
        boolean hasPackage = false;
        List<Long> subIds = new ArrayList<>();
        for (JsonNode subId : body.path("res_sub_ids")) {
            JsonNode chapter = app.study.chapterOf(courseId, subId.asLong());
            if (chapter == null || subIds.contains(subId.asLong())) {
                return BackendServer.failure(400, "chapter_not_found", "章节不存在");
            }
            if (bought != null && bought.contains(subId.asLong())) {
                return BackendServer.failure(400, "chapter_bought", "您已购买该章节");
            }
            subIds.add(subId.asLong());
            amount += chapter.path("price").asInt();
            hasPackage |= chapter.path("has_package").asBoolean();
        }
        if (subIds.isEmpty()) {
            amount = course.path("price").asInt();
            hasPackage = course.path("has_package").asBoolean();
        } else if (course.path("sale_type").asInt(1) == 1) {
            return BackendServer.failure(400, "whole_course_only", "该课程只能整课购买");
        }
        if (body.path("amount").asInt() != amount) {
            return BackendServer.failure(400, "price_changed", "课程价格已变更");
        }
        int couponPrice = 0;
        int userCouponId = body.path("user_coupon_id").asInt();
        if (userCouponId != 0) {
            Map<String, String> usable = new LinkedHashMap<>();
            usable.put("status", "1");
            usable.put("course_id", String.valueOf(courseId));
            usable.put("price", String.valueOf(amount));
            for (Map<String, Object> coupon : couponsFor(uid, usable)) {
                if (coupon.get("id").equals(userCouponId)) {
                    couponPrice = Math.min(amount, (Integer) coupon.get("price"));
                }
            }
            if (couponPrice == 0) {
                return BackendServer.failure(400, "coupon_unusable", "优惠券不可用");
            }
        }
        int coins = body.path("amount_coin").asInt();
        if (coins > balances.getOrDefault(uid, 0)) {
            return BackendServer.failure(400, "balance_short", "余额不足");
        }
        JsonNode address = body.path("user_pay_address");
        if (hasPackage && (address.isMissingNode() || address.isNull())) {
            return BackendServer.failure(400, "address_required", "请添加收货地址");
        }
        String now = time(System.currentTimeMillis());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", ++lastId);
        order.put("order_id", "O" + lastId);
        order.put("status", 0);
        order.put("user_id", uid);
        order.put("res_id", courseId);
        order.put("res_type", body.path("res_type").asInt());
        order.put("res_sub_ids", subIds);
        order.put("amount", amount);
        order.put("amount_coin", Math.min(coins, amount - couponPrice));
        order.put("amount_coupon", couponPrice);
        order.put("amount_gift", 0);
        order.put("user_coupon_id", couponPrice == 0 ? 0 : userCouponId);
        order.put("pay_channel", body.path("pay_channel").asText());
        order.put("pay_type", 0);
        order.put("platform", body.path("platform").asInt());
        order.put("remark", "");
        order.put("create_time", now);
        order.put("update_time", now);
        if (!address.isMissingNode() && !address.isNull()) {
            order.put("user_pay_address", BackendServer.JSON.convertValue(address, Map.class));
        }
        orderList(uid).add(0, order);
        return order;
    }

    /**
     * The WeChat prepay of an unpaid order: its ids and a signature over them; the order keeps the
     * client's address.
     */
    private Object wechatPayOrder(JsonNode body) {
        String orderId = body.path("out_trade_no").asText();
        for (List<Map<String, Object>> ofUser : orders.values()) {
            for (Map<String, Object> order : ofUser) {
                if (order.get("order_id").equals(orderId) && order.get("status").equals(0)) {
                    order.put("spbill_create_ip", body.path("spbill_create_ip").asText());
                    Map<String, Object> prepay = new LinkedHashMap<>();
                    prepay.put("app_id", body.path("app_id").asText());
                    prepay.put("partner_id", "1900000109");
                    prepay.put("prepay_id", "wx" + order.get("id") + "-" + orderId);
                    prepay.put("nonce_str", Long.toHexString(Double.doubleToLongBits(Math.random())));
                    prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    StringBuilder signed = new StringBuilder();
                    for (Map.Entry<String, Object> field : prepay.entrySet()) {
                        signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
                    }
                    // The sign here is the upper-case hex of String.hashCode over the fields in
                    // the order they were put, joined as key=value&. WeChat Pay works otherwise:
                    // it signs the parameters sorted by name, with the merchant key appended, by
                    // MD5 or HMAC-SHA256. So a check made the way WeChat Pay makes it would not
                    // accept this value.
                    prepay.put("sign", Integer.toHexString(signed.toString().hashCode()).toUpperCase());
                    return prepay;
                }
            }
        }
        return BackendServer.failure(404, "order_not_found", "订单不存在");
    }

    /** The address of the user's latest order that has one. */
    private Object lastAddress(long uid) {
        for (Map<String, Object> order : orderList(uid)) {
            if (order.containsKey("user_pay_address")) {
                return order.get("user_pay_address");
            }
        }
        return BackendServer.failure(404, "address_not_found", "暂无收货地址");
    }

    private List<Map<String, Object>> orderList(long uid) {
        return orders.computeIfAbsent(uid, k -> new ArrayList<>());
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

/*
 * Stand-in for the app's backend, which can't be had: the exercise server's part (question banks,
 * practice serials, races, papers, favourites, the wrong-question book, notes and ads). It serves
 * the made-up question bank of stubs/server/exercise.json, grades the answers users send, keeps
 * them per user in memory and computes the statistics and ranks from them.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExerciseBackend implements BackendServer.Backend {

    /** Questions in one brush serial. */
    static final int BRUSH_SIZE = 5;
    /** Questions in one smart serial. */
    static final int SMART_SIZE = 10;

    static final int RACE_NOT_STARTED = 1;
    static final int RACE_JOINABLE = 2;
    static final int RACE_ENDED = 3;
    static final int RACE_COMMITTED = 4;
    static final int RACE_ANSWERING = 5;

    static final int PAPER_NONE = 0;
    static final int PAPER_ANSWERING = 1;
    static final int PAPER_GRADING = 2;
    static final int PAPER_FINISHED = 3;

    private static final long MINUTE = 60000L;

    static final class Catalog {
        int id;
        int bankId;
        String title;
        final List<Catalog> children = new ArrayList<>();
        final List<Integer> questionIds = new ArrayList<>();

        /** The questions of this node and of all nodes under it, in tree order. */
        List<Integer> allQuestionIds() {
            List<Integer> ids = new ArrayList<>(questionIds);
            for (Catalog child : children) {
                ids.addAll(child.allQuestionIds());
            }
            return ids;
        }
    }

    static final class Bank {
        int id;
        String title;
        final List<Catalog> catalogs = new ArrayList<>();

        List<Integer> allQuestionIds() {
            List<Integer> ids = new ArrayList<>();
            for (Catalog catalog : catalogs) {
                ids.addAll(catalog.allQuestionIds());
            }
            return ids;
        }
    }

    /** One graded answer to a question: per sub-question the answer, score and result (1 right, 2 wrong, 0 not graded yet). */
    static final class Answer {
        int questionId;
        List<String> answers = new ArrayList<>();
        List<Float> scores = new ArrayList<>();
        List<Integer> results = new ArrayList<>();
        int costSeconds;
        boolean right;
        long time;
    }

    static final class Serial {
        String id;
        String kind;
        int order;
        int bankId;
        int catalogId;
        List<Integer> questionIds = new ArrayList<>();
        final Map<Integer, Answer> answers = new LinkedHashMap<>();
        boolean closed;
    }

    /** A question in the wrong-question book: type 1 not mastered, 2 consolidating, 3 mastered. */
    static final class Wrong {
        int type = 1;
        int streak;
        boolean known;
    }

    static final class RaceEntry {
        Serial serial;
        long begin;
        long end;
        boolean formal;
    }

    static final class PaperEntry {
        Serial serial;
        int state = PAPER_NONE;
        long begin;
        boolean hasResult;
        float score;
        long costSeconds;
        Map<Integer, Answer> graded = new LinkedHashMap<>();
    }

    static final class UserData {
        long uid;
        int nextSerial = 1;
        final Map<String, Serial> serials = new HashMap<>();
        final Map<Integer, Answer> latest = new HashMap<>();
        final Map<Integer, Integer> favourites = new LinkedHashMap<>();
        final Map<Integer, Wrong> wrong = new LinkedHashMap<>();
        final Map<Integer, RaceEntry> races = new HashMap<>();
        final Map<Integer, PaperEntry> papers = new HashMap<>();
    }

    static final class Race {
        int id;
        int courseId;
        String title;
        int mode;
        long begin;
        long end;
        boolean recommend;
        List<Integer> questionIds = new ArrayList<>();
    }

    static final class Paper {
        int id;
        int bankId;
        String title;
        int completionSeconds;
        int year;
        long created;
        final List<String> partTitles = new ArrayList<>();
        final List<List<Integer>> parts = new ArrayList<>();
        final Map<Integer, List<Float>> scores = new LinkedHashMap<>();

        List<Integer> questionIds() {
            List<Integer> ids = new ArrayList<>();
            for (List<Integer> part : parts) {
                ids.addAll(part);
            }
            return ids;
        }

        float totalScore() {
            float total = 0;
            for (List<Float> subs : scores.values()) {
                for (Float score : subs) {
                    total += score;
                }
            }
            return total;
        }
    }

    static final class Note {
        int id;
        long uid;
        int questionId;
        String content;
        long created;
        final Set<Long> diggs = new LinkedHashSet<>();
    }

    private final AuthBackend auth;
    private final AppBackend app;
    private final Map<Integer, Bank> banks = new LinkedHashMap<>();
    private final Map<Integer, Catalog> catalogs = new HashMap<>();
    private final Map<Integer, Catalog> catalogOfQuestion = new HashMap<>();
    private final Map<Integer, JsonNode> questions = new LinkedHashMap<>();
    private final Map<Integer, Paper> papers = new LinkedHashMap<>();
    private final Map<Integer, Race> races = new LinkedHashMap<>();
    private final Map<Long, String> people = new HashMap<>();
    private final Map<Long, UserData> users = new HashMap<>();
    private final Map<Integer, Map<Long, Note>> notes = new HashMap<>();
    private final List<Map<String, Object>> errorReports = new ArrayList<>();
    private final List<String> adReports = new ArrayList<>();
    private final JsonNode ads;
    private int nextNoteId = 1;

    ExerciseBackend(JsonNode data, AuthBackend auth, AppBackend app) {
        this.auth = auth;
        this.app = app;
        this.ads = data.path("ads");
        long now = System.currentTimeMillis();
        for (JsonNode person : data.path("people")) {
            people.put(person.path("userId").asLong(), person.path("nickName").asText());
        }
        for (JsonNode question : data.path("questions")) {
            questions.put(question.path("Id").asInt(), question);
        }
        for (JsonNode bankNode : data.path("banks")) {
            Bank bank = new Bank();
            bank.id = bankNode.path("bankId").asInt();
            bank.title = bankNode.path("title").asText();
            for (JsonNode catalogNode : bankNode.path("catalogs")) {
                bank.catalogs.add(catalog(catalogNode, bank.id));
            }
            banks.put(bank.id, bank);
        }
        for (JsonNode paperNode : data.path("papers")) {
            Paper paper = new Paper();
            paper.id = paperNode.path("id").asInt();
            paper.bankId = paperNode.path("bankId").asInt();
            paper.title = paperNode.path("title").asText();
            paper.completionSeconds = paperNode.path("completionSeconds").asInt();
            paper.year = paperNode.path("year").asInt();
            paper.created = now - 30L * 24 * 60 * MINUTE;
            for (JsonNode part : paperNode.path("parts")) {
                paper.partTitles.add(part.path("title").asText());
                paper.parts.add(ints(part.path("questions")));
            }
            for (Iterator<Map.Entry<String, JsonNode>> it = paperNode.path("scores").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> score = it.next();
                paper.scores.put(Integer.parseInt(score.getKey()), floats(score.getValue()));
            }
            papers.put(paper.id, paper);
            for (JsonNode participant : paperNode.path("participants")) {
                UserData user = user(participant.path("userId").asLong());
                PaperEntry entry = new PaperEntry();
                entry.serial = newSerial(user, String.valueOf(paper.id), "paper", paper.bankId, 0, paper.questionIds());
                entry.begin = now - participant.path("costSeconds").asLong() * 1000;
                for (Integer questionId : paper.questionIds()) {
                    List<String> answers = strings(participant.path("answers").path(String.valueOf(questionId)));
                    List<Float> scores = floats(participant.path("scores").path(String.valueOf(questionId)));
                    entry.serial.answers.put(questionId, grade(questionId, answers, scores, paper.scores.get(questionId),
                            0, entry.begin));
                }
                finishPaper(user, paper, entry, entry.begin + participant.path("costSeconds").asLong() * 1000);
                user.papers.put(paper.id, entry);
            }
        }
        for (JsonNode raceNode : data.path("races")) {
            Race race = new Race();
            race.id = raceNode.path("id").asInt();
            race.courseId = raceNode.path("courseId").asInt();
            race.title = raceNode.path("title").asText();
            race.mode = raceNode.path("mode").asInt();
            race.begin = now + raceNode.path("beginMinutes").asLong() * MINUTE;
            race.end = now + raceNode.path("endMinutes").asLong() * MINUTE;
            race.recommend = raceNode.path("recommend").asBoolean();
            race.questionIds = ints(raceNode.path("questions"));
            races.put(race.id, race);
            for (JsonNode participant : raceNode.path("participants")) {
                UserData user = user(participant.path("userId").asLong());
                RaceEntry entry = new RaceEntry();
                entry.serial = newSerial(user, "race-" + race.id, "race", race.courseId, 0, race.questionIds);
                entry.formal = participant.path("formal").asBoolean();
                entry.begin = race.begin;
                int cost = participant.path("costSeconds").asInt();
                for (Integer questionId : race.questionIds) {
                    List<String> answers = strings(participant.path("answers").path(String.valueOf(questionId)));
                    entry.serial.answers.put(questionId, grade(questionId, answers, null, null,
                            cost / race.questionIds.size(), entry.begin));
                }
                entry.end = entry.begin + cost * 1000L;
                user.races.put(race.id, entry);
            }
        }
        for (JsonNode noteNode : data.path("notes")) {
            Note note = new Note();
            note.id = nextNoteId++;
            note.uid = noteNode.path("userId").asLong();
            note.questionId = noteNode.path("questionId").asInt();
            note.content = noteNode.path("content").asText();
            note.created = now - note.id * 60 * MINUTE;
            for (JsonNode digg : noteNode.path("diggs")) {
                note.diggs.add(digg.asLong());
            }
            notesOf(note.questionId).put(note.uid, note);
        }
    }

    /** The error reports users sent, oldest first. */
    public synchronized List<Map<String, Object>> errorReports() {
        return new ArrayList<>(errorReports);
    }

    private Catalog catalog(JsonNode node, int bankId) {
        Catalog catalog = new Catalog();
        catalog.id = node.path("id").asInt();
        catalog.bankId = bankId;
        catalog.title = node.path("title").asText();
        for (JsonNode child : node.path("children")) {
            catalog.children.add(catalog(child, bankId));
        }
        catalog.questionIds.addAll(ints(node.path("questions")));
        for (Integer questionId : catalog.questionIds) {
            catalogOfQuestion.put(questionId, catalog);
        }
        catalogs.put(catalog.id, catalog);
        return catalog;
    }

    // ---------------------------------------------------------------- requests

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> q, JsonNode body) {
        String[] p = path.substring(1).split("/");
        String route = method + " " + path;
        switch (route) {
            case "GET /exercise/server_time": {
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("Now", date(System.currentTimeMillis()));
                return BackendServer.ok(time);
            }
            case "GET /exercise/ads": {
                // The advertisements of the slot the app asks for (it sends the slot as "count").
                Map<String, Object> slot = new LinkedHashMap<>();
                slot.put("Items", ads.path(String.valueOf(q.get("count"))).isArray() ? ads.path(q.get("count")) : new ArrayList<>());
                return BackendServer.ok(slot);
            }
            case "GET /exercise/ads/third": {
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("adDisplayDataList", new ArrayList<>());
                ad.put("htmlAd", false);
                ad.put("thirdWebView", false);
                return BackendServer.ok(ad);
            }
            case "POST /exercise/ads/reports":
                for (JsonNode url : body) {
                    adReports.add(url.asText());
                }
                return BackendServer.ok(null);
            default:
                break;
        }
        if (p.length == 4 && p[1].equals("papers") && p[3].equals("check") && method.equals("GET")) {
            Paper paper = papers.get(Integer.parseInt(p[2]));
            return paper == null ? BackendServer.error(404, "试卷不存在")
                    : BackendServer.ok(paper.questionIds().equals(ids(q.get("ids"))));
        }
        if (p.length == 4 && p[1].equals("courses") && p[3].equals("races") && method.equals("GET")) {
            return BackendServer.ok(raceList(Integer.parseInt(p[2])));
        }
        if (p.length < 4 || !p[1].equals("users")) {
            return null;
        }
        long uid;
        try {
            uid = Long.parseLong(p[2]);
        } catch (NumberFormatException e) {
            return BackendServer.error(400, "用户不存在");
        }
        if (auth.accountOf(uid) == null) {
            return BackendServer.error(404, "用户不存在");
        }
        UserData user = user(uid);
        String area = p[3];
        try {
            switch (area) {
                case "questions":
                    return questionRequest(user, method, p, q, body);
                case "answers":
                    return method.equals("POST") && p.length == 4 ? submitAnswers(user, body) : null;
                case "serials":
                    return serialRequest(user, method, p, q);
                case "banks":
                    return bankRequest(user, method, p, q);
                case "favourites":
                    return favouriteRequest(user, method, p, q, body);
                case "wrong_questions":
                    return wrongRequest(user, method, p, q);
                case "races":
                    return raceRequest(user, method, p, q, body);
                case "courses":
                    return p.length == 6 && p[5].equals("finished_races") && method.equals("GET")
                            ? BackendServer.ok(finishedRaces(user, Integer.parseInt(p[4]))) : null;
                case "papers":
                    return paperRequest(user, method, p, q, body);
                default:
                    return null;
            }
        } catch (Refused e) {
            return BackendServer.error(e.code, e.getMessage());
        }
    }

    /** A request the server turns down, with the code and message of its error reply. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Serves /exercise/images/{name}: the pictures the questions' HTML shows, from stubs/server/images.
     */
    static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/exercise/images/".length());
        File file = new File("stubs/server/images", name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object questionRequest(UserData user, String method, String[] p, Map<String, String> q, JsonNode body) {
        if (p.length == 4 && method.equals("GET")) {
            String serialId = q.get("serial_id");
            List<Object> list = new ArrayList<>();
            for (Integer questionId : ids(q.get("ids"))) {
                checkQuestion(user, questionId);
                list.add(questionView(user, questionId, serialId != null ? serialId : lastSerialOf(user, questionId)));
            }
            return BackendServer.ok(list);
        }
        int questionId = Integer.parseInt(p[4]);
        checkQuestion(user, questionId);
        if (p.length == 5 && method.equals("GET")) {
            int courseId = q.containsKey("course_id") ? Integer.parseInt(q.get("course_id")) : 0;
            if (courseId > 0 && banks.containsKey(courseId) && catalogOfQuestion.get(questionId).bankId != courseId) {
                throw new Refused(400, "题目不属于当前课程");
            }
            String serialId = q.get("serial_id");
            return BackendServer.ok(questionView(user, questionId, serialId != null ? serialId : lastSerialOf(user, questionId)));
        }
        if (p.length == 6 && p[5].equals("error_reports") && method.equals("POST")) {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("id", errorReports.size() + 1);
            report.put("userId", user.uid);
            report.put("questionId", questionId);
            report.put("courseId", body.path("courseId").asInt());
            report.put("description", body.path("description").asText());
            report.put("types", ints(body.path("types")));
            if (body.path("description").asText().trim().isEmpty() || !body.path("types").elements().hasNext()) {
                throw new Refused(400, "请填写错误描述和错误类型");
            }
            errorReports.add(report);
            return BackendServer.ok(String.valueOf(report.get("id")));
        }
        if (p.length == 7 && p[5].equals("notes") && p[6].equals("mine")) {
            if (method.equals("GET")) {
                List<Object> mine = new ArrayList<>();
                Note note = notesOf(questionId).get(user.uid);
                if (note != null) {
                    mine.add(noteView(user, note));
                }
                return BackendServer.ok(mine);
            }
            if (method.equals("PUT")) {
                return BackendServer.ok(result(saveNote(user, questionId, body.path("content").asText(""))));
            }
        }
        if (p.length == 7 && p[5].equals("notes") && p[6].equals("others") && method.equals("GET")) {
            return BackendServer.ok(otherNotes(user, questionId, intParam(q, "page", 0), intParam(q, "size", 20)));
        }
        if (p.length == 8 && p[5].equals("notes") && p[7].equals("digg") && method.equals("POST")) {
            Note note = notesOf(questionId).get(Long.parseLong(p[6]));
            if (note == null) {
                throw new Refused(404, "笔记不存在");
            }
            if (note.uid == user.uid) {
                throw new Refused(400, "不能赞自己的笔记");
            }
            if (!note.diggs.remove(user.uid)) {
                note.diggs.add(user.uid);
            }
            return BackendServer.ok(result(3));
        }
        return null;
    }

    private Object serialRequest(UserData user, String method, String[] p, Map<String, String> q) {
        if (p.length != 6) {
            return null;
        }
        Serial serial = user.serials.get(p[4]);
        if (serial == null && method.equals("GET") && p[5].equals("answers")) {
            return BackendServer.ok(new ArrayList<>());
        }
        if (serial == null) {
            throw new Refused(404, "练习不存在");
        }
        switch (method + " " + p[5]) {
            case "GET answers": {
                List<Integer> wanted = ids(q.get("ids"));
                List<Object> list = new ArrayList<>();
                for (Answer answer : serial.answers.values()) {
                    if (wanted.isEmpty() || wanted.contains(answer.questionId)) {
                        list.add(answerView(answer));
                    }
                }
                return BackendServer.ok(list);
            }
            case "GET check":
                return BackendServer.ok(serial.questionIds.containsAll(ids(q.get("ids"))));
            case "GET statistics":
                return BackendServer.ok(serialStatistics(serial));
            case "POST exit":
                serial.closed = true;
                return BackendServer.ok(null);
            default:
                return null;
        }
    }

    private Object bankRequest(UserData user, String method, String[] p, Map<String, String> q) {
        if (p.length < 6) {
            return null;
        }
        Bank bank = bank(user, Integer.parseInt(p[4]));
        String what = method + " " + String.join("/", Arrays.asList(p).subList(5, p.length));
        if (what.equals("POST smart_serials")) {
            return BackendServer.ok(smartSerial(user, bank));
        }
        if (what.equals("GET tree")) {
            return BackendServer.ok(tree(user, bank, intParam(q, "catalog_id", 0)));
        }
        if (what.equals("GET papers")) {
            return BackendServer.ok(paperList(user, bank, intParam(q, "count", Integer.MAX_VALUE)));
        }
        if (what.equals("GET question_count")) {
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("Count", Math.min(intParam(q, "count", 0), nodeQuestions(bank, intParam(q, "catalog_id", 0)).size()));
            return BackendServer.ok(count);
        }
        if (what.equals("GET simulates")) {
            return BackendServer.ok(simulates(bank));
        }
        if (what.equals("GET favourites/catalogs")) {
            return BackendServer.ok(favouriteCatalogs(user, bank, intParam(q, "catalog_id", 0)));
        }
        if (what.equals("GET notes")) {
            return BackendServer.ok(noteCatalogs(user, bank, intParam(q, "catalog_id", 0), intParam(q, "question_id", 0),
                    "true".equals(q.get("favorite")), "true".equals(q.get("shared")) || "true".equals(q.get("public"))));
        }
        if (what.equals("GET wrong_questions/tree")) {
            return BackendServer.ok(wrongTree(user, bank, intParam(q, "catalog_id", 0)));
        }
        if (p.length == 8 && p[5].equals("catalogs") && p[7].equals("brush_serials") && method.equals("POST")) {
            return BackendServer.ok(brushSerial(user, bank, Integer.parseInt(p[6]), q.get("serial_id"), intParam(q, "mode", 1)));
        }
        return null;
    }

    private Object favouriteRequest(UserData user, String method, String[] p, Map<String, String> q, JsonNode body) {
        if (p.length == 4 && method.equals("PUT")) {
            int questionId = body.path("QuestionId").asInt();
            int mark = body.path("Result").asInt();
            checkQuestion(user, questionId);
            if (mark < 0) {
                throw new Refused(400, "收藏类别错误");
            }
            user.favourites.put(questionId, mark);
            return BackendServer.ok(null);
        }
        if (p.length == 4 && method.equals("DELETE")) {
            boolean removed = false;
            for (Integer questionId : ids(q.get("ids"))) {
                removed |= user.favourites.remove(questionId) != null;
            }
            return BackendServer.ok(removed);
        }
        if (p.length == 5 && p[4].equals("serials") && method.equals("POST")) {
            Bank bank = bank(user, intParam(q, "bank_id", 0));
            int mark = intParam(q, "mark", -1);
            List<Integer> ids = new ArrayList<>();
            for (Integer questionId : nodeQuestions(bank, intParam(q, "catalog_id", 0))) {
                Integer favourite = user.favourites.get(questionId);
                if (favourite != null && (mark < 0 || favourite == mark)) {
                    ids.add(questionId);
                }
            }
            Serial serial = newSerial(user, null, "collect", bank.id, intParam(q, "catalog_id", 0), ids);
            return BackendServer.ok(serialView(serial, 0));
        }
        if (p.length == 5 && method.equals("GET")) {
            Integer mark = user.favourites.get(Integer.parseInt(p[4]));
            return BackendServer.ok(result(mark != null ? mark : -1));
        }
        return null;
    }

    private Object wrongRequest(UserData user, String method, String[] p, Map<String, String> q) {
        if (p.length == 5 && p[4].equals("serials") && method.equals("POST")) {
            Bank bank = bank(user, intParam(q, "bank_id", 0));
            int type = intParam(q, "type", 0);
            List<Integer> ids = new ArrayList<>();
            for (Integer questionId : nodeQuestions(bank, intParam(q, "catalog_id", 0))) {
                Wrong wrong = user.wrong.get(questionId);
                if (wrong != null && (type <= 0 || wrong.type == type)) {
                    ids.add(questionId);
                }
            }
            List<Object> list = new ArrayList<>();
            if (!ids.isEmpty()) {
                Serial serial = newSerial(user, null, "wrong", bank.id, intParam(q, "catalog_id", 0), ids);
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("QuestionId", ids);
                group.put("SerialId", serial.id);
                group.put("Type", type);
                list.add(group);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("errorQuestionList", list);
            return BackendServer.ok(reply);
        }
        if (p.length == 6 && p[5].equals("state") && method.equals("PUT")) {
            Wrong wrong = user.wrong.get(Integer.parseInt(p[4]));
            if (wrong == null) {
                throw new Refused(400, "该题不在错题本中");
            }
            wrong.known = intParam(q, "state", 0) == 1;
            wrong.type = wrong.known ? 3 : typeOfStreak(wrong.streak);
            return BackendServer.ok(true);
        }
        return null;
    }

    private Object raceRequest(UserData user, String method, String[] p, Map<String, String> q, JsonNode body) {
        if (p.length != 6) {
            return null;
        }
        Race race = races.get(Integer.parseInt(p[4]));
        if (race == null) {
            throw new Refused(404, "竞赛不存在");
        }
        bank(user, race.courseId);
        long now = System.currentTimeMillis();
        RaceEntry entry = user.races.get(race.id);
        switch (method + " " + p[5]) {
            case "GET serial": {
                Serial serial = user.serials.get("race-" + race.id);
                if (serial == null) {
                    serial = newSerial(user, "race-" + race.id, "race", race.courseId, 0, race.questionIds);
                }
                return BackendServer.ok(serialView(serial, 0));
            }
            case "GET answers": {
                List<Object> list = new ArrayList<>();
                if (entry != null) {
                    for (Answer answer : entry.serial.answers.values()) {
                        list.add(answerView(answer));
                    }
                }
                return BackendServer.ok(list);
            }
            case "POST answers": {
                if (entry == null) {
                    throw new Refused(400, "请先开始竞赛");
                }
                if (entry.end > 0) {
                    throw new Refused(400, "用户已经结束竞赛");
                }
                if (now > entry.begin + length(race) + MINUTE) {
                    throw new Refused(400, "答题时间已到");
                }
                for (JsonNode answer : body.path("userAnswers")) {
                    int questionId = answer.path("q").asInt();
                    if (race.questionIds.contains(questionId)) {
                        entry.serial.answers.put(questionId, grade(questionId, strings(answer.path("a")), null, null,
                                answer.path("c").asInt(), now));
                    }
                }
                return BackendServer.ok(booleanResult(true));
            }
            case "GET committed":
                return BackendServer.ok(booleanResult(entry != null && entry.end > 0));
            case "POST start":
                if (now < race.begin) {
                    throw new Refused(400, "竞赛尚未开始");
                }
                if (entry != null && entry.end > 0) {
                    throw new Refused(400, "用户已经结束竞赛");
                }
                if (entry == null) {
                    entry = new RaceEntry();
                    entry.serial = user.serials.get("race-" + race.id);
                    if (entry.serial == null) {
                        entry.serial = newSerial(user, "race-" + race.id, "race", race.courseId, 0, race.questionIds);
                    }
                    entry.serial.answers.clear();
                    entry.begin = now;
                    entry.formal = now <= race.end;
                    user.races.put(race.id, entry);
                }
                return BackendServer.ok(booleanResult(true));
            case "POST end":
                if (entry == null) {
                    throw new Refused(400, "请先开始竞赛");
                }
                if (entry.end > 0) {
                    throw new Refused(400, "用户已经结束竞赛");
                }
                endRace(user, race, entry, Math.min(now, entry.begin + length(race)));
                return BackendServer.ok(booleanResult(true));
            case "GET state":
                return BackendServer.ok(raceState(user, race));
            case "GET statistics":
                return BackendServer.ok(raceStatistics(user, race));
            case "GET ranks":
                return BackendServer.ok(raceRanks(user, race, intParam(q, "count", 20)));
            default:
                return null;
        }
    }

    private Object paperRequest(UserData user, String method, String[] p, Map<String, String> q, JsonNode body) {
        if (p.length == 5 && p[4].equals("statistics") && method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (Integer paperId : ids(q.get("ids"))) {
                Paper paper = papers.get(paperId);
                PaperEntry entry = user.papers.get(paperId);
                if (paper != null && entry != null && entry.hasResult) {
                    list.add(paperStatistics(user, paper));
                }
            }
            return BackendServer.ok(list);
        }
        if (p.length != 6) {
            return null;
        }
        Paper paper = papers.get(Integer.parseInt(p[4]));
        if (paper == null) {
            throw new Refused(404, "试卷不存在");
        }
        bank(user, paper.bankId);
        PaperEntry entry = user.papers.get(paper.id);
        switch (method + " " + p[5]) {
            case "GET info": {
                if ("true".equals(q.get("racing")) && (entry == null || entry.state == PAPER_NONE || entry.state == PAPER_FINISHED)) {
                    if (entry == null) {
                        entry = new PaperEntry();
                        user.papers.put(paper.id, entry);
                    }
                    entry.serial = newSerial(user, String.valueOf(paper.id), "paper", paper.bankId, 0, paper.questionIds());
                    entry.state = PAPER_ANSWERING;
                    entry.begin = System.currentTimeMillis();
                }
                return BackendServer.ok(paperInfo(paper));
            }
            case "POST answers":
                return BackendServer.ok(submitPaper(user, paper, entry, body));
            case "GET ranks":
                return BackendServer.ok(paperRanks(user, paper, intParam(q, "count", 20)));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- answers

    /**
     * Grades an answer: objective sub-questions must match the key (letters in any order for
     * multiple choice); a subjective one is right when the user says they know it ("1") or, in a
     * paper, when its self-graded score reaches 60% of its marks (not graded while it has none).
     */
    private Answer grade(int questionId, List<String> answers, List<Float> scores, List<Float> marks, int cost, long time) {
        JsonNode question = questions.get(questionId);
        Answer answer = new Answer();
        answer.questionId = questionId;
        answer.costSeconds = cost;
        answer.time = time;
        answer.right = true;
        int index = 0;
        for (JsonNode sub : question.path("SubQuestions")) {
            int type = subType(question, sub);
            String given = index < answers.size() && answers.get(index) != null ? answers.get(index) : "";
            int result;
            float score;
            float full = marks != null && index < marks.size() ? marks.get(index) : 0;
            if (isObjective(type)) {
                boolean right = !given.isEmpty() && sortLetters(given).equals(sortLetters(sub.path("Answer").asText()));
                result = right ? 1 : 2;
                score = right ? full : 0;
            } else if (marks != null) {
                if (scores != null && index < scores.size() && scores.get(index) != null) {
                    score = Math.max(0, Math.min(full, scores.get(index)));
                    result = score >= full * 0.6f ? 1 : 2;
                } else {
                    score = 0;
                    result = 0;
                }
            } else {
                result = "1".equals(given) ? 1 : 2;
                score = 0;
            }
            answer.answers.add(given);
            answer.scores.add(score);
            answer.results.add(result);
            answer.right &= result == 1;
            index++;
        }
        return answer;
    }

    /** Answers sent from practice pages (brush, smart, favourites, wrong questions), recorded at once. */
    private Object submitAnswers(UserData user, JsonNode body) {
        long now = System.currentTimeMillis();
        for (JsonNode item : body.path("userAnswers")) {
            int questionId = item.path("questionId").asInt();
            checkQuestion(user, questionId);
            String serialId = item.path("serialId").asText(body.path("serialId").asText(""));
            Serial serial = user.serials.get(serialId);
            if (serial != null && serial.closed) {
                throw new Refused(400, "练习已结束");
            }
            Answer answer = grade(questionId, strings(item.path("answers")), null, null, item.path("costSeconds").asInt(), now);
            if (serial != null && serial.kind.equals("brush") && !isObjectiveQuestion(questionId)) {
                // a brush counts a subjective answer right, whatever is written, as the app's brush does
                Collections.fill(answer.results, 1);
                answer.right = true;
            }
            if (serial != null) {
                serial.answers.put(questionId, answer);
            }
            record(user, answer);
        }
        return BackendServer.ok(booleanResult(true));
    }

    /** Keeps the user's latest answer to the question and moves it in the wrong-question book. */
    private void record(UserData user, Answer answer) {
        user.latest.put(answer.questionId, answer);
        Wrong wrong = user.wrong.get(answer.questionId);
        if (!answer.right) {
            if (wrong == null) {
                wrong = new Wrong();
                user.wrong.put(answer.questionId, wrong);
            }
            wrong.streak = 0;
            wrong.known = false;
            wrong.type = 1;
        } else if (wrong != null) {
            wrong.streak++;
            if (!wrong.known) {
                wrong.type = typeOfStreak(wrong.streak);
            }
        }
    }

    private static int typeOfStreak(int streak) {
        return streak >= 2 ? 3 : streak == 1 ? 2 : 1;
    }

    // ---------------------------------------------------------------- serials

    private Serial newSerial(UserData user, String id, String kind, int bankId, int catalogId, List<Integer> questionIds) {
        Serial serial = new Serial();
        serial.id = id != null ? id : kind + "-" + user.uid + "-" + user.nextSerial;
        user.nextSerial++;
        serial.kind = kind;
        serial.order = user.nextSerial;
        serial.bankId = bankId;
        serial.catalogId = catalogId;
        serial.questionIds = new ArrayList<>(questionIds);
        user.serials.put(serial.id, serial);
        return serial;
    }

    private static Map<String, Object> serialView(Serial serial, int remainCount) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("SerialId", serial.id);
        view.put("QuestionIds", serial.questionIds);
        view.put("RemainCount", remainCount);
        return view;
    }

    /**
     * Up to SMART_SIZE questions of the bank: first those not mastered in the wrong-question
     * book, then those never answered, then those answered longest ago.
     */
    private Map<String, Object> smartSerial(UserData user, Bank bank) {
        List<Integer> all = bank.allQuestionIds();
        List<Integer> picked = new ArrayList<>();
        for (Integer questionId : all) {
            Wrong wrong = user.wrong.get(questionId);
            if (wrong != null && wrong.type != 3) {
                picked.add(questionId);
            }
        }
        for (Integer questionId : all) {
            if (!user.latest.containsKey(questionId) && !picked.contains(questionId)) {
                picked.add(questionId);
            }
        }
        for (Integer questionId : byLastAnswer(user, all)) {
            if (!picked.contains(questionId)) {
                picked.add(questionId);
            }
        }
        List<Integer> ids = picked.subList(0, Math.min(SMART_SIZE, picked.size()));
        Serial serial = newSerial(user, null, "smart", bank.id, 0, ids);
        int remain = 0;
        for (Integer questionId : all) {
            if (!user.latest.containsKey(questionId) && !serial.questionIds.contains(questionId)) {
                remain++;
            }
        }
        return serialView(serial, remain);
    }

    /**
     * The user's open brush serial of the node when serialId names one with questions left;
     * else a new one of up to BRUSH_SIZE questions: mode 1 those never answered, mode 2 all,
     * answered longest ago first.
     */
    private Map<String, Object> brushSerial(UserData user, Bank bank, int catalogId, String serialId, int mode) {
        List<Integer> nodeIds = nodeQuestions(bank, catalogId);
        Serial serial = serialId != null ? user.serials.get(serialId) : null;
        if (serial == null || serial.closed || !serial.kind.equals("brush") || serial.catalogId != catalogId
                || serial.answers.keySet().containsAll(serial.questionIds)) {
            List<Integer> candidates = new ArrayList<>();
            if (mode == 2) {
                candidates.addAll(byLastAnswer(user, nodeIds));
            } else {
                for (Integer questionId : nodeIds) {
                    if (!user.latest.containsKey(questionId)) {
                        candidates.add(questionId);
                    }
                }
            }
            serial = newSerial(user, null, "brush", bank.id, catalogId,
                    candidates.subList(0, Math.min(BRUSH_SIZE, candidates.size())));
        }
        int remain = 0;
        for (Integer questionId : nodeIds) {
            if (!user.latest.containsKey(questionId) && !serial.questionIds.contains(questionId)) {
                remain++;
            }
        }
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("questionIds", serial.questionIds);
        view.put("remainCount", remain);
        view.put("serialId", serial.id);
        return view;
    }

    /** The questions never answered first, then the others by the time of their last answer. */
    private static List<Integer> byLastAnswer(final UserData user, List<Integer> ids) {
        List<Integer> sorted = new ArrayList<>(ids);
        Collections.sort(sorted, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                Answer x = user.latest.get(a);
                Answer y = user.latest.get(b);
                return Long.compare(x == null ? 0 : x.time, y == null ? 0 : y.time);
            }
        });
        return sorted;
    }

    /** Counts of a practice serial, overall and per catalog (SmartStatistics). */
    private Map<String, Object> serialStatistics(Serial serial) {
        int total = 0;
        int done = 0;
        int correct = 0;
        int subDone = 0;
        int subCorrect = 0;
        int cost = 0;
        Map<Catalog, int[]> perCatalog = new LinkedHashMap<>();
        for (Integer questionId : serial.questionIds) {
            Answer answer = serial.answers.get(questionId);
            boolean objective = isObjectiveQuestion(questionId);
            if (objective) {
                total++;
            }
            int[] counts = perCatalog.get(catalogOfQuestion.get(questionId));
            if (counts == null) {
                counts = new int[2];
                perCatalog.put(catalogOfQuestion.get(questionId), counts);
            }
            counts[0]++;
            if (answer == null) {
                continue;
            }
            cost += answer.costSeconds;
            if (objective) {
                done++;
                correct += answer.right ? 1 : 0;
            } else {
                subDone++;
                subCorrect += answer.right ? 1 : 0;
            }
            counts[1] += answer.right ? 1 : 0;
        }
        List<Object> catalogStats = new ArrayList<>();
        for (Map.Entry<Catalog, int[]> entry : perCatalog.entrySet()) {
            Map<String, Object> stat = new LinkedHashMap<>();
            stat.put("ID", entry.getKey().id);
            stat.put("Title", entry.getKey().title);
            stat.put("TotalCount", entry.getValue()[0]);
            stat.put("AnswerRightCount", entry.getValue()[1]);
            stat.put("CorrectRate", entry.getValue()[1] * 100 / entry.getValue()[0]);
            catalogStats.add(stat);
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("DoneCount", done);
        stats.put("TotalCount", total);
        stats.put("CorrectCount", correct);
        stats.put("SubDoneCount", subDone);
        stats.put("SubCorrectCount", subCorrect);
        stats.put("CostSeconds", cost);
        stats.put("CorrectRate", total == 0 ? 0 : correct * 100 / total);
        stats.put("Catalogs", catalogStats);
        return stats;
    }

    // ---------------------------------------------------------------- trees

    /** RefreshQuestion: the user's banks and the knowledge tree of one bank with the user's counts. */
    private Map<String, Object> tree(UserData user, Bank bank, int catalogId) {
        List<Object> bankList = new ArrayList<>();
        for (Bank each : banks.values()) {
            if (enrolled(user, each.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("BankId", each.id);
                item.put("Title", each.title);
                bankList.add(item);
            }
        }
        Map<String, Object> node;
        if (catalogId == 0) {
            node = spreadNode(user, 0, bank.title, bank.catalogs, bank.allQuestionIds());
        } else {
            Catalog catalog = catalogOf(bank, catalogId);
            node = spreadNode(user, catalog.id, catalog.title, catalog.children, catalog.allQuestionIds());
        }
        List<Integer> all = bank.allQuestionIds();
        int answered = 0;
        int right = 0;
        for (Integer questionId : all) {
            Answer answer = user.latest.get(questionId);
            if (answer != null) {
                answered++;
                right += answer.right ? 1 : 0;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("BankList", bankList);
        reply.put("AnswerSpreadData", node);
        reply.put("ShowPredict", true);
        reply.put("CorrectRate", answered == 0 ? 0 : right * 100 / answered);
        reply.put("MasterRate", all.isEmpty() ? 0 : right * 100 / all.size());
        reply.put("PredictScore", all.isEmpty() ? 0 : Math.round(right * 100f / all.size()));
        reply.put("PredictTotalScore", 100);
        return reply;
    }

    private Map<String, Object> spreadNode(UserData user, int id, String title, List<Catalog> children, List<Integer> ids) {
        int answered = 0;
        int right = 0;
        int marked = 0;
        int noted = 0;
        int wrong = 0;
        for (Integer questionId : ids) {
            Answer answer = user.latest.get(questionId);
            if (answer != null) {
                answered++;
                right += answer.right ? 1 : 0;
            }
            marked += user.favourites.containsKey(questionId) ? 1 : 0;
            noted += notesOf(questionId).containsKey(user.uid) ? 1 : 0;
            Wrong entry = user.wrong.get(questionId);
            wrong += entry != null && entry.type != 3 ? 1 : 0;
        }
        List<Object> childNodes = new ArrayList<>();
        for (Catalog child : children) {
            childNodes.add(spreadNode(user, child.id, child.title, child.children, child.allQuestionIds()));
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("CatalogId", id);
        node.put("Title", title);
        node.put("TotalCount", ids.size());
        node.put("AnswerCount", answered);
        node.put("AnswerRightCount", right);
        node.put("MarkCount", marked);
        node.put("NoteCount", noted);
        node.put("SmartErrorCount", wrong);
        node.put("HasChild", !children.isEmpty());
        node.put("Children", childNodes);
        return node;
    }

    /** ErrowQuestionKnowledge: the wrong-question book of a bank as a tree, counted by mastery type. */
    private Map<String, Object> wrongTree(UserData user, Bank bank, int catalogId) {
        if (catalogId == 0) {
            return wrongNode(user, 0, bank.title, bank.catalogs, bank.allQuestionIds());
        }
        Catalog catalog = catalogOf(bank, catalogId);
        return wrongNode(user, catalog.id, catalog.title, catalog.children, catalog.allQuestionIds());
    }

    private Map<String, Object> wrongNode(UserData user, int id, String title, List<Catalog> children, List<Integer> ids) {
        int[] byType = new int[4];
        for (Integer questionId : ids) {
            Wrong wrong = user.wrong.get(questionId);
            if (wrong != null) {
                byType[wrong.type]++;
            }
        }
        List<Object> spread = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Type", type);
            item.put("Count", byType[type]);
            spread.add(item);
        }
        List<Object> childNodes = new ArrayList<>();
        for (Catalog child : children) {
            childNodes.add(wrongNode(user, child.id, child.title, child.children, child.allQuestionIds()));
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("CatalogId", id);
        node.put("Title", title);
        node.put("TotalCount", byType[1] + byType[2] + byType[3]);
        node.put("Spread", spread);
        node.put("HasChild", !children.isEmpty());
        node.put("Children", childNodes);
        return node;
    }

    /** CollectCataloge items: the nodes under a catalog (the bank's top nodes for 0) with the user's favourite counts. */
    private List<Object> favouriteCatalogs(UserData user, Bank bank, int catalogId) {
        List<Catalog> nodes = catalogId == 0 ? bank.catalogs : catalogOf(bank, catalogId).children;
        List<Object> list = new ArrayList<>();
        for (Catalog node : nodes) {
            int count = 0;
            for (Integer questionId : node.allQuestionIds()) {
                count += user.favourites.containsKey(questionId) ? 1 : 0;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("CatalogId", node.id);
            item.put("CatalogTitle", node.title);
            item.put("TotalCount", count);
            item.put("HasChild", !node.children.isEmpty());
            list.add(item);
        }
        return list;
    }

    // ---------------------------------------------------------------- notes

    private Map<Long, Note> notesOf(int questionId) {
        Map<Long, Note> map = notes.get(questionId);
        if (map == null) {
            map = new LinkedHashMap<>();
            notes.put(questionId, map);
        }
        return map;
    }

    /** Writes the user's note; empty content deletes it. Returns the note's id (0 once deleted). */
    private int saveNote(UserData user, int questionId, String content) {
        Map<Long, Note> map = notesOf(questionId);
        if (content.trim().isEmpty()) {
            map.remove(user.uid);
            return 0;
        }
        Note note = map.get(user.uid);
        if (note == null) {
            note = new Note();
            note.id = nextNoteId++;
            note.uid = user.uid;
            note.questionId = questionId;
            map.put(user.uid, note);
        }
        note.content = content;
        note.created = System.currentTimeMillis();
        return note.id;
    }

    /**
     * NoteWithCat: the catalogs under a catalog of the bank (the whole bank for 0), in tree order,
     * each with the notes on its own questions: the user's, and with others (every note here is
     * shared with and public to the bank's users) the other users' too. A question id other than
     * 0 keeps that question's notes, favourite those on the user's favourites. Catalogs without
     * notes are left out.
     */
    private Map<String, Object> noteCatalogs(UserData user, Bank bank, int catalogId, int questionId,
                                             boolean favourite, boolean others) {
        List<Catalog> roots = catalogId == 0 ? bank.catalogs : Collections.singletonList(catalogOf(bank, catalogId));
        List<Object> list = new ArrayList<>();
        addNoteCatalogs(user, roots, questionId, favourite, others, list);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Catalogs", list);
        return reply;
    }

    private void addNoteCatalogs(UserData user, List<Catalog> catalogs, int questionId, boolean favourite,
                                 boolean others, List<Object> list) {
        for (Catalog catalog : catalogs) {
            List<Object> noteList = new ArrayList<>();
            for (Integer id : catalog.questionIds) {
                if (questionId != 0 && id != questionId || favourite && !user.favourites.containsKey(id)) {
                    continue;
                }
                for (Note note : notesOf(id).values()) {
                    if (note.uid == user.uid || others) {
                        noteList.add(noteView(user, note));
                    }
                }
            }
            if (!noteList.isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("CatalogId", catalog.id);
                item.put("Title", catalog.title);
                item.put("Notes", noteList);
                list.add(item);
            }
            addNoteCatalogs(user, catalog.children, questionId, favourite, others, list);
        }
    }

    /** One page of the other users' notes, most digged (then newest) first, and how many there are. */
    private Map<String, Object> otherNotes(UserData user, int questionId, int page, int size) {
        List<Note> others = new ArrayList<>();
        for (Note note : notesOf(questionId).values()) {
            if (note.uid != user.uid) {
                others.add(note);
            }
        }
        Collections.sort(others, new Comparator<Note>() {
            @Override
            public int compare(Note a, Note b) {
                int byDiggs = b.diggs.size() - a.diggs.size();
                return byDiggs != 0 ? byDiggs : Long.compare(b.created, a.created);
            }
        });
        List<Object> list = new ArrayList<>();
        for (int i = page * size; i < others.size() && i < (page + 1) * size; i++) {
            list.add(noteView(user, others.get(i)));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("TotalCount", others.size());
        reply.put("NoteList", list);
        return reply;
    }

    private Map<String, Object> noteView(UserData viewer, Note note) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("Id", note.id);
        view.put("UserId", note.uid);
        view.put("QuestionId", note.questionId);
        view.put("Content", note.content);
        view.put("CreateTime", date(note.created));
        view.put("HasUserDigg", note.diggs.contains(viewer.uid));
        view.put("DiggCount", note.diggs.size());
        view.put("NickName", nickName(note.uid));
        view.put("SmallAvartar", "");
        view.put("MiddleAvatar", "");
        view.put("LargeAvatar", "");
        return view;
    }

    // ---------------------------------------------------------------- races

    private static long length(Race race) {
        return race.end - race.begin;
    }

    private boolean finished(RaceEntry entry, Race race, long now) {
        return entry.end > 0 || now > entry.begin + length(race);
    }

    /** Ends the user's race at the given time: its answers go into the user's record. */
    private void endRace(UserData user, Race race, RaceEntry entry, long end) {
        entry.end = Math.max(end, entry.begin + 1000);
        for (Answer answer : entry.serial.answers.values()) {
            record(user, answer);
        }
    }

    private int raceStatus(UserData user, Race race, long now) {
        RaceEntry entry = user.races.get(race.id);
        if (entry != null && entry.end > 0) {
            return RACE_COMMITTED;
        }
        if (entry != null) {
            return now > entry.begin + length(race) ? RACE_ENDED : RACE_ANSWERING;
        }
        return now < race.begin ? RACE_NOT_STARTED : RACE_JOINABLE;
    }

    private Map<String, Object> raceState(UserData user, Race race) {
        long now = System.currentTimeMillis();
        RaceEntry entry = user.races.get(race.id);
        int done = 0;
        if (entry != null) {
            for (Answer answer : entry.serial.answers.values()) {
                done += answer.results.size();
            }
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("Status", raceStatus(user, race, now));
        state.put("FormalStatTimeout", race.end);
        state.put("SubDoneCount", done);
        state.put("SubQuestionCount", subCount(race.questionIds));
        return state;
    }

    /** Race items: the course's races that are not over (those that are come as finished races). */
    private List<Object> raceList(int courseId) {
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Race race : races.values()) {
            if (race.courseId != courseId || now > race.end) {
                continue;
            }
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("Id", race.id);
            view.put("Title", race.title);
            view.put("Mode", race.mode);
            view.put("Status", now < race.begin ? 1 : now <= race.end ? 2 : 3);
            view.put("BeginTime", date(race.begin));
            view.put("EndTime", date(race.end));
            view.put("JoinCount", participants(race).size());
            view.put("QuestionCount", race.questionIds.size());
            view.put("SubQuestionCount", subCount(race.questionIds));
            view.put("IsRecommend", race.recommend);
            list.add(view);
        }
        return list;
    }

    /** FinishRace items: the course's races that are over, with the user's part in each. */
    private List<Object> finishedRaces(UserData user, int courseId) {
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Race race : races.values()) {
            if (race.courseId != courseId || now <= race.end) {
                continue;
            }
            RaceEntry entry = user.races.get(race.id);
            List<long[]> results = participants(race);
            float rateSum = 0;
            for (long[] result : results) {
                rateSum += result[1] / (float) subCount(race.questionIds);
            }
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("RaceId", race.id);
            view.put("Title", race.title);
            view.put("Mode", race.mode);
            view.put("Status", raceStatus(user, race, now));
            view.put("BeginTime", date(race.begin));
            view.put("EndTime", date(race.end));
            view.put("JoinCount", results.size());
            view.put("QuestionCount", race.questionIds.size());
            view.put("SubQuestionCount", subCount(race.questionIds));
            view.put("TotalScore", 100);
            view.put("AvgCorrectRate", results.isEmpty() ? 0 : rateSum / results.size());
            view.put("UserJoined", entry != null);
            view.put("IsRecommend", race.recommend);
            if (entry != null) {
                view.put("UserBeginTime", date(entry.begin));
                if (finished(entry, race, now)) {
                    long[] mine = raceResult(user.uid, race, entry, now);
                    view.put("UserEndTime", date(entry.end > 0 ? entry.end : entry.begin + length(race)));
                    view.put("UserPosition", position(race, user.uid, mine, now));
                    view.put("UserScore", score(mine, race));
                    view.put("UserSubCorrectCount", mine[1]);
                }
            }
            list.add(view);
        }
        return list;
    }

    /** {uid, right subs, cost seconds, formal 1/0} of one finished participant. */
    private long[] raceResult(long uid, Race race, RaceEntry entry, long now) {
        long right = 0;
        for (Answer answer : entry.serial.answers.values()) {
            for (Integer result : answer.results) {
                right += result == 1 ? 1 : 0;
            }
        }
        long end = entry.end > 0 ? entry.end : Math.min(now, entry.begin + length(race));
        return new long[]{uid, right, (end - entry.begin) / 1000, entry.formal ? 1 : 0};
    }

    /** The results of everyone who finished the race, best first (more right, then less time). */
    private List<long[]> participants(Race race) {
        long now = System.currentTimeMillis();
        List<long[]> results = new ArrayList<>();
        for (UserData each : users.values()) {
            RaceEntry entry = each.races.get(race.id);
            if (entry != null && finished(entry, race, now)) {
                results.add(raceResult(each.uid, race, entry, now));
            }
        }
        Collections.sort(results, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(a[2], b[2]);
            }
        });
        return results;
    }

    /** 1-based place among the formal participants (where a supplementary one would stand). */
    private int position(Race race, long uid, long[] mine, long now) {
        int position = 1;
        for (long[] other : participants(race)) {
            if (other[0] != uid && other[3] == 1
                    && (other[1] > mine[1] || other[1] == mine[1] && other[2] < mine[2])) {
                position++;
            }
        }
        return position;
    }

    private float score(long[] result, Race race) {
        int total = subCount(race.questionIds);
        return total == 0 ? 0 : Math.round(result[1] * 1000f / total) / 10f;
    }

    private Map<String, Object> raceStatistics(UserData user, Race race) {
        long now = System.currentTimeMillis();
        RaceEntry entry = user.races.get(race.id);
        if (entry == null) {
            throw new Refused(400, "未参加该竞赛");
        }
        if (!finished(entry, race, now)) {
            throw new Refused(400, "竞赛尚未结束");
        }
        int total = subCount(race.questionIds);
        long[] mine = raceResult(user.uid, race, entry, now);
        List<long[]> results = participants(race);
        int formal = 0;
        float scoreSum = 0;
        float rateSum = 0;
        float costSum = 0;
        for (long[] result : results) {
            formal += result[3] == 1 ? 1 : 0;
            scoreSum += score(result, race);
            rateSum += total == 0 ? 0 : result[1] / (float) total;
            costSum += result[2];
        }
        List<Object> catalogStats = new ArrayList<>();
        for (Map.Entry<Catalog, List<Integer>> group : byCatalog(race.questionIds).entrySet()) {
            int subs = subCount(group.getValue());
            float othersRate = 0;
            int counted = 0;
            for (UserData each : users.values()) {
                RaceEntry other = each.races.get(race.id);
                if (other != null && finished(other, race, now)) {
                    othersRate += rightSubs(other.serial.answers, group.getValue()) / (float) subs;
                    counted++;
                }
            }
            Map<String, Object> stat = new LinkedHashMap<>();
            stat.put("CatalogTitle", group.getKey().title);
            stat.put("TotalSubQuestionCount", subs);
            stat.put("UserCorrectRate", rightSubs(entry.serial.answers, group.getValue()) / (float) subs);
            stat.put("AverageCorrectRate", counted == 0 ? 0 : othersRate / counted);
            catalogStats.add(stat);
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("CatalogStats", catalogStats);
        stats.put("AreaList", areas(new ArrayList<>(entry.serial.answers.values())));
        stats.put("IsFormal", entry.formal);
        stats.put("RaceMode", race.mode);
        stats.put("JoinCount", results.size());
        stats.put("TotalQuestionCount", total);
        stats.put("BeginTime", date(race.begin));
        stats.put("EndTime", date(race.end));
        stats.put("UserCorrectCount", mine[1]);
        stats.put("UserCostSeconds", mine[2]);
        stats.put("UserPosition", position(race, user.uid, mine, now));
        stats.put("UserScore", score(mine, race));
        stats.put("AdditionalCount", results.size() - formal);
        stats.put("AvgScore", results.isEmpty() ? 0 : scoreSum / results.size());
        stats.put("AvgCorrectRate", results.isEmpty() ? 0 : rateSum / results.size());
        stats.put("AvgCostSeconds", results.isEmpty() ? 0 : costSum / results.size());
        return stats;
    }

    private List<Object> raceRanks(UserData user, Race race, int count) {
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        int position = 0;
        boolean mineListed = false;
        for (long[] result : participants(race)) {
            if (result[3] != 1) {
                continue;
            }
            position++;
            if (position <= count) {
                list.add(rankView(result, race, position));
                mineListed |= result[0] == user.uid;
            }
        }
        RaceEntry entry = user.races.get(race.id);
        if (!mineListed && entry != null && finished(entry, race, now)) {
            long[] mine = raceResult(user.uid, race, entry, now);
            list.add(rankView(mine, race, position(race, user.uid, mine, now)));
        }
        return list;
    }

    private Map<String, Object> rankView(long[] result, Race race, int position) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("IsFormal", result[3] == 1);
        view.put("UserId", result[0]);
        view.put("NickName", nickName(result[0]));
        view.put("MiddleAvatar", "");
        view.put("LargeAvatar", "");
        view.put("SmallAvartar", "");
        view.put("Score", score(result, race));
        view.put("SubCorrectCount", result[1]);
        view.put("CostSeconds", result[2]);
        view.put("RaceMode", race.mode);
        view.put("PositionNumber", position);
        return view;
    }

    /**
     * The user's answering time in three stretches (by answer order): where each ends, in seconds
     * since the user began, and the correct rate of its answers.
     */
    private List<Object> areas(List<Answer> answers) {
        Collections.sort(answers, new Comparator<Answer>() {
            @Override
            public int compare(Answer a, Answer b) {
                return Long.compare(a.time, b.time);
            }
        });
        List<Object> list = new ArrayList<>();
        int per = Math.max(1, (answers.size() + 2) / 3);
        long seconds = 0;
        for (int from = 0; from < answers.size(); from += per) {
            int subs = 0;
            int right = 0;
            for (Answer answer : answers.subList(from, Math.min(answers.size(), from + per))) {
                seconds += answer.costSeconds;
                for (Integer result : answer.results) {
                    subs++;
                    right += result == 1 ? 1 : 0;
                }
            }
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("EndSeconds", seconds);
            area.put("CorrectRate", subs == 0 ? 0 : right / (double) subs);
            list.add(area);
        }
        return list;
    }

    // ---------------------------------------------------------------- papers

    private Map<String, Object> paperInfo(Paper paper) {
        List<Object> scores = new ArrayList<>();
        for (Map.Entry<Integer, List<Float>> score : paper.scores.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", score.getKey());
            item.put("Scores", score.getValue());
            scores.add(item);
        }
        Map<String, Object> category = new LinkedHashMap<>();
        for (int i = 0; i < paper.parts.size(); i++) {
            category.put(paper.partTitles.get(i), paper.parts.get(i));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("questionIds", paper.questionIds());
        info.put("questionScoreList", scores);
        info.put("paperPartTitle", paper.partTitles);
        info.put("paperPartQuestionCategory", category);
        return info;
    }

    /**
     * Keeps a page of paper answers. The commit of an attempt answers the subjective question ids
     * the user then grades; the commit after grading finishes the paper and answers none.
     */
    private List<Integer> submitPaper(UserData user, Paper paper, PaperEntry entry, JsonNode body) {
        if (entry == null || entry.state == PAPER_NONE) {
            throw new Refused(400, "请先开始答题");
        }
        if (entry.state == PAPER_FINISHED) {
            throw new Refused(400, "试卷已提交");
        }
        long now = System.currentTimeMillis();
        for (JsonNode item : body.path("userAnswers")) {
            int questionId = item.path("q").asInt();
            if (paper.scores.containsKey(questionId)) {
                List<Float> scores = item.has("s") ? floats(item.path("s")) : null;
                Answer before = entry.serial.answers.get(questionId);
                if (scores == null && before != null && entry.state == PAPER_GRADING) {
                    scores = before.scores;
                }
                entry.serial.answers.put(questionId, grade(questionId, strings(item.path("a")),
                        entry.state == PAPER_GRADING ? scores : null, paper.scores.get(questionId),
                        item.path("c").asInt(), now));
            }
        }
        List<Integer> toGrade = new ArrayList<>();
        if (!body.path("isCommit").asBoolean()) {
            return toGrade;
        }
        if (entry.state == PAPER_ANSWERING) {
            for (Integer questionId : paper.questionIds()) {
                if (!isObjectiveQuestion(questionId)) {
                    toGrade.add(questionId);
                }
            }
        }
        if (toGrade.isEmpty()) {
            finishPaper(user, paper, entry, now);
        } else {
            entry.state = PAPER_GRADING;
        }
        return toGrade;
    }

    /** The attempt's answers become the user's result: score, time and record of the answers. */
    private void finishPaper(UserData user, Paper paper, PaperEntry entry, long now) {
        float score = 0;
        entry.graded = new LinkedHashMap<>();
        for (Integer questionId : paper.questionIds()) {
            Answer answer = entry.serial.answers.get(questionId);
            if (answer == null) {
                answer = grade(questionId, new ArrayList<String>(), null, paper.scores.get(questionId), 0, now);
            } else {
                record(user, answer);
            }
            entry.graded.put(questionId, answer);
            for (Float each : answer.scores) {
                score += each;
            }
        }
        entry.state = PAPER_FINISHED;
        entry.hasResult = true;
        entry.score = score;
        entry.costSeconds = Math.min(paper.completionSeconds, Math.max(1, (now - entry.begin) / 1000));
    }

    /** Everyone's last result of the paper, best first (higher score, then less time). */
    private List<Object[]> paperResults(Paper paper) {
        List<Object[]> results = new ArrayList<>();
        for (UserData each : users.values()) {
            PaperEntry entry = each.papers.get(paper.id);
            if (entry != null && entry.hasResult) {
                results.add(new Object[]{each, entry});
            }
        }
        Collections.sort(results, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                PaperEntry x = (PaperEntry) a[1];
                PaperEntry y = (PaperEntry) b[1];
                return x.score != y.score ? Float.compare(y.score, x.score) : Long.compare(x.costSeconds, y.costSeconds);
            }
        });
        return results;
    }

    private Map<String, Object> paperStatistics(UserData user, Paper paper) {
        PaperEntry mine = user.papers.get(paper.id);
        List<Object[]> results = paperResults(paper);
        float scoreSum = 0;
        long costSum = 0;
        int position = 1;
        for (Object[] result : results) {
            PaperEntry other = (PaperEntry) result[1];
            scoreSum += other.score;
            costSum += other.costSeconds;
            if (result[0] != user && (other.score > mine.score
                    || other.score == mine.score && other.costSeconds < mine.costSeconds)) {
                position++;
            }
        }
        List<Object> catalogStats = new ArrayList<>();
        for (Map.Entry<Catalog, List<Integer>> group : byCatalog(paper.questionIds()).entrySet()) {
            int subs = subCount(group.getValue());
            float rateSum = 0;
            for (Object[] result : results) {
                rateSum += rightSubs(((PaperEntry) result[1]).graded, group.getValue()) / (float) subs;
            }
            Map<String, Object> stat = new LinkedHashMap<>();
            stat.put("CatalogTitle", group.getKey().title);
            stat.put("TotalSubQuestionCount", subs);
            stat.put("UserCorrectRate", rightSubs(mine.graded, group.getValue()) / (float) subs);
            stat.put("AverageCorrectRate", results.isEmpty() ? 0 : rateSum / results.size());
            catalogStats.add(stat);
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("SmallAvartar", "");
        stats.put("MiddleAvatar", "");
        stats.put("LargeAvatar", "");
        stats.put("UserNickName", nickName(user.uid));
        stats.put("UserScore", mine.score);
        stats.put("UserPosition", position);
        stats.put("UserCostSeconds", mine.costSeconds);
        stats.put("JoinedCount", results.size());
        stats.put("AvgScore", results.isEmpty() ? 0 : scoreSum / results.size());
        stats.put("AvgCostSeconds", results.isEmpty() ? 0 : costSum / results.size());
        stats.put("PaperId", paper.id);
        stats.put("AreaList", areas(new ArrayList<>(mine.graded.values())));
        stats.put("CatalogStats", catalogStats);
        return stats;
    }

    private Map<String, Object> paperRanks(UserData user, Paper paper, int count) {
        List<Object> ranks = new ArrayList<>();
        for (Object[] result : paperResults(paper)) {
            if (ranks.size() >= count) {
                break;
            }
            PaperEntry entry = (PaperEntry) result[1];
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("SmallAvartar", "");
            view.put("MiddleAvatar", "");
            view.put("LargeAvatar", "");
            view.put("NickName", nickName(((UserData) result[0]).uid));
            view.put("Score", entry.score);
            view.put("CostSeconds", entry.costSeconds);
            ranks.add(view);
        }
        PaperEntry mine = user.papers.get(paper.id);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Ranks", ranks);
        reply.put("Statistics", mine != null && mine.hasResult ? paperStatistics(user, paper) : null);
        return reply;
    }

    /** The bank's mock exams: its papers, each with its id and title. */
    private List<Object> simulates(Bank bank) {
        List<Object> simulates = new ArrayList<>();
        for (Paper paper : papers.values()) {
            if (paper.bankId == bank.id) {
                Map<String, Object> simulate = new LinkedHashMap<>();
                simulate.put("Id", paper.id);
                simulate.put("Title", paper.title);
                simulates.add(simulate);
            }
        }
        return simulates;
    }

    /**
     * Papers: the first count of the bank's papers with the user's last score and state of each,
     * and how many the bank has. The data set has no modules, subjects or difficulties, so the
     * list's other filters match every paper.
     */
    private Map<String, Object> paperList(UserData user, Bank bank, int count) {
        List<Object> items = new ArrayList<>();
        List<Object> userScores = new ArrayList<>();
        List<Object> userStatus = new ArrayList<>();
        int total = 0;
        for (Paper paper : papers.values()) {
            if (paper.bankId != bank.id || total++ >= count) {
                continue;
            }
            List<Object> scores = new ArrayList<>();
            for (Map.Entry<Integer, List<Float>> score : paper.scores.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Id", score.getKey());
                item.put("Scores", score.getValue());
                scores.add(item);
            }
            List<Object> parts = new ArrayList<>();
            for (int i = 0; i < paper.parts.size(); i++) {
                Map<String, Object> part = new LinkedHashMap<>();
                part.put("QuestionIds", paper.parts.get(i));
                part.put("Title", paper.partTitles.get(i));
                parts.add(part);
            }
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("Id", paper.id);
            view.put("QuestionCount", paper.questionIds().size());
            view.put("BankId", paper.bankId);
            view.put("CompletionSeconds", paper.completionSeconds);
            view.put("CreateTime", date(paper.created));
            view.put("JoinedCount", paperResults(paper).size());
            view.put("Title", paper.title);
            view.put("SubQuestionCount", subCount(paper.questionIds()));
            view.put("AreaIds", new ArrayList<>());
            view.put("Year", paper.year);
            view.put("QuestionScores", scores);
            view.put("TotalScore", paper.totalScore());
            view.put("PaperPart", parts);
            items.add(view);
            PaperEntry entry = user.papers.get(paper.id);
            if (entry != null && entry.hasResult) {
                Map<String, Object> score = new LinkedHashMap<>();
                score.put("PaperId", paper.id);
                score.put("Score", entry.score);
                userScores.add(score);
            }
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("PaperId", paper.id);
            status.put("Status", entry == null || entry.state == PAPER_NONE ? 0 : entry.state == PAPER_FINISHED ? 2 : 1);
            userStatus.add(status);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("TotalCount", total);
        reply.put("Items", items);
        reply.put("UserScores", userScores);
        reply.put("UserStatus", userStatus);
        return reply;
    }

    // ---------------------------------------------------------------- views and helpers

    /** Question JSON as the app reads it, answered in serialId, with the user's last result. */
    private Map<String, Object> questionView(UserData user, int questionId, String serialId) {
        JsonNode question = questions.get(questionId);
        int type = question.path("BaseQuestionType").asInt();
        List<Object> subs = new ArrayList<>();
        for (JsonNode sub : question.path("SubQuestions")) {
            int subType = subType(question, sub);
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("Answer", sub.path("Answer").asText());
            view.put("Body", sub.path("Body").asText());
            view.put("Explanation", sub.path("Explanation").asText());
            view.put("Options", strings(sub.path("Options")));
            view.put("BaseQuestionType", subType);
            view.put("SubjectQuestionTypeTitle", typeName(subType));
            subs.add(view);
        }
        Answer last = user.latest.get(questionId);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("Id", questionId);
        view.put("SerialId", serialId != null ? serialId : "");
        view.put("CatalogName", catalogOfQuestion.get(questionId).title);
        view.put("BaseQuestionType", type);
        view.put("SubjectQuestionTypeTitle", typeName(type));
        view.put("CompletionSeconds", question.path("CompletionSeconds").asInt());
        view.put("ComplexBody", question.path("ComplexBody").asText(""));
        view.put("ComplexExplanation", question.path("ComplexExplanation").asText(""));
        view.put("SubQuestions", subs);
        view.put("HasDone", last != null);
        view.put("HasRight", last != null && last.right);
        return view;
    }

    /** UserAnswer JSON: per sub-question the answer, the options it checks, score and result. */
    private Map<String, Object> answerView(Answer answer) {
        JsonNode question = questions.get(answer.questionId);
        List<Object> subs = new ArrayList<>();
        int index = 0;
        for (JsonNode sub : question.path("SubQuestions")) {
            Map<String, Object> view = new LinkedHashMap<>();
            String given = answer.answers.get(index);
            view.put("Answer", given);
            view.put("Checks", checks(subType(question, sub), given));
            view.put("Score", answer.scores.get(index));
            view.put("Result", answer.results.get(index));
            subs.add(view);
            index++;
        }
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("QuestionId", answer.questionId);
        view.put("Answers", subs);
        view.put("CostSeconds", answer.costSeconds);
        view.put("AnswerTime", date(answer.time));
        return view;
    }

    /** The option indexes an answer checks: letters for choices, 对/错 for judgements, "1" for "这题我会". */
    private static List<Integer> checks(int type, String answer) {
        List<Integer> checks = new ArrayList<>();
        if (type == 30) {
            if (answer.equals("对")) {
                checks.add(0);
            } else if (answer.equals("错")) {
                checks.add(1);
            }
        } else if (isObjective(type)) {
            for (char c : answer.toCharArray()) {
                if (c >= 'A' && c <= 'Z') {
                    checks.add(c - 'A');
                }
            }
        } else if (answer.equals("1")) {
            checks.add(0);
        }
        return checks;
    }

    private static int subType(JsonNode question, JsonNode sub) {
        return sub.has("BaseQuestionType") ? sub.path("BaseQuestionType").asInt() : question.path("BaseQuestionType").asInt();
    }

    private static boolean isObjective(int type) {
        return type != 20 && type != 25;
    }

    private boolean isObjectiveQuestion(int questionId) {
        JsonNode question = questions.get(questionId);
        for (JsonNode sub : question.path("SubQuestions")) {
            if (!isObjective(subType(question, sub))) {
                return false;
            }
        }
        return true;
    }

    private static String typeName(int type) {
        switch (type) {
            case 10:
                return "单选题";
            case 15:
                return "多选题";
            case 18:
                return "不定项选择题";
            case 20:
                return "填空题";
            case 25:
                return "简答题";
            case 30:
                return "判断题";
            case 50:
                return "套题";
            default:
                return "";
        }
    }

    private static String sortLetters(String answer) {
        char[] chars = answer.trim().toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private int subCount(List<Integer> questionIds) {
        int count = 0;
        for (Integer questionId : questionIds) {
            count += questions.get(questionId).path("SubQuestions").size();
        }
        return count;
    }

    private static int rightSubs(Map<Integer, Answer> answers, List<Integer> questionIds) {
        int right = 0;
        for (Integer questionId : questionIds) {
            Answer answer = answers.get(questionId);
            if (answer != null) {
                for (Integer result : answer.results) {
                    right += result == 1 ? 1 : 0;
                }
            }
        }
        return right;
    }

    private Map<Catalog, List<Integer>> byCatalog(List<Integer> questionIds) {
        Map<Catalog, List<Integer>> groups = new LinkedHashMap<>();
        for (Integer questionId : questionIds) {
            Catalog catalog = catalogOfQuestion.get(questionId);
            List<Integer> ids = groups.get(catalog);
            if (ids == null) {
                ids = new ArrayList<>();
                groups.put(catalog, ids);
            }
            ids.add(questionId);
        }
        return groups;
    }

    /** The serial the user last answered the question in (the newest serial holding it when none). */
    private String lastSerialOf(UserData user, int questionId) {
        String found = "";
        long newest = -1;
        for (Serial serial : user.serials.values()) {
            Answer answer = serial.answers.get(questionId);
            if (answer != null && answer.time > newest) {
                newest = answer.time;
                found = serial.id;
            }
        }
        if (found.isEmpty()) {
            int newestOrder = -1;
            for (Serial serial : user.serials.values()) {
                if (serial.questionIds.contains(questionId) && serial.order > newestOrder) {
                    newestOrder = serial.order;
                    found = serial.id;
                }
            }
        }
        return found;
    }

    private boolean enrolled(UserData user, int bankId) {
        synchronized (app) {
            return app.coursesOf(user.uid).contains((long) bankId);
        }
    }

    private Bank bank(UserData user, int bankId) {
        Bank bank = banks.get(bankId);
        if (bank == null) {
            throw new Refused(404, "题库不存在");
        }
        if (!enrolled(user, bankId)) {
            throw new Refused(403, "请先购买课程");
        }
        return bank;
    }

    private void checkQuestion(UserData user, int questionId) {
        if (!questions.containsKey(questionId)) {
            throw new Refused(404, "题目不存在");
        }
        bank(user, catalogOfQuestion.get(questionId).bankId);
    }

    private Catalog catalogOf(Bank bank, int catalogId) {
        Catalog catalog = catalogs.get(catalogId);
        if (catalog == null || catalog.bankId != bank.id) {
            throw new Refused(404, "知识点不存在");
        }
        return catalog;
    }

    /** The questions under a catalog of the bank; the whole bank for 0. */
    private List<Integer> nodeQuestions(Bank bank, int catalogId) {
        return catalogId == 0 ? bank.allQuestionIds() : catalogOf(bank, catalogId).allQuestionIds();
    }

    private UserData user(long uid) {
        UserData user = users.get(uid);
        if (user == null) {
            user = new UserData();
            user.uid = uid;
            users.put(uid, user);
        }
        return user;
    }

    private String nickName(long uid) {
        String name = people.get(uid);
        if (name != null) {
            return name;
        }
        String account = auth.accountOf(uid);
        return account == null ? "" : account.endsWith("91up") ? "游客" : account;
    }

    private static Map<String, Object> result(Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Result", value);
        return result;
    }

    private static Map<String, Object> booleanResult(boolean value) {
        return result(value);
    }

    /** Dates as the app's server writes them: "/Date(millis+0800)/". */
    static String date(long millis) {
        return "/Date(" + millis + "+0800)/";
    }

    private static int intParam(Map<String, String> q, String name, int otherwise) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            return otherwise;
        }
        return Integer.parseInt(value);
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null) {
            for (String id : text.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    private static List<Integer> ints(JsonNode array) {
        List<Integer> list = new ArrayList<>();
        for (JsonNode item : array) {
            list.add(item.asInt());
        }
        return list;
    }

    private static List<Float> floats(JsonNode array) {
        List<Float> list = new ArrayList<>();
        for (JsonNode item : array) {
            list.add((float) item.asDouble());
        }
        return list;
    }

    private static List<String> strings(JsonNode array) {
        List<String> list = new ArrayList<>();
        for (JsonNode item : array) {
            list.add(item.isNull() ? "" : item.asText());
        }
        return list;
    }
}

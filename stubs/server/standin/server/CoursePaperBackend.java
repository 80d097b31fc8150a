/*
 * Stand-in for the course platform's paper and exam service, test code (see BackendServer): the
 * exercise and exam resources of the courses in course_paper.json. It serves a resource's paper
 * with its questions, grades each user's submitted answers (the score of each question answered
 * right), and keeps per user and resource the last answers, the last score and, for an exam, the
 * attempts and the best score.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CoursePaperBackend implements BackendServer.Backend {

    private final JsonNode courses;
    private final AuthBackend auth;
    /** "uid/course/resource" → the last graded submission. */
    private final Map<String, Map<String, Object>> results = new HashMap<>();
    private final Map<String, Integer> attempts = new HashMap<>();
    private final Map<String, Double> best = new HashMap<>();

    CoursePaperBackend(JsonNode data, AuthBackend auth) {
        this.courses = data.get("courses");
        this.auth = auth;
    }

    /** The last graded submission of the user to the resource, or null. */
    public synchronized Map<String, Object> resultOf(long uid, String courseId, String resourceId) {
        return results.get(uid + "/" + courseId + "/" + resourceId);
    }

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> q, JsonNode body) {
        // /course/users/{uid}/courses/{courseId}/resources/{resourceId}/(paper|answers)
        String[] p = path.split("/");
        if (p.length != 9 || !p[2].equals("users") || !p[4].equals("courses") || !p[6].equals("resources")) {
            return null;
        }
        long uid;
        try {
            uid = Long.parseLong(p[3]);
        } catch (NumberFormatException e) {
            return BackendServer.failure(400, "USER_NOT_FOUND", "用户不存在");
        }
        if (auth.accountOf(uid) == null) {
            return BackendServer.failure(404, "USER_NOT_FOUND", "用户不存在");
        }
        JsonNode resource = courses.path(p[5]).path("resources").path(p[7]);
        if (resource.isMissingNode()) {
            return BackendServer.failure(404, "RESOURCE_NOT_FOUND", "资源不存在");
        }
        String key = uid + "/" + p[5] + "/" + p[7];
        if (p[8].equals("paper") && method.equals("GET")) {
            return paper(resource, key);
        }
        if (p[8].equals("answers") && method.equals("POST")) {
            return grade(resource, key, body);
        }
        return null;
    }

    private Map<String, Object> paper(JsonNode resource, String key) {
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("title", resource.path("title").asText());
        paper.put("summary", resource.path("summary").asText());
        paper.put("kind", resource.path("kind").asText());
        paper.put("limitSeconds", resource.path("limitSeconds").asInt());
        paper.put("passScore", resource.path("passScore").asInt());
        paper.put("resitTimes", resource.path("resitTimes").asInt() - attempts.getOrDefault(key, 0));
        paper.put("bestScore", best.get(key));
        paper.put("questions", resource.get("questions"));
        Map<String, Object> last = results.get(key);
        paper.put("answers", last == null ? new ArrayList<>() : last.get("answers"));
        return paper;
    }

    private Object grade(JsonNode resource, String key, JsonNode body) {
        Map<Integer, JsonNode> answers = new HashMap<>();
        for (JsonNode a : body.path("answers")) {
            answers.put(a.path("qid").asInt(), a);
        }
        double score = 0;
        int right = 0;
        int done = 0;
        Map<String, Integer> each = new LinkedHashMap<>();
        List<JsonNode> kept = new ArrayList<>();
        for (JsonNode question : resource.get("questions")) {
            int qid = question.path("id").asInt();
            JsonNode a = answers.get(qid);
            int result = a == null ? 0 : result(question, a);
            if (result > 0) {
                done++;
                kept.add(a);
            }
            if (result == 1) {
                right++;
                score += question.path("score").asDouble();
            }
            each.put(String.valueOf(qid), result);
        }
        Map<String, Object> graded = new LinkedHashMap<>();
        graded.put("score", score);
        graded.put("right", right);
        graded.put("done", done);
        graded.put("total", resource.get("questions").size());
        graded.put("results", each);
        graded.put("answers", kept);
        results.put(key, graded);
        attempts.merge(key, 1, Integer::sum);
        best.merge(key, score, Math::max);
        return graded;
    }

    /** 0 not answered, 1 right, 2 wrong. */
    private static int result(JsonNode question, JsonNode answer) {
        if (question.has("blanks")) {
            JsonNode std = question.get("blanks");
            JsonNode given = answer.path("blanks");
            boolean any = false;
            boolean all = true;
            for (int i = 0; i < std.size(); i++) {
                String text = given.path(i).asText("").trim();
                any |= !text.isEmpty();
                all &= text.equals(std.get(i).asText());
            }
            return !any ? 0 : all ? 1 : 2;
        }
        String text = answer.path("answer").asText("");
        return text.isEmpty() ? 0 : text.equals(question.path("answer").asText()) ? 1 : 2;
    }
}

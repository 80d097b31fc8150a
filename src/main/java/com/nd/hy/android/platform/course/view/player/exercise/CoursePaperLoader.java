/*
 * Turns the server's paper JSON into Question, UserAnswer and Paper models, and sends the user's
 * answers back. load has to run first, because it fills the question map, the kept answers and the
 * raw node that question, keptAnswers and loaded return. submit reads the answers back from the
 * Paper, posts them, and writes the returned per-question results and the total score onto those
 * same objects.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import com.fasterxml.jackson.databind.JsonNode;
import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.nd.up91.module.exercise.data.Answer;
import com.nd.up91.module.exercise.data.CompletionAnswer;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.type.QuestionType;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paper of one course resource on the server, as the paper player's models: loads it, hands
 * out its questions, and submits the user's answers of a paper for grading. Shared by the
 * exercise and exam strategies.
 */
class CoursePaperLoader implements Serializable {

    /**
     * Static, so the proxy built on first use by api() is shared by every loader.
     */
    private static CoursePaperApi api;

    private final String courseId;
    private final String resourceId;
    /**
     * This and the next two fields are transient, so after deserialization they are null until
     * load runs again. That is why question checks for null. The LinkedHashMap keeps the server's
     * question order.
     */
    private transient Map<Integer, Question> questions = new LinkedHashMap<Integer, Question>();
    private transient List<UserAnswer> keptAnswers = new ArrayList<UserAnswer>();
    private transient JsonNode loaded;

    CoursePaperLoader(String courseId, String resourceId) {
        this.courseId = courseId;
        this.resourceId = resourceId;
    }

    /**
     * Synchronized so that two loaders starting at once build only one proxy.
     */
    private static synchronized CoursePaperApi api() {
        if (api == null) {
            api = RestAdapters.create(CoursePaperApi.class, new BizErrorHandler());
        }
        return api;
    }

    private static long userId() {
        return AssistModule.INSTANCE.getUid();
    }

    /** Off the main thread: fetches the paper and fills the given one with it. */
    <P extends Paper> P load(P paper) throws BizException {
        // Blocks on the network on the calling thread. The fields are replaced only at the end, so
        // a failing call leaves the earlier paper in place.
        JsonNode node = api().getPaper(userId(), courseId, resourceId);
        Map<Integer, Question> all = new LinkedHashMap<Integer, Question>();
        List<Integer> ids = new ArrayList<Integer>();
        // path gives a missing node for an absent key, so a reply without questions yields an
        // empty paper. A repeated id keeps the later question but is listed twice in ids.
        for (JsonNode q : node.path("questions")) {
            Question question = toQuestion(q);
            all.put(question.getQid(), question);
            ids.add(question.getQid());
        }
        List<UserAnswer> kept = new ArrayList<UserAnswer>();
        for (JsonNode a : node.path("answers")) {
            // A kept answer whose qid matches no question is dropped.
            Question question = all.get(a.path("qid").asInt());
            if (question != null) {
                kept.add(toUserAnswer(question, a));
            }
        }
        paper.setId(resourceId);
        paper.setTitle(node.path("title").asText());
        paper.setSummary(node.path("summary").asText());
        paper.setSecs(node.path("limitSeconds").asInt());
        paper.setQuestionIds(ids);
        questions = all;
        keptAnswers = kept;
        loaded = node;
        return paper;
    }

    JsonNode loaded() {
        return loaded;
    }

    Question question(int qid) {
        return questions == null ? null : questions.get(qid);
    }

    List<UserAnswer> keptAnswers() {
        return keptAnswers;
    }

    /** Submits the paper off the main thread and tells the callback on it. */
    void submitInBackground(final Paper paper, final ExerciseCallback<Boolean> callback) {
        // call runs in the background and onSuccess and onException on the main thread. Any
        // exception from submit reaches onFail only as its message, which may be null.
        new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                submit(paper);
                return true;
            }

            @Override
            protected void onSuccess(Boolean submitted) {
                callback.onSuccess(submitted);
            }

            @Override
            protected void onException(Exception e) {
                callback.onFail(e.getMessage());
            }
        }.execute();
    }

    /**
     * Off the main thread: sends the answers of the paper; the server's grade of each question is
     * set on its answer and the score on the paper.
     */
    void submit(Paper paper) throws BizException {
        List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
        Map<Integer, UserAnswer> byQid = new HashMap<Integer, UserAnswer>();
        for (Integer qid : paper.getQuestionIds()) {
            Question question = paper.getQuestionByQid(qid);
            UserAnswer ua = paper.getUserAnswerByQid(qid);
            // A question the paper can't find, or one left unanswered, is not sent and keeps its
            // old result.
            if (question == null || ua == null) {
                continue;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("qid", qid);
            // A completion question sends as many entries as its standard answer has blanks, read
            // by index from the user's answer.
            if (question.getType().isCompletion()) {
                List<String> blanks = new ArrayList<String>();
                for (int i = 0; i < question.getStdAnswer().getFillAnswerCount(); i++) {
                    blanks.add(ua.getAnswer(i));
                }
                answer.put("blanks", blanks);
            } else {
                answer.put("answer", ua.getAnswer());
            }
            answers.add(answer);
            byQid.put(qid, ua);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("answers", answers);
        JsonNode graded = api().submitAnswers(userId(), courseId, resourceId, body);
        for (Map.Entry<Integer, UserAnswer> each : byQid.entrySet()) {
            // results is keyed by the qid as a string: with {"results":{"12":1}}, question 12 gets
            // 1, and a qid missing there gets 0 from asInt. Every sent answer is marked submitted.
            each.getValue().setResult(graded.path("results").path(String.valueOf(each.getKey())).asInt());
            each.getValue().setSubmited(true);
        }
        paper.setScore((float) graded.path("score").asDouble());
    }

    private static Question toQuestion(JsonNode q) {
        Question question = new Question();
        question.setQid(q.path("id").asInt());
        question.setScore((float) q.path("score").asDouble());
        question.setBody(q.path("body").asText());
        question.setExplan(q.path("explain").asText());
        // Every type is checked, so if two share an id the last one wins; with no match the type
        // stays UNKNOWN.
        QuestionType type = QuestionType.UNKNOWN;
        for (QuestionType each : QuestionType.values()) {
            if (each.getTypeId() == q.path("type").asInt()) {
                type = each;
            }
        }
        question.setType(type);
        if (q.has("options")) {
            List<String> options = new ArrayList<String>();
            for (JsonNode option : q.get("options")) {
                options.add(option.asText());
            }
            question.setOptions(options);
        }
        if (q.has("blanks")) {
            CompletionAnswer blanks = new CompletionAnswer();
            // Blank i becomes its own sub-answer, with index list [i] and text list [text]. For
            // example, blanks ["x","y"] give (0,"x") and (1,"y").
            for (int i = 0; i < q.get("blanks").size(); i++) {
                blanks.addSubCompletionAnswer(Collections.singletonList(i),
                        Collections.singletonList(q.get("blanks").get(i).asText()));
            }
            question.setStdAnswer(new Answer(blanks));
        } else {
            question.setStdAnswer(new Answer(q.path("answer").asText()));
        }
        return question;
    }

    private static UserAnswer toUserAnswer(Question question, JsonNode a) {
        UserAnswer answer = new UserAnswer(question.getQid(), question.getType());
        // Blanks are filled by position; otherwise the single answer text is set, which is empty
        // if absent.
        if (a.has("blanks")) {
            for (int i = 0; i < a.get("blanks").size(); i++) {
                answer.setCompletionAnswer(question, i, a.get("blanks").get(i).asText());
            }
        } else {
            answer.setAnswer(a.path("answer").asText());
        }
        return answer;
    }
}

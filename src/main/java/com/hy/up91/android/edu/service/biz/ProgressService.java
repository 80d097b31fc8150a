package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.up91.android.exercise.service.model.RefreshQuestion;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's study in a course: its records, scores and progress on the server, and what the app
 * keeps of the course.
 */
public final class ProgressService {

    private ProgressService() {
    }

    /** The practice trees the app keeps, by course (a course's bank has the course's id). */
    static ObjectCache<Integer, RefreshQuestion> practiceCache() {
        return new ObjectCache<Integer, RefreshQuestion>(AppContextHolder.getContext(), "refresh_question",
                RefreshQuestion.class);
    }

    /** Forgets what the app keeps of the course. */
    public static void clearCache(int courseId) {
        practiceCache().remove(courseId);
    }

    public static void saveRecord(int courseId, String title, String content, boolean isPublic) throws BizException {
        Map<String, Object> record = userBody();
        record.put("title", title);
        record.put("content", content);
        record.put("is_public", isPublic);
        AppClient.INSTANCE.getApi().saveRecord(courseId, record).throwExceptionIfError();
    }

    /** Reports how far the user is in a unit of a module; the answer is the units they finished there. */
    public static Integer fetchProgress(int courseId, int moduleId, int unitId, boolean isFinished,
                                        boolean isAnswered) throws BizException {
        Map<String, Object> progress = userBody();
        progress.put("module_id", moduleId);
        progress.put("unit_id", unitId);
        progress.put("finished", isFinished);
        progress.put("answered", isAnswered);
        return data(AppClient.INSTANCE.getApi().fetchProgress(courseId, progress));
    }

    /** Reports a score the user got; the answer is their total score in the course. */
    public static Integer fetchScore(int courseId, String title, String content, int score, int duration,
                                     boolean isPublic, boolean isAnonymous) throws BizException {
        Map<String, Object> body = userBody();
        body.put("title", title);
        body.put("content", content);
        body.put("score", score);
        body.put("duration", duration);
        body.put("is_public", isPublic);
        body.put("is_anonymous", isAnonymous);
        return data(AppClient.INSTANCE.getApi().fetchScore(courseId, body));
    }

    private static Map<String, Object> userBody() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("user_id", AssistModule.INSTANCE.getUserState().getUserId());
        return body;
    }

    static <T> T data(BaseEntry<T> entry) throws BizException {
        entry.throwExceptionIfError();
        return entry.getData();
    }
}

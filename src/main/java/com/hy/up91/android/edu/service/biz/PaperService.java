/*
 * Fetches papers of a course's bank for the signed-in user, passing the filters straight through
 * to the server.
 */
package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.paper.Papers;

public final class PaperService {

    private PaperService() {
    }

    /**
     * The first count papers of the course's bank, with the user's score and state of each.
     */
    public static Papers getPapers(int courseId, int moduleId, int subjectId, int timeLimit,
                                   int difficulty, boolean shuffle, int count) throws BizException {
        // The user id is read from the shared user state on each call. The other arguments go to
        // the server unchanged, in this order.
        BaseEntry<Papers> entry = AppClient.INSTANCE.getApi().getPapers(
                AssistModule.INSTANCE.getUserState().getUserId(), courseId, moduleId, subjectId,
                timeLimit, difficulty, shuffle, count);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}

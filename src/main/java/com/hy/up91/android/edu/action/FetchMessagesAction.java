/*
 * Requests messages for a course and chapter through the AppClient API and returns the raw
 * response wrapper as the result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.Message;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class FetchMessagesAction implements ResultAction {
    private int courseId;
    private int chapterId;
    /**
     * start and count go to the API unchecked and unchanged, as does flag.
     */
    private int start;
    private int count;
    private int flag;

    public FetchMessagesAction() {

    }

    public FetchMessagesAction(int courseId, int chapterId, int start, int count, int flag) {
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.start = start;
        this.count = count;
        this.flag = flag;
    }

    /**
     * The BaseEntry is returned without calling throwExceptionIfError, unlike
     * FetchVideoResourceAction. The caller must therefore check it for an error and unwrap the
     * data itself.
     */
    public BaseEntry<Message> execute() throws Exception {
        return AppClient.INSTANCE.getApi().getMessages(courseId, chapterId, start, count, flag);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}

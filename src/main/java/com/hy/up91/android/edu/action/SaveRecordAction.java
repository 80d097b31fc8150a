/*
 * Saves a record for a course through ProgressService, with a title, content and public flag, and
 * returns no value.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.biz.ProgressService;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class SaveRecordAction implements ResultAction {
    private int courseId;
    private String title;
    private String content;
    private boolean isPublic;

    public SaveRecordAction() {

    }

    public SaveRecordAction(int courseId, String title, String content, boolean isPublic) {
        this.courseId = courseId;
        this.title = title;
        this.content = content;
        this.isPublic = isPublic;
    }

    /**
     * Returns null typed as None, so getResult yields null and success shows only as the absence
     * of an exception. Title and content are null if the empty constructor was used.
     */
    public None execute() throws Exception {
        ProgressService.saveRecord(courseId, title, content, isPublic);

        return null;
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}

/*
 * Sends a course id, title, content, score, duration, and public and anonymous flags to
 * ProgressService.fetchScore. It returns the Integer that call produces.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.biz.ProgressService;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class FetchScoreAction implements ResultAction {
    private int courseId;
    private String title;
    private String content;
    /**
     * score and duration are passed as given, with no range checks here.
     */
    private int score;
    private int duration;
    private boolean isPublic;
    private boolean isAnonymous;

    public FetchScoreAction() {

    }

    public FetchScoreAction(int courseId, String title, String content, int score, int duration, boolean isPublic, boolean isAnonymous) {
        this.courseId = courseId;
        this.title = title;
        this.content = content;
        this.score = score;
        this.duration = duration;
        this.isPublic = isPublic;
        this.isAnonymous = isAnonymous;
    }

    /**
     * Values go in constructor order. With the empty constructor, title and content are null and
     * the numbers are 0. Any exception from the service propagates through getResult.
     */
    public Integer execute() throws Exception {
        return ProgressService.fetchScore(courseId, title, content, score, duration, isPublic, isAnonymous);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}

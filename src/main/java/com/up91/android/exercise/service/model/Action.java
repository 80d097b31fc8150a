/*
 * Choices offered when leaving or finishing an exercise, each holding its display text as title.
 */
package com.up91.android.exercise.service.model;

public enum Action {
    CANCEL("取消"), CONTINUE("继续作答"), REDO_WRONG("错题重做"),
    END_EXERCISE("结束作答"), SAVE_EXIT("保存并离开"), EXIT("离开"),CONFIRM_EXIT("确定"),
    COMMIT("提交");

    private String title;

    Action(String text) {
        this.title = text;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 是否是继续作答
     */
    public boolean isContinuePlay() {
        // CANCEL counts as well as CONTINUE.
        return (this == CANCEL || this == CONTINUE);
    }
}

/*
 * Maps each answer outcome to the colour and drawable resource ids used to style a question's
 * title and its result text. Callers read the ids through the getters.
 */
package com.nd.up91.module.exercise.data;

import com.nd.hy.android.exercise.R;

/**
 * 试题答题对勾情况
 */
public enum AnswerResult {
    /**
     * Only RIGHT uses the right-answer resources.
     */
    RIGHT(R.color.question_right_index_txtcolor,
            R.color.question_right_title_bg,
            R.drawable.ic_question_title_icon_right,
            R.color.question_right_result_txtcolor),

    /**
     * An unanswered question uses exactly the same resources as ERROR, so it is styled as wrong.
     */
    UNDO(R.color.question_error_index_txtcolor,
            R.color.question_error_title_bg,
            R.drawable.ic_question_title_icon_wrong,
            R.color.question_error_result_txtcolor),

    ERROR(R.color.question_error_index_txtcolor,
            R.color.question_error_title_bg,
            R.drawable.ic_question_title_icon_wrong,
            R.color.question_error_result_txtcolor);

    /** 试题title部分，题号颜色*/
    private int mTitleIndexColor;

    /** 试题title部分，背景色*/
    private int mTitleBackground;

    /** 试题title部分，右侧icon*/
    private int mTitleRightIcon;

    /** 解析部分，答案题目颜色*/
    private int mReslutColor;

    /**
     * Arguments are resource ids in the order title index colour, title background, title icon,
     * result colour; each is stored once and never changed.
     */
    private AnswerResult(final int indexColor,
                         final int backgroundColor, final int righticon,
                         final int reslutColor){
        this.mTitleIndexColor = indexColor;
        this.mTitleBackground = backgroundColor;
        this.mTitleRightIcon = righticon;
        this.mReslutColor =reslutColor;
    }

    public int getTitleIndexColor() {
        return mTitleIndexColor;
    }

    public int getTitleBackground() {
        return mTitleBackground;
    }

    public int getTitleRightIcon() {
        return mTitleRightIcon;
    }

    public int getReslutColor() {
        return mReslutColor;
    }
}

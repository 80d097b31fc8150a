/*
 * Builds a row of five tapped-to-score stars, each tagged with its 1-based rank. A tap stores that
 * rank as the score, and showScore colours the stars up to it.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars to give a score from 1 to 5 (5 until one is tapped): tapping the n-th star gives n.
 */
public class StarScoreView extends LinearLayout implements View.OnClickListener {

    /**
     * Controls how many stars are created, the score's upper bound, and the starting score.
     */
    private static final int STAR_COUNT = 5;
    /**
     * ARGB colours: the first is used for stars up to the score, the second for the rest.
     */
    private static final int ON_COLOR = 0xFFFFB300;
    private static final int OFF_COLOR = 0xFFBDBDBD;

    /**
     * Starts at the maximum, so a view that is never tapped reports 5.
     */
    private int score = STAR_COUNT;

    public StarScoreView(Context context) {
        this(context, null);
    }

    public StarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            star.setGravity(Gravity.CENTER);
            // The tag is the value the star gives, read back as an Integer in onClick.
            star.setTag(i + 1);
            star.setOnClickListener(this);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        showScore();
    }

    public int getScore() {
        return score;
    }

    @Override
    public void onClick(View v) {
        // Every star has an Integer tag set in the constructor, so the cast holds for all of them.
        score = (Integer) v.getTag();
        showScore();
    }

    private void showScore() {
        // Tapping the third star sets score 3, so children 0 to 2 take the on colour and 3 to 4
        // the off colour.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < score ? ON_COLOR : OFF_COLOR);
        }
    }
}

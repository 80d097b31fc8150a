package com.nd.up91.module.exercise.type;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.utils.HtmlHelper;

/**
 * A question of a type no strategy serves (unknown, or a group's own stem): its body only, graded
 * as the base handler grades.
 */
public class FallbackQuestionType extends BaseQuestionHandler {

    @Override
    public void addBodyView(FrameLayout layout, Question question) {
        TextView bodyView = new TextView(activity);
        HtmlHelper.setHtmlText(bodyView, 0, question.getBody(), activity);
        layout.addView(bodyView);
    }

    @Override
    public void addExplainView(FrameLayout layout, Question question) {
        layout.setVisibility(View.GONE);
    }
}

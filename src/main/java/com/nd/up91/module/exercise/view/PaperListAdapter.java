/*
 * Builds the rows of one question page. The count and items come from the question: each
 * sub-question of a group, or the question alone. Each row is a vertical layout of three frames:
 * title, body and explanation. The strategy for the item's type fills the three frames. The page
 * index and page count are only passed on to the title.
 */
package com.nd.up91.module.exercise.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.type.QuestionTypeFactory;
import com.nd.up91.module.exercise.type.QuestionTypeStrategy;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

/**
 * The rows of one question page: the question itself, or each sub-question of a group. A row is
 * the title, body and explanation views that the question type's strategy builds.
 */
public class PaperListAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    private final NotifyCallback notifyCallback;
    private final Question question;
    private final int pageCount;
    private final int pageIndex;
    private final Paper paper;

    public PaperListAdapter(FragmentActivity activity, NotifyCallback notifyCallback, Question question,
            int pageCount, int pageIndex) {
        // The paper is the current paper of ExerciseManager's scene at construction time; the
        // scene must already be set.
        this(activity, notifyCallback, question, pageCount, pageIndex,
                ExerciseManager.INSTANCE.getExerciseScene().getCurrentPaper());
    }

    /**
     * This constructor lets the caller supply the paper instead of reading it from the scene.
     */
    protected PaperListAdapter(FragmentActivity activity, NotifyCallback notifyCallback, Question question,
            int pageCount, int pageIndex, Paper paper) {
        this.activity = activity;
        this.notifyCallback = notifyCallback;
        this.question = question;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.paper = paper;
    }

    @Override
    public int getCount() {
        // For example, a group with 3 sub-questions gives 3 rows, and a single question gives 1.
        return question.isQuestionGroup() ? question.getSubQuestions().size() : 1;
    }

    @Override
    public Question getItem(int position) {
        return question.isQuestionGroup() ? question.getSubQuestions().get(position) : question;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the question's qid, so rows are identified by question rather than by
        // position.
        return getItem(position).getQid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Question item = getItem(position);
        // The tag is compared by identity. A recycled row is reused only if it was built for this
        // very Question object; any other row is rebuilt in full, because the strategy builds
        // different views for each question.
        if (convertView != null && convertView.getTag() == item) {
            return convertView;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setTag(item);
        FrameLayout title = new FrameLayout(activity);
        FrameLayout body = new FrameLayout(activity);
        FrameLayout explain = new FrameLayout(activity);
        row.addView(title);
        row.addView(body);
        row.addView(explain);

        QuestionTypeStrategy strategy = QuestionTypeFactory.INSTANCE.getQuestionType(item.getType());
        // The strategy is attached to the activity, paper and callback before any view is added.
        strategy.attach(activity, paper, notifyCallback);
        // The title gets both the page's place (pageIndex of pageCount) and the row's place
        // (position of getCount()).
        strategy.addTitleView(title, item, pageIndex, pageCount, position, getCount());
        strategy.addBodyView(body, item);
        strategy.addExplainView(explain, item);
        return row;
    }
}

/*
 * Picks a row kind from the class of each item: CourseTotalEvaluate gives the summary,
 * CourseEvaluate gives a review, and anything else gives blank room of comment_float_bar_height.
 * Binding checks the class of the holder, so each item has to match the kind its position was
 * created for. The only action leaving the list is the follow-up button, which reports the review
 * id to OnEditRequestListener.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.hy.android.hermes.assist.util.DateUtil;

import java.util.List;

/**
 * A course's reviews: the rating summary (CourseTotalEvaluate), the reviews (CourseEvaluate) with
 * their follow-ups and replies, and an Integer row that keeps room at the end for the bar that
 * writes a review. The user's own review without a follow-up offers one through the listener.
 */
public class CourseCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the id of the user's own review when its follow-up button is tapped.
     */
    public interface OnEditRequestListener {
        void onEditRequest(int id);
    }

    private static final int TYPE_TOTAL = 0;
    private static final int TYPE_EVALUATE = 1;
    private static final int TYPE_SPACE = 2;

    private final Context context;
    private final List<Object> items;
    private final OnEditRequestListener listener;

    public CourseCommentAdapter(Context context, List<Object> items, OnEditRequestListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof CourseTotalEvaluate) {
            return TYPE_TOTAL;
        }
        return item instanceof CourseEvaluate ? TYPE_EVALUATE : TYPE_SPACE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TOTAL) {
            return new TotalHolder(inflater.inflate(R.layout.item_course_total_evaluate, parent, false));
        }
        if (viewType == TYPE_EVALUATE) {
            return new EvaluateHolder(inflater.inflate(R.layout.item_course_evaluate, parent, false));
        }
        // A blank row of fixed height, so the last review is not hidden behind the review bar laid
        // over the bottom of the list.
        View space = new View(context);
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.comment_float_bar_height)));
        return new RecyclerView.ViewHolder(space) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof TotalHolder) {
            CourseTotalEvaluate total = (CourseTotalEvaluate) item;
            TotalHolder row = (TotalHolder) holder;
            row.score.setText(context.getString(R.string.evaluate_avg_score, total.getAvgEvaluateScore()));
            // The average is rounded before the stars are drawn; for example, 3.6 gives 4 full
            // stars and 3.4 gives 3.
            row.stars.setText(stars(Math.round(total.getAvgEvaluateScore())));
            row.count.setText(context.getString(R.string.evaluate_count, total.getEvaluateCount()));
        } else if (holder instanceof EvaluateHolder) {
            final CourseEvaluate evaluate = (CourseEvaluate) item;
            EvaluateHolder row = (EvaluateHolder) holder;
            row.name.setText(evaluate.getNickName());
            row.stars.setText(stars(evaluate.getScore()));
            // The create time is parsed and reformatted to the date alone, in yyyy-MM-dd form.
            row.time.setText(DateUtil.format(DateUtil.parseDate(evaluate.getCreateTime()), "yyyy-MM-dd"));
            row.content.setText(evaluate.getContent());
            // The follow-up and reply lines show only when their flag is set and the formatted
            // text is not empty. The text is set even when the line is hidden, so a recycled row
            // never keeps an older text.
            show(row.addition, evaluate.isHasAddition(), context.getString(R.string.evaluate_addition, evaluate.getAdditionalContent()));
            show(row.explain, evaluate.isHasExplain(), context.getString(R.string.evaluate_explain, evaluate.getExplainContent()));
            // Only the user's own review, marked by the MY_COURSEEVALUATE_TYPE string, shows the
            // add button, and only while it has no follow-up.
            boolean canAdd = "MY_COURSEEVALUATE_TYPE".equals(evaluate.getCourseEvaluteType()) && !evaluate.isHasAddition();
            row.add.setVisibility(canAdd ? View.VISIBLE : View.GONE);
            // The listener is set on every bind, even when the button is hidden, so it always
            // carries the id of the current review.
            row.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditRequest(evaluate.getId());
                }
            });
        }
    }

    private static void show(TextView view, boolean visible, String text) {
        view.setVisibility(visible && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        view.setText(text);
    }

    /** Five stars, the first score of them full. */
    private static String stars(int score) {
        // A score at or below 0 gives five empty stars and a score above 5 gives five full ones;
        // for example, 2 gives ★★☆☆☆.
        StringBuilder stars = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            stars.append(i <= score ? '★' : '☆');
        }
        return stars.toString();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Summary row: the average score text, its stars and the review count.
     */
    static class TotalHolder extends RecyclerView.ViewHolder {
        final TextView score;
        final TextView stars;
        final TextView count;

        TotalHolder(View itemView) {
            super(itemView);
            score = (TextView) itemView.findViewById(R.id.tv_avg_score);
            stars = (TextView) itemView.findViewById(R.id.tv_avg_stars);
            count = (TextView) itemView.findViewById(R.id.tv_evaluate_count);
        }
    }

    /**
     * Review row; add is the follow-up button, shown only on the user's own review.
     */
    static class EvaluateHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView stars;
        final TextView time;
        final TextView content;
        final TextView addition;
        final TextView explain;
        final TextView add;

        EvaluateHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_evaluate_name);
            stars = (TextView) itemView.findViewById(R.id.tv_evaluate_stars);
            time = (TextView) itemView.findViewById(R.id.tv_evaluate_time);
            content = (TextView) itemView.findViewById(R.id.tv_evaluate_content);
            addition = (TextView) itemView.findViewById(R.id.tv_evaluate_addition);
            explain = (TextView) itemView.findViewById(R.id.tv_evaluate_explain);
            add = (TextView) itemView.findViewById(R.id.tv_evaluate_add);
        }
    }
}

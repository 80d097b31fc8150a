/*
 * Footer with two rows of ElasticViews: a front row and an optional back row, which the front
 * "more" button slides in from the right and the back button slides out. hasBackView gates both
 * transitions. Filling the back row turns it on and shows the front "more" button, and
 * setHasBackView can override it. Views are added with equal weight and are never removed, so
 * repeated setter calls append to a row.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hy.android.exercise.R;

import java.util.List;

public class ExerciseFooterBar extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View rootView;
    private RelativeLayout frontLayout;
    private RelativeLayout backLayout;
    private LinearLayout frontContent;
    private LinearLayout backContent;
    private ImageButton frontMoreButton;
    private ImageButton backMoreButton;
    private boolean hasBackView = false;
    private boolean backShown = false;
    private Animation slideInAnim;
    private Animation slideOutAnim;

    public ExerciseFooterBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public ExerciseFooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with this bar as root attaches the layout and returns the bar itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_footerbar, this);

        frontLayout = (RelativeLayout) rootView.findViewById(R.id.rl_front_layout);
        frontContent = (LinearLayout) rootView.findViewById(R.id.ll_footer_front_content);
        frontMoreButton = (ImageButton) rootView.findViewById(R.id.ib_footer_front_more);

        backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_back_layout);
        backContent = (LinearLayout) rootView.findViewById(R.id.ll_footer_back_content);
        backMoreButton = (ImageButton) rootView.findViewById(R.id.ib_footer_back_more);

        frontMoreButton.setOnClickListener(this);
        backMoreButton.setOnClickListener(this);

        // Both animations are loaded once and reused for every transition.
        slideInAnim = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_from_right);
        slideOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_to_right);
    }

    public void hideMoreButtons() {
        frontMoreButton.setVisibility(View.GONE);
        // Hides the front button and the back row without changing hasBackView, so a later
        // showBackView can still reveal the back row.
        backLayout.setVisibility(View.GONE);
    }

    public void showBackView() {
        if (hasBackView) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.startAnimation(slideInAnim);
            backShown = true;
        }
    }

    public void hideBackView() {
        if (hasBackView) {
            // Only a visible back row is animated out, and it is set GONE right after the
            // animation starts.
            if (backLayout.getVisibility() == View.VISIBLE) {
                backLayout.startAnimation(slideOutAnim);
                backShown = false;
                backLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both "more" buttons share this listener and are told apart by id.
        int id = v.getId();
        if (id == R.id.ib_footer_front_more) {
            showBackView();
        } else if (id == R.id.ib_footer_back_more) {
            hideBackView();
        }
    }

    public void setBackContentElasticViews(List<ElasticView> views) {
        if (views != null && views.size() > 0) {
            hasBackView = true;
            // The "more" button is shown only when at least one back view is supplied; null or
            // empty lists change nothing.
            frontMoreButton.setVisibility(View.VISIBLE);
            for (ElasticView view : views) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Weight 1 on every child makes the content layout split its space equally among
                // them.
                params.weight = 1;
                backContent.addView(view, params);
            }
        }
    }

    public void setFrontContentElasticViews(List<ElasticView> views) {
        if (views != null && views.size() > 0) {
            for (ElasticView view : views) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                frontContent.addView(view, params);
            }
        }
    }

    public void setHasBackView(boolean hasBackView) {
        this.hasBackView = hasBackView;
    }


}

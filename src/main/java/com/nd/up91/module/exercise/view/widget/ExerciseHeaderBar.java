/*
 * Header with a left button, a title and a right-hand ElasticViewGroup. Left clicks fan out to
 * every registered listener in the order they were added. Right buttons are added to the group and
 * arranged through its relayout.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;

import java.util.ArrayList;
import java.util.List;

public class ExerciseHeaderBar extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private View barLayout;
    private Context context;
    private ImageButton leftButton;
    private LinearLayout leftLayout;
    private TextView titleView;
    private ElasticViewGroup rightButtons;
    private List<OnClickListener> leftClickListeners = new ArrayList<OnClickListener>();

    public ExerciseHeaderBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public ExerciseHeaderBar(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        // When a root is given, inflate attaches the layout and returns that root, so rootView and
        // the listener set on it refer to this bar.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_headerbar, this);
        barLayout = rootView.findViewById(R.id.rl_top_layout);
        leftLayout = (LinearLayout) rootView.findViewById(R.id.ll_header_left);
        leftButton = (ImageButton) rootView.findViewById(R.id.ib_header_left);
        rightButtons = (ElasticViewGroup) rootView.findViewById(R.id.evg_buttons);
        titleView = (TextView) rootView.findViewById(R.id.tv_header_title);

        leftButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void setBarTitle(String title) {
        // Null or empty titles keep the text already shown.
        if (title != null && title.length() > 0)
            titleView.setText(title);
    }

    public void setLeftViewOnClickListener(OnClickListener listener) {
        // Listeners accumulate instead of replacing each other; null is ignored.
        if (listener != null)
            leftClickListeners.add(listener);
    }

    public void setRightViewElasticViews(List<ElasticView> views) {
        // Resets the gap to the default on each call. Views from earlier calls stay in the group's
        // list, so a second call appends to them before relayout.
        rightButtons.setViewInterval(R.dimen.elasticviewgroup_default_interval);
        if (views != null && views.size() > 0) {
            for (ElasticView view : views) {
                rightButtons.addElasticView(view);
            }
        }
        rightButtons.relayout();
    }

    public void setBarBackground(int resId) {
        // resId is a colour resource, resolved through getColor.
        barLayout.setBackgroundColor(getResources().getColor(resId));
    }

    public void setRightViewAutoOrder(Boolean autoOrder) {
        // Null counts as false. Auto ordering is applied during relayout, so call this before
        // setRightViewElasticViews.
        if (autoOrder == null)
            autoOrder = false;
        rightButtons.setAutoOrder(autoOrder);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left button and left area ids fire the listeners; clicks with any other id are
        // ignored.
        if (id == R.id.ib_header_left || id == R.id.ll_header_left) {
            for (OnClickListener listener : leftClickListeners) {
                listener.onClick(v);
            }
        }
    }
}

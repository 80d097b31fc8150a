/*
 * Inflates the exam header layout into this LinearLayout and keeps references to its top area,
 * left button and container, title container and right button group. Taps on the left button or
 * its container are forwarded to every listener added through setLeftViewOnClickListener, in the
 * order they were added. The setters adjust background, title and right-side buttons after
 * construction.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.view.widget.ElasticView;
import com.nd.up91.module.exercise.view.widget.ElasticViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类主要用于整合各个界面的标题栏。
 * 
 */
public class ExamHeaderBar extends LinearLayout implements View.OnClickListener
{
    private Context                           context;

    private View                              rootView;

    private View                              topLayout;

    private LinearLayout                      leftContainer;

    private ImageButton                       leftButton;

    /** 标题容器 **/
    private LinearLayout                      titleContainer;

    private ElasticViewGroup                  rightButtons;

    /**
     * Listeners are only ever appended: null is ignored, duplicates are kept and nothing here
     * removes them.
     */
    private List<OnClickListener>             leftClickListeners         = new ArrayList<OnClickListener>();

    public ExamHeaderBar(Context context)
    {
        super(context);
        initView(context, null);
    }

    public ExamHeaderBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs)
    {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.include_headerbar_exam, this);
        topLayout = rootView.findViewById(R.id.rl_top_layout);
        leftContainer = (LinearLayout) rootView.findViewById(R.id.ll_header_left);
        leftButton = (ImageButton) rootView.findViewById(R.id.ib_header_left);
        rightButtons = (ElasticViewGroup) rootView.findViewById(R.id.evg_buttons);
        titleContainer = (LinearLayout) rootView.findViewById(R.id.ll_header_title_container);
        leftButton.setOnClickListener(this);
        leftContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int key = v.getId();
        // The button and its surrounding container both count as the left target, so a tap on
        // either reaches the same listeners, each receiving the tapped view.
        if (key == R.id.ib_header_left || key == R.id.ll_header_left)
        {
            for (OnClickListener listener : leftClickListeners)
            {
                listener.onClick(v);
            }
        }
    }

    /**
     * Expects a color resource id, which is resolved here, not a raw color value.
     */
    public void setBarBackground(int background)
    {
        topLayout.setBackgroundColor(getResources().getColor(background));
    }

    /**
     * Each call appends another view, and title views from earlier calls stay in the container.
     */
    public void setBarTitleView(View titleView)
    {
        if (titleView != null)
        {
            titleContainer.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setLeftViewOnClickListener(OnClickListener listener)
    {
        if (listener != null)
        {
            leftClickListeners.add(listener);
        }
    }

    public void setRightViewAutoOrder(Boolean autoOrder)
    {
        // A null value is treated as false.
        if (autoOrder == null)
        {
            autoOrder = false;
        }
        rightButtons.setAutoOrder(autoOrder);
    }

    public void setRightViewElasticViews(List<ElasticView> elasticViews)
    {
        // The interval is passed as a dimension resource id. relayout runs even when the list is
        // null or empty, and this method removes no views added by earlier calls.
        rightButtons.setViewInterval(R.dimen.elasticviewgroup_default_interval);
        if (elasticViews != null && elasticViews.size() > 0)
        {
            for (ElasticView elasticView : elasticViews)
            {
                rightButtons.addElasticView(elasticView);
            }
        }
        rightButtons.relayout();
    }

}

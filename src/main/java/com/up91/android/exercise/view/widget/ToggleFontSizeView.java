/*
 * LinearLayout that adds four identical 4dp views with the circle_view_bg background when it is
 * constructed.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.up91.android.exercise.R;

/**
 * 修改字体大小的时候使用的视图
 */
public class ToggleFontSizeView extends LinearLayout {
    private Context context;

    /**
     * The only constructor; attrs go to LinearLayout, so orientation and layout attributes come
     * from XML.
     */
    public ToggleFontSizeView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.getView();
    }

    private void getView(){
        View circle1 = new View(this.context);
        View circle2= new View(this.context);
        View circle3 = new View(this.context);
        View circle4 = new View(this.context);

        // These are plain ViewGroup.LayoutParams, which LinearLayout converts on addView into
        // params with zero margins and no weight, so the dots sit right next to each other; each
        // size is repeated, so changing it means editing all four lines.
        circle1.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(this.context, 4), DensityUtil.dpToPx(this.context, 4)));
        circle2.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(this.context, 4), DensityUtil.dpToPx(this.context, 4)));
        circle3.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(this.context, 4), DensityUtil.dpToPx(this.context, 4)));
        circle4.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(this.context, 4), DensityUtil.dpToPx(this.context, 4)));

        circle1.setBackgroundResource(R.drawable.circle_view_bg);
        circle2.setBackgroundResource(R.drawable.circle_view_bg);
        circle3.setBackgroundResource(R.drawable.circle_view_bg);
        circle4.setBackgroundResource(R.drawable.circle_view_bg);

        // Added in order during construction; children declared in XML are added by the inflater
        // afterwards, so they follow these four.
        this.addView(circle1);
        this.addView(circle2);
        this.addView(circle3);
        this.addView(circle4);
    }

}

/*
 * Stacks its children from top to bottom, each placed at its own left margin, and links
 * OptionItemView children into one option list. Measuring adds up child heights plus vertical
 * margins and takes the widest child plus horizontal margins; layout walks the children in the
 * same order. During layout, each OptionItemView without an id gets its child index as its id and
 * gets this group as its checked-change listener, so the items are only linked after the first
 * layout pass. In single mode, a click on one item unchecks all the others.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * 选项条目项集合容器
 */
public class OptionItemGroup extends ViewGroup implements CompoundButton.OnCheckedChangeListener {

    //判断是否为单选模式
    private Boolean singleMode = true;

    public OptionItemGroup(Context context) {
        super(context);
    }

    public OptionItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionItemGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Uses MarginLayoutParams because onMeasure and onLayout cast every child's layout params to
     * that type.
     */
    public void addOptionItem(OptionItemView optionItemView){
        this.addView(optionItemView, new MarginLayoutParams(
                MarginLayoutParams.WRAP_CONTENT,
                MarginLayoutParams.WRAP_CONTENT
        ));
    }

    /**
     * Children inflated from XML also get MarginLayoutParams, which keeps the casts in onMeasure
     * and onLayout valid.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * An OptionItemView click calls this with b set to true, before the item toggles itself, and
     * with the checkbox tag holding that item's id. The tag is compared with each child's index,
     * so every other item is set to !b (unchecked), and the clicked item is left for its own
     * toggle.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean b) {
        //判断是否是单选模式
        if (singleMode){
            int _cnt = this.getChildCount();
            for (int i = 0; i < _cnt; i++) {
                View childView = this.getChildAt(i);
                if (childView instanceof OptionItemView){
                    OptionItemView optionItemView = (OptionItemView)childView;
                    // 取消其他被选中
                    if (i != ((Integer)checkBox.getTag())){
                        optionItemView.setChecked(!b);
                    }
                }
            }
        }
    }

    /**
     * Ignores l, t and any padding, so positions are relative to this group. Example: children 40
     * and 60 high, each with top and bottom margins of 5, get tops of 5 and 55 and bottoms of 45
     * and 115.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int _cnt = this.getChildCount();
        int curHeight = 0;

        for (int i = 0; i < _cnt; i++) {
            View childView = this.getChildAt(i);
            // 确定子view的标志id
            if (childView instanceof OptionItemView){
                OptionItemView optionItemView = (OptionItemView)childView;
                // 如果子view的标志id未设置，则从0开始；如果设置过，则使用原id
                if (optionItemView.getOptionItemViewId() < 0){
                    optionItemView.setOptionItemViewId(i);
                }

                optionItemView.setOnCheckedChangeListener(this);
            }

            int _childWidth = childView.getMeasuredWidth();
            int _childHeight = childView.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams)childView.getLayoutParams();
            // 左坐标
            int _left = lp.leftMargin;
            // 上坐标
            int _top = curHeight + lp.topMargin;
            // 右坐标
            int _right = _left + _childWidth;
            // 下坐标
            int _bottom = _top + _childHeight;

            childView.layout(_left, _top, _right, _bottom);

            curHeight += _childHeight + lp.topMargin + lp.bottomMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In EXACTLY mode the given size wins. Otherwise the height is the sum over all children
        // and the width is that of the widest child.
        int _widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int _heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int _widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int _heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 将ViewGroup内所有的子View的测量统一执行
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int _cnt = this.getChildCount();
        int _width = 0;
        int _height = 0;

        for (int i = 0; i < _cnt; i++) {
            View childView = this.getChildAt(i);

            int _childWidth = childView.getMeasuredWidth();
            int _childHeight = childView.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams)childView.getLayoutParams();
            _height += _childHeight + lp.topMargin + lp.bottomMargin;
            _width = Math.max(_width, _childWidth + lp.leftMargin + lp.rightMargin);
        }

        setMeasuredDimension((_widthMode == MeasureSpec.EXACTLY) ? _widthSize : _width,
                (_heightMode == MeasureSpec.EXACTLY) ? _heightSize : _height);
    }

    /**
     * 单选模式
     * @param singleMode
     */
    public void setSingleMode(boolean singleMode){
        // Only the children present now are updated; items added later keep their own default
        // mode.
        this.singleMode = singleMode;

        // 为所有子view设置模式
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; i++){
            View childView = this.getChildAt(i);
            if (childView instanceof OptionItemView){
                OptionItemView optionItemView = (OptionItemView)childView;
                optionItemView.setSingleMode(this.singleMode);
            }
        }
    }
}

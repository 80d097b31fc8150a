/*
 * Title button: a RelativeLayout holding one centred TextView whose text and background switch to
 * press colours while it is touched, and which fires its stored click listeners on release. Touch
 * handling works only after setOnTouchListener(this) installs the view as its own listener; any
 * other touch listener is kept and takes over completely. Most setters just store values. Of
 * these, the title, the normal and press colours, the listeners and orderNo are read by the code
 * here, and orderNo is the key that ElasticViewGroup sorts on.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题按钮，按下时切换文字颜色与背景色。
 */
public class ElasticView extends RelativeLayout implements View.OnTouchListener {

    public static enum ImagePosition {LEFT, RIGHT, TOP, BOTTOM}

    private int evWidth;
    private int evHeight;
    private TextView titleView;                          //关键：TextView
    private int imgPadding;
    private ImagePosition imagePosition = ImagePosition.LEFT;       // default is left
    private int titleSize;                                  //字号大小
    private int titleColor;
    private int titlePressColor;
    private int titleBackgroundColor;
    private int titleBackgroundPressColor;
    private int imageWidth;
    private int imageHeight;
    private boolean textViewSingleLine;                       //关键：TextView，是否单行显示
    private boolean imagePositionLeft;                        //关键：Image最左
    private boolean imagePositionRight;                       //关键：Image最右
    private String title;                                       //关键：Text
    private int imageSelector;                                  //关键：Image
    private int orderNo;                       //用来排序
    private View.OnTouchListener userTouchListener;                   //ontouch的接口
    private OnClickListener clickListener;
    private OnClickListener parentClickListener;
    private Context context;
    private boolean maxView = true;

    public ElasticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * Ignores attrs; it only centres the content and adds the title TextView.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        // This is the only child: setTitle writes into it and onTouch recolours it.
        addView(titleView);
    }//initAttrs

    // ////////////////////////////////////对外接口///////////////////////////

    /**
     * 设置组件大小
     */
    public void setEvWidth(int evWidth) {
        this.evWidth = evWidth;
    }

    public void setEvHeigth(int evHeigth) {
        this.evHeight = evHeigth;
    }

    /**
     * 设置字体大小
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * 设置字体颜色，包括点击时的变色
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitlePressColor(int titlePressColor) {
        this.titlePressColor = titlePressColor;
    }

    public void setImageSelector(int imageSelector) {
        this.imageSelector = imageSelector;
    }

    public void setIemgeWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setIemgeHeigth(int imageHeigth) {
        this.imageHeight = imageHeigth;
    }

    public void setImgPadding(int padding) {
        imgPadding = padding;
    }

    public void setMaxView(boolean maxView) {
        this.maxView = maxView;
    }

    /***
     * 设置是否是单行显示
     */
    public void setTextViewSingleLine(boolean textViewSingleLine) {
        this.textViewSingleLine = textViewSingleLine;
    }

    /**
     * 设置背景色
     */
    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    /**
     * 设置按下时的背景色
     */
    public void setTitleBackgroundPressColor(int titleBackgroundPressColor) {
        this.titleBackgroundPressColor = titleBackgroundPressColor;
    }

    /**
     * 设置自己的ontouch事件
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        // Passing the view itself registers it with View so that onTouch receives events. Any
        // other listener is only stored, and onTouch then forwards to it and skips the press
        // colours and click listeners.
        if (touchListener == this) {
            super.setOnTouchListener(this);
        } else {
            userTouchListener = touchListener;
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitle(String title) {
        this.title = title;
        // Keeps the field for getTitle and shows the text in the TextView at once.
        titleView.setText(title);
    }

    /**
     * touchListener
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 若用户设置自己的ontouchListener时，优先调用用户的。
        if (userTouchListener != null) {
            // The user listener's return value is passed through, so that listener decides whether
            // the touch is consumed.
            return userTouchListener.onTouch(v, event);
        }
        // 否则按照之前的
        else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press colour of 0 means no press effect, so the colours change only when one
                // has been set.
                if (titlePressColor != 0) {
                    titleView.setTextColor(titlePressColor);
                }
                if (titleBackgroundPressColor != 0) {
                    setBackgroundColor(titleBackgroundPressColor);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Release restores the values given to setTitleColor and setTitleBackgroundColor.
                if (titlePressColor != 0) {
                    titleView.setTextColor(titleColor);
                }
                if (titleBackgroundPressColor != 0) {
                    setBackgroundColor(titleBackgroundColor);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Clicks fire on every ACTION_UP this view receives, the parent listener first and
                // then the one from setOnClickListener.
                if (parentClickListener != null) {
                    parentClickListener.onClick(this);// 针对父级点击事件
                }
                if (clickListener != null) {
                    clickListener.onClick(this);// 之前存下的onclick事件
                }
            }
        }
        // The touch is consumed, so the ACTION_UP of a tap reaches this method too.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored instead of being passed to View, so the click fires only from onTouch on release;
        // null keeps the previous listener.
        if (l != null) {
            this.clickListener = l;
        }
    }

    /**
     * ElasticViewGroup sets this during layout when auto ordering is on; null is ignored.
     */
    public void setParentOnClickListener(OnClickListener l) {
        if (l != null) {
            this.parentClickListener = l;
        }
    }

    public int getOrderNo() {
        return orderNo;
    }

    /**
     * 返回title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * 返回左右image位置。
     */
    public boolean getIamgePositionLeft() {
        return this.imagePositionLeft;
    }

    public boolean getIamgePositionRight() {
        return this.imagePositionRight;
    }

    public int getIemgeWidth() {
        return this.imageWidth;
    }

    public int getIemgeHeigth() {
        return this.imageHeight;
    }

    public void setOrderNo(int index) {
        this.orderNo = index;
    }

    public void setIamgePositionLeft(boolean flag) {
        this.imagePositionLeft = flag;
    }

    public void setIamgePositionRight(boolean flag) {
        this.imagePositionRight = flag;
    }


}

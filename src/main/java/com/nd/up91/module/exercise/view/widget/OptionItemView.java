/*
 * Shows one answer option: a letter and checkbox marker, an optional right/wrong mark image and
 * HTML content, all inflated from a layout into this LinearLayout. Clicks arrive on the inner top
 * view. The item first tells its group listener, then toggles its own checked state, then passes
 * the click to any outside click listener. The letter shown depends on the id the group assigns,
 * and its colour follows the checked state.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.utils.HtmlHelper;

public class OptionItemView extends LinearLayout implements View.OnClickListener{

    // 内容文本
    private TextView contentText;
    // 选项复选框
    private CheckBox checkBox;
    // 选项复选字母文本
    private TextView checkText;
    // 选项复选布局
    private RelativeLayout checkLayout;
    // 标记图片
    private ImageView markImage;
    // 自动生成的根布局
    View rootView;
    // 上下文
    private Context context;
    // 顶层view
    private View topView;

    // 指定OptionItemView在整个OptionItemGroup中的id
    private int optionItemViewId = -1;

    // 判断是否为单选
    private Boolean singleMode = true;

    // 判断是否被选中
    private Boolean checked = false;

    // 判断答案标记是否展现
    private Boolean remarkShow = false;

    // 判断是否显示英文字母
    private Boolean showAlpha = true;

    // 为父容器OptionItemGroup设置监听器
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    // 为自身view设置点击监听器
    private View.OnClickListener clickListener;

    // 设置是否可以点击事件
    private Boolean clickAble = true;

    public OptionItemView(Context context) {
        super(context);
        init(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){

        this.context = context;
        // Inflating with this as the root attaches the layout and returns this view, so rootView
        // is the item itself; its background is what the touch listener colours.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_option_item, this);

        // 选项复选布局
        checkLayout = (RelativeLayout)rootView.findViewById(R.id.rl_option_check);

        // 选项复选图标
        checkBox = (CheckBox)rootView.findViewById(R.id.tv_option_check_icon);

        // 选项复选字母
        checkText = (TextView)rootView.findViewById(R.id.tv_option_check_text);

        // 标记图片
        markImage = (ImageView)rootView.findViewById(R.id.iv_option_mark);

        // 显示内容
        contentText = (TextView)rootView.findViewById(R.id.tv_option_content);

        // 顶层布局view
        topView = rootView.findViewById(R.id.vw_topview);

        // 默认为单选模式
        setSingleMode(singleMode);
        // 默认不显示答案标记
        setRemarkShow(remarkShow);
        // 默认未被选中
        setChecked(checked);

        // Clicks and touches are taken on the top view, not on this view, because this view's
        // setOnClickListener is overridden to only store a listener.
        topView.setClickable(true);
        topView.setOnClickListener(this);
        topView.setOnTouchListener(new OptionItemTouchListener(this));
    }

    /**
     * 设置选项内容
     * @param activity
     * @param content
     */
    public void setContent(FragmentActivity activity, String content){
        HtmlHelper.setHtmlText(contentText, 0, content, activity);
    }

    public Boolean getChecked(){
        return checked;
    }

    public int getOptionItemViewId() {
        return optionItemViewId;
    }

    @Override
    public void onClick(View view) {
        // The order matters: the group unchecks the other items before this one toggles, so in
        // single mode one item ends up checked. Clicking a checked item turns it off. When
        // clickAble is false nothing happens, and the outside listener is not called either.
        if (clickAble) {
            // 监听OptionItemGroup
            if (null != checkedChangeListener){
                // The group reads this tag as the item's id to tell which child was clicked.
                checkBox.setTag(optionItemViewId);
                checkedChangeListener.onCheckedChanged(checkBox, true);
            }
            // 改变当前选中状态
            setChecked(!checked);

            // 监听当前view内点击事件
            if (null != clickListener){
                // The outside listener receives this item, not the top view that was clicked.
                clickListener.onClick(this);
            }
        }
    }

    public void setChecked(boolean checked) {
        // Keeps the field, the checkbox and the letter colour in step; the letter uses the
        // "select" colour while unchecked.
        this.checked = checked;
        this.checkBox.setChecked(this.checked);
        this.checkText.setTextColor(getResources().getColor(
                !this.checked ? R.color.question_option_check_select_txtcolor :
                        R.color.question_option_check_txtcolor
        ));
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener){
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        // Only stores the listener, so onClick calls it after the group and the toggle have run.
        this.clickListener = clickListener;
    }

    public void setOptionItemViewId(int optionItemViewId) {
        // Id 0 shows 'A' and id 2 shows 'C'. The letter is written only if showAlpha is on at this
        // moment; turning it on later does not restore a letter.
        this.optionItemViewId = optionItemViewId;
        // 展现选项字母
        if (showAlpha){
            // 为复选字母列赋值，从'A'开始
            this.checkText.setText(String.valueOf((char)(65 + optionItemViewId)));
        }
    }

    /**
     * 设置标记对错的图片是否展现
     * @param remarkShow
     */
    public void setRemarkShow(boolean remarkShow) {
        // 根据是否展现，调整标记图片的可视性
        markImage.setVisibility(remarkShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置是否显示英文字母
     * @param showAlpha
     */
    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
        // Turning letters off clears any letter already shown.
        if (!this.showAlpha){
            this.checkText.setText("");
        }
    }

    public void setSingleMode(boolean singleMode) {
        // Only swaps the checkbox background between the single-choice and multiple-choice
        // drawables; whether other items get unchecked is decided by the group's own mode.
        this.singleMode = singleMode;
        // 设置CheckBox样式
        if (this.singleMode){
            checkBox.setBackgroundResource(R.drawable.bg_question_option_single_selector);
        }else{
            checkBox.setBackgroundResource(R.drawable.bg_question_option_mult_selector);
        }
    }
}

/*
 * Loading placeholder with two states. Waiting shows the spinner and a message and ignores taps;
 * failure hides the spinner and makes the whole view tappable to retry. It starts in the default
 * waiting state, and a tap in the failure state shows the spinner, calls the retry listener and
 * counts the attempt.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;

public class LoadingView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private View contentView;
    private ProgressBar progressBar;
    private TextView messageView;
    View.OnClickListener retryListener;
    private int retryTimes = 0;

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.include_loadingview, this);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
        messageView = (TextView) contentView.findViewById(R.id.tv_loading_title);

        // The inflated root is this view, so a tap anywhere on it reaches onClick.
        contentView.setOnClickListener(this);
        showDefaultWait();
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showDefaultWait() {
        setWait(null);
    }


    public void setWait(String msg) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        String info = msg == null ? context.getString(R.string.wait_for_loading) : msg;
        messageView.setText(info);
        // Taps are ignored while waiting, so a retry cannot start during a load.
        contentView.setClickable(false);
    }

    public void setFail(View.OnClickListener l) {
        showFailState(null, l);
    }

    public void setText(String msg) {
        showFailState(msg, null);
    }

    /**
     *
     * @param msg -  错误信息提示，若为空则使用默认提示
     * @param l   -	      重新加载时的事件，若为空则用统一设置的事件
     */
    public void showFailState(String msg, View.OnClickListener l) {
        progressBar.setVisibility(View.GONE);
        // Null picks the default retry text. A null listener keeps the one already set, so setText
        // shows a message with the earlier retry action.
        String info = msg == null ? context.getString(R.string.request_fail_retry) : msg;
        messageView.setText(info);
        contentView.setClickable(true);
        if (l != null) {
            retryListener = l;
        }
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    @Override
    public void onClick(View v) {
        if (retryListener != null) {
            setVisibility(View.VISIBLE);
            // Only the spinner is restored; the message and clickability stay as they were until
            // setWait or showFailState is called.
            progressBar.setVisibility(View.VISIBLE);
            retryListener.onClick(v);
            // Counted only when a listener exists, and only after it returns.
            ++retryTimes;
        }
    }
}

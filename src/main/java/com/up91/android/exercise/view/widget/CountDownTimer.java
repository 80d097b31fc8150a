/*
 * Counts a question's time down on the main thread. start stops any running task, stores the total
 * and a clamped elapsed count, restores the counting views and posts a fresh CountDownTask. That
 * task runs a tick task each second; once elapsed reaches the total, it runs a finish task and
 * then the listener. stop keeps the elapsed count, so start(total, getCurTime()) resumes, while
 * reset zeroes it and redraws the starting state.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.up91.android.exercise.R;

/**
 * 单题倒计时：环形进度显示已用时间，中间显示剩余秒数，最后5秒进入警告状态，时间到后显示结束提示并通知监听器
 */
public class CountDownTimer extends RelativeLayout {

    int totalSeconds;
    int elapsedSeconds;
    ImageView levelView;
    CircleProgressView progressView;
    TextView timeText;
    View finishView;
    CountDownTask finishTask;

    /**
     * Tied to the main looper so every tick can update the child views.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private FinishListener finishListener;

    public CountDownTimer(Context context) {
        this(context, null);
    }

    public CountDownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_count_down_timer, this, true);
        levelView = (ImageView) findViewById(R.id.iv_count_down_level);
        progressView = (CircleProgressView) findViewById(R.id.cpv_count_down);
        timeText = (TextView) findViewById(R.id.tv_count_down_time);
        finishView = findViewById(R.id.tv_count_down_finish);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * 从头开始倒计时
     */
    public void start(int totalSeconds) {
        start(totalSeconds, 0);
    }

    /**
     * 倒计时 totalSeconds 秒，从已用 elapsedSeconds 秒处继续；已用完时立即结束
     */
    public void start(int totalSeconds, int elapsedSeconds) {
        stop();
        this.totalSeconds = totalSeconds;
        // Clamped so that start(10, 15) finishes on the first run instead of counting past the
        // total.
        this.elapsedSeconds = Math.min(elapsedSeconds, totalSeconds);
        showCounting();
        finishTask = new CountDownTask(this);
        finishTask.start();
    }

    /**
     * 停止计时，已用时间保留
     */
    public void stop() {
        if (finishTask != null) {
            finishTask.stop();
        }
    }

    /**
     * 停止计时并回到起点
     */
    public void reset() {
        stop();
        finishTask = null;
        elapsedSeconds = 0;
        showCounting();
        levelView.setImageLevel(0);
        timeText.setText(String.valueOf(totalSeconds));
        progressView.setProgress(0);
    }

    /**
     * 已用的秒数
     */
    public int getCurTime() {
        return elapsedSeconds;
    }

    private void showCounting() {
        progressView.setWarning(false);
        progressView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        finishView.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the main looper would keep running ticks for a view no longer shown.
        stop();
        super.onDetachedFromWindow();
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * Ticks once a second on the main thread: shows the state, then finishes when no time is left.
     */
    static class CountDownTask implements Runnable {
        final CountDownTimer owner;
        private boolean running;

        CountDownTask(CountDownTimer owner) {
            this.owner = owner;
        }

        void start() {
            running = true;
            owner.handler.post(this);
        }

        void stop() {
            running = false;
            owner.handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // A stopped task returns here even if it is run once more, so it neither ticks nor
            // reposts.
            if (!running) {
                return;
            }
            new CountDownTickTask(this).run();
            // The tick shows the count before it is incremented. start(10, 3) ticks at 3, 4 and
            // onward, and finishes on the run where elapsed is 10, seven seconds after starting.
            if (owner.elapsedSeconds >= owner.totalSeconds) {
                new CountDownFinishTask(this).run();
                if (owner.finishListener != null) {
                    owner.finishListener.onFinish();
                }
            } else {
                owner.elapsedSeconds++;
                // Reposts itself one run at a time, so removeCallbacks in stop cancels the single
                // pending run.
                owner.handler.postDelayed(this, 1000);
            }
        }
    }
}

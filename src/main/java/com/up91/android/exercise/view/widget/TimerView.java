/*
 * TextView that shows a countdown or count-up timer measured against server time. start records
 * the server time and duration, then runs TimerTickTask at once, which reposts itself every second
 * on handler. pause removes the pending tick, and status moves between RUNNING, PAUSE and TIMEOUT.
 * timeMode selects countdown, the default, or TIME_MODE count-up. Fields are package-private so
 * the tick task reads and writes them directly.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.UserSession;

public class TimerView extends TextView {

    public static enum TimerState {
        //运行中
        RUNNING,
        //已暂停
        PAUSE,
        //已超时
        TIMEOUT,
        //倒计时模式
        COUNT_DOWN_TIME_MODE,
        //正计时模式
        TIME_MODE
    }

    /**
     * Starts as TIMEOUT, so isRunning is false before start.
     */
    TimerState status = TimerState.TIMEOUT;

    OnTimeoutListener timeoutListener;

    Handler handler;
    //开始的服务器时间
    long startServerTime;
    //开始计时传入的毫秒数
    long totalMillis;
    //剩余时间
    long remainSecond;
    //倒计时模式、时间模式
    TimerState timeMode = TimerState.COUNT_DOWN_TIME_MODE;
    //倒计时到某个时间，如倒计时10分钟，当倒计时等于surplusTime的时候则会调用onSurplusTime
    int surplusTime;
    //提示内容
    int contentId;

    /**
     * A single shared instance, so removeCallbacks can cancel whichever tick is pending.
     */
    Runnable tickRunnable = new TimerTickTask(this);

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context) {
        super(context);
    }

    /**
     * Shows hours only when there is at least one, e.g. 3725 gives "01:02:05" and 125 gives
     * "02:05".
     */
    final String formatTime(long second) {
        String str = "";
        int time = (int) second;

        if (time == 0) {
            str = "00:00";
        } else {
            int distanceHour = time / 60 / 60;
            if (distanceHour > 0) {
                str = String.format("%02d:%02d:%02d", distanceHour, time / 60 % 60,
                        time % 60);
            }
            else
            {
                str = String.format("%02d:%02d", time / 60 % 60,
                        time % 60);
            }
        }

        return str;
    }

    /**
     * 以毫秒为单位开始计时
     *
     * @param millis
     */
    public void start(long millis) {
        startServerTime = UserSession.getInstance().getServerTime();
        totalMillis = millis;
        // totalMillis keeps the raw value; only the initial seconds treat a negative value as 0.
        if (millis < 0) {
            millis = 0;
        }
        remainSecond = millis / 1000;
        // Rounds a partial second up, e.g. 2500 ms gives 3 and 3000 ms gives 3.
        remainSecond = millis % 1000 > 0 ? remainSecond + 1 : remainSecond;
        // A zero-length countdown only fires onTimeout; status, handler and text are left
        // unchanged.
        if (remainSecond == 0 && timeMode != TimerState.TIME_MODE) {
            if (timeoutListener != null) {
                timeoutListener.onTimeout(this);
            }

        } else {
            if (handler != null) {
                // Cancels a tick pending on the previous handler so that a restart does not run
                // two chains.
                handler.removeCallbacks(tickRunnable);
            }
            // Handler() binds to the calling thread's Looper, so start must be called on a thread
            // that has one, such as the main thread.
            handler = new Handler();
            status = TimerState.RUNNING;
            // Runs the first tick synchronously so the text updates at once.
            tickRunnable.run();
        }

    }

    public boolean isRunning() {
        return status == TimerState.RUNNING;
    }

    /**
     * 暂停倒计时
     */
    public void pause() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        status = TimerState.PAUSE;
    }

    /**
     * 倒计时时间 单位：秒
     *
     * @return
     */
    public int getCountDownTime() {
        return (int) remainSecond;
    }

    public long getRemainSecond() {
        return this.remainSecond;
    }

    public TimerState getStatus() {
        return status;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setRemainSecond(long remainSecond) {
        this.remainSecond = remainSecond;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public void setTimeMode(TimerState timeMode) {
        this.timeMode = timeMode;
    }

    public void setTimeoutListener(OnTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public interface OnTimeoutListener {
        void onTimeout(View view);

        void onSurplusTime(View view);
    }

}

/*
 * Timer state driven by RecordTimerHandler. startTicking posts one message a second later. The
 * handler then updates elapsedMillis, reports the formatted time to the listener and reposts
 * itself until a finish condition holds. Mode selects counting down or up, and limitMillis caps
 * counting up unless it is -1.
 */
package com.hy.up91.android.edu.startup;

import android.os.Handler;

import com.hy.up91.android.edu.view.listener.CountDownListener;

/**
 * <p>描述：考试倒计时, 可向上计数, 限制时间后不再计数
 */
public class RecordTimer {


    /**
     * 递增计数
     */
    final static int MODE_INC = 0x01;

    /**
     * 递减计数
     */
    final static int MODE_DEC = 0X00;

    int mode;

    /**
     * Must be set before startTicking, since the handler calls it on every message without a null
     * check.
     */
    CountDownListener listener;

    long limitMillis = -1;

    /**
     * The message code both startTicking and stopTicking use, so stopTicking cancels exactly the
     * pending tick.
     */
    int tickWhat = 0;

    Handler handler;
    /**
     * 倒计时时间
     */
    long elapsedMillis;

    public RecordTimer() {
        // The no-argument Handler binds to the constructing thread's Looper, so the timer must be
        // built on a thread that has one.
        handler = new RecordTimerHandler(this);
    }

    public int getMode() {
        return mode;
    }

    /**
     * 0-递减计数, 1-递增计数
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * 递增计数的上限(毫秒), -1 表示不限制
     */
    public void setLimitMillis(long limitMillis) {
        this.limitMillis = limitMillis;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * 定时器停止
     */
    public void stopTicking() {
        if (handler != null) {
            handler.removeMessages(this.tickWhat);
        }
    }

    public void setElapsedMillis(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    /**
     * 定时器开始
     */
    public void startTicking() {
        handler.sendEmptyMessageDelayed(this.tickWhat, 1000);
    }
}

package com.hy.up91.android.edu.view.listener;

/**
 * Receives a RecordTimer's ticks, as hh:mm:ss, and its end.
 */
public interface CountDownListener {

    void onTick(String tick);

    void onFinish();
}

/*
 * Builds executor threads named with a counter starting at 1, as in HyDownloadThread #1 and #2,
 * and logs each creation; the AtomicInteger keeps names unique across concurrent calls.
 */
package com.nd.hy.android.download.core.service;

import android.util.Log;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        String threadName = "HyDownloadThread #" + this.threadCounter.getAndIncrement();
        Log.d(DownloadThreadManager.TAG, "create thread: " + threadName);
        return new Thread(runnable, threadName);
    }

}

/*
 * Stand-in for Bugly's timeout runnable (its upgrade library for this support-library build is not
 * served): the wrapped runnable runs once, on whichever comes first of its callers (the timeout or
 * the end of the downloads).
 */
package com.tencent.bugly.beta.global;

public class TimeoutRunnable implements Runnable {

    private final Runnable runnable;
    private boolean done;

    public TimeoutRunnable(int kind, boolean done, Runnable runnable) {
        this.done = done;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        runnable.run();
    }
}

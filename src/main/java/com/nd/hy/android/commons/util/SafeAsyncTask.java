/*
 * Subclasses implement call(). execute() runs onPrepare on the caller's thread, hands call() to a
 * shared cached thread pool, and posts the outcome to the main looper, where onSuccess or
 * onException runs and then onFinally. The pool and the main-thread handler are static, so every
 * task shares them. A failing onPrepare ends execute() at once: onException and onFinally run on
 * the calling thread and call() never starts.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs onPrepare on the calling thread, call() on a background thread, then onSuccess with its
 * result, or onException, and finally onFinally, on the main thread.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    /**
     * A cached pool starts a new thread whenever no idle one is free, with no upper bound, and
     * reuses idle threads.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void execute() {
        try {
            onPrepare();
        } catch (Exception e) {
            onException(e);
            onFinally();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResultT result = call();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An exception thrown by onSuccess goes to onException inside the
                                // same posted step, so onFinally still follows exactly once.
                                onSuccess(result);
                            } catch (Exception e) {
                                onException(e);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onException(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Each main-thread step is wrapped so that onFinally runs after it, whether the step returns
     * or throws.
     */
    private void post(final Runnable step) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                } finally {
                    onFinally();
                }
            }
        });
    }

    protected void onPrepare() throws Exception {
    }

    protected void onSuccess(ResultT result) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        // The default only logs the exception's string form, tagged with the subclass's simple
        // name.
        Logger.error(getClass().getSimpleName(), String.valueOf(e));
    }

    protected void onFinally() throws RuntimeException {
    }
}

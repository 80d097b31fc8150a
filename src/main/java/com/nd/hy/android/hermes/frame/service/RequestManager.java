/*
 * Keeps a registry of requests in flight. execute gives each Action a fresh Request, stores it
 * with an empty listener list and starts RequestService with that Request in the intent. The
 * service fetches the Action through getAction and, when the action ends, calls finish. finish
 * posts to the main thread, removes the request from both maps under the manager's lock, and then
 * calls each listener attached at that moment. Both maps are guarded by this instance's monitor.
 * Listener callbacks run outside the monitor, so a listener may call back into the manager.
 */
package com.nd.hy.android.hermes.frame.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands posted actions to the RequestService and its outcome, on the main thread, to the
 * listeners attached to the request at that time.
 */
public class RequestManager {

    /**
     * Keys of the result bundles.
     */
    public static final String RESULT = "bundle-result";
    public static final String MESSAGE = "message";
    public static final String EXCEPTION = "exception";

    /**
     * incrementAndGet on a counter that starts at 0, so the first request gets id 1; ids stay
     * distinct across threads without taking the lock.
     */
    private final AtomicInteger requestIds = new AtomicInteger();
    private final Map<Request, Action> actions = new HashMap<Request, Action>();
    private final Map<Request, List<RequestListener>> listeners = new HashMap<Request, List<RequestListener>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Request execute(Action action, RequestListener listener) {
        Request request = new Request(requestIds.incrementAndGet());
        // Both entries go in under one lock, so no other thread sees the action without its
        // listener list.
        synchronized (this) {
            actions.put(request, action);
            listeners.put(request, new ArrayList<RequestListener>());
        }
        // The list must already exist: addRequestListener ignores requests it has no list for, and
        // it skips a null listener.
        addRequestListener(listener, request);
        // The service is started only after the action is registered, because onStartCommand looks
        // the action up by this request and runs nothing if it is absent.
        Context context = AppContextHolder.getContext();
        context.startService(new Intent(context, RequestService.class)
                .putExtra(RequestService.EXTRA_REQUEST, request));
        return request;
    }

    /**
     * Stays true from execute until the posted finish runnable has run on the main thread, not
     * merely until the action returns.
     */
    public synchronized boolean isRequestInProgress(Request request) {
        return actions.containsKey(request);
    }

    public synchronized void addRequestListener(RequestListener listener, Request request) {
        List<RequestListener> attached = listeners.get(request);
        // An unknown or finished request, a null listener or one already attached is ignored, so
        // each listener is called at most once per request.
        if (attached != null && listener != null && !attached.contains(listener)) {
            attached.add(listener);
        }
    }

    public synchronized void removeRequestListener(RequestListener listener, Request request) {
        List<RequestListener> attached = listeners.get(request);
        if (attached != null) {
            attached.remove(listener);
        }
    }

    /**
     * Detaches the listener from every request still pending.
     */
    public synchronized void removeListener(RequestListener listener) {
        for (List<RequestListener> attached : listeners.values()) {
            attached.remove(listener);
        }
    }

    synchronized Action getAction(Request request) {
        return actions.get(request);
    }

    /**
     * Called by the service when the action ended: the request leaves the manager, and its
     * listeners learn the outcome.
     */
    void finish(final Request request, final Outcome outcome, final Bundle bundle, final int statusCode) {
        // The removal happens inside the posted runnable too, so listeners always run on the main
        // thread and the request counts as in progress until then.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RequestListener> attached;
                synchronized (RequestManager.this) {
                    actions.remove(request);
                    attached = listeners.remove(request);
                }
                // Null when no listener list is registered for the request; then no one is told.
                if (attached == null) {
                    return;
                }
                for (RequestListener listener : attached) {
                    // As RequestService fills the bundle: SUCCESS gets it holding RESULT,
                    // CONNECTION_ERROR gets only the status code, DATA_ERROR gets nothing, and
                    // FAIL (the default) gets MESSAGE and EXCEPTION.
                    switch (outcome) {
                        case SUCCESS:
                            listener.onSuccess(request, bundle);
                            break;
                        case CONNECTION_ERROR:
                            listener.onConnectionError(request, statusCode);
                            break;
                        case DATA_ERROR:
                            listener.onDataError(request);
                            break;
                        default:
                            listener.onFail(request, bundle);
                    }
                }
            }
        });
    }

    enum Outcome {
        SUCCESS, CONNECTION_ERROR, DATA_ERROR, FAIL
    }

    public interface RequestListener {

        void onDataError(Request request);

        void onConnectionError(Request request, int statusCode);

        void onSuccess(Request request, Bundle result);

        void onFail(Request request, Bundle result);
    }
}

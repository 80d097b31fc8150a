/*
 * Receives each Request that RequestManager.execute starts it with, fetches that request's Action
 * from the manager and runs it on a pool of three worker threads. perform turns the action's
 * result or exception into one of the four outcomes and reports it through finish. After each
 * action, stopSelf with that command's start id lets the service stop once its newest command is
 * done.
 */
package com.nd.hy.android.hermes.frame.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.ResultAction;
import com.nd.hy.android.hermes.frame.base.Request;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RetrofitError;

/**
 * Runs the posted actions on its worker threads and reports each outcome to the RequestManager.
 */
public class RequestService extends Service {

    static final String EXTRA_REQUEST = "request";

    /**
     * At most three actions run at once; any further ones wait in the pool's queue.
     */
    private final ExecutorService workers = Executors.newFixedThreadPool(3);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Request request = intent.getParcelableExtra(EXTRA_REQUEST);
        final RequestManager manager = ActionHandler.INSTANCE.getRequestManager();
        // Null when the manager does not know the request; then nothing runs and stopSelf is not
        // called for this start id.
        final Action action = manager.getAction(request);
        if (action != null) {
            workers.execute(new Runnable() {
                @Override
                public void run() {
                    perform(manager, request, action);
                    // stopSelf(startId) stops the service only when startId is the newest start,
                    // so a request started later keeps it alive.
                    stopSelf(startId);
                }
            });
        }
        // Not sticky: if the process is killed, pending requests are not redelivered.
        return START_NOT_STICKY;
    }

    private void perform(RequestManager manager, Request request, Action action) {
        Bundle bundle = new Bundle();
        try {
            // A ResultAction supplies its result through getResult instead of execute.
            Serializable result = action instanceof ResultAction
                    ? ((ResultAction) action).getResult() : action.execute();
            bundle.putSerializable(RequestManager.RESULT, result);
            manager.finish(request, RequestManager.Outcome.SUCCESS, bundle, 0);
        } catch (RetrofitError e) {
            // NETWORK and HTTP kinds count as connection errors; the status code is the response's
            // when there is one, else 0.
            if (e.getKind() == RetrofitError.Kind.NETWORK || e.getKind() == RetrofitError.Kind.HTTP) {
                manager.finish(request, RequestManager.Outcome.CONNECTION_ERROR, bundle,
                        e.getResponse() == null ? 0 : e.getResponse().getStatus());
            } else if (e.getKind() == RetrofitError.Kind.CONVERSION) {
                manager.finish(request, RequestManager.Outcome.DATA_ERROR, bundle, 0);
            } else {
                fail(manager, request, bundle, e);
            }
        } catch (JsonProcessingException e) {
            // JsonProcessingException is an IOException, so it has to be caught before IOException
            // to count as a data error.
            manager.finish(request, RequestManager.Outcome.DATA_ERROR, bundle, 0);
        } catch (IOException e) {
            manager.finish(request, RequestManager.Outcome.CONNECTION_ERROR, bundle, 0);
        } catch (Exception e) {
            fail(manager, request, bundle, e);
        }
    }

    /**
     * Stores the message only when it is not null, and stores the exception's class rather than
     * the exception object.
     */
    private void fail(RequestManager manager, Request request, Bundle bundle, Exception e) {
        if (e.getMessage() != null) {
            bundle.putString(RequestManager.MESSAGE, e.getMessage());
        }
        bundle.putSerializable(RequestManager.EXCEPTION, e.getClass());
        manager.finish(request, RequestManager.Outcome.FAIL, bundle, 0);
    }

    @Override
    public void onDestroy() {
        // Stops the pool from taking new work; tasks already queued still run.
        workers.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

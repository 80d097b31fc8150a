package com.nd.hy.android.hermes.frame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nd.hy.android.hermes.frame.service.RequestService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * What Android does for the app and Robolectric doesn't: starts the services it asked for, and
 * runs the main thread until a condition holds.
 */
public final class RequestHost {

    private RequestHost() {
    }

    public static void startRequestedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(RequestService.class, intent).create().startCommand(0, 1);
        }
    }

    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

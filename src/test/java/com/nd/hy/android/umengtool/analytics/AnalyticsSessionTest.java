package com.nd.hy.android.umengtool.analytics;

import android.content.SharedPreferences;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * A page of the app resumed and paused reaches the analytics library, which keeps the page and its
 * time in the session it records ("activities" of its preferences).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    @Test
    public void aPageResumedAndPausedIsReportedToAnalytics() throws Exception {
        BackendServer.start();
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("umeng_general_config", 0);

        Robolectric.buildActivity(SplashActivity.class).setup().pause();

        AppHost.runUntil(() -> session.getString("activities", "").contains("\"" + SplashActivity.class.getName() + "\""));
    }
}

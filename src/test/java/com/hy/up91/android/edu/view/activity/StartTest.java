/*
 * Drives the launch flow from the splash page under Robolectric against a backend started before
 * each test. It covers a first launch through the guide, a returning user going straight to the
 * main screen, backing out during the splash countdown, renewing an expired saved session, and
 * picking a course in the drawer. The guide_shown preference decides whether the guide appears, so
 * tests that skip the guide write it before building SplashActivity. Screens are followed with
 * AppHost.nextActivity, and asynchronous results are awaited through AppHost.runUntil.
 */
package com.hy.up91.android.edu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.user.RegisterActivity;
import com.nd.hy.android.auth.storage.AuthPreferences;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Kept so a test can act on the server, as the session test does when it expires the tokens.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    private MainActivity firstLaunch() throws Exception {
        // With no guide_shown preference written, the splash leads to the guide, and its enter
        // button leads to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = AppHost.nextActivity(GuideActivity.class);
        guide.findViewById(R.id.btn_enter).performClick();
        return AppHost.nextActivity(MainActivity.class);
    }

    @Test
    public void aFirstLaunchGoesThroughTheGuideAndATouristAccountToTheMainScreen() throws Exception {
        firstLaunch();

        assertTrue(AuthProvider.INSTANCE.isUserLogin());
        assertEquals("游客", AssistModule.INSTANCE.getUserState().getNickname());
    }

    @Test
    public void aReturningUserGoesFromTheSplashToTheMainScreen() throws Exception {
        // commit writes the preference synchronously, so the splash built next already reads it
        // and skips the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("guide_shown", Context.MODE_PRIVATE)
                .edit().putBoolean("guide_shown", true).commit();

        Robolectric.buildActivity(SplashActivity.class).setup();

        AppHost.nextActivity(MainActivity.class);
    }

    @Test
    public void theBackKeyDuringTheSplashCountdownLeavesWithoutOpeningTheNextScreen() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        // The back key is sent while the countdown is still pending on the paused main looper.
        AppHost.pressBack();
        // Android then destroys the page left; the countdown's 3 s pass
        splash.pause().stop().destroy();
        // Five seconds of looper time is more than the 3 s countdown, so any delayed start it had
        // posted would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Nothing was started: leaving the splash before its countdown ends opens no next screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRegisteredUserWhoseSessionRanOutIsSignedInAgainFromTheSavedAccount() throws Exception {
        // Registering creates an account that the app saves, unlike the tourist account of a first
        // launch.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_username)).setText("returner");
        ((EditText) register.findViewById(R.id.et_password)).setText("pass01");
        register.findViewById(R.id.btn_register).performClick();
        // Finished so that the later launch builds its own MainActivity.
        AppHost.nextActivity(MainActivity.class).finish();
        // Remembered so the test can check that the renewed session belongs to the same user.
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        // Two hours later, for the server and for the app's saved session
        server.auth.expireTokens();
        // A creation timestamp of 0 makes the saved session look far older than it is, so the app
        // also treats it as expired.
        new AuthPreferences(RuntimeEnvironment.getApplication()).put("user_create_timestamp", 0L);
        RuntimeEnvironment.getApplication().getSharedPreferences("guide_shown", Context.MODE_PRIVATE)
                .edit().putBoolean("guide_shown", true).commit();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The launch page renews the session while it counts down (the clock stands meanwhile)
        long end = System.currentTimeMillis() + 15000;
        // The loop is bounded at 15 s of real time and sleeps 5 ms per pass. If the token never
        // becomes valid, the loop still ends and the assertions below fail instead of hanging.
        while (!AssistModule.INSTANCE.getUserState().isAccessTokenValid() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        AppHost.settle();

        // Nothing else was started after the main screen. The session still belongs to the
        // registered user, whose nickname is shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(userId, AssistModule.INSTANCE.getUserState().getUserId());
        assertEquals("returner", ((android.widget.TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void theDrawerShowsItsBannerAndPickingACourseMakesItTheCurrentCourse() throws Exception {
        MainActivity main = firstLaunch();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.btn_drawer).performClick();
        // The frames Android draws slide the drawer open
        AppHost.runUntil(() -> {
            // computeScroll is called on each poll to advance the drawer's slide, since nothing
            // draws frames here.
            drawer.computeScroll();
            return drawer.isDrawerOpen(main.findViewById(R.id.fl_left_drawer));
        });
        ListView courses = (ListView) main.findViewById(R.id.lv_courses);
        // The drawer lists two courses once they have loaded. Index 1 is the one whose id, 1772,
        // is checked below.
        AppHost.runUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        AppHost.runUntil(() -> main.findViewById(R.id.vp_banner).getVisibility() == android.view.View.VISIBLE);

        // Picks the second row. The course id changing to 1772 shows the choice was stored in the
        // user state.
        courses.performItemClick(courses.getAdapter().getView(1, null, courses), 1, 1);
        AppHost.runUntil(() -> AssistModule.INSTANCE.getUserState().getCourseId() == 1772);

        assertEquals("财经法规与职业道德", ((android.widget.TextView) main.findViewById(R.id.tv_header_title)).getText().toString());
    }
}

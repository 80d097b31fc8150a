/*
 * Tests the request plumbing of HermesActivity and RequestViewDelegate with small actions and
 * callbacks. Echo returns its text or throws on null and records the thread it ran on; Outcome
 * records the result or error message and the thread of the answer, so tests can wait on
 * arrived(). The tests check that a request runs off the main thread and answers on it, that an
 * exception reaches onFail with its message, that a page created before the app is ready runs
 * afterCreate once it becomes ready, and that an action saved into a Bundle answers a callback
 * restored from that Bundle.
 */
package com.nd.hy.android.hermes.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.hy.up91.android.edu.AppHost;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.view.Callback;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.hermes.frame.view.RequestViewDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HermesRequestTest {

    /**
     * Counts afterCreate calls, so a test can see whether creation was held back and then run
     * exactly once.
     */
    public static class Page extends HermesActivity {
        int created;

        @Override
        protected void onBaseCreate(Bundle savedInstanceState) {
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            created++;
        }
    }

    static class Echo implements Action<String> {
        final String text;
        Thread ranOn;

        Echo(String text) {
            this.text = text;
        }

        @Override
        public String execute() throws Exception {
            ranOn = Thread.currentThread();
            // A null text makes the action throw; its message is what onFail must report.
            if (text == null) {
                throw new IllegalArgumentException("nothing to echo");
            }
            return text;
        }
    }

    static class Outcome<T> implements RequestCallback<T> {
        T result;
        String error;
        Thread calledOn;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            calledOn = Thread.currentThread();
        }

        @Override
        public void onFail(RequestError error) {
            this.error = error.getMessage();
            calledOn = Thread.currentThread();
        }

        /**
         * Polls for either answer, because calledOn is set by both onSuccess and onFail.
         */
        Callable<Boolean> arrived() {
            return () -> calledOn != null;
        }
    }

    /** Restored from a saved Bundle by its class, so it reports through a static field. */
    public static class SavedCallback implements RequestCallback<String> {
        /**
         * Static because the restored instance is created from its class and the test never holds
         * it; the field stays null until an answer comes.
         */
        static String received;

        @Override
        public void onSuccess(String result) {
            received = result;
        }

        @Override
        public void onFail(RequestError error) {
            received = error.getMessage();
        }
    }

    @Test
    public void aPagesRequestRunsOffTheMainThreadAndAnswersOnIt() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        Echo echo = new Echo("hello");
        Outcome<String> outcome = new Outcome<>();

        page.sendRequest(echo, outcome);
        AppHost.runUntil(outcome.arrived());

        assertEquals("hello", outcome.result);
        // The action must run on a thread other than the main looper's, while the callback must
        // run on the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), echo.ranOn);
        assertSame(Looper.getMainLooper().getThread(), outcome.calledOn);
    }

    @Test
    public void anActionThatThrowsReachesOnFailWithItsMessage() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        Outcome<String> outcome = new Outcome<>();

        page.sendRequest(new Echo(null), outcome);
        AppHost.runUntil(outcome.arrived());

        assertEquals("nothing to echo", outcome.error);
    }

    @Test
    public void aPageCreatedBeforeTheAppIsReadyStartsWhenItBecomesReady() {
        // With the app marked not ready, setup must stop before afterCreate, so created stays 0
        // until notifyApplicationReady.
        AppContextHolder.setReady(false);
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertEquals(0, page.created);

        ((HermesApp) RuntimeEnvironment.getApplication()).notifyApplicationReady();

        assertEquals(1, page.created);
    }

    @Test
    public void aRequestSavedInABundleAnswersTheRestoredCallback() throws Exception {
        // The delegates get a throwaway host object and a no-op callback, since only the saved
        // request is under test.
        Callback<Bundle> ignored = param -> { };
        RequestViewDelegate before = new RequestViewDelegate(new Object(), ignored);
        before.sendAction(new Echo("kept"), new SavedCallback());
        Bundle saved = new Bundle();
        before.saveState(saved);
        // The first delegate is cancelled after saving, so the answer that arrives comes from the
        // restored delegate's dispatchPending.
        before.cancelAll();

        RequestViewDelegate after = new RequestViewDelegate(new Object(), ignored);
        after.restoreState(saved);
        after.dispatchPending();
        AppHost.runUntil(() -> SavedCallback.received != null);

        assertEquals("kept", SavedCallback.received);
    }
}

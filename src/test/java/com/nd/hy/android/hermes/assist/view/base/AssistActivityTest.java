/*
 * Checks that an AssistActivity resumed while the user state reports a current user with an
 * invalid access token passes itself to the user state's handleTokenExpired. The test installs its
 * own user state in the AssistModule singleton, starts a minimal page and waits for the hand-over;
 * @After puts back a plain NullUserState, so later tests do not inherit the expired session.
 */
package com.nd.hy.android.hermes.assist.view.base;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.state.NullUserState;
import com.hy.up91.android.edu.AppHost;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssistActivityTest {

    /**
     * Public with a no-argument constructor so Robolectric can build it; it borrows an existing
     * app layout and does nothing after create.
     */
    public static class Page extends AssistActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.dialog_jump2_login_or_register;
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
        }
    }

    /**
     * A session that has a user but whose token is invalid, and that records which Activity it was
     * handed.
     */
    static class ExpiredSession extends NullUserState {
        Activity expiredOn;

        @Override
        public Object getCurrentUser() {
            return "someone";
        }

        @Override
        public boolean isAccessTokenValid() {
            return false;
        }

        @Override
        public void handleTokenExpired(Activity activity) {
            expiredOn = activity;
        }
    }

    @After
    public void restoreUserState() {
        AssistModule.INSTANCE.setUserState(new NullUserState());
    }

    @Test
    public void aPageResumedWithAnExpiredTokenHandsOverToTheUserState() throws Exception {
        ExpiredSession session = new ExpiredSession();
        AssistModule.INSTANCE.setUserState(session);

        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // The hand-over is awaited rather than asserted at once, so it may be posted after setup
        // returns.
        AppHost.runUntil(() -> session.expiredOn != null);

        assertSame(page, session.expiredOn);
    }
}

/*
 * Base for the exercise screens. Each subclass builds its fragment in afterCreate and hands it to
 * replaceFragment, which puts it into the fragment container of the shared exercise layout. Before
 * creation, the screen is kept on when the user's cached setting asks for it. The first back-key
 * press is posted to the event bus rather than passed to the default handling.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.R;

public abstract class ExerciseBaseActivity extends AssistActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Replaces whatever is in the container, so a subclass that calls this again on recreation
     * swaps the restored fragment for a new one. The commit is scheduled, not run at once.
     */
    protected void replaceFragment(AssistFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);

        // The setting is cached per user and user type, so the key joins the prefix, the user id
        // and the user type with no separator.
        SettingInfo settingInfo = SettingCache.getSettingInfoByKey("CACHE_IS_REMIDE_LIVE"
                + AssistModule.INSTANCE.getUserState().getUserId() + UserSession.getInstance().getUserType());

        // A missing setting, or one with screen-on off, leaves the normal screen timeout.
        if (settingInfo != null && settingInfo.isScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is posted as an event instead of closing the activity directly
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.post("KEYCODE_BACK");
            return true;
        } else {
            // Repeated back events and all other keys go to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}

/*
 * Hosts one BetaFragment picked by the int extra "frag". onCreate looks the fragment up in
 * FragmentRegistry.fragments, adds it to the content view and removes the entry, or finishes when
 * none is found. Key presses go to the fragment first, and onDestroyRunnable runs when the
 * activity is destroyed.
 */
package com.tencent.bugly.beta.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.tencent.bugly.beta.global.DialogClickListener;

/**
 * Beta custom activity.
 */
public class BetaActivity extends FragmentActivity {

    /**
     * Set from outside; run in onDestroy when not null.
     */
    public Runnable onDestroyRunnable = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requested before any content is added, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.setOnClickListener(new DialogClickListener(1, this, rootView));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without the extra the lookup uses -1.
        int position = getIntent().getIntExtra("frag", -1);
        BetaFragment fragment = FragmentRegistry.fragments.get(position);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            // The entry is removed once added, so the same index cannot be hosted twice.
            FragmentRegistry.fragments.remove(Integer.valueOf(position));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (onDestroyRunnable != null) {
            onDestroyRunnable.run();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);

        // An exception from the fragment counts as unhandled, giving the default key behaviour.
        try {
            if (fragment instanceof BetaFragment) {
                handled = ((BetaFragment) fragment).handleKeyDown(keyCode);
            }
        } catch (Exception e) {
        }

        if (!handled) {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }
}

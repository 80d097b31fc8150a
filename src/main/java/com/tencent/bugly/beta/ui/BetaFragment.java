package com.tencent.bugly.beta.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base fragment hosted by {@link BetaActivity}.
 */
public abstract class BetaFragment extends Fragment {

    private boolean resumed = false;

    /**
     * Finishes the hosting activity.
     */
    public synchronized void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Get if fragment is resumed.
     */
    public final boolean isFragmentResumed() {
        return resumed;
    }

    /**
     * The method to handle the key-down event of keyboard.
     *
     * @param i the key code
     * @return boolean handled or not
     */
    public abstract boolean handleKeyDown(final int i);

    @Override
    public void onPause() {
        super.onPause();
        synchronized (this) {
            resumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (this) {
            resumed = true;
        }
    }
}

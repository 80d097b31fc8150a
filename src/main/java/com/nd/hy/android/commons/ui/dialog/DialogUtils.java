package com.nd.hy.android.commons.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a dialog fragment once: while one with the same tag is added, nothing more is shown.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * The builder runs only when the dialog is shown. The transaction allows state loss, so a
     * result that arrives after the host saved its state can still show its dialog.
     */
    public static <T extends DialogFragment> void show(FragmentManager fragmentManager,
                                                       DialogBuilder<T> builder, String tag) {
        Fragment shown = tag == null ? null : fragmentManager.findFragmentByTag(tag);
        if (shown != null && shown.isAdded()) {
            return;
        }
        T dialog = builder.build();
        if (dialog != null) {
            fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        }
    }

    public interface DialogBuilder<T extends DialogFragment> {
        T build();
    }
}

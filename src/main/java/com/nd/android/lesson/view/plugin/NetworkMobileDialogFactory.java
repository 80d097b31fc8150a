/*
 * Builds the warning dialog about playing video over a mobile network, with a cancel button and a
 * continue-play button. It can be dismissed by tapping outside, and the owning plugin is set as
 * its listener for button presses. DialogUtils calls build to get the fragment to show.
 */
package com.nd.android.lesson.view.plugin;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class NetworkMobileDialogFactory implements com.nd.hy.android.commons.ui.dialog.DialogUtils.DialogBuilder<DialogFragment> {
    /**
     * Set as the dialog's listener, so it receives the button callbacks.
     */
    final CourseVideoNetworkMobilePlugin plugin;

    NetworkMobileDialogFactory(CourseVideoNetworkMobilePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public DialogFragment build() {
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(com.nd.hy.android.hermes.frame.base.AppContextHolder.getString(R.string.net_tip), com.nd.hy.android.hermes.frame.base.AppContextHolder.getString(R.string.see_video_net_notify_content),
                com.nd.hy.android.hermes.frame.base.AppContextHolder.getString(R.string.cancel), com.nd.hy.android.hermes.frame.base.AppContextHolder.getString(R.string.continue_play));
        commonDialogFragment.setCancelOutside(true);
        commonDialogFragment.setListener(plugin);
        return commonDialogFragment;
    }
}

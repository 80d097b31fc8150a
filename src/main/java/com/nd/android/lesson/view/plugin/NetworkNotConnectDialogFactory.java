/*
 * Builds the network-error dialog for video playback, with retry and OK buttons, cancellable by
 * tapping outside, and with the owning plugin set as its listener.
 */
package com.nd.android.lesson.view.plugin;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class NetworkNotConnectDialogFactory implements com.nd.hy.android.commons.ui.dialog.DialogUtils.DialogBuilder<DialogFragment> {
    final CourseVideoNetworkNotConnectPlugin plugin;

    NetworkNotConnectDialogFactory(CourseVideoNetworkNotConnectPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public DialogFragment build() {

        // Third argument is the retry label, fourth the OK label, in the same positions where the
        // mobile-network dialog passes cancel and continue.
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(com.nd.hy.android.hermes.frame.base.AppContextHolder.getString(R.string.plt_vd_network_network_err),
                com.nd.hy.android.hermes.frame.base.AppContextHolder.getString(R.string.plt_vd_network_network_err_msg),
                com.nd.hy.android.hermes.frame.base.AppContextHolder.getString(R.string.plt_vd_dlg_retry), com.nd.hy.android.hermes.frame.base.AppContextHolder.getString(R.string.plt_vd_dlg_ok));
        commonDialogFragment.setCancelOutside(true);
        commonDialogFragment.setListener(plugin);
        return commonDialogFragment;
    }

}

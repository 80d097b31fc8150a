/*
 * Button callback for the exit confirm dialog: the right button finishes the host activity, and
 * the left one does nothing.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

/**
 * 退出答题回调
 */
class PaperExitConfirmCallback implements CommonDialogFragment.DialogCallback {

    final PaperExitConfirmDialogProvider provider;

    PaperExitConfirmCallback(PaperExitConfirmDialogProvider pPaperExitConfirmDialogProvider) {
        provider = pPaperExitConfirmDialogProvider;
    }

    @Override
    public void onRightBtnCallBack() {
        // The fragment is reached through the provider that created this callback.
        provider.fragment.getActivity().finish();
    }

    @Override
    public void onLeftBtnCallBack() {

    }
}

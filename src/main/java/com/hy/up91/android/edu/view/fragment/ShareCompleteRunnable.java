/*
 * Deferred task that tells the share fragment, reached through the listener that created it, that
 * sharing has completed.
 */
package com.hy.up91.android.edu.view.fragment;

// 分享结束回调
class ShareCompleteRunnable implements Runnable {

    final ShareFriendsterListener listener;

    ShareCompleteRunnable(ShareFriendsterListener listenerIn) {
        listener = listenerIn;
    }

    @Override
    public void run() {
        listener.shareFriendsterFragment.onShareCompleted();
    }
}

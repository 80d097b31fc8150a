/*
 * ShareSDK platform callback for the share page: a successful share schedules
 * ShareCompleteRunnable 50 ms later on mBtnCompleteShare, while errors and cancels are ignored.
 */
package com.hy.up91.android.edu.view.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareFriendsterListener implements PlatformActionListener {

    /**
     * 当前的分享页面
     */
    final ShareFriendsterFragment shareFriendsterFragment;

    ShareFriendsterListener(ShareFriendsterFragment shareFriendsterFragmentIn) {
        shareFriendsterFragment = shareFriendsterFragmentIn;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Posting through a view runs onShareCompleted on that view's UI thread, whichever thread
        // ShareSDK calls back on.
        shareFriendsterFragment.mBtnCompleteShare.postDelayed(new ShareCompleteRunnable(this), 50);
    }

    @Override
    public void onError(Platform platform, int req, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int req) {

    }
}

/*
 * Umeng feedback sync callback. When developer replies arrive, it clears the feedback text, shows
 * a success message only while the dialog still has an activity, then dismisses the opinion
 * dialog; user reply sends are ignored.
 */
package com.hy.up91.android.edu.view.fragment;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

// Umeng反馈
class FeedbackSyncListener implements SyncListener {

    final FeedbackHost feedbackHost;

    FeedbackSyncListener(FeedbackHost feedbackHostIn) {
        feedbackHost = feedbackHostIn;
    }

    @Override
    public void onSendUserReply(List<Reply> list) {

    }

    @Override
    public void onReceiveDevReply(List<Reply> list) {
        feedbackHost.opinionDialog.etFeedback.setText("");
        if (feedbackHost.opinionDialog.getActivity() != null) {
            feedbackHost.opinionDialog.showMessage("反馈提交成功");
        }
        feedbackHost.opinionDialog.dismiss();
    }
}

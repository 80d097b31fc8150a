/*
 * Runnable that tells the Umeng feedback agent to update the user info when run, wherever the task
 * is posted.
 */
package com.hy.up91.android.edu.view.fragment;

import com.umeng.fb.FeedbackAgent;

class FeedbackUserInfoRunnable implements Runnable {
    final FeedbackHost owner;
    final FeedbackAgent agent;

    FeedbackUserInfoRunnable(FeedbackHost owner, FeedbackAgent agent) {
    this.owner = owner;
    this.agent = agent;
    }

    @Override
    public void run() {
        agent.updateUserInfo();
    }
}

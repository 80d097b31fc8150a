package com.hy.up91.android.edu.view.fragment;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The feedback of the opinion dialog, through the feedback agent: the user's contact, then the
 * opinion itself.
 */
class FeedbackHost {

    final OpinionDialog opinionDialog;
    private final FeedbackAgent agent;

    FeedbackHost(OpinionDialog opinionDialog) {
        this.opinionDialog = opinionDialog;
        agent = new FeedbackAgent(opinionDialog.getActivity());
    }

    void send(String opinion, String contact) {
        UserInfo userInfo = agent.getUserInfo() == null ? new UserInfo() : agent.getUserInfo();
        Map<String, String> contacts = new HashMap<String, String>();
        contacts.put("plain", contact);
        userInfo.setContact(contacts);
        agent.setUserInfo(userInfo);
        // The agent sends the user info over the network, so off the main thread.
        new Thread(new FeedbackUserInfoRunnable(this, agent)).start();
        Conversation conversation = agent.getDefaultConversation();
        conversation.addUserReply(opinion);
        conversation.sync(new FeedbackSyncListener(this));
    }
}

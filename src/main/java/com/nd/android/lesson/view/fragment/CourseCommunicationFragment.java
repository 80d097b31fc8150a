/*
 * Shows chat messages in a ListView and switches between the list and its error or empty views in
 * response to event-bus events. "UPDATE_CHAT_LIST" replaces the adapter data and scrolls to the
 * newest entry. "DEAL_RECORD_ERROR" chooses a view state from an error code, and a tap on the
 * failure layout posts "GET_RECORD_VIDEO_PARAM" rather than reloading here. Both event handlers
 * rely on the views and adapter set up in afterCreate.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.nd.android.lesson.R;
import com.nd.android.lesson.view.adapter.ChatMsgAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

import java.util.List;

public class CourseCommunicationFragment extends AssistFragment implements View.OnClickListener {

    private ChatMsgAdapter chatAdapter;

    private ListView chatListView;

    private ImageView noDataImage;

    private TextView videoConnectFailText;

    private RelativeLayout networkFailLayout;

    private TextView loadFailText;

    private TextView retryText;

    private ImageView networkFailIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_communication;
    }

    /**
     * The single failure layout serves both the no-network and load-failed states. Its text
     * colours are set once here, and dealRecordError later only swaps its icon and text.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        chatListView = (ListView) getView().findViewById(R.id.lv_chat);
        noDataImage = (ImageView) getView().findViewById(R.id.iv_no_data);
        videoConnectFailText = (TextView) getView().findViewById(R.id.tv_video_connect_fail);
        networkFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_network_connet_fail);
        loadFailText = (TextView) getView().findViewById(R.id.tv_load_fail);
        retryText = (TextView) getView().findViewById(R.id.tv_load_fail_retry);
        networkFailIcon = (ImageView) getView().findViewById(R.id.iv_network_connet_fail);


        loadFailText.setTextColor(getResources().getColor(R.color.gray_38));
        retryText.setTextColor(getResources().getColor(R.color.gray_16));
        noDataImage.setVisibility(View.GONE);
        networkFailLayout.setOnClickListener(this);

        chatAdapter = new ChatMsgAdapter(getActivity());
        chatListView.setAdapter(chatAdapter);
    }


    /**
     * A null list is ignored. For more than one message, the selection moves to the last index;
     * for example, 5 messages select position 4.
     */
    @ReceiveEvents(name = "UPDATE_CHAT_LIST")
    private void updateChatList(List<ChatMsg> chatList) {
        if (null != chatList) {
            chatAdapter.setData(chatList);
            chatAdapter.notifyDataSetChanged();
            if (chatAdapter.getCount() > 1) {
                chatListView.setSelection(chatAdapter.getCount() - 1);
            }

        }

    }

    /**
     * Codes 0 and 1 share the failure layout and differ only in icon and message. Neither changes
     * videoConnectFailText. Code 2 hides the failure layout and shows the image and the text
     * instead. Any other code returns to the chat list and hides every error view.
     */
    @ReceiveEvents(name = "DEAL_RECORD_ERROR")
    private void dealRecordError(int nErrorCode) {
        switch (nErrorCode) {
            case 0: // 无网络
                chatListView.setVisibility(View.GONE);
                noDataImage.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.VISIBLE);
                networkFailIcon.setImageResource(R.drawable.icon_network_connet_fail);
                loadFailText.setText(getString(R.string.no_network));
                retryText.setText(getString(R.string.click_screen_agin));
                break;
            case 1: // 数据加载失败
                chatListView.setVisibility(View.GONE);
                noDataImage.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.VISIBLE);
                networkFailIcon.setImageResource(R.drawable.icon_load_fail);
                loadFailText.setText(getString(R.string.data_load_fail));
                retryText.setText(getString(R.string.click_screen_agin));
                break;
            case 2: // 无视频资源
                chatListView.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.GONE);
                videoConnectFailText.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.ic_no_video_resource);
                break;
            default:
                chatListView.setVisibility(View.VISIBLE);
                videoConnectFailText.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.GONE);
                noDataImage.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * The retry is delegated over the event bus, and the views stay as they are until a later
     * "DEAL_RECORD_ERROR" event changes them.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.rl_network_connet_fail == id) {
            EventBus.post("GET_RECORD_VIDEO_PARAM");
        }
    }
}

/*
 * Fetches the current course's share settings, shows their title and content, and enables the
 * share button only once they arrive. A click shares them as a web page to WeChat Moments through
 * ShareSDK, with ShareFriendsterListener receiving the platform's callbacks. onShareCompleted
 * shows a toast and finishes the activity.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hy.up91.android.edu.action.FetchShareConfigAction;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares the current course with the user's friends on WeChat Moments, as the server's share
 * settings of the course say.
 */
public class ShareFriendsterFragment extends AssistFragment implements View.OnClickListener {

    Button mBtnCompleteShare;
    private TextView tvShareTitle;
    private TextView tvShareContent;
    /**
     * Null until the request succeeds; onClick reads it without a check.
     */
    private ShareConfig shareConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_friendster;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The SDK is initialised here, before any getPlatform call in onClick.
        ShareSDK.initSDK(getActivity());
        tvShareTitle = (TextView) getView().findViewById(R.id.tv_share_title);
        tvShareContent = (TextView) getView().findViewById(R.id.tv_share_content);
        mBtnCompleteShare = (Button) getView().findViewById(R.id.btn_complete_share);
        // The button stays disabled until shareConfig is set, so onClick never sees it null.
        mBtnCompleteShare.setEnabled(false);
        mBtnCompleteShare.setOnClickListener(this);
        sendRequest(new FetchShareConfigAction(AssistModule.INSTANCE.getUserState().getCourseId()),
                new RequestCallback<ShareConfig>() {
                    @Override
                    public void onSuccess(ShareConfig config) {
                        shareConfig = config;
                        tvShareTitle.setText(config.getTitle());
                        tvShareContent.setText(config.getContent());
                        mBtnCompleteShare.setEnabled(true);
                    }

                    @Override
                    public void onFail(RequestError error) {
                        // After a failure the button stays disabled and sharing cannot start.
                        showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        // A new listener is attached on every click, replacing the last one on the shared platform
        // object.
        platform.setPlatformActionListener(new ShareFriendsterListener(this));
        Platform.ShareParams params = new Platform.ShareParams();
        // A web page share carries the settings' title, text, link and image link.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareConfig.getTitle());
        params.setText(shareConfig.getContent());
        params.setUrl(shareConfig.getUrl());
        params.setImageUrl(shareConfig.getImageUrl());
        platform.share(params);
    }

    void onShareCompleted() {
        // A callback arriving after the fragment has left its activity does nothing, since there
        // is no activity to toast in or finish.
        if (getActivity() != null) {
            showToast(getString(R.string.share_completed));
            getActivity().finish();
        }
    }
}

package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.action.ClearCacheAction;
import com.hy.up91.android.edu.action.DelayedSyncAction;
import com.hy.up91.android.edu.view.activity.SinglePageActivity;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.state.UserState;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.action.FetchAdvertisement;
import com.up91.android.exercise.customview.AdView;

/**
 * The more tab of the main screen: the user (opening the my page), the page's advertisement, the
 * live classes, sharing, feedback, about and the course's cache.
 */
public class MoreFragment extends AssistFragment implements View.OnClickListener, IJump2CourseDetailsListener {

    /** The advertisement slot of the page. */
    static final int AD_POSITION = 7;

    AdView adView;
    int adViewOptions = AD_POSITION;
    AdvertisementPopup advertisementPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        adView = (AdView) getView().findViewById(R.id.ad_view);
        advertisementPopup = new AdvertisementPopup(getActivity(), AD_POSITION);
        int[] entries = {R.id.ll_user_header, R.id.tv_all_live, R.id.tv_share, R.id.tv_feedback, R.id.tv_about,
                R.id.tv_clear_cache};
        for (int entry : entries) {
            getView().findViewById(entry).setOnClickListener(this);
        }
        showUser();
        sendRequest(new FetchAdvertisement(6, 0, 10, true, AD_POSITION), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement advertisement) {
                if (advertisement != null) {
                    advertisement.setiLoadAdListener(new MoreAdListener(MoreFragment.this));
                }
            }

            @Override
            public void onFail(RequestError error) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have changed their avatar on the my page.
        if (adView != null) {
            showUser();
        }
    }

    boolean shouldShowAdvertisementPopup() {
        return advertisementPopup.isDue();
    }

    private void showUser() {
        UserState user = AssistModule.INSTANCE.getUserState();
        ((TextView) getView().findViewById(R.id.tv_nickname)).setText(
                user.getNickname() != null ? user.getNickname() : getString(R.string.not_logged_in));
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), (ImageView) getView().findViewById(R.id.iv_avatar),
                ImageLoaderHelper.USER_FACE.getOptions());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_header:
                SinglePageActivity.start(getActivity(), MyFragment.class);
                break;
            case R.id.tv_all_live:
                SinglePageActivity.start(getActivity(), AllLiveFragment.class);
                break;
            case R.id.tv_share:
                SinglePageActivity.start(getActivity(), ShareFriendsterFragment.class);
                break;
            case R.id.tv_feedback:
                new OpinionDialog().show(getChildFragmentManager(), "opinion_dialog");
                break;
            case R.id.tv_about:
                new AboutDialog().show(getChildFragmentManager(), "about_dialog");
                break;
            default:
                clearCache();
                break;
        }
    }

    /**
     * Clears what the app keeps of the current course, then takes it from the server again.
     */
    private void clearCache() {
        final int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        sendRequest(new ClearCacheAction(courseId), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {
                showToast(getString(R.string.cache_cleared));
                sendRequest(new DelayedSyncAction(courseId), new RequestCallback<None>() {
                    @Override
                    public void onSuccess(None none) {
                    }

                    @Override
                    public void onFail(RequestError error) {
                        showToast(error.getMessage());
                    }
                });
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void jump2CourseDetails(Advertisement.AdvertisementItem item) {
        startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("COURSE_ID", item.getCourseId()));
    }
}

/*
 * Runs the first-run intro: a ViewPager of three centred text pages and an enter button. A tap
 * dims the button and starts an Rx chain that runs on the io scheduler. Its result and its error
 * are delivered on the main thread to helper classes that are given this fragment. loginWith asks
 * the server whether a known login kind may still enter. loginDirectly registers a tourist account
 * built from the device id, tries a login with the same credentials if registration fails, then
 * fetches personal info. enterApp records in SplashFragment's preferences that the guide was shown
 * and launches MainActivity.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hy.up91.android.edu.action.CheckLoginSolutionAction;
import com.hy.up91.android.edu.action.FetchPersonalInfoAction;
import com.hy.up91.android.edu.action.LoginAction;
import com.hy.up91.android.edu.action.RegisterAction;
import com.hy.up91.android.edu.service.model.LoginSolutionType;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.util.DeviceUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;
import com.nineoldandroids.animation.ObjectAnimator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The intro pages of the first run; their last one enters the app as a tourist, an account of
 * this device.
 */
public class GuideFragment extends AssistFragment implements View.OnClickListener {

    /**
     * The pager's page count is this array's length, so adding a string id adds a page.
     */
    private static final int[] PAGES = {R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3};

    /**
     * Set on the first tap so that later taps are dropped. Nothing in this class clears it; it is
     * package-private so the helper classes can reach it.
     */
    boolean isAnimating;
    boolean usernameUnavailable;
    private Button enterButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) getView().findViewById(R.id.vp_guide);
        pager.setAdapter(new GuidePagerAdapter());
        enterButton = (Button) getView().findViewById(R.id.btn_enter);
        enterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        // Alpha goes 1, then 0.6, then back to 1, a short dim as press feedback.
        ObjectAnimator press = ObjectAnimator.ofFloat(enterButton, "alpha", 1f, 0.6f, 1f);
        press.addListener(new GuideAnimatorListener(this));
        press.start();
        // defer runs the check only when subscribed, so the work happens on the io thread while
        // the handlers run on the main thread.
        Observable.defer(new GuideUsernameValidCallable(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GuideLoginAction(this), new GuideLoginErrorAction(this));
    }

    private String touristName() {
        // The name is the device id plus a fixed suffix, and the password is the bare id, so the
        // same device id always gives the same pair.
        return DeviceUtil.getDeviceId(getActivity()) + "91up";
    }

    private String touristPassword() {
        return DeviceUtil.getDeviceId(getActivity());
    }

    /**
     * The flag is saved with commit, which writes at once, before MainActivity is launched. The
     * solution argument is not read.
     */
    void enterApp(Object solution) {
        getActivity().getSharedPreferences(SplashFragment.GUIDE_SHOWN, Context.MODE_PRIVATE).edit()
                .putBoolean(SplashFragment.GUIDE_SHOWN, true).commit();
        launchActivity(MainActivity.class, null, true);
    }

    /** Already signed in: enters if the server still lets this kind of account in. */
    void loginWith(final LoginSolutionType solution) {
        sendRequest(new CheckLoginSolutionAction(solution), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean allowed) {
                // Boolean.TRUE.equals treats a null answer as not allowed instead of failing on
                // unboxing.
                if (Boolean.TRUE.equals(allowed)) {
                    enterApp(solution);
                } else {
                    showMessage(getString(R.string.login_fail_please_try_agin));
                }
            }

            @Override
            public void onFail(RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    /** Signs up the device's tourist account, or signs it in when it exists already. */
    void loginDirectly(Object solution) {
        // Registration is tried first. Any failure, not only an account that already exists, falls
        // through to a login with the same credentials.
        sendRequest(new RegisterAction(null, touristName(), touristPassword()), new RequestCallback<String>() {
            @Override
            public void onSuccess(String token) {
                afterLogin();
            }

            @Override
            public void onFail(RequestError error) {
                sendRequest(new LoginAction(touristName(), touristPassword()), new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        afterLogin();
                    }

                    @Override
                    public void onFail(RequestError error) {
                        // Only the login's error reaches the user; the registration error before
                        // it is dropped.
                        showMessage(error.getMessage());
                    }
                });
            }
        });
    }

    private void afterLogin() {
        // The personal info is fetched but not read here. The app is entered on success and on
        // failure alike, so a failed fetch does not stop a tourist who has just signed in.
        sendRequest(new FetchPersonalInfoAction(), new RequestCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                enterApp(LoginSolutionType.TOURIST);
            }

            @Override
            public void onFail(RequestError error) {
                enterApp(LoginSolutionType.TOURIST);
            }
        });
    }

    void showMessage(String message) {
        showToast(message);
    }

    /**
     * Pages are plain TextViews built on demand. The view itself serves as the page's key object,
     * hence the identity check in isViewFromObject.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextSize(22);
            // setText with an int takes a string resource id; for example, position 0 shows
            // R.string.guide_page_1.
            page.setText(PAGES[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page the pager drops, so views do not pile up in the container as the
            // user swipes.
            container.removeView((View) object);
        }
    }
}

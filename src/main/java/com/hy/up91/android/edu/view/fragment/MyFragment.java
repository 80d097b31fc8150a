/*
 * Shows the user's name and avatar from the shared user state, wires the page's entries to their
 * screens, and fetches the page's advertisement. Server calls run inside a deferred observable on
 * the io scheduler, and their results come back on the main thread. Each call's exception becomes
 * an error that the matching failure action handles. The avatar path spans three steps: tapping
 * the avatar opens the modify dialog, a "CHANGE_PHOTO" event later brings the picked image's Uri,
 * and the image is uploaded before the user is shown again.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.service.biz.UserService;
import com.hy.up91.android.edu.view.activity.SinglePageActivity;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.service.api.request.PayApi;
import com.nd.android.lesson.view.activity.ConsumptionDetailsActivity;
import com.nd.android.lesson.view.activity.CouponActivity;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.RedeemedCodeActivity;
import com.nd.android.lesson.view.fragment.HasSignUpLessonFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.state.UserState;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.up91.p17.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.service.api.AdvertisementApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * The user's own page: their avatar (a tap changes it), the page's advertisement, their courses,
 * live classes, shopping cart, coupons, redeem code and wealth.
 */
public class MyFragment extends EduBaseFragment implements View.OnClickListener, IJump2CourseDetailsListener {

    /** The advertisement slot of the page. */
    static final int AD_POSITION = 8;

    /**
     * Hidden only when the advertisement fetch fails; a successful fetch does not touch it here.
     */
    AdView adBanner;
    int adBannerOptions = AD_POSITION;
    AdvertisementPopup advertisementPopup;
    private ImageView ivAvatar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        adBanner = (AdView) getView().findViewById(R.id.ad_banner);
        ivAvatar = (ImageView) getView().findViewById(R.id.iv_avatar);
        // The popup uses the same advertisement slot as the banner fetch below.
        advertisementPopup = new AdvertisementPopup(getActivity(), AD_POSITION);
        ivAvatar.setOnClickListener(this);
        getView().findViewById(R.id.tv_my_live).setOnClickListener(this);
        getView().findViewById(R.id.tv_purchase_car).setOnClickListener(this);
        // These four entries share this fragment as their listener with the avatar, live and cart
        // views; onClick tells them apart by view id.
        for (int entry : new int[]{R.id.tv_my_course, R.id.tv_my_coupon, R.id.tv_redeem_code, R.id.tv_my_wealth}) {
            getView().findViewById(entry).setOnClickListener(this);
        }
        // The user is shown at once from local state, while the advertisement arrives later from
        // the server.
        showUser();
        // defer postpones the fetch until subscription, so with subscribeOn it runs on an io
        // thread rather than here on the main thread.
        bind(Observable.defer(new Func0<Observable<Advertisement>>() {
            @Override
            public Observable<Advertisement> call() {
                try {
                    return Observable.just(AdvertisementApi.getAdvertisement(6, 0, 10, true, AD_POSITION));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Advertisement>() {
                    @Override
                    public void call(Advertisement advertisement) {
                        // The fetched advertisement only gets a listener bound to this fragment;
                        // the listener decides what to show.
                        advertisement.setiLoadAdListener(new MyAdListener(MyFragment.this));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure of the fetch, including an exception thrown by the API call,
                        // removes the banner from the layout.
                        adBanner.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Delegates to the popup built in afterCreate, so afterCreate must have run first.
     */
    boolean shouldShowAdvertisementPopup() {
        return advertisementPopup.isDue();
    }

    private void showUser() {
        // The state is read on each call, so calling this again after an avatar upload shows the
        // new avatar URL and name.
        UserState user = AssistModule.INSTANCE.getUserState();
        ((TextView) getView().findViewById(R.id.tv_nickname)).setText(
                user.getNickname() != null ? user.getNickname() : getString(R.string.not_logged_in));
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), ivAvatar, ImageLoaderHelper.USER_FACE.getOptions());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            new ModifyAvartarFragmentDialog().show(getChildFragmentManager(), "modify_avatar");
        } else if (v.getId() == R.id.tv_my_live) {
            SinglePageActivity.start(getActivity(), MyLiveFragment.class);
        } else if (v.getId() == R.id.tv_my_course) {
            SinglePageActivity.start(getActivity(), HasSignUpLessonFragment.class);
        } else if (v.getId() == R.id.tv_my_coupon) {
            startActivity(new Intent(getActivity(), CouponActivity.class));
        } else if (v.getId() == R.id.tv_redeem_code) {
            startActivity(new Intent(getActivity(), RedeemedCodeActivity.class));
        } else if (v.getId() == R.id.tv_my_wealth) {
            openWealth();
        } else {
            // The only other view given this listener is tv_purchase_car, so this branch opens the
            // shopping cart.
            SinglePageActivity.start(getActivity(), PurchaseCarFragment.class);
        }
    }

    /** The wealth page, with the user's balance (yuan) from the server's account info. */
    private void openWealth() {
        // The wealth page opens only after the account info arrives; if the request fails, a toast
        // shows the error message and the page does not open.
        bind(Observable.defer(new Func0<Observable<UserAccountInfo>>() {
            @Override
            public Observable<UserAccountInfo> call() {
                try {
                    return Observable.just(PayApi.getUserAccountInfo(0, 0));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserAccountInfo>() {
                    @Override
                    public void call(UserAccountInfo account) {
                        // The balance is divided by 100 and formatted with at most two decimals,
                        // so 12345 becomes "123.45", 1200 becomes "12" and 5 becomes "0.05".
                        startActivity(new Intent(getActivity(), ConsumptionDetailsActivity.class)
                                .putExtra("BALANCE", new DecimalFormat("0.##").format(account.getBalance() / 100.0)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * The image picked as the new avatar: it becomes the user's avatar on the server, then shows.
     */
    @ReceiveEvents(name = "CHANGE_PHOTO")
    private void onChangePhoto(final Uri uri) {
        // The resolver is taken on the main thread while the fragment has its activity, so the io
        // thread needs only the resolver and the Uri.
        final ContentResolver resolver = getActivity().getContentResolver();
        bind(Observable.defer(new Func0<Observable<PersonalInfo>>() {
            @Override
            public Observable<PersonalInfo> call() {
                try {
                    // Both reading the image and uploading it run on the io thread, and either
                    // one's exception ends in the toast below.
                    return Observable.just(UserService.changeAvatar(read(resolver, uri)));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PersonalInfo>() {
                    @Override
                    public void call(PersonalInfo info) {
                        // The returned info is not used; showUser reads the user state again
                        // instead.
                        showUser();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Reads the whole stream into memory in chunks of 8192 bytes; the stream is closed in finally
     * even when a read throws.
     */
    private static byte[] read(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public void jump2CourseDetails(Advertisement.AdvertisementItem item) {
        // The tapped advertisement item's course id goes to the detail screen under "COURSE_ID".
        startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("COURSE_ID", item.getCourseId()));
    }
}

/*
 * Runs a course checkout dialog. It reads the course and its chapters from the arguments, sums the
 * chapter prices, and fetches the user's coin balance and coupon. It keeps the amount still to pay
 * current as the balance switch and coupon events change. Confirming in a second dialog builds an
 * order request, which needs a delivery address when any chapter carries a package, and submits
 * it. The order reply either closes the dialog at once or hands off to Alipay or WeChat Pay,
 * depending on the channel chosen in the chapter adapter. Success is announced with sticky bus
 * events before the dialog is dismissed.
 */
package com.nd.android.lesson.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.OrderInfoAction;
import com.nd.android.lesson.action.UserAccountInfoAction;
import com.nd.android.lesson.action.WechatPayOrderAction;
import com.nd.android.lesson.listener.DialogActionListener;
import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.client.AddressClient;
import com.nd.android.lesson.view.activity.CouponActivity;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.activity.PlaceOfReceiptActivity;
import com.nd.android.lesson.view.adapter.CoursePayAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.pay.alipay.AlipayCallback;
import com.nd.hy.android.pay.alipay.AlipayHelper;
import com.nd.hy.android.pay.wechat.WechatPayHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoursePayDialogFragment extends AssistDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        DialogActionListener, CommonDialogFragment.DialogCallback {

    private TextView titleText;
    private ImageView backView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    CoursePayAdapter chapterAdapter;
    private List<Chapter> chapters;

    private Button confirmButton;
    private TextView courseTitleText;
    TextView balanceText;
    private TextView payPriceText;

    ProgressBarCircularIndeterminate loadingView;

    CoursePayInfo payInfo;
    private SwitchCompat balanceSwitch;
    private TextView totalPriceText;

    /**
     * Money fields hold the integer amounts used by the server and by chapter prices. needToPay is
     * derived by refreshPayAmount and is only displayed; the order request is built from
     * totalPrice, coinBalance and userCouponId instead.
     */
    int coinBalance = 0;
    private int totalPrice = 0;
    private int needToPay = 0;
    int couponPrice = 0;
    int discountAmount = 0;
    /**
     * Set from the account reply or a chosen coupon, reset to 0 when the coupon is declined, and
     * sent with every order.
     */
    int userCouponId;

    private RelativeLayout consigneeInfoLayout;
    private View addressDivider;
    private LinearLayout packageAddressLayout;
    private TextView addAddressText;
    private TextView consigneeNameText;
    private TextView consigneeTelText;
    private TextView consigneeAddressText;
    private RelativeLayout rootConsigneeLayout;
    AddressInfo addressInfo;

    /**
     * The pay info travels as a Serializable argument so that parseArguments can read it back
     * after the fragment is recreated.
     */
    public static CoursePayDialogFragment newInstance(CoursePayInfo payInfo) {
        CoursePayDialogFragment fragment = new CoursePayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", payInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs a PayResultHandler for this fragment 150 ms after each resume, posted on the
        // fragment's view.
        getView().postDelayed(new PayResultHandler(this), 150);
    }

    // Alipay order number: "<userId>-<orderId>-2"
    private String buildOrderNo(final String orderId) {
        // For example, user id 42 and order id "A9" give "42-A9-2". The user id is turned into a
        // string by concatenating it with "".
        return String.format("%s-%s-%s", AssistModule.INSTANCE.getUserState().getUserId() + "", orderId, "2");
    }

    void showAddress(AddressInfo addressInfo) {
        // The address section is always made visible. A null address only reveals the add-address
        // prompt, and the consignee block keeps whatever visibility it had before.
        packageAddressLayout.setVisibility(View.VISIBLE);
        if (addressInfo != null) {
            addAddressText.setVisibility(View.GONE);
            consigneeInfoLayout.setVisibility(View.VISIBLE);
            consigneeNameText.setText(addressInfo.getUserName());
            consigneeTelText.setText(addressInfo.getMobile());
            consigneeAddressText.setText(addressInfo.getDispalyAddress());
        } else {
            addAddressText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the spinner and picks the channel from the adapter's current selection before sending.
     * Every reply path either hides the spinner or dismisses, except a successful WeChat prepay or
     * an Alipay hand-off, where the external payment result ends the flow.
     */
    private void submitOrder(OrderInfoRequest orderInfoRequest) {
        loadingView.show();
        String payChannel = chapterAdapter.isAlipay() ? "alipay" : "weixin";
        orderInfoRequest.setPayChannel(payChannel);
        OrderInfoAction action = new OrderInfoAction(orderInfoRequest);
        sendRequest(action, new RequestCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse orderInfo) {
                loadingView.hide();
                // A null reply or an empty order id counts as a failure, and the dialog stays open
                // for a retry.
                if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderId())) {
                    showToast(getString(R.string.pay_fail));
                    return;
                }

                // Status 1 means the order is finished without an external payment. Status 0 needs
                // one, and any other status falls through to the pay-fail toast.
                if (1 == orderInfo.getOrderStatus()) {
                    EventBus.postSticky("COURSE_OPEN_SUCCESS");
                    EventBus.postSticky("PAY_SUCCESS");
                    MobclickAgent.onEvent(getActivity(), "PAY_SUCCESS_EVENT");
                    dismiss();
                    return;
                } else if (orderInfo.getOrderStatus() == 0){
                    if (chapterAdapter.isAlipay()) {
                        String subject = "DemoEdu教育商品-" + payInfo.getCourseTitle();
                        // The subject is capped at 50 characters before it is passed to
                        // AlipayHelper.
                        if (subject.length() > 50) {
                            subject = subject.substring(0, 50);
                        }
                        // The amount charged is the order total minus the coin and coupon parts,
                        // divided by 100 as a float. For example, 1999 − 500 − 0 = 1499, which is
                        // sent as "14.99".
                        new AlipayHelper(getActivity(), paymentListener).pay(buildOrderNo(orderInfo.getOrderId()), subject, null,
                                (orderInfo.getAmount() - orderInfo.getAmountCoin() - orderInfo.getAmountCoupon()) / 100.0f + "");
                    } else {
                        // WeChat needs a second server call to get the prepay parameters for this
                        // order before the client payment can start.
                        sendRequest(new WechatPayOrderAction(orderInfo.getOrderId()), new RequestCallback<WechatPayOrder>() {
                            @Override
                            public void onSuccess(WechatPayOrder wechatOrderInfo) {
                                WechatPayHelper payAction = new WechatPayHelper(getActivity());
                                payAction.pay(wechatOrderInfo.getAppId(), wechatOrderInfo.getPartnerId(), wechatOrderInfo.getPrepayId(),
                                        "Sign=WXPay", wechatOrderInfo.getNonceStr(), wechatOrderInfo.getTimestamp(), wechatOrderInfo.getSign());
                            }

                            @Override
                            public void onFail(RequestCallback.RequestError e) {
                                loadingView.hide();
                                // Errors whose message contains the network string are shown as
                                // they are and keep the dialog open. Other errors ask listeners to
                                // refresh the course info and then close the dialog.
                                if (e.getMessage().contains(getString(R.string.net))) {
                                    showToast(e.getMessage());
                                } else {
                                    showToast(getString(R.string.wechat_pay_info_fail));
                                    EventBus.postSticky("UPDATE_LATEST_COURSE_INFO");
                                    dismiss();
                                }

                            }
                        });
                    }
                    return;
                }
                showToast(getString(R.string.pay_fail));
            }

            @Override
            public void onFail(RequestCallback.RequestError e) {
                loadingView.hide();
                if (e.getMessage().contains(getString(R.string.net))) {
                    showToast(e.getMessage());
                } else {
                    showToast(getString(R.string.course_info_error));
                    EventBus.postSticky("UPDATE_LATEST_COURSE_INFO");
                    dismiss();
                }
            }
        });
    }
    /**
     * Alipay results are delivered to a separate PayResultListener that holds this fragment.
     */
    AlipayCallback paymentListener = new PayResultListener(this);

    // Amount still to pay after coupon and, if switched on, the coin balance
    final void refreshPayAmount(boolean isChecked) {
        if (isChecked) {
            if (coinBalance + couponPrice >= totalPrice) {
                needToPay = 0;
            } else {
                needToPay = totalPrice - coinBalance - couponPrice;
            }
        } else {
            if (couponPrice >= totalPrice) {
                needToPay = 0;
            } else {
                needToPay = totalPrice - couponPrice;
            }
        }
        payPriceText.setText(NetworkChecker.formatPrice(needToPay));
    }

    /**
     * With one chapter titled with the all-course string, the course-level flag decides. With one
     * other chapter, that chapter's flag decides. With more chapters, any chapter with a package
     * returns true. A null or empty chapter list yields false.
     */
    private boolean hasPackage() {
        boolean isHasPackage = false;
        List<Chapter> showChapters = new ArrayList<>();
        showChapters = payInfo.getChapters();
        if (showChapters != null) {
            int count = showChapters.size();
            if (count == 1 && getString(R.string.all_course).equals(showChapters.get(0).getTitle())) {
                isHasPackage = payInfo.isHasPackage();
            } else if (count == 1 && !getString(R.string.all_course).equals(showChapters.get(0).getTitle())) {
                isHasPackage = showChapters.get(0).isHasPackage();
            } else if (count > 1) {
                for(Chapter chapter : showChapters) {
                    if (chapter.isHasPackage()) {
                        return true;
                    }
                }
            }

        }
        return isHasPackage;
    }

    private void loadBalance() {
        // Subscribes on an IO thread and delivers the default-address result or error on the main
        // thread to separate action objects that hold this fragment.
        AddressClient.getDefaultAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BalanceSuccessAction(this), new BalanceErrorAction(this));
    }

    /**
     * Succeeds only when the arguments hold a pay info with at least one chapter. On false,
     * afterCreate dismisses without looking up any views.
     */
    private boolean parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            payInfo = (CoursePayInfo) arguments.getSerializable("COURSE_PAY_INFO");
            if (payInfo != null) {
                chapters = payInfo.getChapters();
                if (chapters != null && chapters.size() > 0) {
                    return true;
                }

            }
        }
        return false;
    }

    private void findViews() {
        balanceSwitch = (SwitchCompat) getView().findViewById(R.id.tb_user_balance);
        backView = (ImageView) getView().findViewById(R.id.btn_back);
        titleText = (TextView) getView().findViewById(R.id.tv_header_title);
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        confirmButton = (Button) getView().findViewById(R.id.btn_ensure);
        courseTitleText = (TextView) getView().findViewById(R.id.tv_course_name);
        balanceText = (TextView) getView().findViewById(R.id.tv_balance);
        payPriceText = (TextView) getView().findViewById(R.id.tv_need_to_pay_price);
        loadingView = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        totalPriceText = (TextView) getView().findViewById(R.id.tv_total_price_text);
        consigneeInfoLayout = (RelativeLayout) getView().findViewById(R.id.rl_consignee_info);
        addressDivider = (View) getView().findViewById(R.id.v_divider_address);
        packageAddressLayout = (LinearLayout) getView().findViewById(R.id.ll_package_address);
        addAddressText = (TextView) getView().findViewById(R.id.tv_add_address);
        consigneeNameText = (TextView) getView().findViewById(R.id.tv_consignee);
        consigneeTelText = (TextView) getView().findViewById(R.id.tv_consignee_tel);
        consigneeAddressText = (TextView) getView().findViewById(R.id.tv_consignee_address);
        rootConsigneeLayout = (RelativeLayout)getView().findViewById(R.id.rl_root_consignee);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        balanceSwitch.setOnCheckedChangeListener(this);
        packageAddressLayout.setOnClickListener(this);
    }

    private void setupViews() {
        totalPriceText.setText(getString(R.string.still_need_to_pay));
        confirmButton.setText(getString(R.string.pay_now));
        balanceText.setText(NetworkChecker.formatPrice(coinBalance));
        // Listeners are already bound, so this may trigger refreshPayAmount while totalPrice is
        // still 0. The price text is set again after the sum below.
        balanceSwitch.setChecked(true);
        titleText.setText(getResources().getString(R.string.waiting_for_payment));
        courseTitleText.setText(payInfo.getCourseTitle());
        // totalPrice accumulates onto the field, so it relies on starting from 0 and on this
        // method running once.
        for (Chapter chapter : chapters) {
            totalPrice += chapter.getPrice();
        }
        payPriceText.setText(NetworkChecker.formatPrice(totalPrice));

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        chapterAdapter = new CoursePayAdapter(getActivity(), chapters);
        recyclerView.setAdapter(chapterAdapter);
        chapterAdapter.setOnCouponClickListener(this);

        // Must run after the adapter is created, because the account reply may push a coupon price
        // into it.
        loadCoursePrice();
    }

    @ReceiveEvents(name = "USE_COUPON_PAY")
    private void modifyCouponPrice(Coupon userCoupon) {
        // Sticky events are cleared on receipt so that the same coupon choice is not delivered
        // again later. The no-coupon handler below does the same.
        EventBus.clearStickyEvents("USE_COUPON_PAY");
        couponPrice = userCoupon.getPrice();
        userCouponId = userCoupon.getUserCouponId();
        chapterAdapter.setUseCoupon(true);
        chapterAdapter.setCouponPrice(couponPrice);
        chapterAdapter.notifyDataSetChanged();
        // The balance part is recomputed from the switch's current state, so the coupon change
        // keeps the user's balance choice.
        refreshPayAmount(balanceSwitch.isChecked());
    }

    @ReceiveEvents(name = "NO_USE_COUPON_PAY")
    private void modifyCouponUseStrategy() {
        EventBus.clearStickyEvents("NO_USE_COUPON_PAY");
        couponPrice = 0;
        userCouponId = 0;
        chapterAdapter.setUseCoupon(false);
        chapterAdapter.setCouponPrice(couponPrice);
        chapterAdapter.notifyDataSetChanged();
        refreshPayAmount(balanceSwitch.isChecked());
    }

    private void loadCoursePrice() {
        loadingView.show();
        UserAccountInfoAction action = new UserAccountInfoAction(payInfo.getCourseId(), totalPrice);
        sendRequest(action, new RequestCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(UserAccountInfo userAccountInfo) {
                loadingView.hide();
                if (userAccountInfo != null) {
                    coinBalance = userAccountInfo.getBalance();
                    // The coupon id is only taken when the coupon price is positive. Otherwise any
                    // id chosen earlier is kept.
                    couponPrice = userAccountInfo.getCouponPrice();
                    balanceText.setText(NetworkChecker.formatPrice(coinBalance));
                    if (couponPrice > 0) {
                        userCouponId = userAccountInfo.getUserCouponId();
                        chapterAdapter.setCouponPrice(couponPrice);
                        chapterAdapter.notifyDataSetChanged();
                    }
                    refreshPayAmount(true);
                }
            }
            @Override
            public void onFail(RequestCallback.RequestError e) {
                loadingView.hide();
                showToast(e.getMessage());
                // On failure the amount is still refreshed from the current fields; initially the
                // balance and coupon are both 0, which shows the full total.
                refreshPayAmount(true);
            }
        });
    }


    /**
     * WeChat's answer (from WXPayEntryActivity). A failed one is said, as Alipay's is, and leaves
     * the dialog open for another attempt.
     */
    @ReceiveEvents(name = "WECHAT_PAY_RESULT")
    private void onWechatPay(boolean result) {
        EventBus.clearStickyEvents("WECHAT_PAY_RESULT");
        if (result) {
            EventBus.postSticky("PAY_SUCCESS");
            EventBus.postSticky("COURSE_OPEN_SUCCESS");
            EventBus.postSticky("PAY_SUCCESS");
            dismiss();
        } else {
            showToast(getString(R.string.pay_fail));
        }

    }
    @ReceiveEvents(name = "UPDATE_PLACE_OF_RECEIPT")
    private void updataPlaceOfReceipt(AddressInfo addressInfo) {
        EventBus.clearStickyEvents("UPDATE_PLACE_OF_RECEIPT");
        this.addressInfo = addressInfo;
        showAddress(addressInfo);
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        // Views are looked up only for valid arguments. An address fetch is started first, and
        // only when some chapter carries a package.
        if (!parseArguments()) {
            dismiss();
        } else {
            if (payInfo != null) {
                if (hasPackage()) {
                    loadBalance();
                }
            }
            findViews();
            bindListeners();
            setupViews();

        }
    }
    @Override
    public void onCouponClick() {
        Intent intent = new Intent(getActivity(), CouponActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("COURSE_ID", payInfo.getCourseId());
        // The coupon screen receives the undiscounted total, so coupon eligibility is judged on
        // the full price.
        bundle.putInt("PRICE", totalPrice);
        bundle.putBoolean("IS_FROM_PAY_PAGE", true);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_pay;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        refreshPayAmount(isChecked);
    }

    @Override
    public void onClick(final View v) {
        if (R.id.btn_back == v.getId()) {
            dismiss();
        } else if (R.id.btn_ensure == v.getId()) {
            // Paying goes through a confirmation dialog first. Its right button ends up in
            // onRightBtnCallBack.
            DialogUtils.show(getActivity().getSupportFragmentManager(), new ConfirmPayListener(this), "CommonDialogFragment");
        } else if (R.id.ll_package_address == v.getId()) {
            Intent intent = new Intent(getActivity(), PlaceOfReceiptActivity.class);
            if (addressInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ADDRESS_INFO", addressInfo);
                // The address is wrapped in a Bundle that is stored under the same key as the
                // address itself.
                intent.putExtra("ADDRESS_INFO", bundle);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.appCompact_style);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // When hosted by CourseBuyActivity, closing the dialog also closes that activity, so
        // leaving checkout in any way ends the purchase screen.
        if (getActivity() != null && getActivity() instanceof CourseBuyActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onLeftBtnCallBack() {
    }

    @Override
    public void onRightBtnCallBack() {
        OrderInfoRequest request = new OrderInfoRequest();
        List<Chapter> orderChapters = payInfo.getChapters();
        List<Long> subId = new ArrayList<>();
        // When the first chapter is the whole-course entry, the sub-id list is sent empty.
        // Otherwise every chapter's catalog id is listed.
        if (!orderChapters.get(0).isAll()) {
            for (Chapter chapter : payInfo.getChapters()) {
                subId.add(chapter.getCatalogId());
            }
        }
        request.setResSubIds(subId);
        request.setResId(payInfo.getCourseId());
        request.setResType(payInfo.getType());
        request.setAmount(totalPrice);
        request.setUserCouponId(userCouponId);

        if (balanceSwitch.isChecked()) {
            // The whole coin balance is sent when the switch is on, not capped at the total. Left
            // off, no coin amount is set on the request.
            request.setAmountCoin(coinBalance);
        }
        // A package order without an address stops here with a toast, before anything is sent.
        if (hasPackage()) {
            if (addressInfo == null) {
                showToast(getString(R.string.please_add_address));
                return;
            } else {
                request.setAddressInfo(addressInfo);
            }
        }
        submitOrder(request);
    }
}

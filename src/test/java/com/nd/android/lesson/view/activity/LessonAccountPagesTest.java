/*
 * Signs in through the splash and guide, opens the user's page from the more tab, and checks the
 * course-shop pages reached from it: my courses, coupons, redeem codes and wealth. The delivery
 * address page is started on its own. signIn runs before each test and leaves the user's page in
 * my. open clicks an entry there and returns the page it starts, so the same entry can be opened
 * again to reload. toasts collects the text of every window the shadow window manager holds, for
 * checks on messages that are not part of an activity. The server field lets tests add coupons,
 * enrolments, codes, payments and coins before a page loads them.
 */
package com.nd.android.lesson.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.AdvertisementActivity;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SinglePageActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.MediaRepositories;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/**
 * The user's course shop pages, from the user's page (more tab → the user's header): their courses,
 * coupons, redeem codes and wealth; and the delivery address page, as the pay dialog starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonAccountPagesTest {

    private BackendServer server;
    private long uid;
    private SinglePageActivity my;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        // The uid is read once the main screen is up; the server calls in the tests key their data
        // by it.
        uid = AssistModule.INSTANCE.getUid();
        // toasts wait in one queue for the whole run: those of earlier tests go first
        SuperToast.cancelAllSuperToasts();
        ((RadioGroup) main.findViewById(R.id.rg_main_tabs)).check(R.id.rb_tab_more);
        AppHost.runUntil(() -> main.findViewById(R.id.ll_user_header) != null);
        main.findViewById(R.id.ll_user_header).performClick();
        // The user's page opened from the header is kept in my for open and the tests.
        my = AppHost.nextActivity(SinglePageActivity.class);
        // its advertisement shows over it the first time
        AppHost.nextActivity(AdvertisementActivity.class);
    }

    /** The page the entry of the user's page opens. */
    private <A extends Activity> A open(int entry, Class<A> page) throws Exception {
        // Each call starts a new activity from the user's page, so a page opened after the server
        // changes loads the new data.
        my.findViewById(entry).performClick();
        return AppHost.nextActivity(page);
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    private static <A extends Activity> A start(Class<A> page, Intent intent) {
        // The intent's component is set to the page class, so the activity is built and resumed
        // directly, with no screen before it.
        return Robolectric.buildActivity(page, intent.setClass(RuntimeEnvironment.getApplication(), page)).setup().get();
    }

    /** The texts on the app's windows other than activities (the toasts). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists every view added to the window manager, including toasts.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            collect(view, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Buttons and EditTexts are TextViews too, so their text is collected as well. A
        // TextView's own children are not visited.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Children are visited depth first, so texts come out in layout order within each
            // window.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myCoursesListTheUsersCoursesAndOpenTheirStudyScreen() throws Exception {
        my.findViewById(R.id.tv_my_course).performClick();
        SinglePageActivity page = AppHost.nextActivity(SinglePageActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_sign_up_lesson);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 2);
        // The loading indicator is gone once the two rows are in.
        assertEquals(View.GONE, page.findViewById(R.id.pb_loading).getVisibility());
        assertEquals("财经法规与职业道德", text(row(list, 1), R.id.tv_course_title));
        // online, a row doesn't say what of the course is downloaded
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_download_count).getVisibility());

        row(list, 0).performClick();
        CourseStudyActivity study = AppHost.nextActivity(CourseStudyActivity.class);
        // The study screen gets the course id as a string in its courseInfo extra.
        assertEquals("1771", ((PlatformCourseInfo) study.getIntent().getSerializableExtra("courseInfo")).getCourseId());
    }

    /** On a 360×640 dp phone, with its rows' text measured as there (the legacy graphics' lines are taller). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCoursesOfAUserInThirteenCoursesAllShowOnAPhoneOnceScrolled() throws Exception {
        // Enrolling 11 more courses, 1801 to 1811, on top of the user's 2 makes 13.
        for (long course = 1801; course <= 1811; course++) {
            server.app.enrol(uid, course);
        }
        my.findViewById(R.id.tv_my_course).performClick();
        RecyclerView list = (RecyclerView) AppHost.nextActivity(SinglePageActivity.class).findViewById(R.id.rv_sign_up_lesson);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The list loads page by page, so at least 10 rows are awaited first.
        AppHost.runUntil(() -> list.getAdapter().getItemCount() >= 10);
        // A last visible position below 12 shows that not all 13 rows fit on the 640 dp screen.
        assertTrue(rows.findLastVisibleItemPosition() < 12);
        // Scrolling far past the end loads the rest. Position 12, the 13th row, then becomes the
        // last visible row.
        list.scrollBy(0, 10000);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 13 && rows.findLastVisibleItemPosition() == 12);
        assertEquals("会计从业 · 考前冲刺串讲", text(list.findViewHolderForAdapterPosition(12).itemView, R.id.tv_course_title));
        // The 11 enrolments added above are removed again on the server.
        for (long course = 1801; course <= 1811; course++) {
            server.app.unenrol(uid, course);
        }
    }

    @Test
    public void withoutNetworkMyCoursesAreTheKeptOnesWithWhatIsDownloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Downloads go through MediaRepositories, which needs mounted external storage.
        MediaRepositories.connectedManager();
        // Downloads one video of course 1771 for the signed-in user; the first row later counts
        // it.
        long clip = MediaRepositories.download(ResourceType.VIDEO, "17710102", AssistModule.INSTANCE.getUserState().getUserId(), "1771");
        // the main screen's drawer kept the user's courses
        AppHost.runUntil(() -> DownloadManager.getInstance().getTask(clip).getStatus() == DownloadStatus.STATUS_COMPLETED
                && new Select().from(EnrolmentsCourse.class).where("uid = ?", uid).execute().size() == 2);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the page lists the courses kept in the local EnrolmentsCourse
        // table instead of asking the server.
        shadowOf(network).setActiveNetworkInfo(null);

        my.findViewById(R.id.tv_my_course).performClick();
        SinglePageActivity page = AppHost.nextActivity(SinglePageActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_sign_up_lesson);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is course 1771, which has the one downloaded video; row 1 has none. Offline, the
        // count is shown, unlike the online case above.
        assertEquals("已下载 1 个资源", text(row(list, 0), R.id.tv_download_count));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_download_count).getVisibility());
        assertEquals("已下载 0 个资源", text(row(list, 1), R.id.tv_download_count));
    }

    @Test
    public void myCouponsListWhatTheUserHasAndACouponShowsTheCoursesItIsFor() throws Exception {
        CouponActivity none = open(R.id.tv_my_coupon, CouponActivity.class);
        View noCoupon = none.findViewById(R.id.rl_no_coupon);
        // The empty view shows only once loading finds no coupons.
        AppHost.runUntil(() -> noCoupon.getVisibility() == View.VISIBLE);

        // The coupon is given after the first page has loaded, so only a new page opened with open
        // lists it.
        server.lesson.giveCoupon(uid, 11);
        CouponActivity coupons = open(R.id.tv_my_coupon, CouponActivity.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rv_coupon);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1);
        View coupon = row(list, 0);
        assertEquals("会计从业课程券", text(coupon, R.id.tv_coupon_title));
        assertEquals("¥20", text(coupon, R.id.tv_coupon_price));
        assertEquals("满99元可用", text(coupon, R.id.tv_coupon_limit));
        assertEquals("去使用", text(coupon, R.id.tv_coupon_state));

        coupons.findViewById(R.id.btn_commit).performClick();
        CouponRulesActivity rules = AppHost.nextActivity(CouponRulesActivity.class);
        // The rules page loads a bundled asset, and the shadow WebView reports the last URL it
        // loaded.
        assertEquals("file:///android_asset/coupon_rules.html",
                shadowOf((WebView) rules.findViewById(R.id.wv_coupon_rules)).getLastLoadedUrl());

        coupon.performClick();
        CourseSelectActivity courses = AppHost.nextActivity(CourseSelectActivity.class);
        RecyclerView courseList = (RecyclerView) courses.findViewById(R.id.rv_course);
        // Course selection loads 10 rows at a time; scrolling to the end brings in the next 10.
        AppHost.runUntil(() -> courseList.getAdapter().getItemCount() == 10);
        assertEquals("初级会计实务", text(row(courseList, 0), R.id.tv_course_title));
        courseList.scrollBy(0, 10000);
        AppHost.runUntil(() -> courseList.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aRedeemCodeIsTakenOnlyWhenValidAndOnlyOnce() throws Exception {
        RedeemedCodeActivity page = open(R.id.tv_redeem_code, RedeemedCodeActivity.class);
        EditText code = (EditText) page.findViewById(R.id.et_redeemed_code);
        View redeem = page.findViewById(R.id.btn_redeem);
        code.setText("GIFT-0001");
        // Any non-empty code enables the button; whether the code is valid is decided only by the
        // server's answer.
        assertTrue(redeem.isEnabled());
        redeem.performClick();
        AppHost.runUntil(() -> toasts().contains("兑换码无效或已被使用"));

        // The code is added to the server only now, so the same text first fails and then
        // succeeds.
        server.lesson.addRedeemCode("GIFT-0001", 12);
        redeem.performClick();
        AppHost.runUntil(() -> toasts().contains("兑换成功，优惠券已放入您的账户"));
        CouponActivity coupons = open(R.id.tv_my_coupon, CouponActivity.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rv_coupon);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("全场通用券", text(row(list, 0), R.id.tv_coupon_title));

        // A toast stays in the windows for a while. Waiting for the earlier failure toast to go
        // means the next check can only be met by a new one.
        AppHost.runUntil(() -> !toasts().contains("兑换码无效或已被使用"));
        redeem.performClick();
        // A second use of the redeemed code fails.
        AppHost.runUntil(() -> toasts().contains("兑换码无效或已被使用"));

        page.findViewById(R.id.btn_commit).performClick();
        RedeemedRulesActivity rules = AppHost.nextActivity(RedeemedRulesActivity.class);
        assertEquals("file:///android_asset/redeemed_rules.html",
                shadowOf((WebView) rules.findViewById(R.id.wv_redeemed_rules)).getLastLoadedUrl());
    }

    @Test
    public void theWealthPageShowsTheBalanceAndListsThePaymentsOfTheUser() throws Exception {
        ConsumptionDetailsActivity empty = open(R.id.tv_my_wealth, ConsumptionDetailsActivity.class);
        View noData = empty.findViewById(R.id.tv_no_consumption_data);
        AppHost.runUntil(() -> noData.getVisibility() == View.VISIBLE);
        // The balance sits inside the fr_balance_layer, so the text is looked up under it.
        assertEquals("¥0", text(empty.findViewById(R.id.fr_balance_layer), R.id.tv_balance));

        int coupon = server.lesson.giveCoupon(uid, 11);
        server.lesson.recordPayment(uid, 1780, coupon);
        // 2550 coins are shown as ¥25.5, a hundredth of the count, as the assertion expects.
        server.lesson.giveCoins(uid, 2550);
        ConsumptionDetailsActivity page = open(R.id.tv_my_wealth, ConsumptionDetailsActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_consumption_details);
        // Three rows are expected after the coupon, the payment and the coins; the payment on
        // course 1780 is row 2.
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("¥25.5", text(page.findViewById(R.id.fr_balance_layer), R.id.tv_balance));
        View payment = row(list, 2);
        assertEquals("初级会计实务", text(payment, R.id.tv_consumption_title));
        assertEquals("+179", text(payment, R.id.tv_consumption_amount));
        assertEquals("会计从业课程券 抵扣¥20", text(payment, R.id.tv_consumption_coupon));
    }

    @Test
    public void anAddressIsSavedOnlyWithAnElevenDigitPhone() throws Exception {
        final List<Object> saved = new ArrayList<>();
        // The receiver records the data of each UPDATE_PLACE_OF_RECEIPT event, so the test can
        // tell whether a save was sent.
        EventBus.registerReceiver(new EventReceiver() {
            @Override
            public void onEvent(String name, Object data) {
                saved.add(data);
            }
        }, "UPDATE_PLACE_OF_RECEIPT");
        PlaceOfReceiptActivity page = start(PlaceOfReceiptActivity.class, new Intent());
        page.findViewById(R.id.rl_consignee_area).performClick();
        // The picker is shown three times: province, city and district. Each time it is taken as
        // the first fragment of the page.
        for (String area : new String[]{"北京市", "北京市", "海淀区"}) {
            AppHost.runUntil(() -> page.getSupportFragmentManager().getFragments().size() > 0);
            DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
            ListView areas = (ListView) picker.getView().findViewById(R.id.lv_area);
            int position = -1;
            for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                // The match keeps the last equal item. If no item matches, position stays -1.
                position = area.equals(areas.getAdapter().getItem(i)) ? i : position;
            }
            // The item click is sent with no view, so only the position and id reach the listener.
            areas.performItemClick(null, position, position);
        }
        ((CustomEditText) page.findViewById(R.id.cet_consignee_name)).getEditText().setText("王小明");
        ((CustomEditText) page.findViewById(R.id.cet_consignee_tel)).getEditText().setText("1390000000");
        ((CustomEditText) page.findViewById(R.id.cet_consignee_address_details)).getEditText().setText("中关村大街1号");
        // The area text is the three picks joined, with a trailing space.
        assertEquals("北京市北京市海淀区 ", text(page.getWindow().getDecorView(), R.id.tv_consignee_area));
        View save = page.findViewById(R.id.tv_save);
        // The save button is enabled with every field filled, so the 10-digit phone is caught only
        // when save is clicked.
        assertTrue(save.isEnabled());

        save.performClick();
        AppHost.runUntil(() -> toasts().contains("请输入正确的手机号码"));
        assertFalse(page.isFinishing());
        // A rejected save sends no event and keeps the page open.
        assertTrue(saved.isEmpty());

        ((CustomEditText) page.findViewById(R.id.cet_consignee_tel)).getEditText().setText("13900000000");
        save.performClick();
        // With 11 digits, the save finishes the page and sends one event carrying the AddressInfo.
        assertTrue(page.isFinishing());
        AddressInfo address = (AddressInfo) saved.get(0);
        assertEquals("13900000000", address.getMobile());
        assertEquals("海淀区", address.getCounty());
        assertEquals("中关村大街1号", address.getAddress());
    }
}

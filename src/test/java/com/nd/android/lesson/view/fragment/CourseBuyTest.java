/*
 * Drives buying course chapters through Robolectric against a BackendServer whose app and lesson
 * parts the tests change and read directly: enrolment, coins, coupons and recorded orders. There
 * are two entry routes. buyDialog enrols the user in chapter 17801, reports progress on a chosen
 * resource and opens CourseBuyDialogFragment from the study screen's continue button. The
 * detail-page tests instead build CourseBuyActivity from the intent that the buy button started.
 * Either route must set host before shown, confirm or pay run, since those look dialogs up by tag
 * in its fragment manager. pay waits for exactly one new server order and one new hand-off to
 * PayTask or WXAPIFactory, and the tests then check the fields of the recorded order.
 */
package com.nd.android.lesson.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.android.lesson.service.api.request.CourseApi;
import com.nd.android.lesson.view.activity.CouponActivity;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.LessonAccountPagesTest;
import com.nd.android.lesson.view.activity.PlaceOfReceiptActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.up91.p17.R;
import com.nd.up91.p17.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.BackendServer;

/**
 * Buying chapters of 初级会计实务 (1780): from its detail page, by a user not in it, and on its
 * course study screen, from the course header's continue button: the user bought only its first
 * chapter, 17801 (the test's own call), and last studied a resource of a chapter they didn't buy
 * (the test's own report), which the button offers to buy. Nothing pays here: each order stays
 * unpaid and the chapter not bought. A course without chapters of its own (借贷记账法专项, 1801) is
 * ordered whole.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBuyTest {

    /**
     * Used for enrolling, for unenrolling after each test, and for reading the course back through
     * CourseApi.getCourseInfo.
     */
    private static final long COURSE = 1780;

    /**
     * Kept from start so tests can reach its app and lesson parts.
     */
    private BackendServer server;
    /** The screen the buy and pay dialogs show on. */
    private FragmentActivity host;
    private long uid;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
        // Removes the enrolment in COURSE that buyDialog made, after AppHost.settle has run.
        server.app.unenrol(uid, COURSE);
    }

    private MainActivity start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        // Read only after the guide's enter button has led to the main screen.
        uid = AssistModule.INSTANCE.getUid();
        // toasts wait in one queue for the whole run: those of earlier tests go first
        SuperToast.cancelAllSuperToasts();
        return main;
    }

    /** Taps the course in the course tab. */
    private static void tapCourse(MainActivity main) throws Exception {
        tapCourse(main, "初级会计实务");
    }

    private static void tapCourse(MainActivity main, String course) throws Exception {
        main.findViewById(R.id.rb_tab_course).performClick();
        AppHost.runUntil(() -> main.findViewById(R.id.orv_all_course) != null
                && titles((RecyclerView) main.findViewById(R.id.orv_all_course)).contains("加载更多"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.orv_all_course);
        // The row is found again while the tab's other parts still load
        AppHost.runUntil(() -> {
            // Other parts of the tab can shift positions while loading, so the wait ends only when
            // the course's holder is laid out and its position is still the same.
            int position = titles(list).indexOf(course);
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null && titles(list).indexOf(course) == position;
        });
        list.findViewHolderForAdapterPosition(titles(list).indexOf(course)).itemView.performClick();
    }

    /** The course's study screen from the course tab, last studied at the resource; its continue button's buy dialog. */
    private CourseBuyDialogFragment buyDialog(long resourceId, String resource) throws Exception {
        MainActivity main = start();
        // Only chapter 17801 is granted, so the buy dialog lists it as bought and preselects the
        // chapter of the resource passed in.
        server.app.enrol(uid, COURSE, 17801L);
        // Reports the resource as last studied; the header's "上次学到：" line shows it, and the
        // continue button then offers to buy that chapter.
        AppClient.INSTANCE.getApi().submitStudyProgress(uid, new StudyProgress(COURSE, 1, resourceId, resource, 1, 0));
        tapCourse(main);
        CourseStudyActivity study = AppHost.nextActivity(CourseStudyActivity.class);
        // shown and the pay helpers look their dialogs up on this screen.
        host = study;
        View header = study.getWindow().getDecorView();
        // The header has the catalogue once the content list loaded it
        AppHost.runUntil(() -> ("上次学到：" + resource).equals(text(header, R.id.tv_last_study))
                && study.getSupportFragmentManager().getFragments().stream().anyMatch(fragment ->
                        fragment instanceof StudyContentFragment && ((StudyContentFragment) fragment).getPlatformCatalog() != null));
        header.findViewById(R.id.v_continue_study).performClick();
        // The dialog is added under its class's simple name as its tag.
        return (CourseBuyDialogFragment) shown("CourseBuyDialogFragment");
    }

    private Object shown(String tag) throws Exception {
        FragmentManager fragments = host.getSupportFragmentManager();
        // Waits until the fragment is added and has a view, since callers read its views right
        // away.
        AppHost.runUntil(() -> fragments.findFragmentByTag(tag) != null
                && fragments.findFragmentByTag(tag).getView() != null);
        return fragments.findFragmentByTag(tag);
    }

    /** Confirms the buy dialog, then the pay dialog with the channel row tapped, and its question. */
    private CoursePayDialogFragment payDialog(CourseBuyDialogFragment buy) throws Exception {
        buy.getView().findViewById(R.id.btn_ensure).performClick();
        return (CoursePayDialogFragment) shown("CoursePayDialogFragment");
    }

    /** Pays with the channel's row picked, until the order is handed to Alipay or WeChat. */
    private void pay(CoursePayDialogFragment pay, int channel) throws Exception {
        int orders = server.lesson.ordersOf(uid).size();
        // Baselines are taken first because the PayTask and WXAPIFactory records build up over the
        // run; with 0 orders and 3 hand-offs before, the wait below ends at 1 order and 4
        // hand-offs.
        int handedOver = PayTask.asked().size() + WXAPIFactory.sent().size();
        RecyclerView rows = (RecyclerView) pay.getView().findViewById(R.id.my_recycler_view);
        // The channel choice is the pay dialog list's last row; the id passed in picks the Alipay
        // or WeChat entry inside it.
        row(rows, rows.getAdapter().getItemCount() - 1).findViewById(channel).performClick();
        confirm(pay);
        AppHost.runUntil(() -> server.lesson.ordersOf(uid).size() == orders + 1
                && PayTask.asked().size() + WXAPIFactory.sent().size() == handedOver + 1);
    }

    private void confirm(CoursePayDialogFragment pay) throws Exception {
        pay.getView().findViewById(R.id.btn_ensure).performClick();
        // Confirming asks a question in a CommonDialogFragment; tv_positive answers it yes.
        View question = ((android.support.v4.app.Fragment) shown("CommonDialogFragment")).getView();
        question.findViewById(R.id.tv_positive).performClick();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the adapter lay the row out so a holder exists for it.
        list.scrollToPosition(position);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's course title, or its text for a one-line row. */
    private static List<String> titles(RecyclerView list) {
        // One entry per adapter position, one-line rows included, so indexes match adapter
        // positions.
        String[] rows = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            View title = holder.itemView.findViewById(R.id.tv_course_title);
            View text = title != null ? title : holder.itemView;
            rows[i] = text instanceof TextView ? ((TextView) text).getText().toString() : "";
        }
        return Arrays.asList(rows);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aChapterBoughtWithAlipayStaysUnpaid() throws Exception {
        // Resource 17800201 sits in the second chapter, which is not bought, so the dialog opens
        // with it ticked at ¥59.00.
        CourseBuyDialogFragment buy = buyDialog(17800201, "短期借款");
        assertEquals("¥59.00", text(buy.getView(), R.id.tv_need_to_pay_price));
        ListView chapters = (ListView) buy.getView().findViewById(R.id.lv_chapter_list);
        // The whole course comes first, then four chapters, so position 1 is the first chapter,
        // 17801, shown as bought.
        assertEquals(5, chapters.getAdapter().getCount());
        assertEquals("已购买", text(chapters.getAdapter().getView(1, null, chapters), R.id.tv_chapter_price));

        CoursePayDialogFragment pay = payDialog(buy);
        int asks = PayTask.asked().size();
        pay(pay, R.id.rl_alipay);
        Map<String, Object> order = server.lesson.ordersOf(uid).get(0);
        assertEquals(Arrays.asList(17802L), order.get("res_sub_ids"));
        // The amount is in cents: 5900 is ¥59.00; status 0 means unpaid.
        assertEquals(5900, order.get("amount"));
        assertEquals("alipay", order.get("pay_channel"));
        assertEquals(0, order.get("status"));

        String asked = PayTask.asked().get(asks);
        // out_trade_no is the user id, the order id and a trailing "-2", joined by hyphens.
        assertTrue(asked, asked.contains("out_trade_no=\"" + AssistModule.INSTANCE.getUserState().getUserId() + "-" + order.get("order_id") + "-2\""));
        // Alipay is given yuan, 59.0, for the 5900 cents on the order.
        assertTrue(asked, asked.contains("total_fee=\"59.0\""));
        // The course still lists only 17801 as bought, since nothing was paid.
        assertEquals(Arrays.asList(17801), CourseApi.getCourseInfo(COURSE).getBuyChapterIds());
    }

    @Test
    public void theCoinSwitchTakesTheBalanceOffWhatIsLeftToPay() throws Exception {
        CourseBuyDialogFragment buy = buyDialog(17800201, "短期借款");
        // Coins are given after the buy dialog opens but before the pay dialog loads the balance:
        // 2000 shows as ¥20.00.
        server.lesson.giveCoins(uid, 2000);
        CoursePayDialogFragment pay = payDialog(buy);
        View coins = pay.getView().findViewById(R.id.tb_user_balance);
        AppHost.runUntil(() -> "¥20.00".equals(text(pay.getView(), R.id.tv_balance)));
        // The balance is applied by default: ¥59 − ¥20 = ¥39.00.
        assertEquals("¥39.00", text(pay.getView(), R.id.tv_need_to_pay_price));
        // The first click turns the coins off and restores the full ¥59.00; the second click below
        // turns them on again before paying.
        coins.performClick();
        assertEquals("¥59.00", text(pay.getView(), R.id.tv_need_to_pay_price));

        coins.performClick();
        int asks = PayTask.asked().size();
        pay(pay, R.id.rl_alipay);
        // The order keeps the 2000 coins apart, while Alipay is asked for 39.0, that is 59 − 20.
        assertEquals(2000, server.lesson.ordersOf(uid).get(0).get("amount_coin"));
        String asked = PayTask.asked().get(asks);
        assertTrue(asked, asked.contains("total_fee=\"39.0\""));
    }

    @Test
    public void aChapterIsOrderedFromTheDetailPageAndTheAppSaysItIsNotPaid() throws Exception {
        // This user is not enrolled, so tapping the course opens its detail page rather than the
        // study screen.
        tapCourse(start());
        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        View buy = detail.findViewById(R.id.btn_buy);
        AppHost.runUntil(() -> buy.getVisibility() == View.VISIBLE);
        ViewGroup chapters = (ViewGroup) detail.findViewById(R.id.ll_course_chapters);
        // Four chapter lines; index 1 is the second chapter with its price.
        assertEquals(4, chapters.getChildCount());
        assertEquals("第二章 负债　¥59.00", ((TextView) chapters.getChildAt(1)).getText().toString());

        buy.performClick();
        // The buy button's activity is recorded but not created by Robolectric, so the test builds
        // it from the recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CourseBuyActivity> page = Robolectric.buildActivity(CourseBuyActivity.class, started).setup();
        host = page.get();
        ListView rows = (ListView) host.findViewById(R.id.lv_chapter_list);
        // the whole course first, ticked, then the chapters: 第二章 alone is ticked instead
        assertEquals(5, rows.getAdapter().getCount());
        // Position 0 is the whole course and 1 the first chapter, so 2 is the second chapter.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.rl_chapter_row).performClick();
        assertEquals("¥59.00", text(host.getWindow().getDecorView(), R.id.tv_need_to_pay_price));
        host.findViewById(R.id.btn_ensure).performClick();
        CoursePayDialogFragment pay = (CoursePayDialogFragment) shown("CoursePayDialogFragment");
        pay(pay, R.id.rl_alipay);
        Map<String, Object> order = server.lesson.ordersOf(uid).get(0);
        assertEquals(Arrays.asList(17802L), order.get("res_sub_ids"));
        assertEquals(0, order.get("status"));

        // Alipay's cashier covered the page until it answered
        AppHost.runUntil(() -> pay.discountAmount != 0);
        // Pausing and resuming brings the page back to the front; the app then shows the "支付失败"
        // toast, the pay dialog stays added and the course stays closed.
        page.pause().resume();
        AppHost.runUntil(() -> LessonAccountPagesTest.toasts().contains("支付失败"));
        assertTrue(pay.isAdded());
        assertFalse(CourseApi.getCourseInfo(COURSE).isOpen());
    }

    @Test
    public void aCourseWithoutChaptersOfItsOwnIsOrderedWholeFromItsDetailPage() throws Exception {
        tapCourse(start(), "会计基础 · 借贷记账法专项");
        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        View buy = detail.findViewById(R.id.btn_buy);
        AppHost.runUntil(() -> buy.getVisibility() == View.VISIBLE);
        buy.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        host = Robolectric.buildActivity(CourseBuyActivity.class, started).setup().get();
        // sold whole only: the whole course, ticked
        assertFalse(host.isFinishing());
        // A single row, the whole course, at ¥99.00, which the order records as 9900 cents.
        assertEquals(1, ((ListView) host.findViewById(R.id.lv_chapter_list)).getAdapter().getCount());
        assertEquals("¥99.00", text(host.getWindow().getDecorView(), R.id.tv_need_to_pay_price));
        host.findViewById(R.id.btn_ensure).performClick();
        pay((CoursePayDialogFragment) shown("CoursePayDialogFragment"), R.id.rl_alipay);
        Map<String, Object> order = server.lesson.ordersOf(uid).get(0);
        // The id is read through Number so the check holds whether the map boxed it as an Integer
        // or a Long.
        assertEquals(1801L, ((Number) order.get("res_id")).longValue());
        // No chapter ids: the course is ordered as a whole.
        assertTrue(((List<?>) order.get("res_sub_ids")).isEmpty());
        assertEquals(9900, order.get("amount"));
    }

    @Test
    public void aChapterBoughtWithWechatStaysUnpaid() throws Exception {
        // Baseline for the WeChat requests sent during this test.
        int sent = WXAPIFactory.sent().size();
        // Resource 17800301 is in the third chapter, so the order below holds 17803.
        CoursePayDialogFragment pay = payDialog(buyDialog(17800301, "实收资本"));
        pay(pay, R.id.rl_wechat);
        Map<String, Object> order = server.lesson.ordersOf(uid).get(0);
        assertEquals(Arrays.asList(17803L), order.get("res_sub_ids"));
        assertEquals("weixin", order.get("pay_channel"));

        PayReq request = (PayReq) WXAPIFactory.sent().get(sent);
        // The prepay id handed to WeChat ends with the server's order id.
        assertTrue(request.prepayId, request.prepayId.endsWith(order.get("order_id").toString()));
        assertEquals("127.0.0.1", server.lesson.ordersOf(uid).get(0).get("spbill_create_ip"));
        assertEquals(0, server.lesson.ordersOf(uid).get(0).get("status"));
        assertEquals(Arrays.asList(17801), CourseApi.getCourseInfo(COURSE).getBuyChapterIds());

        // WeChat answers through the app's entry: not paid, which the pay dialog says, still open
        assertTrue(AppHost.nextActivity(WXPayEntryActivity.class).isFinishing());
        AppHost.runUntil(() -> LessonAccountPagesTest.toasts().contains("支付失败"));
        assertTrue(pay.isAdded());
    }

    @Test
    public void aCouponPickedInThePayDialogGoesWithTheOrder() throws Exception {
        CourseBuyDialogFragment buy = buyDialog(17800201, "短期借款");
        server.lesson.giveCoupon(uid, 11);
        // Only the second coupon's id is kept, because the order must carry it.
        int general = server.lesson.giveCoupon(uid, 12);
        // 第三章 ticked beside 第二章: ¥108 reaches the course coupon's ¥99
        ListView chapters = (ListView) buy.getView().findViewById(R.id.lv_chapter_list);
        // Position 3 is the third chapter; with ¥49 added to the preselected ¥59 the total is
        // ¥108, the 10800 cents checked below.
        chapters.getAdapter().getView(3, null, chapters).findViewById(R.id.rl_chapter_row).performClick();
        CoursePayDialogFragment pay = payDialog(buy);
        RecyclerView rows = (RecyclerView) pay.getView().findViewById(R.id.my_recycler_view);
        // the two chapters, then the coupon row with the best coupon the server found
        AppHost.runUntil(() -> "-¥20.00".equals(text(row(rows, 2), R.id.tv_pay_item_price)));

        row(rows, 2).performClick();
        CouponActivity coupons = AppHost.nextActivity(CouponActivity.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rv_coupon);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 2);
        View picked = null;
        // The two coupons come in no fixed order, so the general one is found by its title.
        for (int i = 0; i < 2; i++) {
            if ("全场通用券".equals(text(row(list, i), R.id.tv_coupon_title))) {
                picked = row(list, i);
            }
        }
        picked.performClick();
        // Picking it changes the deduction to ¥5.00, which the order records as 500 coupon cents,
        // while amount stays the full 10800.
        AppHost.runUntil(() -> "-¥5.00".equals(text(row(rows, 2), R.id.tv_pay_item_price)));

        pay(pay, R.id.rl_alipay);
        Map<String, Object> order = server.lesson.ordersOf(uid).get(0);
        assertEquals(Arrays.asList(17802L, 17803L), order.get("res_sub_ids"));
        assertEquals(10800, order.get("amount"));
        assertEquals(general, order.get("user_coupon_id"));
        assertEquals(500, order.get("amount_coupon"));
        assertEquals(0, order.get("status"));
    }

    @Test
    public void aChapterWithAPackageIsOrderedOnlyWithAnAddress() throws Exception {
        CoursePayDialogFragment pay = payDialog(buyDialog(17800401, "利润的构成"));
        View addAddress = pay.getView().findViewById(R.id.tv_add_address);
        // This chapter comes with a package, so the dialog asks for an address.
        AppHost.runUntil(() -> addAddress.getVisibility() == View.VISIBLE);
        confirm(pay);
        // Pending main-looper work is run so that any order request would have been made before
        // checking that none exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.lesson.ordersOf(uid).isEmpty());

        pay.getView().findViewById(R.id.ll_package_address).performClick();
        PlaceOfReceiptActivity page = AppHost.nextActivity(PlaceOfReceiptActivity.class);
        page.findViewById(R.id.rl_consignee_area).performClick();
        // Each pick opens the next area picker as the page's first fragment, so each level waits
        // for it and selects the item that equals the name.
        for (String area : new String[]{"北京市", "北京市", "海淀区"}) {
            AppHost.runUntil(() -> page.getSupportFragmentManager().getFragments().size() > 0);
            DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
            ListView areas = (ListView) picker.getView().findViewById(R.id.lv_area);
            int position = -1;
            for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                position = area.equals(areas.getAdapter().getItem(i)) ? i : position;
            }
            // The click passes no view and uses the position as the id.
            areas.performItemClick(null, position, position);
        }
        ((CustomEditText) page.findViewById(R.id.cet_consignee_name)).getEditText().setText("王小明");
        ((CustomEditText) page.findViewById(R.id.cet_consignee_tel)).getEditText().setText("13900000000");
        ((CustomEditText) page.findViewById(R.id.cet_consignee_address_details)).getEditText().setText("中关村大街1号");
        // Saving returns to the pay dialog, which shows the consignee and hides the add-address
        // prompt.
        page.findViewById(R.id.tv_save).performClick();
        AppHost.runUntil(() -> "王小明".equals(text(pay.getView(), R.id.tv_consignee)));
        assertEquals(View.GONE, addAddress.getVisibility());

        pay(pay, R.id.rl_alipay);
        // The saved address goes with the order as a map holding the phone and the picked
        // district.
        Map<?, ?> address = (Map<?, ?>) server.lesson.ordersOf(uid).get(0).get("user_pay_address");
        assertEquals("13900000000", address.get("mobile"));
        assertEquals("海淀区", address.get("county"));
    }
}

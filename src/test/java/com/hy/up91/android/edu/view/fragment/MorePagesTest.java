/*
 * Exercises the main screen's more tab and the pages it opens: the user's page and its
 * advertisement, avatar change, the about dialog, feedback, the live and cart web pages, sharing,
 * the WeChat entry activity and cache clearing. moreTab launches through the guide, picks course
 * 1771 in the drawer and switches to the more tab, storing the MainActivity in main for open and
 * the tests. myPage also takes the advertisement popup that the first visit to the user's page
 * brings up. Dialogs are found by tag, and web pages are checked both by the URL the WebView
 * loaded and by fetching that URL from the server.
 */
package com.hy.up91.android.edu.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.AdvertisementActivity;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SinglePageActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.ShareLessonActivity;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.up91.c979.wxapi.WXEntryActivity;
import com.nd.up91.p17.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;
import com.up91.android.exercise.service.model.RefreshQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.server.BackendServer;

/**
 * The more tab of the main screen and the pages it leads to, as a tourist of the stand-in server
 * (the my page's advertisement slot has one advertisement there, of course 1780).
 */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest {

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /**
     * Set by moreTab and read by open and the tests, so moreTab must run first.
     */
    private MainActivity main;

    /** The more tab, after the first course of the drawer (1771) has become the current course. */
    private Fragment moreTab() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        main = AppHost.nextActivity(MainActivity.class);
        ListView courses = (ListView) main.findViewById(R.id.lv_courses);
        // The drawer's two courses must be loaded before a row can be clicked.
        AppHost.runUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        // Row 0 is course 1771, and its id in the user state confirms the switch.
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        AppHost.runUntil(() -> AssistModule.INSTANCE.getUserState().getCourseId() == 1771);
        ((RadioGroup) main.findViewById(R.id.rg_main_tabs)).check(R.id.rb_tab_more);
        // The clear-cache entry exists only once the more tab's fragment has its view, so its
        // presence marks the tab as ready.
        AppHost.runUntil(() -> main.findViewById(R.id.tv_clear_cache) != null);
        // The fragment is returned so callers can find dialogs in its child fragment manager.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    /** The page the entry of the more tab opens. */
    private SinglePageActivity open(int entry) throws Exception {
        // entry is a view id looked up on main. Each entry used opens a SinglePageActivity.
        main.findViewById(entry).performClick();
        return AppHost.nextActivity(SinglePageActivity.class);
    }

    /** The my page, its advertisement shown over it the first time. */
    private SinglePageActivity myPage() throws Exception {
        moreTab();
        SinglePageActivity my = open(R.id.ll_user_header);
        // Only the first visit shows the popup. Taking it here leaves the user page as the page
        // under test.
        AppHost.nextActivity(AdvertisementActivity.class);
        return my;
    }

    private static DialogFragment dialog(Fragment page, String tag) throws Exception {
        // The dialog is added asynchronously to the page's child fragment manager, so its tag is
        // polled before the cast.
        AppHost.runUntil(() -> page.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // transferTo copies until end of stream, so the whole response body is returned.
            in.transferTo(bytes);
            return bytes.toByteArray();
        }
    }

    /** The url the page's web view loaded, and that page from the server. */
    private static String webPage(FragmentActivity host) throws Exception {
        String url = shadowOf((WebView) host.findViewById(R.id.wv_page)).getLastLoadedUrl();
        // Joined with a newline, so a test can check the exact URL with startsWith(url + "\n") and
        // the body with contains.
        return url + "\n" + new String(fetch(url), StandardCharsets.UTF_8);
    }

    @Test
    public void theMoreTabShowsTheUserAndOpensTheirPage() throws Exception {
        moreTab();
        assertEquals("游客", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // The more tab shows no inline advertisement.
        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());

        SinglePageActivity my = open(R.id.ll_user_header);
        // The user's single page hosts MyFragment as its first fragment.
        assertTrue(my.getSupportFragmentManager().getFragments().get(0) instanceof MyFragment);
        assertEquals("游客", ((TextView) my.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void thePagesAdvertisementShowsOverItOnceThenInline() throws Exception {
        moreTab();
        SinglePageActivity first = open(R.id.ll_user_header);
        AdvertisementActivity popup = AppHost.nextActivity(AdvertisementActivity.class);
        // While the popup is shown, the page's own banner stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ad_banner).getVisibility());
        popup.findViewById(R.id.iv_close).performClick();
        assertTrue(popup.isFinishing());

        SinglePageActivity again = open(R.id.ll_user_header);
        // On the second visit the advertisement shows as the inline banner, and no popup activity
        // is started.
        AppHost.runUntil(() -> again.findViewById(R.id.ad_banner).getVisibility() == View.VISIBLE);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theAdvertisementOpensTheCourseItPromotes() throws Exception {
        moreTab();
        open(R.id.ll_user_header);
        AdvertisementActivity popup = AppHost.nextActivity(AdvertisementActivity.class);
        ViewPager ads = (ViewPager) popup.findViewById(R.id.vp_ad);
        // The pager's pages are added once the advertisement has loaded, and only the first is
        // clicked.
        AppHost.runUntil(() -> ads.getChildCount() > 0);
        ads.getChildAt(0).performClick();

        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        // Opening the course also closes the popup.
        assertTrue(popup.isFinishing());
        TextView title = (TextView) detail.findViewById(R.id.tv_course_title);
        // The title fills in after the course detail has loaded.
        AppHost.runUntil(() -> title.getText().length() > 0);
        assertEquals("初级会计实务", title.getText().toString());
    }

    @Test
    public void aPickedImageBecomesTheAvatar() throws Exception {
        SinglePageActivity my = myPage();
        my.findViewById(R.id.iv_avatar).performClick();
        Fragment page = my.getSupportFragmentManager().getFragments().get(0);
        DialogFragment dialog = dialog(page, "modify_avatar");
        dialog.getDialog().findViewById(R.id.tv_pick_photo).performClick();
        // The pick dialog starts a content chooser for a result, which the shadow records so the
        // test can answer it.
        Intent pick = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // An image file relative to the working directory. Its absolute file URI is what the page
        // receives as the picked content.
        File image = new File("stubs/server/images/t_account.png");
        shadowOf(my).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image.getAbsoluteFile())));
        // Both must hold: the avatar URL is set in the user state and the modify dialog is
        // dismissed.
        AppHost.runUntil(() -> AssistModule.INSTANCE.getUserState().getAvatarUrl() != null && !dialog.isAdded());
        // The fetched bytes equal the file byte for byte, so the server keeps the upload
        // unaltered.
        assertArrayEquals(Files.readAllBytes(image.toPath()), fetch(AssistModule.INSTANCE.getUserState().getAvatarUrl()));
    }

    @Test
    public void aboutCopiesTheWeChatNameAndOpensTheWeiboPage() throws Exception {
        Fragment more = moreTab();
        main.findViewById(R.id.tv_about).performClick();
        DialogFragment about = dialog(more, "about_dialog");
        // Tapping the WeChat row copies the account name to the clipboard and confirms with a
        // toast.
        about.getDialog().findViewById(R.id.ll_weixin).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("题库学习", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        about.getDialog().findViewById(R.id.ll_weibo).performClick();
        // Unlike the about dialog, the Weibo dialog lives in the activity's fragment manager, not
        // in the tab's child manager.
        AppHost.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("weibo_dialog") != null);
        DialogFragment weibo = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("weibo_dialog");
        String url = shadowOf((WebView) weibo.getDialog().findViewById(R.id.wv_weibo)).getLastLoadedUrl();
        // The dialog's web view loads the weibo page under AppConfig.baseUrl.
        assertEquals(AppConfig.baseUrl + "pages/weibo", url);
        assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("每日一练"));
        weibo.getDialog().findViewById(R.id.iv_close).performClick();
        // Closing removes the dialog, and isAdded turning false confirms it.
        AppHost.runUntil(() -> !weibo.isAdded());
    }

    private static List<Reply> keptFeedback() {
        // Feedback sent through the Umeng agent is kept in its default conversation, and the tests
        // read it back from there.
        return new FeedbackAgent(RuntimeEnvironment.getApplication()).getDefaultConversation().getReplyList();
    }

    @Test
    public void feedbackIsSentAndKeptWithTheContact() throws Exception {
        Fragment more = moreTab();
        main.findViewById(R.id.tv_feedback).performClick();
        DialogFragment opinion = dialog(more, "opinion_dialog");
        ((EditText) opinion.getDialog().findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        ((EditText) opinion.getDialog().findViewById(R.id.et_input)).setText("13900000009");
        // Submitting a non-blank text dismisses the dialog.
        opinion.getDialog().findViewById(R.id.btn_submit).performClick();
        AppHost.runUntil(() -> !opinion.isAdded());

        // The first kept reply is the text sent. The contact is stored under the plain key of the
        // user info.
        assertEquals("希望增加夜间模式", keptFeedback().get(0).content);
        assertEquals("13900000009", new FeedbackAgent(main).getUserInfo().getContact().get("plain"));
    }

    @Test
    public void anEmptyFeedbackIsRefused() throws Exception {
        Fragment more = moreTab();
        main.findViewById(R.id.tv_feedback).performClick();
        DialogFragment opinion = dialog(more, "opinion_dialog");
        ((EditText) opinion.getDialog().findViewById(R.id.et_feedback)).setText("   ");
        opinion.getDialog().findViewById(R.id.btn_submit).performClick();
        // The always-true condition lets runUntil return at its first check. After that the dialog
        // must still be shown and nothing may be kept.
        AppHost.runUntil(() -> true);

        assertTrue(opinion.isAdded());
        assertTrue(keptFeedback().isEmpty());
    }

    @Test
    public void theLiveAndCartPagesShowTheServersPagesAndKeepTheirLinks() throws Exception {
        moreTab();
        SinglePageActivity allLive = open(R.id.tv_all_live);
        String all = webPage(allLive);
        // The all-live page's URL is pages/lives under the base URL, and its body lists a lecture
        // of the course.
        assertTrue(all.startsWith(AppConfig.baseUrl + "pages/lives\n"));
        assertTrue(all.contains("初级会计实务：资产篇答疑"));
        AllLiveFragment page = (AllLiveFragment) allLive.getSupportFragmentManager().getFragments().get(0);
        String link = AppConfig.baseUrl + "pages/weibo";
        // The page's web view client claims the link (returns true) and loads it in the same view,
        // so the last loaded URL becomes the link.
        assertTrue(shadowOf(page.wvAllLive).getWebViewClient().shouldOverrideUrlLoading(page.wvAllLive, link));
        assertEquals(link, shadowOf(page.wvAllLive).getLastLoadedUrl());

        SinglePageActivity my = open(R.id.ll_user_header);
        // The first visit to the user page brings up the advertisement, which is taken here.
        AppHost.nextActivity(AdvertisementActivity.class);
        // The user's own pages sit under pages/users/<userId>.
        String userPages = AppConfig.baseUrl + "pages/users/" + AssistModule.INSTANCE.getUserState().getUserId();
        my.findViewById(R.id.tv_my_live).performClick();
        String mine = webPage(AppHost.nextActivity(SinglePageActivity.class));
        assertTrue(mine.startsWith(userPages + "/lives\n"));
        assertTrue(mine.contains("会计基础：总论与会计要素串讲"));
        // The user's live list differs from the all-live list: it lacks the lecture shown there.
        assertFalse(mine.contains("初级会计实务：资产篇答疑"));

        my.findViewById(R.id.tv_purchase_car).performClick();
        String cart = webPage(AppHost.nextActivity(SinglePageActivity.class));
        assertTrue(cart.startsWith(userPages + "/cart\n"));
        assertTrue(cart.contains("购物车还是空的"));
    }

    @Test
    public void sharingTheCourseToMomentsCompletes() throws Exception {
        moreTab();
        main.findViewById(R.id.tv_share).performClick();
        ShareLessonActivity share = AppHost.nextActivity(ShareLessonActivity.class);
        View button = share.findViewById(R.id.btn_complete_share);
        // The complete button is enabled only once the share content is ready, so it is awaited
        // before the title is checked.
        AppHost.runUntil(button::isEnabled);
        assertEquals("会计基础", ((TextView) share.findViewById(R.id.tv_share_title)).getText().toString());
        button.performClick();
        // A completed share finishes the activity.
        AppHost.runUntil(share::isFinishing);
    }

    @Test
    public void weChatOpensTheAppThroughItsEntryAndShowsTheAppDataItBrings() throws Exception {
        // The intent names the app's package and a wxapi class inside it, which is the component
        // WeChat starts.
        Intent fromWeChat = new Intent().setClassName("com.nd.up91.p17", "com.nd.up91.p17.wxapi.WXEntryActivity");
        // The resolved component is an alias whose target is WXEntryActivity in its own package,
        // so the app answers to the name WeChat expects.
        assertEquals(WXEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(fromWeChat, 0).activityInfo.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                .putExtra("_wxapi_command_type", 4).putExtra("_wxappextendobject_extInfo", "course=1771")).setup().get();
        assertEquals("course=1771", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void clearingTheCacheTakesTheCoursesPracticeFromTheServerAgain() throws Exception {
        moreTab();
        ObjectCache<Integer, RefreshQuestion> cache = new ObjectCache<Integer, RefreshQuestion>(main, "refresh_question",
                RefreshQuestion.class);
        // The empty RefreshQuestion planted for course 1771 has no answer spread data. Data
        // appearing later therefore shows it was fetched again.
        cache.put(1771, new RefreshQuestion());
        main.findViewById(R.id.tv_clear_cache).performClick();
        // Clearing the cache and the refetch for the current course both finish asynchronously.
        AppHost.runUntil(() -> cache.get(1771) != null && cache.get(1771).getAnswerSpreadData() != null);
        assertNotNull(cache.get(1771).getBankList());
    }
}

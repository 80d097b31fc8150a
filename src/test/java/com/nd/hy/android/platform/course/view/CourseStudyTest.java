package com.nd.hy.android.platform.course.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.android.lesson.view.fragment.CourseDetailFragment;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.hy.android.platform.course.view.player.video.OnlineVideoPlayer;
import com.nd.hy.android.platform.course.view.player.video.VideoPlayerTest;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.reader.image.ReaderResources;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.BackendServer;

/**
 * The course study screen of 初级会计实务 (1780), which the test's own call enrolled the user in,
 * opened from the course tab (an HTML5 document: of 会计基础, 1771, free).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    /**
     * Set only by open and read by settle to undo the enrolment on the server.
     */
    private long enrolledUser;
    private long enrolledCourse;
    private MainActivity main;

    @After
    public void settle() throws Exception {
        // Pending app work is settled before the enrolment is removed, so no request still in
        // flight sees the course disappear.
        AppHost.settle();
        server.app.unenrol(enrolledUser, enrolledCourse);
    }

    /** Starts the app, enrols the user in the course and opens it from the course tab. */
    private CourseStudyActivity open(long courseId, String title) throws Exception {
        // The default step does nothing; its null result is ignored.
        return open(courseId, title, () -> null);
    }

    /** As open, with the user's own step (done after the enrolment) before the course tab. */
    private CourseStudyActivity open(long courseId, String title, Callable<?> before) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        main = AppHost.nextActivity(MainActivity.class);
        // The user id is read once the main screen is up, and the server enrolment and the
        // caller's step both run before the course tab is tapped, so they are in place when the
        // tab shows its list.
        enrolledUser = AssistModule.INSTANCE.getUid();
        enrolledCourse = courseId;
        server.app.enrol(enrolledUser, courseId);
        before.call();
        main.findViewById(R.id.rb_tab_course).performClick();
        return reopen(title);
    }

    /** Opens the course again from the course tab's row. */
    private CourseStudyActivity reopen(String title) throws Exception {
        // Waits for the course list to exist and for its footer row reading 加载更多 to be bound,
        // which texts finds because the footer row has no title view and falls back to its own
        // text.
        AppHost.runUntil(() -> main.findViewById(R.id.orv_all_course) != null
                && texts((RecyclerView) main.findViewById(R.id.orv_all_course), R.id.tv_course_title).contains("加载更多"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.orv_all_course);
        // The row is found again while the tab's other parts still load
        AppHost.runUntil(() -> {
            // indexOf gives -1 while the title is missing; no holder exists at -1, so polling
            // continues. Rechecking the index after the scroll guards against rows shifting while
            // other parts of the tab load.
            int position = texts(list, R.id.tv_course_title).indexOf(title);
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null
                    && texts(list, R.id.tv_course_title).indexOf(title) == position;
        });
        // The index is looked up again at the moment of the click rather than reusing the polled
        // one.
        list.findViewHolderForAdapterPosition(texts(list, R.id.tv_course_title).indexOf(title)).itemView.performClick();
        return AppHost.nextActivity(CourseStudyActivity.class);
    }

    /** The content tab's list, once its rows are in. */
    private static RecyclerView content(CourseStudyActivity study) throws Exception {
        // Polls until the content fragment has a view, its list has an adapter, and at least one
        // row is present.
        AppHost.runUntil(() -> {
            RecyclerView list = contentList(study);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return contentList(study);
    }

    /**
     * Returns the list of the first StudyContentFragment that has a view, or null before the
     * fragment is attached.
     */
    private static RecyclerView contentList(CourseStudyActivity study) {
        for (Fragment fragment : study.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudyContentFragment && fragment.getView() != null) {
                return list(fragment.getView());
            }
        }
        return null;
    }

    /**
     * Depth-first search that checks the view itself first, then its children in order, and
     * returns the first RecyclerView found.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // The row is scrolled to, then awaited, because a holder exists only once the row is laid
        // out.
        list.scrollToPosition(position);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's text in the view id ("" for rows without it), or the row's own text. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A fresh holder is created and bound for every position instead of reading on-screen
            // children, so rows scrolled out of view are included. A row without the id falls back
            // to its item view, which gives "" unless the item view is itself a TextView.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            View text = holder.itemView.findViewById(id);
            text = text != null ? text : holder.itemView;
            rows.add(text instanceof TextView ? ((TextView) text).getText().toString() : "");
        }
        return rows;
    }

    /**
     * The id must name a TextView present under view; findViewById returns null for a missing id,
     * and reading that null throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void anEnrolledCourseShowsItsChaptersAndProgress() throws Exception {
        CourseStudyActivity study = open(1780, "初级会计实务");
        RecyclerView content = content(study);
        // Chapter rows and resource rows are interleaved, so each list has "" where the other kind
        // of row sits; position 1, 货币资金, is the first resource.
        assertEquals(Arrays.asList("第一章 资产", "", "", "第二章 负债", "", "第三章 所有者权益", "", "第四章 收入费用利润与财务报告", ""),
                texts(content, R.id.tv_chapter_title));
        assertEquals(Arrays.asList("", "货币资金", "应收及预付款项", "", "短期借款", "", "实收资本", "", "利润的构成"),
                texts(content, R.id.tv_resource_title));
        assertEquals("未学习", texts(content, R.id.tv_resource_status).get(1));
        // The course header (CsEntryPlugin): nothing studied yet
        AppHost.runUntil(() -> "初级会计实务".equals(text(study.getWindow().getDecorView(), R.id.tv_lesson_title)));
        assertEquals("开始学习", text(study.getWindow().getDecorView(), R.id.tv_continue));
    }

    /** Opens the resource from its row of the content list; returns the player's view. */
    private static View play(CourseStudyActivity study, String resource) throws Exception {
        RecyclerView content = content(study);
        // The resource's position is found by title in the bound rows, then the row is scrolled
        // into view and tapped.
        return player(study, row(content, texts(content, R.id.tv_resource_title).indexOf(resource)));
    }

    /** Taps what opens a resource; returns the view of the player it opens (not one closing). */
    private static View player(CourseStudyActivity study, View tapped) throws Exception {
        String tag = AbsPlayerDialogFragment.TAG;
        // All players share one tag, so the fragment present before the tap is recorded to avoid
        // taking a player that is still closing for the new one.
        Fragment before = study.getSupportFragmentManager().findFragmentByTag(tag);
        tapped.performClick();
        // A one-element array lets the polling lambda keep the fragment it found.
        Fragment[] opened = {null};
        AppHost.runUntil(() -> (opened[0] = study.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && opened[0] != before && opened[0].getView() != null);
        return opened[0].getView();
    }

    /** The pages of the document the player shows, once its first page is drawn. */
    private static ViewPager pages(View player) throws Exception {
        AppHost.runUntil(() -> player.findViewById(ReaderResources.Id.reader_view) != null);
        ViewPager pages = (ViewPager) player.findViewById(ReaderResources.Id.reader_view);
        // Waits for an adapter of exactly three pages and for the first page's image to have a
        // drawable.
        AppHost.runUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3 && pages.getChildCount() > 0
                && ((ImagePageView) pages.getChildAt(0)).getPhotoView().getDrawable() != null);
        return pages;
    }

    /** The video the player plays, once it plays. */
    private static VideoPlayer video(View player) throws Exception {
        CoursePlayer course = (CoursePlayer) player.findViewById(R.id.cp_course_player);
        // Polls until the course player holds an online video player whose video player exists and
        // is in the Playing state.
        AppHost.runUntil(() -> course.getPlayer() instanceof OnlineVideoPlayer
                && ((OnlineVideoPlayer) course.getPlayer()).getVideoPlayer() != null
                && ((OnlineVideoPlayer) course.getPlayer()).getVideoPlayer().getVideoState() == VideoState.Playing);
        return ((OnlineVideoPlayer) course.getPlayer()).getVideoPlayer();
    }

    @Test
    public void aDocumentOpensFromTheContentListAndTurnsPages() throws Exception {
        CourseStudyActivity study = open(1780, "初级会计实务");
        ViewPager pages = pages(play(study, "货币资金"));
        // Item 2 is the third and last of the three pages.
        pages.setCurrentItem(2);
        AppHost.runUntil(() -> pages.getCurrentItem() == 2);
    }

    @Test
    public void aDocumentGoesFullScreenWhereItsPageLayoutButtonsShow() throws Exception {
        CourseStudyActivity study = open(1780, "初级会计实务");
        View player = play(study, "货币资金");
        pages(player);
        AbsPlayerDialogFragment dialog = (AbsPlayerDialogFragment) study.getSupportFragmentManager()
                .findFragmentByTag(AbsPlayerDialogFragment.TAG);
        View rotate = player.findViewById(ReaderResources.Id.btn_rotate);
        // The first tap enters full screen with sensor orientation and must show the row holding
        // the page layout buttons; the second tap returns to portrait and hides that row.
        rotate.performClick();
        assertTrue(dialog.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, study.getRequestedOrientation());
        View layout = (View) player.findViewById(ReaderResources.Id.btn_vertical).getParent();
        AppHost.runUntil(() -> layout.isShown());

        rotate.performClick();
        assertFalse(dialog.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, study.getRequestedOrientation());
        AppHost.runUntil(() -> !layout.isShown());
    }

    @Test
    public void anHtml5DocumentOpensItsPageInAWebView() throws Exception {
        // This course is opened through VideoPlayerTest's helper rather than open, so no enrolment
        // is recorded here.
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        RecyclerView content = content(study);
        row(content, texts(content, R.id.tv_resource_title).indexOf("会计基本假设")).performClick();
        WebViewActivity page = AppHost.nextActivity(WebViewActivity.class);
        assertEquals("会计基本假设", page.getTitle());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The expected address is the backend's base url followed by the resource's html5 path.
        assertEquals(AppConfig.baseUrl + "course_study/html5/17710104/threescreen/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theIntroTabShowsTheCoursesDetails() throws Exception {
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        TabLayout tabs = (TabLayout) study.findViewById(R.id.tab_course_study);
        // The intro tab is index 1 of three tabs; the visible-hint check picks the detail fragment
        // actually selected.
        AppHost.runUntil(() -> tabs.getTabCount() == 3);
        assertEquals("课程介绍", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        RecyclerView[] intro = {null};
        AppHost.runUntil(() -> {
            for (Fragment fragment : study.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CourseDetailFragment && fragment.getView() != null && fragment.getUserVisibleHint()) {
                    intro[0] = list(fragment.getView());
                }
            }
            return intro[0] != null && intro[0].getAdapter() != null && intro[0].getAdapter().getItemCount() > 0;
        });
        assertEquals(Arrays.asList("会计从业资格考试《会计基础》科目的系统课程：总论、会计要素与会计等式、会计科目与账户、借贷记账法及其应用，配套章节练习与模拟试卷。"),
                texts(intro[0], R.id.tv_course_detail_text));
    }

    @Test
    public void aReadDocumentAndAWatchedVideoShowTheirProgressAfterReopeningAndTheVideoResumes() throws Exception {
        // Each media source is given a duration of 900,000 ms with no preparation delay, so the
        // video can play long enough to pass 5,000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(900_000, 0));
        CourseStudyActivity study = open(1780, "初级会计实务");
        // The document read to its last page, then the video watched for a while
        ViewPager pages = pages(play(study, "货币资金"));
        pages.setCurrentItem(2);
        AppHost.runUntil(() -> pages.getCurrentItem() == 2);
        AppHost.pressBack();
        VideoPlayer video = video(play(study, "应收及预付款项"));
        // At least 5,000 ms must be watched, so the resumed position can be checked against the
        // same bound.
        AppHost.runUntil(() -> video.getCurrentVideo().getLastPosition() >= 5_000);
        AppHost.pressBack();
        // Waits until the server has recorded the video as the course's last view, so the reopened
        // screen reads that record.
        AppHost.runUntil(() -> server.study.lastView(enrolledUser, 1780) != null
                && "应收及预付款项".equals(server.study.lastView(enrolledUser, 1780).get("res_title")));
        study.finish();

        // The main screen is still alive, so the course is reopened from the same tab list.
        CourseStudyActivity again = reopen("初级会计实务");
        RecyclerView content = content(again);
        // Status positions follow the chapter layout: 1 is 货币资金, which was read to its last page;
        // 2 is 应收及预付款项, the partly watched video; 4 is 短期借款, which was never opened.
        AppHost.runUntil(() -> texts(content, R.id.tv_resource_status).get(1).equals("已学完"));
        assertEquals("学习中", texts(content, R.id.tv_resource_status).get(2));
        assertEquals("未学习", texts(content, R.id.tv_resource_status).get(4));
        View header = again.getWindow().getDecorView();
        AppHost.runUntil(() -> "上次学到：应收及预付款项".equals(text(header, R.id.tv_last_study))
                && "已学20%".equals(text(header, R.id.tv_study_progress)));
        // 继续学习 plays the video on from where it was left
        VideoPlayer resumed = video(player(again, header.findViewById(R.id.v_continue_study)));
        assertTrue(resumed.getCurrentPosition() >= 5_000);
        AppHost.pressBack();
    }

    @Test
    public void aStudiedDocumentIsSavedAndShownAsLastStudied() throws Exception {
        CourseStudyActivity study = open(1780, "初级会计实务");
        RecyclerView content = content(study);
        row(content, texts(content, R.id.tv_resource_title).indexOf("货币资金")).performClick();
        // Tapping the document row is enough here; the test waits only for the study state, not
        // for the pages to load.
        AppHost.runUntil(() -> study.isStudyState());
        AppHost.pressBack();

        View header = study.getWindow().getDecorView();
        AppHost.runUntil(() -> "上次学到：货币资金".equals(text(header, R.id.tv_last_study))
                && header.findViewById(R.id.tv_last_study).getVisibility() == View.VISIBLE);
        assertEquals("货币资金", server.study.lastView(enrolledUser, 1780).get("res_title"));
    }

    @Test
    public void anExpiredCourseRefusesToBuyWhatItsLastStudyNeeds() throws Exception {
        // Studied while it was valid (the test's own report); since then the course ran out
        CourseStudyActivity study = open(1811, "会计从业 · 考前冲刺串讲", () -> AppClient.INSTANCE.getApi().submitStudyProgress(
                enrolledUser, new StudyProgress(1811, 2, 18110101, "考点梳理", 1, 0)));
        View header = study.getWindow().getDecorView();
        content(study);
        AppHost.runUntil(() -> "上次学到：考点梳理".equals(text(header, R.id.tv_last_study)));
        header.findViewById(R.id.v_continue_study).performClick();
        // SuperToast's one manager (static, so it may still hold a toast of a test before) took it
        assertTrue(superToasts().contains("课程已失效"));
        // Posted work on the main looper is run first, so a buy dialog added later would be found
        // by the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(study.getSupportFragmentManager().findFragmentByTag("CourseBuyDialogFragment"));
    }

    /** The texts of the toasts SuperToast's manager holds, the one shown first. */
    private static List<String> superToasts() throws Exception {
        // The manager's getInstance method and its mQueue field are reached by reflection; each
        // queued toast's text is collected in queue order.
        Class<?> manager = Class.forName("com.github.johnpersano.supertoasts.ManagerSuperToast");
        Method instance = manager.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Field queue = manager.getDeclaredField("mQueue");
        queue.setAccessible(true);
        List<String> texts = new ArrayList<>();
        for (Object toast : (Collection<?>) queue.get(instance.invoke(null))) {
            texts.add(((SuperToast) toast).getText().toString());
        }
        return texts;
    }
}

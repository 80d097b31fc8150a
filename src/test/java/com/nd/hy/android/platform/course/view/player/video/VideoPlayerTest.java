/*
 * Robolectric tests of the course's video player, opened inline from the study screen of course
 * 1771 and checked through its plugin views: time, subtitles, quality, errors, full screen,
 * slides, next resource and network prompts. start() starts the BackendServer and gives
 * ShadowMediaPlayer a provider that treats a source as a 60 s clip when served() can reach it, and
 * as unplayable otherwise. open(title) goes from the splash screen to the study screen and the
 * resource's row, then waits until the dialog holds a CoursePlayer whose OnlineVideoPlayer has a
 * VideoPlayer. open() keeps that CoursePlayer and the study screen in static fields, so settle()
 * can release the player and the tests can read the study screen's rows. plugin(player, id) gives
 * a plugin's view by its id string, and network(type) changes the shadow connectivity and
 * broadcasts the change.
 */
package com.nd.hy.android.platform.course.view.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.exercise.ExercisePrepareFragment;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.reader.image.ReaderResources;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.engine.util.CastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.server.BackendServer;

/**
 * A course's video resource of 会计基础 (1771, free) opened from the course study screen's content
 * list in its inline player (CoursePlayer → PlayerFactory → OnlineVideoPlayer), and a downloaded
 * one in the full screen offline player (OfflineVideoPlayer). The platform player is Robolectric's
 * shadow: a clip the stand-in server serves plays as a minute of video, any other url can't be
 * opened.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Before
    public void start() throws Exception {
        // The server handle is not kept; these tests read the app's state, not the server's.
        BackendServer.start();
        // DataSource keeps its url or path in a private field, read here by reflection for each
        // source the shadow player is given.
        Field url = DataSource.class.getDeclaredField("dataSource");
        url.setAccessible(true);
        // MediaInfo(60_000, 0) is a duration of 60 000 ms with no delay in preparing. A null
        // MediaInfo leaves the shadow unable to open the source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> served(url(url, source))
                ? new ShadowMediaPlayer.MediaInfo(60_000, 0) : null);
    }

    /**
     * Set by open() and read by settle() and the tests. These fields are static because open() and
     * study() are static.
     */
    private static CoursePlayer coursePlayer;
    /**
     * The study screen behind the player, whose content rows tests read after the player is
     * closed.
     */
    private static CourseStudyActivity studied;

    @After
    public void settle() throws Exception {
        // The player stops (a broken video would try again every 3 s and report each failure).
        coursePlayer.release();
        // Runs after the release, so no retry of a broken video is left to run.
        AppHost.settle();
    }

    /**
     * Turns the checked IllegalAccessException into an AssertionError, so it can be used inside
     * the provider lambda.
     */
    private static String url(Field url, DataSource source) {
        try {
            return (String) url.get(source);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A source that starts with / is a local file and counts when it exists. Any other source is
     * asked over HTTP for its first byte only, with Range bytes=0-0.
     */
    private static boolean served(String url) {
        if (url.startsWith("/")) {
            return new File(url).exists();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Range", "bytes=0-0");
            try {
                // Integer division accepts any 2xx status. A ranged reply of 206 gives 206 / 100 =
                // 2.
                return connection.getResponseCode() / 100 == 2;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // A malformed url, a refused connection or any other failure makes the source
            // unplayable.
            return false;
        }
    }

    /**
     * The same start as the paper tests: splash, then the guide's enter button, then the main
     * screen.
     */
    private static MainActivity main() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(com.nd.up91.p17.R.id.btn_enter).performClick();
        return AppHost.nextActivity(MainActivity.class);
    }

    /**
     * Opens the video resource with that title of 会计基础 (1771, a free course) from the course tab's
     * row and the course study screen's content list; returns the inline player's video player.
     */
    private static VideoPlayer open(String title) throws Exception {
        // Keeps the study screen in studied as well, for the tests that read its rows later.
        CourseStudyActivity study = studied = study("会计基础");
        // content(study) is called again on each try, because the content fragment and its list
        // appear after the screen starts.
        rowWith(() -> content(study), com.nd.up91.p17.R.id.tv_resource_title, title).performClick();
        // Each pass reads the dialog again. coursePlayer stays null until the dialog's view holds
        // cp_course_player, and the wait also needs an OnlineVideoPlayer with a VideoPlayer inside
        // it.
        AppHost.runUntil(() -> {
            Fragment dialog = study.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
            coursePlayer = dialog == null || dialog.getView() == null ? null
                    : (CoursePlayer) dialog.getView().findViewById(com.nd.up91.p17.R.id.cp_course_player);
            return coursePlayer != null && coursePlayer.getPlayer() instanceof OnlineVideoPlayer
                    && ((OnlineVideoPlayer) coursePlayer.getPlayer()).getVideoPlayer() != null;
        });
        return ((OnlineVideoPlayer) coursePlayer.getPlayer()).getVideoPlayer();
    }

    /** From the app's start, the course study screen of a joined course, opened from the course tab's row. */
    public static CourseStudyActivity study(String course) throws Exception {
        MainActivity main = main();
        main.findViewById(com.nd.up91.p17.R.id.rb_tab_course).performClick();
        Callable<RecyclerView> courses = () -> (RecyclerView) main.findViewById(com.nd.up91.p17.R.id.orv_all_course);
        // The course list must first show its 加载更多 row before the course's own row is looked for.
        rowWith(courses, com.nd.up91.p17.R.id.tv_course_title, "加载更多");
        rowWith(courses, com.nd.up91.p17.R.id.tv_course_title, course).performClick();
        // Unlike the paper tests, the study screen is taken from AppHost.nextActivity.
        return AppHost.nextActivity(CourseStudyActivity.class);
    }

    /** The content tab's list of the course study screen. */
    private static RecyclerView content(CourseStudyActivity study) {
        // Gives null until the content fragment has its view, and rowWith then keeps waiting.
        for (Fragment fragment : study.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudyContentFragment && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(com.nd.up91.p17.R.id.rv_course_content);
            }
        }
        return null;
    }

    /** The row of the list whose text view id (or the row itself) says text, once the list shows it. */
    private static View rowWith(Callable<RecyclerView> list, int id, String text) throws Exception {
        // Unlike tapRow, this stops at the first matching row and gives the row's view back
        // instead of clicking it.
        int[] at = {-1};
        AppHost.runUntil(() -> {
            RecyclerView shown = list.call();
            // A null list or adapter skips the loop, so the wait goes on.
            for (int i = 0; shown != null && shown.getAdapter() != null && i < shown.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = shown.getAdapter().createViewHolder(shown, shown.getAdapter().getItemViewType(i));
                shown.getAdapter().bindViewHolder(holder, i);
                View view = holder.itemView.findViewById(id);
                // Rows without a view of that id are matched on the row view itself, when that is
                // a TextView.
                view = view != null ? view : holder.itemView;
                if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                    // Records the index and scrolls to it in one step. The match counts once the
                    // list has laid that row out.
                    shown.scrollToPosition(at[0] = i);
                    return shown.findViewHolderForAdapterPosition(i) != null;
                }
            }
            return false;
        });
        // The list is asked for again, and the laid-out row for the recorded index is returned.
        return list.call().findViewHolderForAdapterPosition(at[0]).itemView;
    }

    private static View plugin(VideoPlayer player, String id) {
        // The plugin's view can be null while the plugin has not made it yet, which several tests
        // assert.
        return ((VideoPlugin) player.getPluginInstance().findPlugin(id)).getView();
    }

    @Test
    public void aVideoPlaysSeeksPausesAndShowsItsProgressAndSubtitles() throws Exception {
        VideoPlayer player = open("会计职能与方法");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        // Playback starts in standard quality, on the _sd clip.
        assertTrue(player.getCurrentVideo().getVideoUrl().endsWith("/media/videos/17710102_sd.mp4"));
        TextView time = (TextView) plugin(player, "@+id/video_tool_bar")
                .findViewById(R.id.tv_time);
        TextView subtitle = (TextView) plugin(player, "@+id/video_subtitle")
                .findViewById(R.id.tv_subtitle);
        // 00:02 means the clock has run two seconds of the 60 s clip since play began.
        AppHost.runUntil(() -> time.getText().toString().equals("00:02 / 01:00"));
        AppHost.runUntil(() -> subtitle.getText().toString().equals("欢迎学习本课程"));

        // seekTo gives back the position it went to, in ms.
        assertEquals(30_000, player.seekTo(30_000));
        // The label is read once it shows the second after the seek, past 30 s.
        AppHost.runUntil(() -> time.getText().toString().startsWith("00:31 / "));
        SeekBar bar = (SeekBar) ((View) time.getParent()).findViewById(R.id.sb_video);
        // The bar's range is the clip's duration in ms.
        assertEquals(60_000, bar.getMax());
        assertTrue(bar.getProgress() >= 30_000);
        // No subtitle is shown at the 30 s mark.
        assertEquals("", subtitle.getText().toString());

        ((View) time.getParent()).findViewById(R.id.btn_play).performClick();
        assertEquals(VideoState.Pause, player.getVideoState());
        long paused = player.getCurrentPosition();
        // Three seconds pass on a paused player, and its position must not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, player.getCurrentPosition());
        // The label shows the paused position in the app's own format, next to the full length.
        assertEquals(CastUtil.formatTime(paused, false) + " / 01:00", time.getText().toString());
    }

    @Test
    public void anotherQualityPlaysOnFromWhereTheVideoIs() throws Exception {
        VideoPlayer player = open("会计职能与方法");
        // Plays for 3 s first, so keeping the position can be checked after the switch.
        AppHost.runUntil(() -> player.getCurrentPosition() >= 3_000);
        RadioGroup qualities = (RadioGroup) plugin(player, "@+id/video_quality");
        // Two quality choices, with 高清 second.
        assertEquals(2, qualities.getChildCount());
        RadioButton high = (RadioButton) qualities.getChildAt(1);
        assertEquals("高清", high.getText().toString());
        high.performClick();
        assertEquals(Quality.High, player.getCurrentVideo().getQuality());
        assertTrue(player.getCurrentVideo().getVideoUrl().endsWith("/media/videos/17710102_hd.mp4"));
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        // The high quality clip starts again at or after the 3 s reached before the switch.
        assertTrue(player.getCurrentPosition() >= 3_000);
    }

    @Test
    public void aBrokenVideoUrlIsRetriedThenItsErrorShown() throws Exception {
        // This resource's url is not one served() can reach, so the provider gives no media info.
        VideoPlayer player = open("会计等式例题");
        TextView error = (TextView) plugin(player, "@+id/video_error");
        AppHost.runUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("视频无法打开", error.getText().toString());
        assertEquals(VideoState.Error, player.getVideoState());
    }

    @Test
    public void theLoadingLayerGoesOnceTheVideoPlaysAndTheCompactBarShowsInFullScreen() throws Exception {
        VideoPlayer player = open("会计要素讲解");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        // The layer's view is made when it is first shown, as the video loads.
        assertEquals(View.GONE, plugin(player, "@+id/video_loading").getVisibility());
        // The compact bar has no view before full screen.
        assertNull(plugin(player, "@+id/video_doc_mini_ctrl_bar"));

        View fullScreen = plugin(player, "@+id/video_full_screen").findViewById(R.id.btn_full_screen);
        fullScreen.performClick();
        View bar = plugin(player, "@+id/video_doc_mini_ctrl_bar");
        TextView time = (TextView) bar.findViewById(R.id.tv_time);
        // The pattern 00:0 plus one digit matches any time in the first ten seconds.
        AppHost.runUntil(() -> time.getText().toString().matches("00:0\\d / 01:00"));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A second click leaves full screen and hides the compact bar.
        fullScreen.performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void theBackKeyLeavesFullScreenWithoutItsPageNumberAndCompactBar() throws Exception {
        VideoPlayer player = open("会计要素讲解");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        plugin(player, "@+id/video_full_screen").findViewById(R.id.btn_full_screen).performClick();
        View page = plugin(player, "@+id/video_doc_page_number");
        View bar = plugin(player, "@+id/video_doc_mini_ctrl_bar");
        assertEquals(View.VISIBLE, page.getVisibility());

        // Back leaves full screen, not the player, and playback goes on.
        AppHost.pressBack();
        AppHost.runUntil(() -> page.getVisibility() == View.GONE && bar.getVisibility() == View.GONE);
        assertEquals(VideoState.Playing, player.getVideoState());
    }

    @Test
    public void theBackKeyClosesTheSmallPlayerAndItsRowShowsTheProgressReached() throws Exception {
        VideoPlayer player = open("会计职能与方法");
        AppHost.runUntil(() -> player.getCurrentPosition() >= 3_000);
        AppHost.pressBack();
        // Back closes the inline player: its dialog fragment is gone from the study screen.
        assertNull(studied.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG));
        // The resource's row in the list now shows the status 学习中.
        AppHost.runUntil(() -> ((TextView) rowWith(() -> content(studied), com.nd.up91.p17.R.id.tv_resource_title, "会计职能与方法")
                .findViewById(com.nd.up91.p17.R.id.tv_resource_status)).getText().toString().equals("学习中"));
    }

    @Test
    public void aVideoThatStallsHidesItsLoadingLayerOnceItPlaysOnAndItsTimeMoves() throws Exception {
        // The connection stalls at 3 s for 2 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60_000, 0);
            // At 3 000 ms of play the clip stalls for 2 000 ms, so playback goes on at about 5 s
            // of wall time.
            info.scheduleBufferUnderrunAtOffset(3_000, 2_000);
            return info;
        });
        VideoPlayer player = open("会计职能与方法");
        // During the stall the player reports Loading with a position of at least 3 s.
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Loading && player.getCurrentPosition() >= 3_000);
        assertEquals(View.VISIBLE, plugin(player, "@+id/video_loading").getVisibility());
        TextView time = (TextView) plugin(player, "@+id/video_tool_bar").findViewById(R.id.tv_time);
        // 00:05 means the clock moved again after the stall, and by then the loading layer is
        // hidden.
        AppHost.runUntil(() -> time.getText().toString().equals("00:05 / 01:00"));
        assertEquals(View.GONE, plugin(player, "@+id/video_loading").getVisibility());
    }

    @Test
    public void aScreenLeftWhileTheVideoLoadsDoesNotPlayItUntilItIsBack() throws Exception {
        // The video takes 2 s to load
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 2_000));
        VideoPlayer player = open("会计职能与方法");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Loading);
        // Calls only the activity's onPause, as when the screen is left.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(studied);
        // The duration is known once preparing is done, and the player is left paused instead of
        // playing.
        AppHost.runUntil(() -> player.getDuration() == 60_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(VideoState.Pause, player.getVideoState());
        // Position 0 shows nothing played while the screen was away.
        assertEquals(0, player.getCurrentPosition());

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(studied);
        // Resuming starts playback, which then runs at least 2 s.
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing && player.getCurrentPosition() >= 2_000);
    }

    @Test
    public void theSlidesBesideTheVideoTurnWithIt() throws Exception {
        // 会计要素讲解's slides are 会计要素's 4 pages, turned at 0, 5, 10 and 15 s.
        VideoPlayer player = open("会计要素讲解");
        // Their page number shows in full screen only, also when entered before they have loaded.
        assertNull(plugin(player, "@+id/video_doc_page_number"));
        // Full screen is entered before the slides have loaded, and the page number must still
        // show once they do.
        plugin(player, "@+id/video_full_screen").findViewById(R.id.btn_full_screen).performClick();
        AppHost.runUntil(() -> plugin(player, "@+id/video_doc_page_number") != null
                && plugin(player, "@+id/video_doc_page_number").getVisibility() == View.VISIBLE);
        TextView page = (TextView) plugin(player, "@+id/video_doc_page_number");
        AppHost.runUntil(() -> page.getText().toString().equals("1 / 4"));
        ViewPager slides = (ViewPager) plugin(player, "@+id/video_doc").findViewById(ReaderResources.Id.reader_view);
        assertEquals(0, slides.getCurrentItem());

        // 11 s is past the turn at 10 s and before the one at 15 s, so the third page shows, item
        // 2.
        player.seekTo(11_000);
        AppHost.runUntil(() -> page.getText().toString().equals("3 / 4"));
        assertEquals(2, slides.getCurrentItem());
    }

    @Test
    public void thePageListOfTheSlidesOpensThePagePicked() throws Exception {
        // 会计要素讲解's 4 slides, paused in full screen; the slides and their page number go to the page picked (the video stays)
        VideoPlayer player = open("会计要素讲解");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        plugin(player, "@+id/video_full_screen").findViewById(R.id.btn_full_screen).performClick();
        TextView page = (TextView) plugin(player, "@+id/video_doc_page_number");
        AppHost.runUntil(() -> page.getText().toString().equals("1 / 4"));
        // The video is paused, and picking a page below must leave it paused and in place.
        plugin(player, "@+id/video_tool_bar").findViewById(R.id.btn_play).performClick();
        assertEquals(VideoState.Pause, player.getVideoState());

        // Tapping the page number opens the list of pages.
        page.performClick();
        ListView pages = (ListView) plugin(player, "@+id/video_doc_page_list").findViewById(R.id.lv_page);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(4, pages.getAdapter().getCount());
        View third = pages.getAdapter().getView(2, null, pages);
        assertEquals("第3页", ((TextView) third).getText().toString());
        // The entry of the current page, page 0, is marked selected.
        assertTrue(pages.getAdapter().getView(0, null, pages).isSelected());
        // Picks the third entry, at position 2 with an id of 2.
        pages.performItemClick(third, 2, 2);
        ViewPager slides = (ViewPager) plugin(player, "@+id/video_doc").findViewById(ReaderResources.Id.reader_view);
        AppHost.runUntil(() -> slides.getCurrentItem() == 2);
        // The page list closes once a page is picked.
        assertEquals(View.GONE, pages.getVisibility());
        AppHost.runUntil(() -> page.getText().toString().equals("3 / 4"));
    }

    @Test
    public void theGuideShowsOverTheFirstFullScreenUntilTapped() throws Exception {
        VideoPlayer player = open("会计职能与方法");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        View fullScreen = plugin(player, "@+id/video_full_screen").findViewById(R.id.btn_full_screen);
        fullScreen.performClick();
        // A video without slides has no page number nor compact bar of theirs
        assertNull(plugin(player, "@+id/video_doc_page_number"));
        assertNull(plugin(player, "@+id/video_doc_mini_ctrl_bar"));
        View guide = plugin(player, "@+id/video_guide");
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // Leaving and entering full screen again does not bring the guide back.
        fullScreen.performClick();
        fullScreen.performClick();
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void theSubtitlesAreSmallerBesideTheSlidesInFullScreen() throws Exception {
        VideoPlayer player = open("会计要素讲解");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        TextView subtitle = (TextView) plugin(player, "@+id/video_subtitle").findViewById(R.id.tv_subtitle);
        // The subtitle's size inline, to compare with its size in full screen beside the slides.
        float inline = subtitle.getTextSize();
        plugin(player, "@+id/video_full_screen").findViewById(R.id.btn_full_screen).performClick();
        assertTrue(subtitle.getTextSize() < inline);
    }

    @Test
    public void atItsEndAVideoOffersTheNextResourceWhichOpensInThePlayer() throws Exception {
        VideoPlayer player = open("会计职能与方法");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        // Seeks to 2 s before the end of the 60 s clip, so the next-resource offer comes up.
        player.seekTo(58_000);
        AppHost.runUntil(() -> plugin(player, "@+id/video_next") != null
                && plugin(player, "@+id/video_next").getVisibility() == View.VISIBLE);
        View next = plugin(player, "@+id/video_next").findViewById(R.id.btn_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // The row after it, the chapter's exercise, opens its prepare page
        AppHost.runUntil(() -> studied.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG)
                .getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ExercisePrepareFragment && f.getView() != null));
        // and the video left is studied to its end
        AppHost.runUntil(() -> ((TextView) rowWith(() -> content(studied), com.nd.up91.p17.R.id.tv_resource_title, "会计职能与方法")
                .findViewById(com.nd.up91.p17.R.id.tv_resource_status)).getText().toString().equals("已学完"));
    }

    /**
     * A negative type sets no active network, and any other type sets a connected network of that
     * type. The connectivity broadcast is then sent, and the looper idles so receivers get it
     * before the test goes on.
     */
    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog a plugin of the player shows with that tag, once shown. */
    private static View dialog(VideoPlayer player, String tag) throws Exception {
        // The dialog is a DialogFragment under the tag in the player's fragment manager, and
        // counts once its view exists.
        AppHost.runUntil(() -> {
            Fragment shown = player.getFragmentManager().findFragmentByTag(tag);
            return shown instanceof DialogFragment && shown.getView() != null;
        });
        return player.getFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void onAMobileNetworkTheVideoPausesUntilTheUserPlaysOn() throws Exception {
        // Wi-Fi first, so the switch to a mobile network below is a change the player hears about.
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayer player = open("会计职能与方法");
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        plugin(player, "@+id/video_full_screen").findViewById(R.id.btn_full_screen).performClick();

        // The player pauses and asks before using mobile data.
        network(ConnectivityManager.TYPE_MOBILE);
        View prompt = dialog(player, "CourseVideoNetworkMobilePlugin");
        assertEquals(VideoState.Pause, player.getVideoState());
        assertEquals("当前为移动网络，继续播放将消耗流量",
                ((TextView) prompt.findViewById(com.nd.up91.p17.R.id.tv_content)).getText().toString());
        // tv_positive plays on.
        prompt.findViewById(com.nd.up91.p17.R.id.tv_positive).performClick();
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
    }

    @Test
    public void withoutNetworkTheVideoPausesAndIsRetried() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayer player = open("会计职能与方法");
        AppHost.runUntil(() -> player.getCurrentPosition() >= 3_000);
        plugin(player, "@+id/video_full_screen").findViewById(R.id.btn_full_screen).performClick();

        // With no active network the player pauses and shows its not-connected dialog.
        network(-1);
        View prompt = dialog(player, "CourseVideoNetworkNotConnectPlugin");
        assertEquals(VideoState.Pause, player.getVideoState());
        assertEquals("网络异常", ((TextView) prompt.findViewById(com.nd.up91.p17.R.id.tv_title)).getText().toString());
        // The network is back before tv_negative is tapped, and playback resumes from at least the
        // 3 s reached.
        network(ConnectivityManager.TYPE_WIFI);
        prompt.findViewById(com.nd.up91.p17.R.id.tv_negative).performClick();
        AppHost.runUntil(() -> player.getVideoState() == VideoState.Playing);
        assertTrue(player.getCurrentPosition() >= 3_000);
    }
}

/*
 * Downloads resources of 会计基础 from the content list of its course study screen, then checks the
 * DownloadTask records, the files on disk and the players that open them. Tasks are looked up
 * through CourseSettings.findTask by resource type and id, and every outcome is awaited with
 * AppHost.runUntil because the downloads run asynchronously. Setup starts the server, marks
 * external storage mounted, fixes the duration Robolectric's media player reports and connects the
 * media repositories, all before any screen opens. Teardown releases a held media backend and lets
 * the app settle. Rows are looked up by title on each use, since list rows are rebound.
 */
package com.nd.hy.android.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayerActivity;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.video.OfflineVideoPlayer;
import com.nd.hy.android.platform.course.view.player.video.OnlineVideoPlayer;
import com.nd.hy.android.platform.course.view.player.video.VideoPlayerTest;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.image.ImagePagerAdapter;
import com.nd.hy.android.reader.image.ReaderResources;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.server.BackendServer;
import standin.server.MediaBackend;

/**
 * Course resources of 会计基础 (1771, free) downloaded from the course study screen's content list
 * (each resource row's download control; the screen starts the task through CourseSettings) by
 * the download manager the app sets up at its start, its bound service and workers, from the
 * stand-in server's media files (the course module's repository handlers expand the repositories).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadTest {

    /**
     * Kept so tests can hold and release the media backend and read the Range values it received.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // Sets the external storage state the app reads to mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each media source Robolectric's player is given reports a 60 000 ms duration; one test
        // replaces this with 20 000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaRepositories.connectedManager();
    }

    @After
    public void settle() throws Exception {
        // Releases any hold left by a test that stopped before releasing it itself.
        server.media.release();
        AppHost.settle();
    }

    /**
     * ResourceType.valueOf throws IllegalArgumentException for an unknown name; the result is null
     * when no task exists, which the delete test waits for.
     */
    private static DownloadTask task(String type, String id) {
        return CourseSettings.findTask(ResourceType.valueOf(type), id);
    }

    private static void awaitStatus(String type, String id, DownloadStatus status) throws Exception {
        // The null check comes first because a task only appears once the tap has been handled.
        AppHost.runUntil(() -> task(type, id) != null && task(type, id).getStatus() == status);
    }

    /** The content list's row of the resource with that title, as the list shows it now. */
    private static View row(CourseStudyActivity study, String title) throws Exception {
        // Only the list's current children are searched, so a row scrolled out of view is not
        // found; the first child whose title equals the title is returned.
        View[] row = {null};
        AppHost.runUntil(() -> {
            for (Fragment fragment : study.getSupportFragmentManager().getFragments()) {
                RecyclerView list = fragment instanceof StudyContentFragment && fragment.getView() != null
                        ? (RecyclerView) fragment.getView().findViewById(R.id.rv_course_content) : null;
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_resource_title);
                    if (text != null && text.getText().toString().equals(title)) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
            }
            return false;
        });
        return row[0];
    }

    /** The row's download control, once it says label; tapped. */
    private static void tap(CourseStudyActivity study, String title, String label) throws Exception {
        // Waiting for the label makes the tap hit the state the test means, e.g. 继续 only after the
        // pause shows in the row.
        AppHost.runUntil(() -> text(row(study, title), R.id.tv_resource_download).equals(label));
        row(study, title).findViewById(R.id.tv_resource_download).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void videoAndDocumentDownloadToTheEndAndOpenFromTheirFiles() throws Exception {
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        tap(study, "会计职能与方法", "下载");
        tap(study, "会计的概念与目标", "下载");
        // The video row 会计职能与方法 is task 17710102 and the document row 会计的概念与目标 is 17710101.
        awaitStatus("VIDEO", "17710102", DownloadStatus.STATUS_COMPLETED);
        awaitStatus("DOCUMENT", "17710101", DownloadStatus.STATUS_COMPLETED);
        AppHost.runUntil(() -> text(row(study, "会计职能与方法"), R.id.tv_resource_download_status).equals("完成"));

        DownloadTask video = task("VIDEO", "17710102");
        assertEquals(100, video.getProgress());
        DownloadResource clip = video.getResources().get(0);
        assertEquals(DownloadStatus.STATUS_COMPLETED, clip.getStatus());
        File file = new File(clip.getLocalPath());
        // A finished clip sits at <root>/video/<taskId>/17710102_sd.mp4 with exactly CLIP_SIZE
        // bytes, and no .download file remains beside it.
        assertEquals(new File(DownloadManager.getInstance().getRootDownloadDirectory(),
                "video/" + video.getTaskId() + "/17710102_sd.mp4"), file);
        assertEquals(MediaBackend.CLIP_SIZE, file.length());
        assertFalse(new File(file.getPath() + ".download").exists());

        List<DownloadResource> pages = task("DOCUMENT", "17710101").getResources();
        // The document task holds one resource per page, three here; each file's recorded size
        // must equal its length, and a file under two bytes throws at the index check.
        assertEquals(3, pages.size());
        for (DownloadResource page : pages) {
            byte[] jpeg = Files.readAllBytes(new File(page.getLocalPath()).toPath());
            assertEquals((byte) 0xD8, jpeg[1]);
            assertEquals(jpeg.length, page.getFileSize());
        }

        // Opened from the list, the downloaded video plays its file
        row(study, "会计职能与方法").performClick();
        // True only when the player dialog's CoursePlayer wraps an OnlineVideoPlayer playing the
        // local file path; any missing link in that chain yields null and keeps the wait going.
        AppHost.runUntil(() -> {
            Fragment dialog = study.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
            CoursePlayer player = dialog == null || dialog.getView() == null ? null
                    : (CoursePlayer) dialog.getView().findViewById(R.id.cp_course_player);
            VideoPlayer played = player == null || !(player.getPlayer() instanceof OnlineVideoPlayer) ? null
                    : ((OnlineVideoPlayer) player.getPlayer()).getVideoPlayer();
            return played != null && played.getVideoState() == VideoState.Playing
                    && file.getPath().equals(played.getCurrentVideo().getVideoUrl());
        });

        // Then the downloaded document opens in the player, its pages from their files
        row(study, "会计的概念与目标").performClick();
        // Waits for three pages and a drawn first page image, which shows the page file was
        // actually loaded.
        ViewPager[] reader = {null};
        AppHost.runUntil(() -> {
            View dialog = study.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG).getView();
            reader[0] = (ViewPager) dialog.findViewById(ReaderResources.Id.reader_view);
            return reader[0] != null && reader[0].getAdapter() != null && reader[0].getAdapter().getCount() == 3
                    && reader[0].getChildCount() > 0 && ((ImagePageView) reader[0].getChildAt(0)).getPhotoView().getDrawable() != null;
        });
        // The pager's data source holds the Document, whose first page URL must be the first
        // downloaded page's local path.
        Document document = (Document) ((ImagePagerAdapter) reader[0].getAdapter()).getDataSource().get();
        assertEquals(pages.get(0).getLocalPath(), document.getPageList().get(0).getPageUrl());
    }

    @Test
    public void pausedDownloadResumesWhereItStopped() throws Exception {
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        // The clip stops after its first piece (until released), which the download has written
        server.media.hold();
        tap(study, "会计职能与方法", "下载");
        // Waits until the partial .download file is exactly one PIECE long, so the pause follows
        // written data.
        AppHost.runUntil(() -> task("VIDEO", "17710102") != null && !task("VIDEO", "17710102").getResources().isEmpty()
                && new File(task("VIDEO", "17710102").getResources().get(0).getLocalPath() + ".download").length() == MediaBackend.PIECE);
        tap(study, "会计职能与方法", "暂停");
        awaitStatus("VIDEO", "17710102", DownloadStatus.STATUS_PAUSE);
        File part = new File(task("VIDEO", "17710102").getResources().get(0).getLocalPath() + ".download");
        long kept = part.length();
        // The kept part lies strictly between empty and the full clip, so the resume has something
        // left to fetch.
        assertTrue(kept > 0 && kept < MediaBackend.CLIP_SIZE);
        // Released before continuing, so the rest of the clip can be served.
        server.media.release();

        tap(study, "会计职能与方法", "继续");
        awaitStatus("VIDEO", "17710102", DownloadStatus.STATUS_COMPLETED);
        // The last request to the media backend carried a bytes= Range value, and the joined file
        // must match the whole clip byte for byte.
        assertTrue(server.media.ranges.get(server.media.ranges.size() - 1).startsWith("bytes="));
        File file = new File(task("VIDEO", "17710102").getResources().get(0).getLocalPath());
        assertArrayEquals(Files.readAllBytes(file.toPath()), MediaBackend.clip("/media/videos/17710102_sd.mp4"));
    }

    @Test
    public void deletedDownloadLeavesNoTaskNorFile() throws Exception {
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        tap(study, "会计职能与方法", "下载");
        awaitStatus("VIDEO", "17710102", DownloadStatus.STATUS_COMPLETED);
        File file = new File(task("VIDEO", "17710102").getResources().get(0).getLocalPath());
        assertTrue(file.exists());

        tap(study, "会计职能与方法", "删除");
        // Task and file are awaited together, since both are removed asynchronously; the row then
        // offers 下载 again.
        AppHost.runUntil(() -> task("VIDEO", "17710102") == null && !file.exists());
        AppHost.runUntil(() -> text(row(study, "会计职能与方法"), R.id.tv_resource_download).equals("下载"));
    }

    @Test
    public void theCourseStudyScreensDownloadButtonOpensTheCoursesDownloadsWhichPlayOffline() throws Exception {
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        tap(study, "会计职能与方法", "下载");
        awaitStatus("VIDEO", "17710102", DownloadStatus.STATUS_COMPLETED);
        AppHost.runUntil(() -> study.findViewById(R.id.ib_download) != null && study.findViewById(R.id.ib_download).isShown());
        study.findViewById(R.id.ib_download).performClick();
        // Takes the activity the click started; its intent flag marks it as opened from course
        // study.
        CourseDownloadActivity downloads = AppHost.nextActivity(CourseDownloadActivity.class);
        assertEquals("会计基础", ((TextView) downloads.findViewById(R.id.tv_header_title)).getText().toString());
        assertTrue(downloads.getIntent().getBooleanExtra("OFFLINE_FROM_COURSE_STUDY", false));

        // The course's one download, done; it plays its file in the offline player
        ListView list = (ListView) ((ViewGroup) downloads.findViewById(R.id.dlv_course_download)).getChildAt(0);
        // The download view's first child is the ListView; getView is called with no convert view,
        // building row 0 apart from layout.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("会计职能与方法", text(row, R.id.tv_download_title));
        assertEquals("完成", text(row, R.id.tv_download_status));
        row.performClick();
        CoursePlayerActivity player = AppHost.nextActivity(CoursePlayerActivity.class);
        CoursePlayer played = (CoursePlayer) player.findViewById(R.id.cp_course_player);
        String file = task("VIDEO", "17710102").getResources().get(0).getLocalPath();
        AppHost.runUntil(() -> {
            VideoPlayer video = ((OfflineVideoPlayer) played.getPlayer()).getVideoPlayer();
            return video != null && video.getVideoState() == VideoState.Playing
                    && file.equals(video.getCurrentVideo().getVideoUrl());
        });
        // Back at 00:03 leaves it for the downloads
        AppHost.runUntil(() -> ((OfflineVideoPlayer) played.getPlayer()).getVideoPlayer().getCurrentPosition() >= 3_000);
        // Back finishes only the player, leaving the downloads screen open.
        AppHost.pressBack();
        assertTrue(player.isFinishing());
        assertFalse(downloads.isFinishing());
    }

    @Test
    public void theCoursesDownloadsOpenADocumentOfflineAndAVideoWatchedToItsEndIsReplayedFromItsStartOrLeft() throws Exception {
        // Media now last 20 000 ms, so the seeks to 18 000 and 19 000 ms fall near the end, where
        // the finish view appears.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        tap(study, "会计职能与方法", "下载");
        tap(study, "会计的概念与目标", "下载");
        awaitStatus("VIDEO", "17710102", DownloadStatus.STATUS_COMPLETED);
        awaitStatus("DOCUMENT", "17710101", DownloadStatus.STATUS_COMPLETED);
        AppHost.runUntil(() -> study.findViewById(R.id.ib_download) != null && study.findViewById(R.id.ib_download).isShown());
        study.findViewById(R.id.ib_download).performClick();
        CourseDownloadActivity downloads = AppHost.nextActivity(CourseDownloadActivity.class);
        ListView list = (ListView) ((ViewGroup) downloads.findViewById(R.id.dlv_course_download)).getChildAt(0);
        assertEquals("会计的概念与目标", text(list.getAdapter().getView(1, null, list), R.id.tv_download_title));

        // The document shows its pages from their files
        list.getAdapter().getView(1, null, list).performClick();
        // Row 1 here is the document, row 0 the video.
        CoursePlayerActivity reader = AppHost.nextActivity(CoursePlayerActivity.class);
        AppHost.runUntil(() -> reader.findViewById(ReaderResources.Id.reader_view) != null
                && ((ViewPager) reader.findViewById(ReaderResources.Id.reader_view)).getChildCount() > 0);
        Document document = (Document) ((ImagePagerAdapter) ((ViewPager) reader.findViewById(ReaderResources.Id.reader_view))
                .getAdapter()).getDataSource().get();
        assertEquals(task("DOCUMENT", "17710101").getResources().get(0).getLocalPath(), document.getPageList().get(0).getPageUrl());
        AppHost.pressBack();

        // The video at its end offers 重播, which plays it from its start, and 返回, which leaves
        list.getAdapter().getView(0, null, list).performClick();
        CoursePlayerActivity player = AppHost.nextActivity(CoursePlayerActivity.class);
        CoursePlayer played = (CoursePlayer) player.findViewById(R.id.cp_course_player);
        AppHost.runUntil(() -> ((OfflineVideoPlayer) played.getPlayer()).getVideoPlayer() != null
                && ((OfflineVideoPlayer) played.getPlayer()).getVideoPlayer().getVideoState() == VideoState.Playing);
        VideoPlayer video = ((OfflineVideoPlayer) played.getPlayer()).getVideoPlayer();
        // The finish view is a plugin found by its id string; its replay and back buttons are
        // driven below.
        VideoPlugin options = (VideoPlugin) video.getPluginInstance().findPlugin("@+id/video_finish");
        video.seekTo(18_000);
        AppHost.runUntil(() -> options.getView() != null && options.getView().getVisibility() == View.VISIBLE);
        options.getView().findViewById(R.id.btn_replay).performClick();
        AppHost.runUntil(() -> video.getVideoState() == VideoState.Playing);
        // Under 5 000 ms after replay, rather than near 18 000, shows that playback started over.
        assertTrue(video.getCurrentPosition() < 5_000);
        video.seekTo(19_000);
        AppHost.runUntil(() -> options.getView().getVisibility() == View.VISIBLE);
        // The finish view's back button finishes the player activity; the CoursePlayer is then
        // released by hand.
        options.getView().findViewById(R.id.btn_back).performClick();
        AppHost.runUntil(player::isFinishing);
        played.release();
    }

    @Test
    public void aResourceWithoutRepositoryHandlerFails() throws Exception {
        // The exercise resource 17710103 has no repository handler, so its task ends in
        // STATUS_ERROR with 资源仓库错误 and its row shows 失败.
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        tap(study, "第一章 总论 章节练习", "下载");
        awaitStatus("EXERCISE", "17710103", DownloadStatus.STATUS_ERROR);
        assertEquals("资源仓库错误", task("EXERCISE", "17710103").getError());
        AppHost.runUntil(() -> text(row(study, "第一章 总论 章节练习"), R.id.tv_resource_download_status).equals("失败"));
    }
}

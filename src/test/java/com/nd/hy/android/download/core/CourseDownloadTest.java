package com.nd.hy.android.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.video.VideoPlayerTest;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.server.BackendServer;
import standin.server.MediaBackend;

/**
 * Course resources downloaded as the course module asks (CourseSettings) through the download
 * manager the app sets up at its start, its bound service and workers, from the stand-in server's
 * media files (the course module's repository handlers expand the repositories).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaRepositories.connectedManager();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    private static long add(String type, String id) {
        return MediaRepositories.download(ResourceType.valueOf(type), id, "1", "1771");
    }

    private static DownloadTask task(long id) {
        return DownloadManager.getInstance().getTask(id);
    }

    private static void awaitStatus(long id, DownloadStatus status) throws Exception {
        AppHost.runUntil(() -> task(id).getStatus() == status);
    }

    @Test
    public void videoAndDocumentDownloadToTheEnd() throws Exception {
        long video = add("VIDEO", "17710102");
        long document = add("DOCUMENT", "17710101");
        awaitStatus(video, DownloadStatus.STATUS_COMPLETED);
        awaitStatus(document, DownloadStatus.STATUS_COMPLETED);

        assertEquals(100, task(video).getProgress());
        DownloadResource clip = task(video).getResources().get(0);
        assertEquals(DownloadStatus.STATUS_COMPLETED, clip.getStatus());
        File file = new File(clip.getLocalPath());
        assertEquals(new File(DownloadManager.getInstance().getRootDownloadDirectory(), "video/17710102.mp4"), file);
        assertEquals(MediaBackend.CLIP_SIZE, file.length());
        assertFalse(new File(file.getPath() + ".download").exists());

        List<DownloadResource> pages = task(document).getResources();
        assertEquals(3, pages.size());
        for (DownloadResource page : pages) {
            byte[] png = Files.readAllBytes(new File(page.getLocalPath()).toPath());
            assertEquals('P', png[1]);
            assertEquals(png.length, page.getFileSize());
        }
    }

    @Test
    public void pausedDownloadResumesWhereItStopped() throws Exception {
        long video = add("VIDEO", "17800102");
        AppHost.runUntil(() -> task(video).getProgress() > 0);
        DownloadManager.getInstance().pauseTask(video);
        awaitStatus(video, DownloadStatus.STATUS_PAUSE);
        File part = new File(DownloadManager.getInstance().getRootDownloadDirectory(), "video/17800102.mp4.download");
        long kept = part.length();
        assertTrue(kept > 0 && kept < MediaBackend.CLIP_SIZE);

        DownloadManager.getInstance().startTask(video);
        awaitStatus(video, DownloadStatus.STATUS_COMPLETED);
        assertTrue(server.media.ranges.get(server.media.ranges.size() - 1).startsWith("bytes="));
        File file = new File(task(video).getResources().get(0).getLocalPath());
        assertArrayEquals(Files.readAllBytes(file.toPath()), MediaBackend.clip("/media/videos/17800102_sd.mp4"));
    }

    @Test
    public void deletedDownloadLeavesNoTaskNorFile() throws Exception {
        long video = add("VIDEO", "17710102");
        awaitStatus(video, DownloadStatus.STATUS_COMPLETED);
        File file = new File(task(video).getResources().get(0).getLocalPath());
        assertTrue(file.exists());

        // The manager's delete: startTask(id, deleteFile).
        DownloadManager.getInstance().startTask(video, true);
        AppHost.runUntil(() -> task(video) == null && !file.exists());
        assertNull(DownloadManager.getInstance().getTask(video));
    }

    @Test
    public void theCourseStudyScreensDownloadButtonOpensTheCoursesDownloads() throws Exception {
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        AppHost.runUntil(() -> study.findViewById(R.id.ib_download) != null && study.findViewById(R.id.ib_download).isShown());
        study.findViewById(R.id.ib_download).performClick();
        CourseDownloadActivity downloads = AppHost.nextActivity(CourseDownloadActivity.class);
        assertEquals("会计基础", ((TextView) downloads.findViewById(R.id.tv_header_title)).getText().toString());
        assertTrue(downloads.getIntent().getBooleanExtra("OFFLINE_FROM_COURSE_STUDY", false));
    }

    @Test
    public void aResourceWithoutRepositoryHandlerFails() throws Exception {
        long exercise = add("EXERCISE", "e1");
        awaitStatus(exercise, DownloadStatus.STATUS_ERROR);
        assertEquals("资源仓库错误", task(exercise).getError());
    }
}

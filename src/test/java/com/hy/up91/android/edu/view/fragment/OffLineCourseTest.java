/*
 * Checks the offline-course page reached from the course tab when the device has no active
 * network: its storage bar, its list of courses with downloads, and one course's download page.
 * The test first launches through the guide and registers file-system statistics for the parent of
 * the download root. It then downloads one video resource and waits until the task completes. Only
 * after that does it clear the active network and follow the offline link.
 */
package com.hy.up91.android.edu.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.MediaRepositories;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import standin.server.BackendServer;

/**
 * The offline courses, reached from the course tab's offline link while the phone has no network:
 * a phone of 1000 blocks of 4 KB, 250 of them free, and one clip (512 KB) downloaded for the
 * user's first course.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineCourseTest {

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
        // External storage is mounted before each test so the download root can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    @Test
    public void storageBarShowsTheDownloadsAndThePhonesStorageAndACourseOpensItsDownloads() throws Exception {
        // Called before the app launches, ahead of the MediaRepositories.download below.
        MediaRepositories.connectedManager();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        ListView drawer = (ListView) main.findViewById(R.id.lv_courses);
        AppHost.runUntil(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() == 2);
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        // The enrolment row of this uid gives the course whose id the download is filed under.
        EnrolmentsCourse course = new Select().from(EnrolmentsCourse.class)
                .where("uid = ?", AssistModule.INSTANCE.getUid()).executeSingle();
        String root = DownloadManager.getInstance().getRootDownloadDirectory();
        // Stats are registered on the root's parent with 1000 blocks in total, 250 free and 250
        // available. Robolectric counts them in 4096-byte blocks.
        ShadowStatFs.registerStats(new File(root).getParent(), 1000, 250, 250);
        long clip = MediaRepositories.download(ResourceType.VIDEO, "17710102", userId, String.valueOf(course.getCourseId()));
        // The download must be complete before the network goes away.
        AppHost.runUntil(() -> DownloadManager.getInstance().getTask(clip).getStatus() == DownloadStatus.STATUS_COMPLETED);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the course tab shows its
        // connection-failure layout with the offline link.
        shadowOf(network).setActiveNetworkInfo(null);
        main.findViewById(R.id.rb_tab_course).performClick();
        AppHost.runUntil(() -> main.findViewById(R.id.tv_check_off_line_course) != null
                && main.findViewById(R.id.rl_network_connet_fail).isShown());
        main.findViewById(R.id.tv_check_off_line_course).performClick();
        AppHost.runUntil(() -> main.findViewById(R.id.tv_storage_info) != null
                && ((TextView) main.findViewById(R.id.tv_storage_info)).length() > 0);

        // 750 of the 1000 blocks are used, so the bar reads 75.
        assertEquals(75, ((ProgressBar) main.findViewById(R.id.pb_storage)).getProgress());
        // The text reports the 512 KB clip and a total of 1000 × 4096 = 4,096,000 bytes, which is
        // 3.9 MB at 1024 × 1024 bytes per MB.
        assertEquals("已下载512.0 KB，手机存储共3.9 MB",
                ((TextView) main.findViewById(R.id.tv_storage_info)).getText().toString());
        ListView courses = (ListView) main.findViewById(R.id.lv_off_line_course);
        // The list shows two rows, and row 0 is the course that owns the clip.
        AppHost.runUntil(() -> courses.getAdapter().getCount() == 2);
        View row = courses.getAdapter().getView(0, null, courses);
        assertEquals(course.getCourseTitle(), ((TextView) row.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("已下载 1 个资源", ((TextView) row.findViewById(R.id.tv_download_count)).getText().toString());

        // The course's row opens its download page, which lists the clip
        courses.performItemClick(row, 0, courses.getAdapter().getItemId(0));
        CourseDownloadActivity downloads = AppHost.nextActivity(CourseDownloadActivity.class);
        assertEquals(course.getCourseTitle(), ((TextView) downloads.findViewById(R.id.tv_header_title)).getText().toString());
        // The default passed is true, so the assertion holds only if the page was opened with this
        // extra set to false.
        assertFalse(downloads.getIntent().getBooleanExtra("OFFLINE_FROM_COURSE_STUDY", true));
        // The download list is the first child of the dlv_course_download container.
        ListView list = (ListView) ((ViewGroup) downloads.findViewById(R.id.dlv_course_download)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("完成", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_download_status)).getText().toString());
    }
}

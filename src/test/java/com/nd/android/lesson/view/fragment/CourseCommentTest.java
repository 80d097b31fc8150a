/*
 * Drives the course study screen of 会计基础 under Robolectric to check its 评价 tab. A review written
 * in the edit dialog shows as the list's second row, below a summary row, and it takes one
 * follow-up. A tab opened with no active network loads once connectivity is back and its offline
 * notice is tapped. The helpers wait with AppHost.runUntil rather than assume an asynchronous load
 * has finished, and they look views up again each time because the fragment, dialog and recycler
 * rows appear late.
 */
package com.nd.android.lesson.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.player.video.VideoPlayerTest;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * The reviews tab of a course the user studies (会计基础, free), on its course study screen opened
 * from the course tab; reviews are written from the screen's "write a review" bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {

    /**
     * Runs before each test, so the screens a test opens load their data from a freshly started
     * server.
     */
    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** From the app's start, the reviews tab of 会计基础's course study screen. */
    private static CourseStudyActivity reviewsTab() throws Exception {
        return reviewsTab(VideoPlayerTest.study("会计基础"));
    }

    /**
     * Waits until the layout holds three tabs, then selects each tab whose text is 评价; if none
     * matches, nothing is selected and the screen is returned as it was.
     */
    private static CourseStudyActivity reviewsTab(CourseStudyActivity study) throws Exception {
        TabLayout tabs = (TabLayout) study.findViewById(R.id.tab_course_study);
        AppHost.runUntil(() -> tabs.getTabCount() == 3);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a null tab text into the string "null" instead of throwing, so
            // an untitled tab simply fails to match.
            if ("评价".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        return study;
    }

    /**
     * Polls the fragment manager until a CourseCommentFragment has a view and reports itself
     * visible to the user, then returns that view; if several qualify, the last in the manager's
     * list wins. The one-element array carries the find out of the lambda, which may only capture
     * effectively final locals.
     */
    private static View reviews(CourseStudyActivity study) throws Exception {
        View[] shown = {null};
        AppHost.runUntil(() -> {
            for (Fragment fragment : study.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CourseCommentFragment && fragment.getView() != null && fragment.getUserVisibleHint()) {
                    shown[0] = fragment.getView();
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /**
     * The write dialog and the follow-up dialog are both found under this same tag, and the view
     * is only returned once it exists.
     */
    private static View dialog(CourseStudyActivity study) throws Exception {
        AppHost.runUntil(() -> study.getSupportFragmentManager().findFragmentByTag("CommentEditDialogFragment") != null
                && ((DialogFragment) study.getSupportFragmentManager().findFragmentByTag("CommentEditDialogFragment")).getView() != null);
        return ((DialogFragment) study.getSupportFragmentManager().findFragmentByTag("CommentEditDialogFragment")).getView();
    }

    /**
     * Scrolls first, because a RecyclerView only has view holders for rows it has laid out, then
     * waits until the holder for that position exists.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aReviewWrittenShowsInTheListAndTakesOneFollowUp() throws Exception {
        CourseStudyActivity study = reviewsTab();
        View reviews = reviews(study);
        // Waiting for the empty notice means the first load has finished before a review is
        // written.
        View empty = reviews.findViewById(R.id.tv_evaluate_empty);
        AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE);

        View bar = study.findViewById(R.id.tv_input_hint);
        AppHost.runUntil(() -> bar.isShown());
        bar.performClick();
        View write = dialog(study);
        ((EditText) write.findViewById(R.id.et_course_evaluate)).setText("  讲得清楚，例题很多  ");
        ((ViewGroup) write.findViewById(R.id.bsv_score)).getChildAt(3).performClick();
        // The text was entered with spaces on both sides and the score control's fourth child
        // (index 3) was tapped; the checks below expect trimmed content, ★★★★☆ and an average of
        // 4.0.
        write.findViewById(R.id.tv_publish).performClick();

        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.my_recycler_view);
        // Row 0 is the summary with average and count, row 1 the review just published; the
        // average text is part of the wait so the assertions read the refreshed summary.
        AppHost.runUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() == 2
                && "综合评分 4.0".equals(text(row(list, 0), R.id.tv_avg_score)));
        assertEquals("1人评价", text(row(list, 0), R.id.tv_evaluate_count));
        View mine = row(list, 1);
        assertEquals("讲得清楚，例题很多", text(mine, R.id.tv_evaluate_content));
        assertEquals("★★★★☆", text(mine, R.id.tv_evaluate_stars));

        // The row's add control reopens the dialog tag, now with the follow-up section visible and
        // its own publish control.
        mine.findViewById(R.id.tv_evaluate_add).performClick();
        View followUp = dialog(study);
        assertEquals(View.VISIBLE, followUp.findViewById(R.id.rl_additonal_evaluate).getVisibility());
        ((EditText) followUp.findViewById(R.id.et_course_evaluate)).setText("学完考过了");
        followUp.findViewById(R.id.tv_additonal_publish).performClick();
        // Rows are fetched again by position, since the views may be rebound after saving; once
        // the follow-up shows, the add control is gone, allowing a single follow-up.
        AppHost.runUntil(() -> row(list, 1).findViewById(R.id.tv_evaluate_addition).getVisibility() == View.VISIBLE);
        assertEquals("追评：学完考过了", text(row(list, 1), R.id.tv_evaluate_addition));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_evaluate_add).getVisibility());
    }

    @Test
    public void reviewsOpenedOfflineAreLoadedByTheRetryOnceTheNetworkIsBack() throws Exception {
        // The study screen opens while still connected, so only the reviews load meets the missing
        // network.
        CourseStudyActivity study = VideoPlayerTest.study("会计基础");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is kept for restoring; setting it to null makes
        // getActiveNetworkInfo report no network.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        View reviews = reviews(reviewsTab(study));
        View offline = reviews.findViewById(R.id.rl_network_connet_fail);
        assertEquals(View.VISIBLE, offline.getVisibility());

        // the course has no reviews yet: the retry shows so, in place of the offline notice
        shadowOf(network).setActiveNetworkInfo(connected);
        // Tapping the offline notice retries the load, now with the network restored.
        offline.performClick();
        View empty = reviews.findViewById(R.id.tv_evaluate_empty);
        AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offline.getVisibility());
    }
}

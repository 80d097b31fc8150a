package com.nd.android.lesson.view.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/**
 * The reviews tab of a course the user studies (会计基础, free). Its host, the course study screen,
 * is not built yet: the tab is shown as that screen would show it, from its tab item, in a plain
 * activity; the review dialog is opened as the study screen's "write a review" bar opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    private CourseCommentFragment reviewsOf(int courseId) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        AppHost.nextActivity(MainActivity.class);
        StudyTabItem tab = CourseCommentFragment.newTabItem(0, courseId);
        CourseCommentFragment reviews = (CourseCommentFragment) tab.getFragmentClazz().newInstance();
        reviews.setArguments(tab.getArguments());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reviews).commitNow();
        return reviews;
    }

    private static View dialog(CourseCommentFragment reviews) throws Exception {
        AppHost.runUntil(() -> reviews.getFragmentManager().findFragmentByTag("CommentEditDialogFragment") != null
                && ((DialogFragment) reviews.getFragmentManager().findFragmentByTag("CommentEditDialogFragment")).getView() != null);
        return ((DialogFragment) reviews.getFragmentManager().findFragmentByTag("CommentEditDialogFragment")).getView();
    }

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
        CourseCommentFragment reviews = reviewsOf(1771);
        View empty = reviews.getView().findViewById(R.id.tv_evaluate_empty);
        AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE);

        DialogUtils.show(reviews.getFragmentManager(), new CommentEditDialogBuilder(reviews, true, 0), "CommentEditDialogFragment");
        View write = dialog(reviews);
        ((EditText) write.findViewById(R.id.et_course_evaluate)).setText("  讲得清楚，例题很多  ");
        ((ViewGroup) write.findViewById(R.id.bsv_score)).getChildAt(3).performClick();
        write.findViewById(R.id.tv_publish).performClick();

        RecyclerView list = (RecyclerView) reviews.getView().findViewById(R.id.my_recycler_view);
        AppHost.runUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() == 2
                && "综合评分 4.0".equals(text(row(list, 0), R.id.tv_avg_score)));
        assertEquals("1人评价", text(row(list, 0), R.id.tv_evaluate_count));
        View mine = row(list, 1);
        assertEquals("讲得清楚，例题很多", text(mine, R.id.tv_evaluate_content));
        assertEquals("★★★★☆", text(mine, R.id.tv_evaluate_stars));

        mine.findViewById(R.id.tv_evaluate_add).performClick();
        View followUp = dialog(reviews);
        assertEquals(View.VISIBLE, followUp.findViewById(R.id.rl_additonal_evaluate).getVisibility());
        ((EditText) followUp.findViewById(R.id.et_course_evaluate)).setText("学完考过了");
        followUp.findViewById(R.id.tv_additonal_publish).performClick();
        AppHost.runUntil(() -> row(list, 1).findViewById(R.id.tv_evaluate_addition).getVisibility() == View.VISIBLE);
        assertEquals("追评：学完考过了", text(row(list, 1), R.id.tv_evaluate_addition));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_evaluate_add).getVisibility());
    }
}

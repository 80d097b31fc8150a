/*
 * Sends course-shop requests for a course's detail and its live lesson through the request service
 * of a course detail page, and checks the models the server returns. The page is reached by the
 * shared helper detailFromCourseTab, which starts BackendServer itself, because this class has no
 * @Before. Each request gets an Answer callback, and the test polls until both callbacks have a
 * result.
 */
package com.nd.android.lesson.action;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;

import standin.server.BackendServer;

/**
 * Commands of the course shop that no page sends yet, sent by a page through the request service
 * to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonCommandsTest {

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** From the app's start, the detail page of the course of that title on the course tab. */
    public static CourseDetailActivity detailFromCourseTab(String course) throws Exception {
        // The server is started here rather than in a @Before, so any caller of this public helper
        // gets it as well.
        BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        main.findViewById(R.id.rb_tab_course).performClick();
        // Lambdas can only read effectively final locals, so the found position is kept in a
        // one-element array. It stays -1 until the title is found.
        int[] row = {-1};
        AppHost.runUntil(() -> {
            RecyclerView courses = (RecyclerView) main.findViewById(R.id.orv_all_course);
            for (int i = 0; courses != null && courses.getAdapter() != null && i < courses.getAdapter().getItemCount(); i++) {
                // Each position is bound into a fresh holder, so its title can be read without
                // scrolling. Rows off screen have no laid-out holder to look in.
                RecyclerView.ViewHolder holder = courses.getAdapter().createViewHolder(courses, courses.getAdapter().getItemViewType(i));
                courses.getAdapter().bindViewHolder(holder, i);
                TextView title = (TextView) holder.itemView.findViewById(R.id.tv_course_title);
                if (title != null && title.getText().toString().equals(course)) {
                    courses.scrollToPosition(row[0] = i);
                    // The condition holds only once the matching row is laid out after the scroll;
                    // until then each poll searches again from position 0.
                    return courses.findViewHolderForAdapterPosition(i) != null;
                }
            }
            return false;
        });
        ((RecyclerView) main.findViewById(R.id.orv_all_course)).findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        return AppHost.nextActivity(CourseDetailActivity.class);
    }

    /**
     * Stores whichever callback arrives: the result on success, or the error's message on failure.
     * Both fields stay null until the request finishes.
     */
    static class Answer<T> implements RequestCallback<T> {
        T result;
        String error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onFail(RequestError error) {
            this.error = error.getMessage();
        }
    }

    @Test
    public void aCoursesDetailAndItsLiveLessonComeFromTheServer() throws Exception {
        CourseDetailActivity page = detailFromCourseTab("初级会计实务");
        Answer<Serializable> detail = new Answer<>();
        Answer<Serializable> live = new Answer<>();

        page.sendRequest(new CourseDetailAction(1780), detail);
        // Both requests are sent before any wait, so they are in flight together. The poll that
        // follows ends only when both have succeeded.
        page.sendRequest(new LiveCourseDetailAction("1780", false), live);
        AppHost.runUntil(() -> detail.result != null && live.result != null);

        CourseDetail course = (CourseDetail) detail.result;
        assertEquals("初级会计实务", course.getLessonseInfo().getTitle());
        // The four chapters, and the first one's title, come from the server's detail of course
        // 1780.
        assertEquals(4, course.getCourseChapter().getChapters().size());
        assertEquals("第一章 资产", course.getCourseChapter().getChapters().get(0).getTitle());
        assertEquals(0, course.getCourseTotalEvaluate().getEvaluateCount());
        assertEquals(0, course.getCourseEvaluate().getCount());
        LiveCourseDetail lesson = (LiveCourseDetail) live.result;
        assertEquals(301, lesson.getId());
        assertEquals("初级会计实务 · 直播答疑", lesson.getTitle());
        assertEquals(90, lesson.getDuration());
    }
}

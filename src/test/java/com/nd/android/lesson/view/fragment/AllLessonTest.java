/*
 * Drives the app's course tab under Robolectric against a BackendServer started before each test.
 * Each test goes through the splash and guide screens into MainActivity, opens the course tab and
 * waits until its list shows the "加载更多" row. The rows helpers read the list by creating and
 * binding a fresh view holder for every adapter position, so rows that are off screen can be
 * checked without scrolling. tap scrolls a row into view first, then clicks its real laid-out
 * view. The tests check paging of the recommended courses and of a category's own page, and that a
 * course row, a live lesson and the banner each open CourseDetailActivity.
 */
package com.nd.android.lesson.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.view.activity.AllOtherLessonActivity;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/**
 * The course tab of the main screen over the stand-in's catalogue: its first category (会计从业资格)
 * has 22 courses, of which 会计基础 and 财经法规与职业道德 are free (every user studies them); the
 * second (初级会计职称) has 12.
 */
@RunWith(RobolectricTestRunner.class)
public class AllLessonTest {

    /**
     * Set by courseTab; the banner test reads it after that call.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Runs before each test, ahead of any activity the test builds.
        BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, even one that failed.
        AppHost.settle();
    }

    private RecyclerView courseTab() throws Exception {
        // setup drives the splash screen through create, start and resume, after which the guide
        // screen is picked up as the next activity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        main = AppHost.nextActivity(MainActivity.class);
        main.findViewById(R.id.rb_tab_course).performClick();
        // The view is checked for null first because rows reads the list's adapter and would throw
        // on a null list; the load-more row shows the first page has arrived.
        AppHost.runUntil(() -> main.findViewById(R.id.orv_all_course) != null
                && rows((RecyclerView) main.findViewById(R.id.orv_all_course)).contains("加载更多"));
        return (RecyclerView) main.findViewById(R.id.orv_all_course);
    }

    /** Each row bound off screen: a course row gives its title, a one-line row its text, others "". */
    private static List<String> rows(RecyclerView list, boolean coursesOnly) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A list with no adapter yet gives an empty result, so a waiting condition just fails and
        // is tried again.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View title = holder.itemView.findViewById(R.id.tv_course_title);
            View text = title != null ? title : holder.itemView;
            // With coursesOnly, rows without tv_course_title are dropped; otherwise a row whose
            // itemView is a TextView gives its text, and any other row gives "".
            if (title != null || !coursesOnly) {
                rows.add(text instanceof TextView ? ((TextView) text).getText().toString() : "");
            }
        }
        return rows;
    }

    private static List<String> rows(RecyclerView list) {
        return rows(list, false);
    }

    /** The titles of the recommended courses, in order. */
    private static List<String> courseTitles(RecyclerView list) {
        return rows(list, true);
    }

    /** Taps the row showing the text, found again while the other parts of the tab still load. */
    private static void tap(RecyclerView list, String row) throws Exception {
        AppHost.runUntil(() -> {
            int position = rows(list).indexOf(row);
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // Other sections can insert rows above while loading and shift positions, so the wait
            // only ends once the row's holder is laid out and its position is unchanged.
            return holder != null && rows(list).indexOf(row) == position;
        });
        // The position is looked up again rather than reused from the last try inside the wait.
        list.findViewHolderForAdapterPosition(rows(list).indexOf(row)).itemView.performClick();
    }

    @Test
    public void theTabListsTheFirstTwentyCoursesAndLoadsTheRest() throws Exception {
        RecyclerView list = courseTab();
        List<String> first = courseTitles(list);
        // Only 20 of the category's 22 courses come in the first page.
        assertEquals(20, first.size());
        assertEquals("会计基础", first.get(0));

        tap(list, "加载更多");
        // Tapping load more brings the last 2: 20 + 2 = 22, so index 21 is the final course.
        AppHost.runUntil(() -> courseTitles(list).size() == 22);
        assertEquals("会计从业 · 零基础入门", courseTitles(list).get(21));
        assertFalse(rows(list).contains("加载更多"));
    }

    @Test
    public void aCategoryShowsItsFirstTenCoursesAndTheRestOnScrolling() throws Exception {
        RecyclerView list = courseTab();
        // Scans every position for the header whose tv_other_title reads "初级会计职称", keeping the
        // last match; it succeeds only once that header is found and laid out after scrolling.
        AppHost.runUntil(() -> {
            int position = -1;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(holder, i);
                TextView title = (TextView) holder.itemView.findViewById(R.id.tv_other_title);
                position = title != null && "初级会计职称".equals(title.getText().toString()) ? i : position;
            }
            list.scrollToPosition(position);
            return position >= 0 && list.findViewHolderForAdapterPosition(position) != null;
        });
        View more = null;
        // Only attached child views can be clicked, so the header is found again among the
        // laid-out children to take its tv_other_more.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_other_title);
            more = title != null && "初级会计职称".equals(title.getText().toString())
                    ? list.getChildAt(i).findViewById(R.id.tv_other_more) : more;
        }
        more.performClick();

        AllOtherLessonActivity category = AppHost.nextActivity(AllOtherLessonActivity.class);
        RecyclerView courses = (RecyclerView) category.findViewById(R.id.rv_all_other_course);
        // The category page loads 10 courses first; scrolling far past the end asks for the next
        // page, bringing the count to 12, so index 11 is the last.
        AppHost.runUntil(() -> courses.getAdapter().getItemCount() == 10);
        courses.scrollBy(0, 10000);
        AppHost.runUntil(() -> courses.getAdapter().getItemCount() == 12);
        assertEquals("经济法基础 · 企业所得税", courseTitles(courses).get(11));
    }

    @Test
    public void aCourseNotJoinedOpensItsDetail() throws Exception {
        RecyclerView list = courseTab();
        tap(list, "初级会计实务");

        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        // The course id travels as the COURSE_ID extra; the title and price are filled in later,
        // once the detail loads.
        assertEquals(1780L, detail.getIntent().getLongExtra("COURSE_ID", 0));
        TextView price = (TextView) detail.findViewById(R.id.tv_course_price);
        AppHost.runUntil(() -> price.getText().length() > 0);
        assertEquals("初级会计实务", ((TextView) detail.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("¥199", price.getText().toString());
    }

    @Test
    public void aLiveLessonOpensTheDetailOfItsCourse() throws Exception {
        RecyclerView list = courseTab();
        // Position 1 of the tab list holds a row with its own nested list of live lessons; the
        // wait ends when two of them are laid out.
        AppHost.runUntil(() -> {
            list.scrollToPosition(1);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
            RecyclerView lives = holder == null ? null : (RecyclerView) holder.itemView.findViewById(R.id.rv_live_course);
            return lives != null && lives.getChildCount() == 2;
        });
        RecyclerView lives = (RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_live_course);
        View first = lives.getChildAt(0);
        assertEquals("初级会计实务 · 直播答疑", ((TextView) first.findViewById(R.id.tv_live_title)).getText().toString());
        first.performClick();

        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        // The live lesson leads to the same course, 1780, and the same ¥199 price as tapping the
        // course row.
        assertEquals(1780L, detail.getIntent().getLongExtra("COURSE_ID", 0));
        TextView price = (TextView) detail.findViewById(R.id.tv_course_price);
        AppHost.runUntil(() -> price.getText().length() > 0);
        assertEquals("¥199", price.getText().toString());
    }

    @Test
    public void theBannersAdvertisementOpensTheCourseItPromotes() throws Exception {
        courseTab();
        // The banner is found in the main screen, so courseTab's returned list is not needed here.
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
        AppHost.runUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();

        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tv_course_title);
        AppHost.runUntil(() -> title.getText().length() > 0);
        assertEquals("初级会计实务", title.getText().toString());
    }
}

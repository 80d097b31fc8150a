/*
 * Builds the main screen from activity_main: a DrawerLayout holding LeftDrawerFragment, a header
 * with the current course title, and a radio group of tabs that swaps fragments into
 * fl_main_content. The course id lives in the shared user state of AssistModule; showCourse reads
 * it to look up the EnrolmentsCourse row, and onCourseChanged writes it before calling showCourse
 * again. Two bus events, CHANGE_TAB and eCourseChanged, reach the private handlers marked with
 * ReceiveEvents.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.hy.up91.android.edu.base.EduUserState;
import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.hy.up91.android.edu.view.fragment.LeftDrawerFragment;
import com.hy.up91.android.edu.view.fragment.PaperFragment;
import com.hy.up91.android.edu.view.fragment.MoreFragment;
import com.hy.up91.android.edu.view.fragment.OffLineCourseFragment;
import com.hy.up91.android.edu.view.fragment.RaceFragment;
import com.hy.up91.android.edu.view.fragment.RefreshQuestionFragment;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.view.fragment.AllLessonFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;

/**
 * The main screen: the current course's pages under their tabs, and the drawer of the user and
 * their courses.
 */
public class MainActivity extends EduBaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private DrawerLayout drawerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Must be found before any drawer call, since onClick and onCourseChanged use this field.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        findViewById(R.id.btn_drawer).setOnClickListener(this);
        // Only on first creation: after recreation the fragment manager brings back the drawer
        // fragment it already holds, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_left_drawer, new LeftDrawerFragment()).commit();
        }
        showCourse();
        // The listener is set before the check below, so that check fires onCheckedChanged and
        // loads the refresh tab's fragment.
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
        tabs.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            tabs.check(R.id.rb_tab_refresh);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab gets a new fragment that replaces the current content, so leaving a tab drops
        // its page state. An id not listed here changes nothing.
        if (checkedId == R.id.rb_tab_refresh) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, new RefreshQuestionFragment()).commit();
        } else if (checkedId == R.id.rb_tab_paper) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, new PaperFragment()).commit();
        } else if (checkedId == R.id.rb_tab_more) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, new MoreFragment()).commit();
        } else if (checkedId == R.id.rb_tab_race) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, new RaceFragment()).commit();
        } else if (checkedId == R.id.rb_tab_course) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, new AllLessonFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // btn_drawer is the only view given this listener in the code here, so any click opens the
        // left drawer.
        drawerLayout.openDrawer(findViewById(R.id.fl_left_drawer));
    }

    /**
     * The lesson shop's offline link asks for page 1 of the course tab: the offline courses.
     */
    @ReceiveEvents(name = "CHANGE_TAB")
    private void onChangeTab(Integer page) {
        // Any other page number is ignored. The content is swapped without checking a radio
        // button, so the tab selection stays as it was.
        if (page == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, new OffLineCourseFragment()).commit();
        }
    }

    @ReceiveEvents(name = "eCourseChanged")
    private void onCourseChanged(Integer courseId) {
        ((EduUserState) AssistModule.INSTANCE.getUserState()).setCourseId(courseId);
        // The drawer is closed and the title refreshed, but the fragment in fl_main_content is not
        // replaced.
        drawerLayout.closeDrawers();
        showCourse();
    }

    private void showCourse() {
        // Takes the single enrolment row whose courseId matches the user state. With no match, for
        // example before any course is picked, the header reads pick_a_course.
        EnrolmentsCourse course = new Select().from(EnrolmentsCourse.class)
                .where("courseId = ?", AssistModule.INSTANCE.getUserState().getCourseId()).executeSingle();
        ((TextView) findViewById(R.id.tv_header_title)).setText(course == null
                ? getString(R.string.pick_a_course) : course.getCourseTitle());
    }
}

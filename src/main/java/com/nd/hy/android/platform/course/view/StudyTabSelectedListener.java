/*
 * Keeps the course study expander and the view pager in step with tab selection. Only selection is
 * acted on; unselect and reselect do nothing.
 */
package com.nd.hy.android.platform.course.view;

import android.support.design.widget.TabLayout;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

/**
 * 课程学习界面 Tab切换事件监听器
 */
class StudyTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final CourseStudyActivity activity;

    StudyTabSelectedListener(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes the adapter's current item list, so the tab strip and that list
        // must be in the same order.
        StudyTabItem studyTabItem = activity.mTabPagerAdapter.getTabItems().get(tab.getPosition());
        activity.mCourseStudyExpander.onTabSelected(studyTabItem);
        activity.mViewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

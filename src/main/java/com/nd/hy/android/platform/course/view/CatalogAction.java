/*
 * Handles a successfully loaded course catalog. It stores the catalog on the activity and picks
 * the layout mode. In single-resource mode the app bar is fixed and no tabs are set up. Otherwise
 * the app bar can shrink and the tabs are rebuilt. In both modes it ends by passing the catalog to
 * onCatalogUpdate.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

import rx.functions.Action1;

/**
 * 获取课程目录成功事件处理
 */
class CatalogAction implements Action1<PlatformCatalog> {

    final CourseStudyActivity activity;

    CatalogAction(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(PlatformCatalog result) {
        Log.d("CourseStudy", "catch new PlatformCatalog");
        activity.mRootCatalog = result;

        if (activity.isSingleResource(result)) {
            activity.mIsSingleResMode = true;
            activity.setAppBarLayoutShrinkable(false);

        } else {
            activity.mIsSingleResMode = false;
            activity.setAppBarLayoutShrinkable(true);

            // The adapter gets the new items and is notified before the tabs are bound, so
            // setupWithViewPager reads the updated page count and titles.
            activity.mTabPagerAdapter.setTabItems(activity.mStudyTabItems);
            activity.mTabPagerAdapter.notifyDataSetChanged();
            activity.mTabs.setupWithViewPager(activity.mViewpager);
            activity.setupTitle();
        }
        activity.onCatalogUpdate(result);
    }
}

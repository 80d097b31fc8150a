/*
 * Hosts the course details screen by putting a new CourseInfoFragment into the root frame when
 * afterCreate runs.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.fragment.CourseInfoFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

/**
 * <Desc> 课程详情Activity<p>
 */
public class CourseDetailActivity extends AssistActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    FrameLayout rootLayout;

    private FragmentManager fragmentManager;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        rootLayout = (FrameLayout) findViewById(R.id.rl_course_detail_root);
        fragmentManager = getSupportFragmentManager();

        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container, so each run of afterCreate
        // leaves exactly one fresh CourseInfoFragment there.
        beginTransaction.replace(R.id.rl_course_detail_root, new CourseInfoFragment());
        beginTransaction.commit();

    }

}

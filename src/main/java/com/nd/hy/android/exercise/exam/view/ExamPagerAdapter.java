package com.nd.hy.android.exercise.exam.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.up91.module.exercise.view.PaperPagerAdapter;

/**
 * One ExamPaperBodyPageFragment per question of the exam paper; otherwise the paper's pager.
 */
public class ExamPagerAdapter extends PaperPagerAdapter {

    public ExamPagerAdapter(FragmentManager fm, ExamPaper paper) {
        super(fm, paper);
    }

    @Override
    public Fragment getItem(int position) {
        return ExamPaperBodyPageFragment.newInstance(getCount(), position);
    }
}

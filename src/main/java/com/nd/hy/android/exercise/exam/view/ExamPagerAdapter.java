package com.nd.hy.android.exercise.exam.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.exercise.exam.data.ExamPaper;

/**
 * One ExamPaperBodyPageFragment per question of the exam paper.
 */
public class ExamPagerAdapter extends FragmentStatePagerAdapter {

    private final ExamPaper paper;

    public ExamPagerAdapter(FragmentManager fm, ExamPaper paper) {
        super(fm);
        this.paper = paper;
    }

    @Override
    public Fragment getItem(int position) {
        return ExamPaperBodyPageFragment.newInstance(getCount(), position);
    }

    @Override
    public int getCount() {
        return paper == null ? 0 : paper.getPaperCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

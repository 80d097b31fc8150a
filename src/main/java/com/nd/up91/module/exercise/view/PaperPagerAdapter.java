package com.nd.up91.module.exercise.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.up91.module.exercise.data.Paper;

/**
 * One PaperBodyPageFragment per question of the paper. A data change rebuilds every page, so a
 * refresh shows the paper's current state.
 */
public class PaperPagerAdapter extends FragmentStatePagerAdapter {

    private final Paper paper;

    public PaperPagerAdapter(FragmentManager fm, Paper paper) {
        super(fm);
        this.paper = paper;
    }

    @Override
    public Fragment getItem(int position) {
        return PaperBodyPageFragment.newInstance(getCount(), position);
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

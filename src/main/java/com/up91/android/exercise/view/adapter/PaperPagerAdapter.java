/*
 * Pager with two fixed pages: position 0 shows the paper evaluation analysis fragment and position
 * 1 shows the rank fragment.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.view.fragment.PaperEvaluationAnalysysFragment;
import com.up91.android.exercise.view.fragment.PaperRankFragment;

public class PaperPagerAdapter extends FragmentPagerAdapter {


    public int selectedPosition = 0;

    /**
     * Instantiates a new paper pager adapter.
     *
     * @param fm the fm
     */
    public PaperPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int pos) {
        // Creates a new fragment on each call; FragmentPagerAdapter asks for one only when it has
        // none for that position. Positions other than 0 and 1 yield null, but getCount limits the
        // pager to those two.
        AssistFragment fragment = null;

        switch (pos) {
            case 0: {
                fragment = new PaperEvaluationAnalysysFragment();
                break;
            }
            case 1: {
                fragment = new PaperRankFragment();
                break;
            }
        }
        return fragment;
    }


}

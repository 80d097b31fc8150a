package com.up91.android.exercise.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.view.fragment.EvaluationAnalysysFragment;
import com.up91.android.exercise.view.fragment.RaceRankFragment;

/**
 * Pages of the race result: the ability analysis and the rank. Both pages read the race from the
 * activity's intent extras.
 */
public class EvaluationPagerAdapter extends FragmentPagerAdapter {

    public EvaluationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int pos) {
        AssistFragment fragment = null;
        switch (pos) {
            case 0: {
                fragment = new EvaluationAnalysysFragment();
                break;
            }
            case 1: {
                fragment = new RaceRankFragment();
                break;
            }
        }
        return fragment;
    }
}

/*
 * Shows the evaluation result of a finished paper. It binds the views, wires the tab group and the
 * pager to a PaperPagerAdapter, and takes the title from the paper in the saved state or the
 * intent extras. The two radio tabs and the first two pager pages select each other through
 * onCheckedChanged and onPageSelected. onSaveInstanceState copies the paper from the intent so a
 * recreated activity still finds its title.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.adapter.PaperPagerAdapter;

public class PaperEvaluationResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    public RadioGroup tabGroup;
    public ViewPager contentPager;
    public PaperPagerAdapter pagerAdapter;
    public LinearLayout raceFinishLayout;
    public ProgressBarCircularIndeterminate loadingBar;
    public View headerBottomLine;

    /**
     * Looks up the views, hides the header bottom line, and connects the tab group and the pager
     * both ways through this activity's listeners.
     */
    private void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_header_tab);
        contentPager = (ViewPager) findViewById(R.id.vp_evaluation_content);
        raceFinishLayout = (LinearLayout) findViewById(R.id.ll_race_finish);
        loadingBar = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        headerBottomLine = findViewById(R.id.header_bottom_line);
        headerBottomLine.setVisibility(View.GONE);

        tabGroup.setOnCheckedChangeListener(this);
        pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOnPageChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_evaluation_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        initViews();
        bindListeners();
        // On recreation the saved state is used in place of the intent extras.
        Bundle bundle = (savedInstanceState != null ? savedInstanceState : getIntent().getExtras());

        // If the key is present but the paper is null, no title is set. Only a missing key or a
        // null bundle falls back to the evaluation-result string.
        if (bundle != null && bundle.containsKey("paper_has_finish")) {
            Paper paper = (Paper) bundle.getSerializable("paper_has_finish");
            if (paper != null) {
                // The title is shown with one trailing space added.
                setTitleText(paper.getTitle() + " ");
            }
        } else {
            setTitleText(getResources().getString(R.string.evaluation_result));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Carries the paper over from the intent so afterCreate finds the same key after
        // recreation.
        super.onSaveInstanceState(outState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("paper_has_finish")) {
            outState.putSerializable("paper_has_finish", extras.getSerializable("paper_has_finish"));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Radio ids select pages 0 and 1, and any other id leaves the pager as it is.
        if (R.id.rb_ability_analysys == i) {
            contentPager.setCurrentItem(0);
        } else if (R.id.rb_rank == i) {
            contentPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pages past index 1 leave the tab selection unchanged.
        switch (i) {
            case 0:
                tabGroup.check(R.id.rb_ability_analysys);
                break;
            case 1:
                tabGroup.check(R.id.rb_rank);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}

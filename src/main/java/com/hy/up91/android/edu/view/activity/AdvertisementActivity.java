/*
 * Shows a page's advertisements full-screen through AdView, starting at the position passed in the
 * intent. It finishes on a CLOSE__AD event for that same position. It also finishes when an ad
 * leads to its course, after opening CourseDetailActivity with the ad's course id.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.up91.p17.R;
import com.up91.android.exercise.customview.AdView;

/**
 * A page's advertisement shown over the page: closed with the advertisement's close button, or
 * left for the course it promotes.
 */
public class AdvertisementActivity extends AssistActivity implements IJump2CourseDetailsListener {

    public static final String ADVERTISEMENT = "advertisement";
    public static final String POSITION = "position";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Callers must put an Advertisement under ADVERTISEMENT, since getItems is called on it
        // directly.
        Advertisement advertisement = (Advertisement) getIntent().getSerializableExtra(ADVERTISEMENT);
        AdView adView = (AdView) findViewById(R.id.ad_view);
        adView.setAds(advertisement.getItems(), getIntent().getIntExtra(POSITION, 0));
        adView.setiJump2CourseDetailsListener(this);
    }

    @ReceiveEvents(name = "CLOSE__AD")
    private void onAdvertisementClosed(Integer position) {
        // Close events for other positions are ignored. An activity started with position 1
        // finishes on a close of 1 but not of 0, and a missing POSITION counts as 0.
        if (position == getIntent().getIntExtra(POSITION, 0)) {
            finish();
        }
    }

    @Override
    public void jump2CourseDetails(Advertisement.AdvertisementItem item) {
        startActivity(new Intent(this, CourseDetailActivity.class).putExtra("COURSE_ID", item.getCourseId()));
        // Finishing after the launch takes the ad off the back stack, so pressing back from the
        // course skips it.
        finish();
    }
}

/*
 * Shows a GuideFragment as the single page of an AssistSingleFragmentActivity; createFragment
 * makes a new instance, and afterCreate does nothing more.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;

import com.hy.up91.android.edu.view.fragment.GuideFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

public class GuideActivity extends AssistSingleFragmentActivity<GuideFragment> {

    @Override
    protected GuideFragment createFragment() {
        return new GuideFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}

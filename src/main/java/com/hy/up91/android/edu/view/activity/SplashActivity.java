/*
 * Shows a SplashFragment as the single page of an AssistSingleFragmentActivity; createFragment
 * makes a new instance, and afterCreate does nothing more.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;

import com.hy.up91.android.edu.view.fragment.SplashFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

public class SplashActivity extends AssistSingleFragmentActivity<SplashFragment> {

    @Override
    protected SplashFragment createFragment() {
        return new SplashFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}

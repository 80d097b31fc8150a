/*
 * After the layout is inflated and bound, the activity looks up the toolbar by getToolbarId and
 * installs it as the support action bar.
 */
package com.nd.hy.android.platform.course.view.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;

import com.nd.hy.android.platform.course.R;

public abstract class BaseToolbarActivity extends BaseCourseActivity {

	protected Toolbar mToolbar;

    /**
     * Subclasses override this to use a different toolbar view.
     */
    @IdRes
    protected int getToolbarId() {
        return R.id.tb_common;
    }

    @Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
        mToolbar = findViewFromId(getToolbarId());
        // If the layout has no view with that id, mToolbar stays null and setSupportActionBar is
        // skipped.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
	}
}

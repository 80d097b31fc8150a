/*
 * Offset listener that switches a BaseCourseFragment's swipe refresh on and off as its app bar
 * scrolls, while the fragment's canToggleRefresh allows it.
 */
package com.nd.hy.android.platform.course.view.base;

import android.support.design.widget.AppBarLayout;

class FragmentAppBarListener implements AppBarLayout.OnOffsetChangedListener {
	final BaseCourseFragment fragment;

	FragmentAppBarListener(BaseCourseFragment fragment) {
		this.fragment = fragment;
	}

	// Pull-to-refresh is only enabled while the app bar is fully expanded.
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// When this is false the refresh layout keeps whatever enabled state it already had.
		if (fragment.canToggleRefresh()) {
			// An offset of 0 means fully expanded. Collapsing gives negative values, for example
			// -40, which disable refresh.
			if (verticalOffset == 0) {
				// This is non-null because BaseCourseFragment only creates this listener after
				// both layouts are set.
				fragment.swipeRefreshLayout.setEnabled(true);
			} else {
				fragment.swipeRefreshLayout.setEnabled(false);
			}
		}
	}
}

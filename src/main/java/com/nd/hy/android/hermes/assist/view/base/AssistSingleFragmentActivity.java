/*
 * Activity that hosts one fragment: it sets up its content view through FragmentHelper instead of
 * a layout resource, then creates the fragment with createFragment and places it with
 * replaceFragment under getFragmentTag, which is null by default.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.assist.view.appearance.FragmentHelper;

public abstract class AssistSingleFragmentActivity<F extends Fragment> extends AssistActivity {

	protected F fragment;
	
	@Override
	protected int getLayoutId() {
		return 0;
	}
	
	protected String getFragmentTag() {
		return null;
	}
	
	protected abstract F createFragment();

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		// onInitViews runs first, so the content view is set up before the fragment is placed.
		onInitViews();
		fragment = createFragment();
		FragmentHelper.replaceFragment(this, fragment, getFragmentTag());
	}
	
	@Override
	public void onInitViews() {
		super.onInitViews();
		FragmentHelper.setupContentView(this);
	}

}

/*
 * Click listener that finishes the given activity; BaseActivity uses it for its back button.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

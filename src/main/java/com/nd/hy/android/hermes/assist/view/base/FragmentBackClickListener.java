/*
 * Click listener that finishes the host activity of the given fragment, not only the fragment
 * itself.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.view.View;

class FragmentBackClickListener implements View.OnClickListener {
	
	final BaseFragment fragment;
	
	FragmentBackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}

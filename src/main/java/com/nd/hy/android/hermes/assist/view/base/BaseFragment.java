/*
 * Fragment base with the same header as BaseActivity: after creation it finds the back button and
 * title in its own view, and the back button finishes the host activity. findView returns the
 * found view typed as whatever the caller assigns it to.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.up91.p17.R;

public abstract class BaseFragment extends AssistFragment {

	public ImageView backButton;
	public TextView titleView;
	
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// Both ids must exist in this fragment's layout, and the view must already be created,
		// because findView reads getView.
		backButton = findView(R.id.btn_back);
		titleView = findView(R.id.tv_header_title);
		bindListeners();
	}

	protected void setTitleText(String text) {
		titleView.setText(text);
	}
	
	public final <E extends View> E findView(int id) {
        try {
            return (E) getView().findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("BaseFragment", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

	protected void bindListeners() {
		backButton.setOnClickListener(new FragmentBackClickListener(this));
	}

}

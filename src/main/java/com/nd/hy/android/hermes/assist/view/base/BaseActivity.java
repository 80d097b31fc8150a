/*
 * Activity base with a shared header: after creation it looks up the back button and title view by
 * their ids and makes the back button finish the activity. Subclasses can set the title text and
 * override bindListeners.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.up91.p17.R;

public abstract class BaseActivity extends AssistActivity {

	public ImageView backButton;
	public TextView titleView;
	
    public final <E extends View> E findView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("BaseFragment", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }
    
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// The layout must contain both ids; otherwise these fields stay null, and bindListeners or
		// setTitleText fail.
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_header_title);
		bindListeners();
	}

	protected void setTitleText(String text) {
		titleView.setText(text);
	}

	protected void bindListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
	}

}

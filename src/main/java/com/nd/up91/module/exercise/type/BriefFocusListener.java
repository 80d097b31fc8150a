/*
 * Focus listener that switches the focused view's background drawable to level 1 and back to level
 * 0 when focus leaves.
 */
package com.nd.up91.module.exercise.type;

import android.view.View;

class BriefFocusListener implements android.view.View.OnFocusChangeListener {
	
	final BriefQuestionHandler brief;
	
	BriefFocusListener(BriefQuestionHandler brief) {
		this.brief=brief;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
		{
			view.getBackground().setLevel(1);
		}
		else
		{
			view.getBackground().setLevel(0);
		}
	}

}

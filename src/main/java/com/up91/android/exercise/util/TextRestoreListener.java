/*
 * Restores a TextView once a switch animation ends, putting back the stored text, full opacity and
 * zero vertical offset. This undoes the fade and upward slide started by TextSwitchAnimator; the
 * cancel, repeat and start callbacks do nothing.
 */
package com.up91.android.exercise.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;

/**
 * 文字切换动画完成之后状态恢复的监听器
 *
 */
final class TextRestoreListener implements Animator.AnimatorListener {
	
	final TextView textView ;
	final String text ;
	  
	TextRestoreListener(TextView view, String text) {
		this.textView=view;
		this.text=text;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@SuppressLint("NewApi")
	@Override
	public void onAnimationEnd(Animator animation) {
		textView.setText(String.valueOf(text));
		textView.setAlpha(1);
		textView.setTranslationY(0.0f);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

}

/*
 * Briefly shows one text on a TextView, fading it out while sliding it up 10 px over 800 ms. A
 * TextRestoreListener then puts back the original text, opacity and position.
 */
package com.up91.android.exercise.util;

import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 文字切换的效果动画
 *
 */
public class TextSwitchAnimator {
	
	public static void animateTextSwitch(TextView view,String current,String orig) {
		AnimatorSet animatorSet = new AnimatorSet();
		view.setText(current);
		// The alpha and translation animators run together as one set, so both finish at the same
		// moment.
		ObjectAnimator switchAlphaAnim = ObjectAnimator.ofFloat(view, "alpha", new float[] {1.0f,0.0f});
		ObjectAnimator switchTranslationAnim = ObjectAnimator.ofFloat(view, "translationY", new float[] {0.0f,-10.0f});
		animatorSet.setDuration(800);
		animatorSet.play(switchAlphaAnim).with(switchTranslationAnim);
		animatorSet.start();
		animatorSet.addListener(new TextRestoreListener(view,orig));
	}
}

/*
 * ButterKnife view binding for SmartExerciseDialog: inject finds btn_ok and assigns it to btnKnow,
 * failing if the view is absent, and reset clears the field.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.Button;

import butterknife.ButterKnife;

import com.nd.up91.p17.R;

public class SmartExerciseDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SmartExerciseDialog target, Object source) {
    target.btnKnow = (Button) finder.findRequiredView(source, R.id.btn_ok, "field 'btnKnow'");
  }

  public static void reset(SmartExerciseDialog target) {
    target.btnKnow = null;
  }
}

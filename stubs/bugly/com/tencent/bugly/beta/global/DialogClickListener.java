/*
 * Stand-in for Bugly's dialog click listener (its upgrade library for this support-library build is
 * not served). On the upgrade screen's backdrop (kind 1) a tap beside the dialog is taken and does
 * nothing: the dialog is left only through its buttons or the back key.
 */
package com.tencent.bugly.beta.global;

import android.app.Activity;
import android.view.View;

public class DialogClickListener implements View.OnClickListener {

    public DialogClickListener(int kind, Activity activity, View view) {
    }

    @Override
    public void onClick(View v) {
    }
}

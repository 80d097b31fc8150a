/*
 * Shows a message centred on screen for 2000 ms, using the app-wide context from AppContextHolder
 * so callers need not pass one.
 */
package com.nd.up91.module.exercise.utils;

import android.view.Gravity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

public class ToastUtils {

    public static void showToast(CharSequence message) {
        SuperToast superToast = SuperToast.create(AppContextHolder.getContext(),message,2000);
        superToast.setGravity(Gravity.CENTER,0,0);
        superToast.show();
    }
}

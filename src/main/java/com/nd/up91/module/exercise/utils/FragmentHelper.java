/*
 * Adds a dialog fragment under a tag unless one with that tag is already visible, building each
 * instance through the caller's factory.
 */
package com.nd.up91.module.exercise.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {

    public interface FragmentFactory<T extends DialogFragment> {
        T create();
    }

    public static <T extends DialogFragment> void showFragmentOnce(
            FragmentManager fragmentManager
            ,FragmentFactory<T> fragmentFactory
            ,String tag) {
        DialogFragment fragment = (DialogFragment)fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = fragmentFactory.create();
        }
        else if (fragment.isVisible()) {
            return;
        }

        // A tagged fragment that is added but not visible is dismissed, and a fresh one from the
        // factory takes its tag.
        if (fragment.isAdded()) {
            fragment.dismiss();
            // 必须创建新对象
            fragment = fragmentFactory.create();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment,tag);
        // Commits even after the activity has saved its state, where a plain commit would throw,
        // at the cost of the add possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

}

/*
 * Gives an activity a full-size FrameLayout with the fixed id content_view_id and swaps fragments
 * into it. setupContentView must run before replaceFragment, because the transaction targets that
 * id.
 */
package com.nd.hy.android.hermes.assist.view.appearance;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.nd.up91.p17.R;

/**
 * Fragment 帮助类
 */
public class FragmentHelper {
    /**
     * 根据宿主Activity，创建默认的内容视图，用于显示Fragment
     *
     * @param activity 活动
     */
    public static void setupContentView(Activity activity) {
        FrameLayout view = new FrameLayout(activity);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // replaceFragment targets this same id.
        view.setId(R.id.content_view_id);

        activity.setContentView(view);
    }

    /**
     * 替换Activity中的Fragment，需要通过{@link #setupContentView(Activity)}才可执行
     *
     * @param activity 替换的活动
     * @param fragment 替换用的Fragment
     * @param tag      Fragment的标识
     */
    public static void replaceFragment(FragmentActivity activity, Fragment fragment, String tag) {
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_view_id, fragment, tag);
        // commit schedules the transaction; the fragment is attached when the manager runs it, not
        // on return.
        transaction.commit();
    }
}

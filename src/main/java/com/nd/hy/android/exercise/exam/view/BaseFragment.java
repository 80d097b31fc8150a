/*
 * A base fragment for the exam views. It inflates the layout that subclasses name, shows centered
 * toasts, and restores its fields when created. On creation, prepareArguments takes the saved
 * state if there is one. Otherwise it merges the activity's intent extras with the fragment
 * arguments, and RestoreUtil.loadState applies the chosen bundle to this fragment.
 */
package com.nd.hy.android.exercise.exam.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Logger;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.view.HermesFragment;

public abstract class BaseFragment extends HermesFragment {

    /**
     * Subclasses return the layout resource that createView inflates.
     */
    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // resolved against a container.
        return inflater.inflate(getLayoutId(), null);
    }


    protected void showToast(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            // Falls back to the application context when the fragment is detached, so a toast can
            // still be shown; null or empty messages show nothing.
            Context context = getActivity() == null ? AppContextHolder.getContext() : getActivity();
            // 2000 is passed as the toast duration.
            final SuperToast toast = SuperToast.create(context, message, 2000);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 首先把参数添加到intent中（由此可以把fragment跟activity切割开），如果没有，
     * 则调用intent对象来封装参数，如果有，则直接使用arg参数。由于fragment不一定是被销毁了，
     * 需要进行考虑
     */
    protected Bundle prepareArguments(Bundle savedInstanceState) {
        // A non-null saved state wins outright; intent extras and arguments are then not merged
        // in.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = new Bundle();
            Bundle intentArg = getActivity().getIntent().getExtras();
            if (intentArg != null) {
                args.putAll(intentArg);
            }

            if (getArguments() != null) {
                // Arguments are put after the intent extras, so on a duplicate key the fragment
                // argument overrides the extra.
                args.putAll(getArguments());
            }
        }
        return args;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug("startFragment:[%s] onAttach by [activity:%s]", getClass().getSimpleName(), getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores fields from the chosen bundle right after super.onCreate.
        RestoreUtil.loadState(prepareArguments(savedInstanceState), this);
    }
}

/*
 * Base dialog fragment that inflates the layout from getLayoutId, injects its views, and reports
 * view creation, resumption and destruction to ScreenTracker under the subclass's class name. It
 * also gives subclasses a typed findView lookup, a toast helper, and a launchActivity helper that
 * starts an activity from the host and can finish the host.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.assist.util.ScreenTracker;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.view.HermesDialogFragment;

public abstract class AssistDialogFragment extends HermesDialogFragment {
    /**
     * Looks the id up in this fragment's root view, typed by the caller's target. getView must be
     * non-null, so call this only once the view exists.
     */
    public final <E extends View> E findView(int id) {
        try {
            return (E) getView().findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("BaseFragment", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root is not attached here; the returned view becomes the
        // fragment's view, and injection binds against it.
        View v = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, v);
        return v;
    }

    /**
     * 布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 显示Toast
     *
     * @param message
     */
    public void showToast(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            // Falls back to the application context when the fragment has no activity, so the
            // toast still shows.
            SuperToast.create(getActivity() == null ? AppContextHolder.getContext() : getActivity(),
                    message, 2000)
                    .show();
        }

    }

    protected void launchActivity(Class<?> cls, Bundle bundle, boolean isFinishFromCurrentActivity) {
        Activity host = getActivity();
        // With no host activity nothing starts, and the finish flag is ignored.
        if (host != null) {
            Intent intent = new Intent(host, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            if (isFinishFromCurrentActivity) {
                host.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ScreenTracker.getInstance((Context) getActivity()).onViewDestroyed(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.getInstance((Context) getActivity()).onViewResumed(getView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass's full class name is passed, so each dialog is recorded under its own type
        // rather than this base class.
        ScreenTracker.getInstance((Context) getActivity()).onViewCreated(view, AssistDialogFragment.this.getClass().getName());
    }

}

/*
 * Rx-frame fragment base: it inflates the layout from getLayoutId into the frame's view field and
 * injects views into it. Toasts replace earlier ones and show only while the fragment is added,
 * and activities are started from the host. Injections are reset when the view is destroyed, and
 * the root view is hidden whenever the menu is hidden.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

public abstract class RxBaseFragment extends AbsRxHermesFragment {

    @Override
    protected View createView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in the inherited view field as well as returned.
        view = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, view);
        return view;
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
        // Null or empty text, or a fragment that is not added, shows nothing; any visible toast is
        // cancelled before the new one.
        if (!TextUtils.isEmpty(message) && isAdded()) {
            SuperToast.cancelAllSuperToasts();
            SuperToast.create(AppContextHolder.getContext(), message, 2000)
                    .show();
        }
    }

    protected void launchActivity(Class<?> cls) {
        launchActivity(cls, null, false);
    }

    protected void launchActivity(Class<?> cls, Bundle bundle, boolean isFinishFromCurrentActivity) {
        Activity host = getActivity();
        // When the fragment has no host activity, nothing starts and the finish flag is ignored.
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
        // Clears the injected references so they do not outlive the destroyed view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // getView is null when no view exists, so the visibility change is skipped then.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Base fragment that inflates and injects the layout from getLayoutId, shows toasts that replace
 * earlier ones, and starts other activities from its host. It also ties the root view's visibility
 * to the menu visibility.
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
import com.nd.hy.android.hermes.frame.view.HermesFragment;

public abstract class AssistFragment extends HermesFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // isAdded keeps a detached fragment from showing anything. Cancelling all current toasts
        // first makes quick successive messages replace each other instead of queuing.
        if (!TextUtils.isEmpty(message) && isAdded()) {
            SuperToast.cancelAllSuperToasts();
            SuperToast.create(AppContextHolder.getContext(), message, 2000)
                    .show();
        }

    }

    /**
     * Starts cls with no extras and keeps the host open.
     */
    protected void launchActivity(Class<?> cls) {
        launchActivity(cls, null, false);
    }

    protected void launchActivity(Class<?> cls, Bundle bundle, boolean isFinishFromCurrentActivity) {
        Activity host = getActivity();
        // When the fragment has no host activity, nothing happens.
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
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Guarded because the menu visibility can change while there is no view. For example,
        // setMenuVisibility(false) makes the root GONE, so it takes no layout space.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

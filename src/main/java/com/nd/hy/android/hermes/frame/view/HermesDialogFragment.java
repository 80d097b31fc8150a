/*
 * Dialog fragment base class that sends Actions through a RequestViewDelegate. Each onCreateView
 * loads the fragment arguments into this object with RestoreUtil before createView builds the
 * content; onActivityCreated then configures the dialog window and restores and initializes the
 * delegate. registerBus and dispatchPending run in onResume, and cancelAll and unregisterBus in
 * onPause, so in this class bus registration follows the resumed state.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.io.Serializable;

/**
 * 对话框页面基类
 */
public abstract class HermesDialogFragment extends
		DialogFragment implements Callback {

    /**
     * Created during construction, before subclass fields are assigned, so createPageDelegate
     * overrides must not use them.
     */
    private RequestViewDelegate pageDelegate = createPageDelegate();
	/**
	 * Refreshed on every onCreateView for later use by subclasses.
	 */
	protected LayoutInflater layoutInflater;
	protected View view;

	protected abstract View createView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * The Result type links the action's Serializable result to the callback's type.
     */
    public <Result extends Serializable>  void sendRequest(Action<Result> action, RequestCallback<Result> callback) {
        pageDelegate.sendAction(action, callback);
    }

	protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

	/**
	 * A non-Bundle argument fails this cast; null reaches afterCreate.
	 */
	@Override
	public void callback(Object param) {
        handleCallback((Bundle) param);
	}

    public void handleCallback(@Nullable Bundle result) {
        afterCreate(result);
    }

    protected RequestViewDelegate createPageDelegate() {
		return new RequestViewDelegate(this, this);
	}

	protected abstract int getWindowAnimationStyle();


	/**
	 * Touching outside cancels the dialog; the window animation comes from
	 * getWindowAnimationStyle; restoreState precedes initialize.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().setWindowAnimations(getWindowAnimationStyle());
        pageDelegate.restoreState(savedInstanceState);
        pageDelegate.initialize(savedInstanceState);
	}

	/**
	 * Arguments are loaded into this object before createView, so createView can read them; this
	 * repeats on each view creation.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
        RestoreUtil.loadState(getArguments(), this);
		layoutInflater = inflater;
		view = createView(inflater, container, savedInstanceState);
		return view;
	}

	/**
	 * cancelAll runs before unregisterBus.
	 */
	@Override
	public void onPause() {
		super.onPause();
        pageDelegate.cancelAll();
        pageDelegate.unregisterBus();
	}

	/**
	 * The bus is registered before dispatchPending is called.
	 */
	@Override
	public void onResume() {
		super.onResume();
        pageDelegate.registerBus();
        pageDelegate.dispatchPending();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        pageDelegate.saveState(outState);
	}

}

/*
 * Fragment base class that sends Actions through a RequestViewDelegate. Each onCreateView loads
 * the fragment arguments into this object with RestoreUtil before createView builds the view;
 * onActivityCreated restores the delegate from saved state and initializes it. registerBus and
 * dispatchPending run in onResume, and cancelAll and unregisterBus in onPause, so in this class
 * the bus registration spans only the resumed period.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.io.Serializable;

public abstract class HermesFragment extends Fragment implements Callback {

    /**
     * Created during construction, before subclass fields are assigned, so createPageDelegate
     * overrides must not depend on them.
     */
    private RequestViewDelegate pageDelegate = createPageDelegate();
	protected LayoutInflater layoutInflater;
	protected View view;

    public static int genLoaderId() {
        return RequestViewDelegate.nextId();
    }

    protected abstract View createView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

    /**
     * Protected here, unlike the public sendRequest of HermesActivity and HermesDialogFragment.
     */
    protected <Result extends Serializable>  void sendRequest(Action<Result> action, RequestCallback<Result> callback) {
        pageDelegate.sendAction(action, callback);
    }

    public void handleCallback(@Nullable Bundle result) {
        afterCreate(result);
    }

	/**
	 * A non-Bundle argument fails this cast; null passes to afterCreate.
	 */
	@Override
	public void callback(Object param) {
        handleCallback((Bundle) param);
	}

    protected RequestViewDelegate createPageDelegate() {
		return new RequestViewDelegate(this, this);
	}


    /**
     * restoreState runs before initialize, after the view has been created.
     */
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        pageDelegate.restoreState(savedInstanceState);
        pageDelegate.initialize(savedInstanceState);
	}

	/**
	 * RestoreUtil fills fields from the arguments before createView runs; layoutInflater and view
	 * are reset on each call.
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
	 * cancelAll precedes unregisterBus.
	 */
	@Override
	public void onPause() {
		super.onPause();
        pageDelegate.cancelAll();
        pageDelegate.unregisterBus();
	}

	/**
	 * Registering first means the bus is in place when dispatchPending runs.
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

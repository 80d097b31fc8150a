/*
 * Dialog fragment base class that builds its content through the abstract createView and forwards
 * its lifecycle to a page delegate, a FragmentPageDelegate by default. Arguments and saved state
 * go to the delegate in onCreate, and it is initialized in onActivityCreated, after the dialog
 * window is set to cancel on outside touches and to use the subclass's animation style. Each
 * fragment callback calls a delegate method under another name whose FragmentPageDelegate override
 * emits the matching FragmentEvent; for example onAttach calls onStop, which emits ATTACH.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框页面基类
 */
public abstract class AbsRxHermesDialogFragment extends
		DialogFragment implements Callback {

	/**
	 * Created during construction, before subclass fields are assigned, so createPageDelegate
	 * overrides must not use them.
	 */
	private BasePresenter pageDelegate = createPageDelegate();
	/**
	 * Both are set from the last onCreateView call, so subclasses can reach the inflater and root
	 * view afterwards.
	 */
	protected LayoutInflater layoutInflater;
	protected View view;

	protected abstract View createView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState);


	protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

	public void handleCallback(@Nullable Bundle result) {
		afterCreate(result);
	}

	/**
	 * A non-Bundle argument fails this cast with ClassCastException; null passes through to
	 * afterCreate.
	 */
	@Override
	public void callback(Object param) {
		handleCallback((Bundle) param);
	}

	protected BasePresenter createPageDelegate() {
		return new FragmentPageDelegate(this, this);
	}

	protected abstract int getWindowAnimationStyle();


	/**
	 * By this point onCreate has passed the arguments and saved state to restoreFromBundles, so
	 * initialize runs after the restore; the animation resource comes from
	 * getWindowAnimationStyle.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().setWindowAnimations(getWindowAnimationStyle());
		pageDelegate.initialize(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		pageDelegate.onStop();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageDelegate.restoreFromBundles(getArguments(), savedInstanceState);
	}

	/**
	 * Final so layoutInflater and view are set on every view creation; subclasses supply content
	 * only through createView.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		layoutInflater = inflater;
		view = createView(inflater, container, savedInstanceState);
		return view;
	}

	/**
	 * Delegate onViewCreated emits DESTROY_VIEW before its base method, before the view is torn
	 * down.
	 */
	@Override
	public void onDestroyView() {
		pageDelegate.onViewCreated();
		super.onDestroyView();
	}

	/**
	 * Delegate onViewDestroyed emits DETACH before its base method.
	 */
	@Override
	public void onDetach() {
		pageDelegate.onViewDestroyed();
		super.onDetach();
	}

	/**
	 * Delegate onResume emits PAUSE; onResume below calls delegate onStart, which emits RESUME.
	 */
	@Override
	public void onPause() {
		pageDelegate.onResume();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		pageDelegate.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		pageDelegate.saveState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		pageDelegate.registerBus();
	}

	/**
	 * STOP is emitted before super.onStop, ending streams bound to it first.
	 */
	@Override
	public void onStop() {
		pageDelegate.unregisterBus();
		super.onStop();
	}

	/**
	 * Delegate onDestroy emits CREATE_VIEW once the view exists.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pageDelegate.onDestroy();
	}

}

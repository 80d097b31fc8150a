/*
 * Fragment base class that builds its view through the abstract createView and forwards each
 * lifecycle callback to a page delegate, a FragmentPageDelegate by default. The delegate restores
 * from the arguments and saved state in onCreate and is initialized in onActivityCreated. Host
 * callbacks call delegate methods under other names, and with FragmentPageDelegate each emits the
 * matching FragmentEvent, so streams passed through bind stop emitting when onStop emits STOP. The
 * delegate's Bundle callback reaches afterCreate through handleCallback.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;

public abstract class AbsRxHermesFragment extends Fragment implements Callback {

	/**
	 * Created during construction, before subclass fields are assigned, so createPageDelegate
	 * overrides must not depend on them.
	 */
	private BasePresenter pageDelegate = createPageDelegate();
	/**
	 * Set on each onCreateView so subclasses can use the inflater and root view later.
	 */
	protected LayoutInflater layoutInflater;
	protected View view;

	protected abstract View createView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

	/**
	 * 绑定rx事件到生命周期
	 */
	protected <T> Observable<T> bind(Observable<T> observable) {
		return pageDelegate.applyTransform(observable);
	}

	protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

	public void handleCallback(@Nullable Bundle result) {
		afterCreate(result);
	}

	/**
	 * Non-Bundle arguments fail this cast; null reaches afterCreate.
	 */
	@Override
	public void callback(Object param) {
		handleCallback((Bundle) param);
	}

    protected BasePresenter createPageDelegate() {
        return new FragmentPageDelegate(this, this);
    }


    /**
     * Runs after onCreate has handed arguments and saved state to restoreFromBundles.
     */
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pageDelegate.initialize(savedInstanceState);
	}

	/**
	 * Delegate onStop emits ATTACH after its base method.
	 */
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
	 * Final, so layoutInflater and view are refreshed on every view creation before createView's
	 * result is returned.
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
	 * Delegate onViewCreated emits DESTROY_VIEW before its base method.
	 */
	@Override
	public void onDestroyView() {
		pageDelegate.onViewCreated();
		super.onDestroyView();
	}

	/**
	 * Delegate onViewDestroyed emits DETACH.
	 */
	@Override
	public void onDetach() {
		pageDelegate.onViewDestroyed();
		super.onDetach();
	}

	/**
	 * Delegate onResume emits PAUSE before its base method.
	 */
	@Override
	public void onPause() {
		pageDelegate.onResume();
		super.onPause();
	}

	/**
	 * Delegate onStart emits RESUME.
	 */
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
	 * STOP is emitted before super.onStop, which ends streams composed through bind.
	 */
	@Override
	public void onStop() {
		pageDelegate.unregisterBus();
		super.onStop();
	}

	/**
	 * Delegate onDestroy emits CREATE_VIEW after its base method.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pageDelegate.onDestroy();
	}

}

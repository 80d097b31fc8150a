/*
 * Fragment counterpart of ActivityPageDelegate: each override calls its base method and emits one
 * FragmentEvent into a BehaviorSubject, and every transformer ends its stream when STOP is
 * emitted. The host fragments call these methods under other names, so the event follows the host
 * callback: onAttach calls onStop and emits ATTACH, onViewCreated calls onDestroy and emits
 * CREATE_VIEW, onDestroyView calls onViewCreated and emits DESTROY_VIEW, and onDetach calls
 * onViewDestroyed and emits DETACH.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

/**
 * 片段页面代理
 *
 */
public class FragmentPageDelegate extends BasePresenter {

	 /** 生命周期 */
    private final rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    public FragmentPageDelegate(Object host, Callback<Bundle> callback) {
		super(host, callback);
	}

    /**
     * Same transformer as createTransformer, applied with compose.
     */
    @Override
    protected <T> Observable<T> applyTransform(Observable<T> observable) {
        return observable.compose(this.<T>createTransformer());
    }

    @Override
    public void onReady() {
        super.onReady();
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void registerBus() {
        super.registerBus();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    /**
     * Emitted before super, so streams see PAUSE before the base method runs.
     */
    @Override
    public void onResume() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onResume();
    }

    @Override
    public void unregisterBus() {
        // STOP goes out before the base unregister, ending every stream bound by createTransformer
        // first.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.unregisterBus();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onPause();
    }

    /**
     * A stream bound while STOP is the subject's latest event ends immediately, because the
     * BehaviorSubject replays that event.
     */
    @Override
    public <T> Observable.Transformer<T, T> createTransformer() {
        return RxLifecycle.bindUntilFragmentEvent(lifecycleSubject, FragmentEvent.STOP);
    }
    
    
    /**
     * Reached from the host's onAttach; ATTACH follows the base method.
     */
    @Override
	public void onStop() {
		super.onStop();
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
	}

	/**
	 * Reached from the host's onDestroyView; DESTROY_VIEW precedes the base method.
	 */
	@Override
	public void onViewCreated() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
		super.onViewCreated();
	}

	@Override
	public void onViewDestroyed() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
		super.onViewDestroyed();
	}
	
}

/*
 * Activity base class that sends Actions through a RequestViewDelegate and ties the delegate's bus
 * registration and pending work to the activity lifecycle. onCreate is final: after PageManager
 * registration and the optional orientation lock, RestoreUtil loads the launch extras into this
 * activity, the subclass's onBaseCreate runs, and the delegate restores its saved state, registers
 * on the bus and initializes. Afterwards onPause calls cancelAll, onResume calls dispatchPending,
 * and the bus is unregistered in onStop and registered again in onRestart.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.system.SystemUtils;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.PageManager;

import java.io.Serializable;

/**
 * 代发送事件页面基类
 *
 */
public abstract class HermesActivity extends
									 FragmentActivity implements Callback {

    /**
     * Created during construction, before subclass fields are assigned, so createPageDelegate
     * overrides must not use them.
     */
    private RequestViewDelegate pageDelegate = createPageDelegate();

    public static int genLoaderId() {
        return RequestViewDelegate.nextId();
    }

    protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

    /**
     * The Result type ties the action's Serializable result to the callback's parameter type.
     */
    public <Result extends Serializable>  void sendRequest(Action<Result> action, RequestCallback<Result> callback) {
        pageDelegate.sendAction(action, callback);
    }

	/**
	 * Example: isFixedOrientation returning true locks a device SystemUtils reports as not
	 * landscape to portrait, a landscape one to landscape.
	 */
	protected void beforeCreate(@Nullable Bundle savedInstanceState) {
		if (isFixedOrientation()) {
			if (!SystemUtils.isLandscapeDevice(this)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

    /**
     * A non-Bundle argument fails this cast; null passes on to afterCreate.
     */
    @Override
    public void callback(Object param) {
        handleCallback((Bundle) param);
    }

    protected abstract void onBaseCreate(@Nullable Bundle savedInstanceState);

    public void handleCallback(@Nullable Bundle result) {
        afterCreate(result);
    }

    protected RequestViewDelegate createPageDelegate() {
        return new RequestViewDelegate(this, this);
    }

	protected boolean isFixedOrientation() {
		return false;
	}

	public Navigator nav() {
        return new Navigator(this);
    }

	/**
	 * RestoreUtil runs before onBaseCreate, so values it loads from the extras onto this activity
	 * are set when the subclass code runs; the bus is registered before initialize.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageManager.INSTANCE.registerActivity(this);
		beforeCreate(savedInstanceState);
        RestoreUtil.loadState(getIntent().getExtras(), this);
        onBaseCreate(savedInstanceState);
        pageDelegate.restoreState(savedInstanceState);
        pageDelegate.registerBus();
        pageDelegate.initialize(savedInstanceState);
	}

	/**
	 * super.onPause runs before cancelAll.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		pageDelegate.cancelAll();
	}

	/**
	 * Android calls onRestart only when coming back from stopped, so this pairs with the
	 * unregister in onStop; the first start relies on the registration in onCreate.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
        pageDelegate.registerBus();
	}

	/**
	 * dispatchPending runs after super.onResume, on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        pageDelegate.dispatchPending();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        pageDelegate.saveState(outState);
	}

    @Override
    protected void onStop() {
        super.onStop();
        pageDelegate.unregisterBus();
    }
}

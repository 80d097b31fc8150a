/*
 * Relays As events from the routine layer to one registered IAsCallBack, logging each one except
 * data, and tracks whether an As session is running. onAsBegin sets the flag and onAsEnd clears
 * it, so isAsPlaying reflects whichever of the two arrived last. Events that arrive before
 * setAsCallBack is called, or after it is given null, still update the flag but reach no listener.
 */
package com.gensee.as;

import com.gensee.callback.IAsCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.utils.RTLog;

public class AsEventImpl extends AbsModule implements IRTEvent.IAsEvent {
	private static final String TAG = AsEventImpl.class.getSimpleName();
	private boolean isAsPlaying = false;
	private IAsCallBack asCallBack;

	@Override
	protected String onGetLogTag() {
		return TAG;
	}

	@Override
	public void onAsJoinConfirm(boolean bRet) {
		RTLog.i(TAG, "onAsJoinConfirm bRet " + bRet);
		if (asCallBack != null) {
			asCallBack.onAsJoinConfirm(bRet);
		}
	}

	@Override
	public void onAsBegin(long userid) {
		RTLog.i(TAG, "onAsBegin owner " + userid);
		isAsPlaying = true;
		if (asCallBack != null) {
			asCallBack.onAsBegin(userid);
		}
	}

	/**
	 * This runs for every data buffer, so it is passed through without logging or any state
	 * change, and the same array reference goes to the callback.
	 */
	@Override
	public void onAsData(byte[] buf, int rate, int flag) {
		if (asCallBack != null) {
			asCallBack.onAsData(buf, rate, flag);
		}
	}

	@Override
	public void onAsEnd() {
		RTLog.i(TAG, "onAsEnd ");
		isAsPlaying = false;
		if (asCallBack != null) {
			asCallBack.onAsEnd();
		}
	}

	@Override
	public boolean isAsPlaying() {
		return isAsPlaying;
	}

	public void setAsCallBack(IAsCallBack asCallBack) {
		this.asCallBack = asCallBack;
	}

}

/*
 * Receives question-and-answer events (join confirmation, question actions and setting updates)
 * and relays each one to the registered IQACallback by handing a Runnable to the inherited
 * postPool. The callback is set with setQaCallBack, and events that arrive while none is set are
 * dropped.
 */
package com.gensee.qa;

import com.gensee.callback.IQACallback;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.utils.GenseeLog;

public class QaEventImpl extends AbsModule implements IRTEvent.IQaEvent
{
	IQACallback mCallback;

	public QaEventImpl()
	{
	}

	public void setQaCallBack(IQACallback callback)
	{
		mCallback = callback;
	}

	@Override
	protected String onGetLogTag()
	{
		return "QaEventImpl";
	}

	@Override
	public void onQaJoinConfirm(int isOk)
	{
		GenseeLog.d("onQaJoinConfirm isOk = " + isOk);
		// Reading the field once into a local means the posted task calls the callback seen at
		// event time, even if setQaCallBack replaces or clears it before the task runs.
		final IQACallback wrapCallback = mCallback;
		if (null != wrapCallback)
		{
			postPool(new Runnable()
			{
				@Override
				public void run()
				{
					wrapCallback.onQaJoinConfirm(isOk);
				}
			});
		}
	}

	@Override
	public void OnQaQuestion(QaQuestion question, int actionType)
	{
		final IQACallback wrapCallback = mCallback;
		if (null != wrapCallback)
		{
			postPool(new Runnable()
			{
				@Override
				public void run()
				{
					wrapCallback.onQaQuestion(question, actionType);
				}
			});
		}
	}

	@Override
	public void OnQaSettingUpdate(boolean autoDispatch,
			boolean autoPublishQuestion, final boolean isQaEnable)
	{
		final IQACallback wrapCallback = mCallback;
		if (null != wrapCallback)
		{
			postPool(new Runnable()
			{
				@Override
				public void run()
				{
					wrapCallback.onQaSettingUpdate(autoDispatch, autoPublishQuestion, isQaEnable);
				}
			});
		}
	}
}

/*
 * Receiver for As events, which AsEventImpl forwards unchanged one by one.
 */
package com.gensee.callback;

public interface IAsCallBack {
	void onAsJoinConfirm(boolean bRet);

	void onAsBegin(long userid);

	void onAsData(byte[] buf, int rate, int flag);

	void onAsEnd();
}

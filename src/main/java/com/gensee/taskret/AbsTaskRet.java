/*
 * Lets subclasses implement only the data-and-message result, since the boolean-event callback
 * does nothing.
 */
package com.gensee.taskret;

public abstract class AbsTaskRet implements  OnTaskRet{

	public abstract void onTaskRet(Object data, String msg);
	@Override
	public void onTaskRet(boolean ret, int event, String msg) {

	}
}

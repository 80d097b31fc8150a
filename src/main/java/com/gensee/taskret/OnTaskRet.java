/*
 * Callback reporting a task's success flag, event code and message, with two status constants.
 */
package com.gensee.taskret;

public interface OnTaskRet {
	int OK = 1;
	int ERR = 2;
	void onTaskRet(boolean ret, int event, String msg);
}

/*
 * Extends IRTEvent.IQAState with settings updates, the join result and question delivery. Unlike
 * the boolean confirms of other modules, the join result here is an int error code.
 */
package com.gensee.callback;

import com.gensee.qa.QaQuestion;
import com.gensee.routine.IRTEvent;

public interface IQACallback extends IRTEvent.IQAState {
	void onQaSettingUpdate(boolean asking, boolean anonyAsk, boolean openAnswer);

	void onQaJoinConfirm(int errorCode);

	void onQaQuestion(QaQuestion question, int type);

}

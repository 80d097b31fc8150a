/*
 * Base type for exam policies, joining the library's default exam strategy with the notify
 * callback.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import com.nd.hy.android.exercise.exam.strategy.DefaultExamImpl;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

public abstract class ExamAbstractImpl extends DefaultExamImpl implements NotifyCallback {

}

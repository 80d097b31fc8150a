/*
 * Abstract base that joins the exercise data-strategy and view-strategy interfaces and adds
 * nothing of its own.
 */
package com.nd.hy.android.exercise.exercise.stratrgy;

import com.nd.up91.module.exercise.strategy.IDataStrategy;
import com.nd.up91.module.exercise.strategy.IViewStrategy;

public abstract  class DefaultExerciseImpl implements IDataStrategy ,IViewStrategy {
}

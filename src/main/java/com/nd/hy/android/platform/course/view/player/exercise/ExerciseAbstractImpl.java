/*
 * Base type for exercise policies, joining the library's default exercise strategy with the notify
 * callback.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import com.nd.hy.android.exercise.exercise.stratrgy.DefaultExerciseImpl;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

public abstract class ExerciseAbstractImpl extends DefaultExerciseImpl  implements NotifyCallback {


}

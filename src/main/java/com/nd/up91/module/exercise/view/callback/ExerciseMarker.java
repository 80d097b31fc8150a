/*
 * Empty marker interface with no members for implementers to provide.
 */
package com.nd.up91.module.exercise.view.callback;

public interface ExerciseMarker {}

/*
 * Serializable result callback: onSuccess carries typed data and onFail an error message.
 */
package com.nd.up91.module.exercise.view.callback;

import java.io.Serializable;

public interface ExerciseCallback<T> extends Serializable {

    void onFail(String errorMsg);
    void onSuccess(T data);
}

/*
 * Stateless Action whose execute asks ExerciseApi.getServerTime for the server time and returns
 * that ServerTime object. No fields are needed, so the implicit default constructor suffices.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.ServerTime;

import java.io.Serializable;

public class FetchServerTime implements Action {

    public ServerTime fetchServerTime() throws Exception {
        return ExerciseApi.getServerTime();
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchServerTime();
    }
}

/*
 * Wraps a favourite save as an Action: execute passes the SaveCollectResult given at construction
 * to QuestionApi.saveCollect, so a caller learns only whether the call threw.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.SaveCollectResult;

/**
 * Adds a question to the favourites, or changes its mark.
 */
public class SaveCollectAction implements Action<None> {

    private SaveCollectResult result;

    public SaveCollectAction(SaveCollectResult result) {
        this.result = result;
    }

    @Override
    public None execute() throws Exception {
        return QuestionApi.saveCollect(result);
    }
}

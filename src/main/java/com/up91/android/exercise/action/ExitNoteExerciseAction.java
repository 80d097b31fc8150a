package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.cache.ExerciseDao;

/**
 * Leaves the note exercise: the notes and questions it kept locally are dropped, so the next
 * exercise fetches them fresh.
 */
public class ExitNoteExerciseAction implements Action<None> {

    @Override
    public None execute() throws Exception {
        ExerciseDao.deleteNotes();
        ExerciseDao.clearExerciseData();
        return null;
    }
}

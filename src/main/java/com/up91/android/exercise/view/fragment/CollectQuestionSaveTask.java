/*
 * Grades and saves the user's answer to a collected question in the background, then updates the
 * collect fragment. After a successful save the adapter is refreshed. When the answer now shows
 * its explanation, the current question id and the id list are cached under the fragment's cache
 * key, notes are loaded, the explanation is shown, the commit button is hidden and a header-timer
 * update is posted.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;

class CollectQuestionSaveTask extends SafeAsyncTask<Void> {
    final CollectQuestionFragment fragment;

    CollectQuestionSaveTask(CollectQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void call() throws Exception {
        return saveAnswer();
    }

    public Void saveAnswer() throws Exception {
        fragment.question.getUserAnswer().checkCorrectAnswer(fragment.question.getSubQuestions(), fragment.question.getCorrectAnswer());
        fragment.question.getUserAnswer().save();

        return null;
    }

    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        fragment.questionAdapter.notifyDataSetChanged();
        if (fragment.question.getUserAnswer().isShowExplanation()) {
            // The cached entry is created once and then reused, so later saves overwrite its ids.
            if (null == fragment.cachedCollect)
                fragment.cachedCollect = new SpCollectQuestion();
            fragment.cachedCollect.setQuestionIdList(fragment.param.getQuestionIds());
            fragment.cachedCollect.setQuestionId(fragment.questionId);
            fragment.cache.put(fragment.cacheKey, fragment.cachedCollect);

            if (fragment.question.isHasGetNoteData()) {
                fragment.loadNotes();
            } else {
                fragment.loadNoteData();
            }
            fragment.showExplanation();
            fragment.commitButton.setVisibility(View.GONE);

            if (fragment.question.isGroup()) {
                // A group question sets its list back to the first row.
                fragment.questionList.setSelection(0);
            }
            EventBus.post("UPDATE_HEADER_TIMER");
        }
    }
}

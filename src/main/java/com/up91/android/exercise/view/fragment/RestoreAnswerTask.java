package com.up91.android.exercise.view.fragment;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerSelection;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SubQuestion;

import java.util.List;

/**
 * Undoes a clean-error pass for the current user and the fragment's serialId. Explanations are
 * shown again on all answer rows. Questions in the error set get back the option selects that
 * CleanErrorDataTask copied into questionAnswerMap. Then the pager, which that task left with no
 * adapter, gets its adapter back.
 */
class RestoreAnswerTask extends com.nd.hy.android.commons.util.SafeAsyncTask<Void> {
    final BrushQuestionExerciseFragment fragment;
    /**
     * Its checks hold the question ids to restore. getCount and getPosition fill the result toast.
     */
    final AnswerSelection errorSet;

    RestoreAnswerTask(BrushQuestionExerciseFragment fragment, AnswerSelection errorSet) {
        this.fragment = fragment;
        this.errorSet = errorSet;
    }

    public Void restoreAnswers() throws Exception {
        KeyValueCondition condition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState()
            .getUserId()).and("serialId", fragment.serialId);
        final List<UserAnswer> userAnswers = new Select().from(UserAnswer.class).where(condition
                .getSelection(), condition.getArgs()).execute();
        // Every answer row matching the condition gets showExplanation true, not only rows in the
        // error set.
        if (userAnswers != null && userAnswers.size() > 0) {
            ActiveAndroid.beginTransaction();
            for (UserAnswer userAnswer : userAnswers) {
                userAnswer.setShowExplanation(true);
                userAnswer.save();
            }
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }

        final List<Question> questions = new Select().from(Question.class).where(condition
                .getSelection(), condition.getArgs()).execute();
        if (questions != null && questions.size() > 0) {
            ActiveAndroid.beginTransaction();
            for (final Question question : questions) {
                // A null error set or null checks restores nothing, but every question row is
                // still saved below.
                if (errorSet != null && errorSet.getChecks() != null && errorSet.getChecks().contains(question.getQuestionId())) {
                    if (fragment.questionAnswerMap != null && fragment.questionAnswerMap.size() > 0 && fragment
                            .questionAnswerMap.get(question.getQuestionId()) != null) {
                        List<SubQuestion> subQuestions = question.getSubQuestions();
                        if (subQuestions != null && subQuestions.size() > 0) {
                            for (int i = 0; i < subQuestions.size(); i++) {
                                // Selects are put back only where the sub-question's selects are
                                // null and a copy exists for that index. Example: if the map holds
                                // {12:{0:[true,false]}}, only sub-question 0 of question 12 gets
                                // [true,false].
                                if (fragment.questionAnswerMap != null && fragment.questionAnswerMap.size() > 0 && fragment.questionAnswerMap.get(question.getQuestionId()) != null && fragment.questionAnswerMap.get(question
                                        .getQuestionId()).get(i) != null && subQuestions.get(i).getOptionSelects
                                        () == null) {
                                    subQuestions.get(i).setOptionSelects(fragment.questionAnswerMap.get(question.getQuestionId())
                                            .get
                                                    (i));
                                }
                            }
                        }
                    }
                    // Every question in the error set is marked newly answered, whether or not any
                    // selects were restored.
                    question.setNewAnswerDone(true);
                }
                // Every question row matching the condition is saved, inside one transaction with
                // the others.
                question.save();
            }
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }

        return null;
    }

    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        fragment.setFavouriteBg();
        // A toast appears only for a non-null set with a positive count. Count and position fill
        // the clean_error_question_result format in that order.
        if (errorSet != null && errorSet.getCount() > 0) {
            // show clean error toast
            String text = String.format(fragment.getResources().getString(R.string.clean_error_question_result)
                    , errorSet.getCount
                            (), errorSet.getPosition());
            fragment.showToast(text);
        }
        // set view pager adapter
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        // The current item is set after the adapter, because the pager has no pages to select
        // until the adapter is in place.
        fragment.viewPager.setCurrentItem(fragment.currentPosition);
    }

    @Override
    public Void call() throws Exception {
        return restoreAnswers();
    }
}

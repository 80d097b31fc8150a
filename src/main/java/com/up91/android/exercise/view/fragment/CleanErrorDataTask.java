package com.up91.android.exercise.view.fragment;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SubQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resets the answers of the given questions for the current user and the fragment's serialId, then
 * opens the clean-error dialog for the same ids. Before clearing the objective option selects, it
 * saves a copy into fragment.questionAnswerMap keyed by question id and sub-question index.
 * RestoreAnswerTask later reads those copies to put the selects back, so the two tasks share that
 * map and must run in this order.
 */
class CleanErrorDataTask extends com.nd.hy.android.commons.util.SafeAsyncTask<Void> {
    final BrushQuestionExerciseFragment fragment;
    /**
     * Raw list of question ids. It is matched against question ids with contains, and
     * CleanErrorDialogFactory casts it to ArrayList.
     */
    final List questionIds;

    CleanErrorDataTask(BrushQuestionExerciseFragment fragment, List questionIds) {
        this.fragment = fragment;
        this.questionIds = questionIds;
    }

    /**
     * Runs from call(). It filters both tables by the same condition, uid equal to the current
     * user id and serialId equal to the fragment's. Each table is updated inside its own
     * transaction.
     */
    public Void cleanErrorData() throws Exception {
        //1、更新question表的答案数据
        KeyValueCondition condition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState()
                .getUserId()).and("serialId", fragment.serialId);
        final List<Question> questions = new Select().from(Question.class).where(condition
                .getSelection(), condition.getArgs()).execute();
        List<Integer> subjectiveIds = new ArrayList<>();
        if (questions != null && questions.size() > 0) {
            // The map is cleared only when at least one question row exists, so it then holds
            // copies from this run alone.
            fragment.questionAnswerMap.clear();
            ActiveAndroid.beginTransaction();
            for (final Question question : questions) {
                // Rows whose id is not in questionIds are skipped and not saved.
                if (questionIds.contains(question.getQuestionId())) {
                    // Objective questions have their selects copied and cleared. Subjective ones
                    // keep their data and are only recorded in subjectiveIds for step 2.
                    if (!question.isSubjectQuestion()) {
                        List<SubQuestion> subQuestions = question.getSubQuestions();
                        if (subQuestions != null && subQuestions.size() > 0) {
                            for (int i = 0; i < subQuestions.size(); i++) {
                                // Example: question 12 with selects [true,false] on sub-question 0
                                // and null on sub-question 1 ends with the map
                                // {12:{0:[true,false]}}. Both sub-questions end with null selects.
                                if (subQuestions.get(i).getOptionSelects() != null && subQuestions.get(i).getOptionSelects()
                                        .size()
                                        > 0) {
                                    List<Boolean> options = new ArrayList<>();
                                    // A new list is used so the saved copy is not the list object
                                    // that setOptionSelects(null) detaches from the sub-question.
                                    options.addAll(subQuestions.get(i).getOptionSelects());
                                    Map<Integer, List<Boolean>> optMap = fragment.questionAnswerMap.get(question.getQuestionId());
                                    if (optMap == null) {
                                        optMap = new HashMap<>();
                                        fragment.questionAnswerMap.put(question.getQuestionId(), optMap);
                                    }
                                    optMap.put(i, options);
                                }
                                subQuestions.get(i).setOptionSelects(null);
                            }
                        }
                    } else {
                        subjectiveIds.add(question.getQuestionId());
                    }
                    // Every matched question, subjective or not, is marked as not newly answered
                    // and saved.
                    question.setNewAnswerDone(false);
                    question.save();
                }
            }
            // The transaction is only marked successful after every matched row has been saved.
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }

        //2、更新答案表的数据
        final List<UserAnswer> userAnswers = new Select().from(UserAnswer.class).where(condition
                .getSelection(), condition.getArgs()).execute();
        if (userAnswers != null && userAnswers.size() > 0) {
            ActiveAndroid.beginTransaction();
            for (UserAnswer userAnswer : userAnswers) {
                // Only answer rows whose question id is in questionIds and was not collected as
                // subjective in step 1 are cleared.
                if (questionIds.contains(userAnswer.getQuestionId())
                        && !subjectiveIds.contains(userAnswer.getQuestionId())) {
                    // Each sub-answer of a matched objective answer has its checks cleared, and
                    // the explanation is hidden for that answer.
                    for (UserAnswer.SubUserAnswer subUserAnswer : userAnswer.getSubUserAnswers()) {
                        subUserAnswer.clearChecks();
                    }
                    userAnswer.setShowExplanation(false);
                    userAnswer.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
        return null;
    }

    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        // After the data is cleared, the progress stops and the pages leave the pager (RestoreAnswerTask
        // sets the adapter again), then the clean-error dialog opens with the same ids.
        fragment.progressHelper.hide();
        fragment.viewPager.setAdapter(null);
        com.nd.hy.android.commons.ui.dialog.DialogUtils.show(
                fragment.getActivity().getSupportFragmentManager(),
                new CleanErrorDialogFactory(this),
                "CleanErrorQuestionDialog"
        );
    }

    @Override
    public Void call() throws Exception {
        // The task's work is cleanErrorData; onSuccess receives its null result.
        return cleanErrorData();
    }
}

package com.nd.up91.module.exercise.type;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.callback.ExerciseMarker;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

import java.util.List;

/**
 * What a question type does: grades an answer, converts between the answer string and the
 * checked option indexes, and builds the title, body and explanation views of a question.
 */
public interface QuestionTypeStrategy {

    void attach(FragmentActivity activity, Paper paper, NotifyCallback callback);

    AnswerResult checkAnswer(Question question, UserAnswer answer);

    void addTitleView(FrameLayout layout, Question question, int currentPageIndex, int pageCount,
            int subQuestionIndex, int subQuestionCount);

    void addBodyView(FrameLayout layout, Question question);

    void addExplainView(FrameLayout layout, Question question);

    void setViewCallback(ExerciseMarker markCallback);

    List<Integer> changeAnswerToCheck(String answer);

    String changeCheckToAnswer(List<Integer> check);
}

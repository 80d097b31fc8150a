/*
 * Shows a true-or-false question through the choice question's views, without option letters and
 * with the standard answer given as the option's text instead of its letter.
 */
package com.nd.up91.module.exercise.type;

import com.nd.up91.module.exercise.data.Question;

import java.util.Arrays;
import java.util.List;

/**
 * A true-or-false question: two options, "对" (answer "A") and "错" (answer "B"), unless the
 * question brings its own.
 */
public class JudgmentStrategy extends SingleChoiceStrategy {

    private static final List<String> OPTIONS = Arrays.asList("对", "错");

    @Override
    protected List<String> getOptions(Question question) {
        // Falls back to the two built-in options when the question has none or an empty list.
        return question.getOptions() == null || question.getOptions().isEmpty() ? OPTIONS : question.getOptions();
    }

    @Override
    protected boolean showAlpha() {
        return false;
    }

    @Override
    protected String standardAnswerText(Question question) {
        List<Integer> checks = changeAnswerToCheck(question.getStdAnswer().getAnswer());
        List<String> options = getOptions(question);
        // Standard answer "B" maps to index 1 and shows "错"; an answer with no letter, or one past
        // the last option, gives "".
        return checks.isEmpty() || checks.get(0) >= options.size() ? "" : options.get(checks.get(0));
    }
}

package com.nd.up91.module.exercise.type;

/**
 * A choice question with any number of checked options; the answer lists their letters in order.
 */
public class MultipleChoiceStrategy extends SingleChoiceStrategy {

    @Override
    protected boolean isSingleMode() {
        return false;
    }
}

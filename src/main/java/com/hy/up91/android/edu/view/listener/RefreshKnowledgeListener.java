package com.hy.up91.android.edu.view.listener;

import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

/**
 * A node of a knowledge tree was picked: of the practice tree, or of the wrong-question tree.
 */
public interface RefreshKnowledgeListener {

    void onAnswerSpreadSelected(AnswerSpreadData answerSpreadData);

    void onKnowledgeSelected(ErrowQuestionKnowledge errowQuestionKnowledge);
}

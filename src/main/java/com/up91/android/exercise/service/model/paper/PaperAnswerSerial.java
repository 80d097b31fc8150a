/*
 * Tracks a right, wrong or none state per question id in a single map. The constructor decodes a
 * signed id list, addAnswerState and clearAnswerState change the map later, and the counts are
 * read straight from it.
 */
package com.up91.android.exercise.service.model.paper;

import com.up91.android.exercise.service.model.AnswerState;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录答案状态：正确，错误，无<br/>
 * 支持动态改变答案状态<br/>
 */

public class PaperAnswerSerial implements Serializable {

    // 答题状态map，以试题编号为索引
    private Map<Integer, AnswerState> stateMap = new HashMap<Integer, AnswerState>();

    // 负数编号表示答错，非负编号表示答对
    public PaperAnswerSerial(List<Integer> answerSerial) {
        if (answerSerial != null) {
            // Walks the list backwards, so for a repeated id the earliest entry wins: [4, -4]
            // leaves 4 as RIGHT. Id 0 counts as right, and a null list leaves the map empty.
            for (int i = answerSerial.size() - 1; i >= 0; i--) {
                int questionID = answerSerial.get(i);
                if (questionID < 0) {
                    this.stateMap.put(-questionID, AnswerState.WRONG);
                } else {
                    this.stateMap.put(questionID, AnswerState.RIGHT);
                }
            }
        }
    }

    public void addAnswerState(int quizId, AnswerState state) {
        stateMap.put(quizId, state);
    }

    public void clearAnswerState() {
        stateMap.clear();
    }

    /** 计算正确的个数 */
    public int computeRightCount() {
        int rightCount = 0;
        for (int quizId : stateMap.keySet()) {
            if (stateMap.get(quizId) == AnswerState.RIGHT) {
                rightCount++;
            }
        }
        return rightCount;
    }

    public AnswerState getAnswerState(int quizId) {
        if (stateMap.containsKey(quizId)) {
            return stateMap.get(quizId);
        } else {
            return AnswerState.NONE;
        }
    }

    /** 获取做试题的个数 */
    public int getDoneCount() {
        // Counts every stored key, including any stored with AnswerState.NONE.
        return stateMap.size();
    }
}

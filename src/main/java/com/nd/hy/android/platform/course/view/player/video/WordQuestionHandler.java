/*
 * Turns the queried VideoWord into a VideoQuestionList, one question per word relation, and hands
 * it to the exercise mode listener. A null word, or a null or empty relation list, produces no
 * call at all.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.model.WordRelation;
import com.nd.hy.android.video.exercise.VideoExerciseCallback;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;
import com.nd.hy.android.video.exercise.mode.VideoQuestionList;

import java.util.List;

class WordQuestionHandler implements rx.functions.Action1<VideoWord> {

    final ExerciseLoader parent;
    final VideoExerciseCallback.ModeListener callback;

    WordQuestionHandler(ExerciseLoader parent, VideoExerciseCallback.ModeListener listener) {
        this.parent = parent;
        this.callback = listener;
    }

    public void onWordLoaded(VideoWord word) {
        if (word != null) {
            List<WordRelation> relations = word.getWordRelations();
            if (relations != null && relations.size() > 0) {
                VideoQuestionList qList = new VideoQuestionList();
                for (int i = 0; i < relations.size(); i++) {
                    WordRelation r = relations.get(i);
                    VideoQuestion q = new VideoQuestion();
                    List<Integer> ids = r.getQuestionIds();
                    // All of a relation's question ids go into one question, so a relation with
                    // ids 7 and 9 gives one question holding both.
                    for (Integer item : ids) {
                        q.addQuestionId(item);
                    }
                    // The relation's duration becomes the time the question appears, and every
                    // question is marked as answered.
                    q.setQuestionInTime(r.getDuration());
                    q.setIsAnswered(true);
                    qList.add(q);
                }
                callback.onModeChanged(qList);
            }
        }
    }

    @Override
    public void call(VideoWord videoWord) {
        onWordLoaded(videoWord);
    }
}

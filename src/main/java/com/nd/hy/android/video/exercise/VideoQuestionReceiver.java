/*
 * Listens on the local broadcast channel for ACTION_VIDEO_QUIZ_RESULT and records whether the
 * current question was answered. setQuestion must be called before a result arrives. onReceive
 * marks the question, tells the dispatcher for the same key through onStopExercise, then clears
 * the question, so each question is handled once.
 */
package com.nd.hy.android.video.exercise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.video.exercise.mode.VideoQuestion;

/**
 * Question receiver
 */
public class VideoQuestionReceiver extends BroadcastReceiver {
    private String exerciseKey;
    private VideoQuestion question;
    private LocalBroadcastManager broadcastManager;

    public VideoQuestionReceiver(String key) {
        this.exerciseKey = key;
    }

    public void unregister() {
        if (broadcastManager != null) {
            this.broadcastManager.unregisterReceiver(this);
        }
        // Clearing the manager lets a later register call subscribe again.
        this.broadcastManager = null;
    }

    public void register(Context context) {
        // Calling register while already registered does nothing, so the receiver is never
        // registered twice.
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            if (broadcastManager != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("ACTION_VIDEO_QUIZ_RESULT");
                broadcastManager.registerReceiver(this, filter);
            }
        }
    }

    public void setQuestion(VideoQuestion question) {
        this.question = question;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean completeQuiz = true;
        if (intent.getAction().equals("ACTION_VIDEO_QUIZ_RESULT")) {
            // Any failure, such as no question being set or no dispatcher created for the key, is
            // swallowed, and the question is then not cleared.
            try {
                // A result without the quizHasDone extra counts as completed.
                completeQuiz = intent.getBooleanExtra("quizHasDone", completeQuiz);
                // A question that is already answered is never reset to unanswered by a later
                // result.
                if (!this.question.isIsAnswered()) {
                    this.question.setIsAnswered(completeQuiz);
                }

                ExerciseDispatcher.getInstance(exerciseKey).onStopExercise(question);
                question = null;
            } catch (Exception exception) {
                // ignored
            }
        }
    }
}

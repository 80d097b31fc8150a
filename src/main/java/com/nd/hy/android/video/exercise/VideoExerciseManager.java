/*
 * Keeps per-key exercise state: the current ExerciseMode with its question list, a callback, and a
 * VideoQuestionReceiver bound to the same key. getInstance lazily creates one manager per key in a
 * static map, and release removes it. setMode must be called before indexOfQuestion, getQuestion
 * or getFirstUnanswered, because they read mode without a null check. hasQuestionDueAt instead
 * returns false while mode is null.
 */
package com.nd.hy.android.video.exercise;

import android.content.Context;

import com.nd.hy.android.video.exercise.mode.ExerciseMode;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

import java.util.HashMap;
import java.util.Map;

public class VideoExerciseManager {
    private String key;
    private ExerciseMode mode;
    private static Map<String, VideoExerciseManager> instances = new HashMap();
    private VideoQuestionReceiver receiver;
    private VideoExerciseCallback listener;

    private VideoExerciseManager(String key) {
        this.key = key;
        // The receiver gets the same key, so its results reach the ExerciseDispatcher for this
        // key.
        receiver = new VideoQuestionReceiver(key);
    }

    public static VideoExerciseManager getInstance(String key) {
        if (!instances.containsKey(key)) {
            instances.put(key, new VideoExerciseManager(key));
        }
        return instances.get(key);
    }

    public int indexOfQuestion(VideoQuestion question) {
        return mode.getQuestions().indexOf(question);
    }

    public VideoQuestion getQuestion(int index) {
        return mode.getQuestions().get(index);
    }

    public void unregisterReceiver() {
        receiver.unregister();
    }

    public void registerReceiver(Context context) {
        receiver.register(context);
    }

    public void setListener(VideoExerciseCallback listener) {
        this.listener = listener;
    }

    public void setMode(ExerciseMode mode) {
        this.mode = mode;
    }

    /**
     * True if any question whose in-time is at or before the given time is still unanswered; for
     * example, with questions at 30 and 90 and time 60, only the first is checked.
     */
    public boolean hasQuestionDueAt(long time) {
        if (mode != null) {
            for (VideoQuestion question : mode.getQuestions()) {
                if (question.getQuestionInTime() <= time) {
                    if (!question.isIsAnswered()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public VideoQuestionReceiver getReceiver() {
        return receiver;
    }

    /**
     * Removes the entry for the given key, which need not be this manager's own key; the receiver
     * is not unregistered here.
     */
    public void release(String key) {
        instances.remove(key);
    }

    public VideoExerciseCallback getListener() {
        return listener;
    }

    /**
     * Returns the first unanswered question in list order, or null when all of them are answered.
     */
    public VideoQuestion getFirstUnanswered() {
        VideoQuestion unansweredQuestion = null;
        for (VideoQuestion question : mode.getQuestions()) {
            if (!question.isIsAnswered()) {
                unansweredQuestion = question;
                break;
            }
        }

        return unansweredQuestion;
    }
}

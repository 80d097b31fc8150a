package com.up91.android.exercise.service.api;

import android.text.TextUtils;

import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserAnswer.SubUserAnswer;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.ServerClock;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Questions of the exercise server: fetched by id, kept in the local cache (ExerciseDao) with the
 * serial they are answered in, together with the user's answers when a page explains them.
 */
public final class QuestionListApi {

    interface Api {
        @GET("/exercise/users/{uid}/questions")
        BaseEntry<List<Question>> getQuestions(@Path("uid") String uid, @Query("ids") String ids,
                                               @Query("serial_id") String serialId, @Query("page") int page) throws BizException;

        @GET("/exercise/users/{uid}/questions/{questionId}")
        BaseEntry<Question> getQuestion(@Path("uid") String uid, @Path("questionId") int questionId,
                                        @Query("serial_id") String serialId, @Query("course_id") int courseId) throws BizException;

        @GET("/exercise/users/{uid}/serials/{serialId}/answers")
        BaseEntry<List<UserAnswer>> getSerialAnswers(@Path("uid") String uid, @Path("serialId") String serialId,
                                                     @Query("ids") String ids) throws BizException;

        @GET("/exercise/users/{uid}/favourites/{questionId}")
        BaseEntry<RequestIntResult> getFavourite(@Path("uid") String uid, @Path("questionId") int questionId) throws BizException;
    }

    private static final class Holder {
        static final Api API = RestAdapters.create(Api.class, new BizErrorHandler());
    }

    private QuestionListApi() {
    }

    /**
     * The questions with these ids, each with the serial the server last had the user answer it
     * in. They are kept locally, and so are the user's answers in those serials, for the pages
     * that explain them.
     */
    public static BaseEntry<List<Question>> getQuestionEntries(int userId, ArrayList<Integer> ids, int page) throws BizException {
        BaseEntry<List<Question>> entry = Holder.API.getQuestions(String.valueOf(userId), Entries.join(ids), null, page);
        List<Question> questions = Entries.data(entry);
        if (questions != null) {
            ExerciseDao.saveQuestions(questions, null);
            Set<String> serialIds = new LinkedHashSet<String>();
            for (Question question : questions) {
                if (!TextUtils.isEmpty(question.getSerialId())) {
                    serialIds.add(question.getSerialId());
                }
            }
            for (String serialId : serialIds) {
                storeAnswers(serialId, ids);
            }
        }
        return entry;
    }

    /**
     * One question of a paper (serialId = the paper id). In explain mode the user's answer is
     * fetched too, and its sub-answers get their full marks from the paper's scores.
     */
    public static Question getQuestionWithType(int courseId, int questionId, String serialId, int typeId,
                                               boolean explain, ArrayList<QuestionScore> scores, ExerciseType type) throws BizException {
        Question question = fetchQuestion(courseId, questionId, serialId);
        if (explain && !TextUtils.isEmpty(serialId)) {
            storeAnswers(serialId, Collections.singletonList(questionId));
        }
        if (scores != null) {
            for (QuestionScore score : scores) {
                UserAnswer userAnswer = score.getQuestionId() == questionId && question != null ? question.getUserAnswer() : null;
                if (userAnswer != null && score.getScoreList() != null) {
                    List<SubUserAnswer> subAnswers = userAnswer.getSubUserAnswers();
                    for (int i = 0; i < subAnswers.size() && i < score.getScoreList().size(); i++) {
                        subAnswers.get(i).setMaxScore(score.getScoreList().get(i));
                    }
                }
            }
        }
        return question;
    }

    /**
     * Drops the locally kept questions with these ids.
     */
    public static void removeQuestions(ArrayList<Integer> ids, int userId) {
        ExerciseDao.deleteQuestions(ids);
    }

    /**
     * Keeps the race's questions locally, in the serial stored for the current course and race
     * (ServerClock), the one at position first.
     */
    public static void fetchRemoteQuestions(ArrayList<Integer> ids, int position) throws BizException {
        ExerciseSerial serial = ExerciseDao.findExerciseSerial(ServerClock.screenWidth, ServerClock.screenHeight);
        String serialId = serial != null ? serial.getSerialId() : null;
        List<Integer> ordered = new ArrayList<Integer>();
        if (position > 0 && position < ids.size()) {
            ordered.addAll(ids.subList(position, ids.size()));
            ordered.addAll(ids.subList(0, position));
        } else {
            ordered.addAll(ids);
        }
        cacheQuestions(ordered, serialId);
    }

    /**
     * Fetches the questions with their favourite marks and keeps them locally under the serial.
     */
    static List<Question> cacheQuestions(List<Integer> ids, String serialId) throws BizException {
        List<Question> questions = Entries.data(Holder.API.getQuestions(Entries.uid(), Entries.join(ids), serialId, 0));
        if (questions != null) {
            for (Question question : questions) {
                withFavourite(question);
            }
            ExerciseDao.saveQuestions(questions, serialId);
        }
        return questions;
    }

    /**
     * One question, answered in the given serial (none when null), kept locally with its
     * favourite mark (-1 when it is no favourite).
     */
    static Question fetchQuestion(int courseId, int questionId, String serialId) throws BizException {
        Question question = Entries.data(Holder.API.getQuestion(Entries.uid(), questionId, serialId, courseId));
        if (question == null) {
            return null;
        }
        withFavourite(question);
        ExerciseDao.saveQuestions(Collections.singletonList(question), serialId);
        return question;
    }

    /** Gives the question its favourite mark (-1 when it is no favourite). */
    private static void withFavourite(Question question) throws BizException {
        question.setCollectResult(Entries.data(Holder.API.getFavourite(Entries.uid(), question.getQuestionId())).getResult());
    }

    /**
     * Keeps locally the user's answers to these questions in the serial.
     */
    static void storeAnswers(String serialId, List<Integer> ids) throws BizException {
        List<UserAnswer> answers = Entries.data(Holder.API.getSerialAnswers(Entries.uid(), serialId, Entries.join(ids)));
        if (answers != null && answers.size() > 0) {
            ExerciseDao.saveUserAnswers(answers, serialId);
        }
    }
}

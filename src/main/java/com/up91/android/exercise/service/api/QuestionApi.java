package com.up91.android.exercise.service.api;

import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;
import com.up91.android.exercise.service.model.request.RequestBrushAnswer;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;
import com.up91.android.exercise.service.model.smart.SmartStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Practice serials of the exercise server (smart, brush, favourites, wrong questions), the
 * answers given in them, favourites, the wrong-question book and error reports.
 */
public final class QuestionApi {

    interface Api {
        @GET("/exercise/users/{uid}/serials/{serialId}/check")
        BaseEntry<Boolean> checkSerial(@Path("uid") String uid, @Path("serialId") String serialId,
                                       @Query("ids") String ids) throws BizException;

        @GET("/exercise/users/{uid}/serials/{serialId}/statistics")
        BaseEntry<SmartStatistics> getSerialStatistics(@Path("uid") String uid, @Path("serialId") String serialId) throws BizException;

        @POST("/exercise/users/{uid}/serials/{serialId}/exit")
        BaseEntry<Object> exitSerial(@Path("uid") String uid, @Path("serialId") String serialId) throws BizException;

        @POST("/exercise/users/{uid}/answers")
        BaseEntry<RequestBooleanResult> submitAnswers(@Path("uid") String uid, @Body RequestBrushAnswer answers) throws BizException;

        @POST("/exercise/users/{uid}/banks/{bankId}/smart_serials")
        BaseEntry<ExerciseSerial> createSmartSerial(@Path("uid") String uid, @Path("bankId") int bankId) throws BizException;

        @POST("/exercise/users/{uid}/banks/{bankId}/catalogs/{catalogId}/brush_serials")
        BaseEntry<BrushQuestionIds> createBrushSerial(@Path("uid") String uid, @Path("bankId") int bankId,
                                                      @Path("catalogId") int catalogId, @Query("serial_id") String serialId,
                                                      @Query("mode") int mode) throws BizException;

        @GET("/exercise/users/{uid}/banks/{bankId}/tree")
        BaseEntry<RefreshQuestion> getTree(@Path("uid") String uid, @Path("bankId") int bankId,
                                           @Query("catalog_id") int catalogId) throws BizException;

        @POST("/exercise/users/{uid}/favourites/serials")
        BaseEntry<ExerciseSerial> createFavouriteSerial(@Path("uid") String uid, @Query("bank_id") int bankId,
                                                        @Query("catalog_id") int catalogId, @Query("mark") int mark) throws BizException;

        @PUT("/exercise/users/{uid}/favourites")
        BaseEntry<Object> saveFavourite(@Path("uid") String uid, @Body SaveCollectResult result) throws BizException;

        @DELETE("/exercise/users/{uid}/favourites")
        BaseEntry<Boolean> deleteFavourites(@Path("uid") String uid, @Query("ids") String ids) throws BizException;

        @POST("/exercise/users/{uid}/wrong_questions/serials")
        BaseEntry<RequestErrorQuestion> createWrongSerial(@Path("uid") String uid, @Query("bank_id") int bankId,
                                                          @Query("catalog_id") int catalogId, @Query("type") int type) throws BizException;

        @PUT("/exercise/users/{uid}/wrong_questions/{questionId}/state")
        BaseEntry<Boolean> setWrongState(@Path("uid") String uid, @Path("questionId") int questionId,
                                         @Query("state") int state) throws BizException;

        @POST("/exercise/users/{uid}/questions/{questionId}/error_reports")
        BaseEntry<String> reportError(@Path("uid") String uid, @Path("questionId") int questionId,
                                      @Body Map<String, Object> report) throws BizException;
    }

    private static final class Holder {
        static final Api API = RestAdapters.create(Api.class, new BizErrorHandler());
    }

    private QuestionApi() {
    }

    /**
     * Whether all these ids belong to the user's serial.
     */
    public static Boolean checkAnswerIds(String serialId, ArrayList<Integer> ids) throws BizException {
        return Entries.data(Holder.API.checkSerial(Entries.uid(), serialId, Entries.join(ids)));
    }

    /**
     * The next brush serial of a knowledge node: the user's open serial when serialId names one
     * with questions left, else a new one (answerModle 1 = questions not done yet, 2 = endless).
     */
    public static BrushQuestionIds getBrushQuestionIds(int catalogId, String serialId, int bankId, int answerModle) throws BizException {
        return Entries.data(Holder.API.createBrushSerial(Entries.uid(), bankId, catalogId, serialId, answerModle));
    }

    /**
     * Sends the answers of a serial page by page (keys in order); the server grades them.
     */
    public static None submitBrushAnswers(String serialId, HashMap<Integer, ArrayList<BrushAnswer>> answers) throws BizException {
        if (answers != null) {
            for (ArrayList<BrushAnswer> page : new TreeMap<Integer, ArrayList<BrushAnswer>>(answers).values()) {
                if (page != null && page.size() > 0) {
                    Entries.data(Holder.API.submitAnswers(Entries.uid(), new RequestBrushAnswer(serialId, Entries.PLAT_CODE, page)));
                }
            }
        }
        return null;
    }

    /**
     * A serial of the user's favourites under a catalog, with one mark (or all marks when
     * markResult is negative). The cached position is kept when the ids are still the same.
     */
    public static ExerciseSerial getCollectedExercise(int markResult, int catalogId, SpCollectQuestion collect) throws BizException {
        int bankId = AssistModule.INSTANCE.getUserState().getCourseId();
        ExerciseSerial serial = Entries.data(Holder.API.createFavouriteSerial(Entries.uid(), bankId, catalogId, markResult));
        if (serial != null && collect != null) {
            if (collect.getQuestionIdList() != null && collect.getQuestionIdList().equals(serial.getQuestionIds())) {
                serial.setLastAnswerQuestionPosition(collect.getQuestionIdIndex());
            } else {
                collect.setQuestionIdList(serial.getQuestionIds());
                collect.setLastQuestionIdPosition(-1);
            }
        }
        return serial;
    }

    /**
     * A serial of the user's wrong questions of one mastery type (Spread.Type; 0 for all) under a
     * catalog of the current course.
     */
    public static RequestErrorQuestion getErrorQuestion(int questionType, int catalogId) throws BizException {
        int bankId = AssistModule.INSTANCE.getUserState().getCourseId();
        return Entries.data(Holder.API.createWrongSerial(Entries.uid(), bankId, catalogId, questionType));
    }

    /**
     * A new smart serial of the bank; its questions are kept locally with the serial set, and
     * their ids returned in order.
     */
    public static ArrayList<Integer> getSmartQuestionIds(int bankId) throws BizException {
        ExerciseSerial serial = Entries.data(Holder.API.createSmartSerial(Entries.uid(), bankId));
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (serial != null && serial.getQuestionIds() != null && serial.getQuestionIds().size() > 0) {
            ids.addAll(serial.getQuestionIds());
            QuestionListApi.cacheQuestions(ids, serial.getSerialId());
        }
        return ids;
    }

    /**
     * Counts of the answers given in a serial, overall and per catalog.
     */
    public static SmartStatistics getSmartStatistics(String serialId) throws BizException {
        return Entries.data(Holder.API.getSerialStatistics(Entries.uid(), serialId));
    }

    /**
     * Sends the brush answers (none when answers is null), then returns the knowledge tree of the
     * bank from that catalog on (the whole bank for 0), with the user's counts. answerMode is the
     * mode the answers were given in (1 normal, 2 endless); the counts are the same for both.
     */
    public static RefreshQuestion refreshBrushQuestion(HashMap<Integer, ArrayList<BrushAnswer>> answers, int catalogId,
                                                       int answerMode, int bankId) throws BizException {
        if (answers != null) {
            for (ArrayList<BrushAnswer> page : new TreeMap<Integer, ArrayList<BrushAnswer>>(answers).values()) {
                if (page != null && page.size() > 0) {
                    Entries.data(Holder.API.submitAnswers(Entries.uid(),
                            new RequestBrushAnswer(page.get(0).getSerialId(), Entries.PLAT_CODE, page)));
                }
            }
        }
        return Entries.data(Holder.API.getTree(Entries.uid(), bankId, catalogId));
    }

    /**
     * One question as a page shows it, kept locally: answered in serialId, with its favourite mark
     * and the wrong-question type of the page. With subjectiveExplain the user's answer in the
     * serial is fetched too.
     */
    public static Question getQuestion(int courseId, int questionId, String serialId, int errorType,
                                       boolean subjectiveExplain) throws BizException {
        if (subjectiveExplain && serialId != null && serialId.length() > 0) {
            QuestionListApi.storeAnswers(serialId, Collections.singletonList(questionId));
        }
        Question question = QuestionListApi.fetchQuestion(courseId, questionId, serialId);
        if (question != null) {
            question.setErrorQuestionType(errorType);
            question.save();
        }
        return question;
    }

    /**
     * Sends the question's current answer to its serial; true once the server has graded it.
     */
    public static Boolean submitAnswer(Question question) throws BizException {
        UserAnswer userAnswer = question.getUserAnswer();
        if (userAnswer == null) {
            return false;
        }
        ArrayList<BrushAnswer> page = new ArrayList<BrushAnswer>();
        page.add(new BrushAnswer(question.getQuestionId(), userAnswer.genAnswerList(), userAnswer.getCostSeconds(),
                question.getSerialId()));
        RequestBooleanResult result = Entries.data(Holder.API.submitAnswers(Entries.uid(),
                new RequestBrushAnswer(question.getSerialId(), Entries.PLAT_CODE, page)));
        return result != null && result.getResult();
    }

    public static None saveCollect(SaveCollectResult result) throws BizException {
        Entries.data(Holder.API.saveFavourite(Entries.uid(), result));
        return null;
    }

    /**
     * Removes these questions from the favourites; true when any was one.
     */
    public static Boolean cancelCollection(ArrayList<Integer> questionIds) throws BizException {
        return Entries.data(Holder.API.deleteFavourites(Entries.uid(), Entries.join(questionIds)));
    }

    /**
     * Marks (state 1) or unmarks (state 0) a wrong question as known ("这题我会").
     */
    public static Boolean updateErrorQuestionState(ErrorQuestionId id) throws BizException {
        return Entries.data(Holder.API.setWrongState(Entries.uid(), id.getQuestionId(), id.getState()));
    }

    /**
     * Ends a serial: the server takes no more answers in it.
     */
    public static None exitExercise(String serialId) throws BizException {
        if (serialId != null && serialId.length() > 0) {
            Entries.data(Holder.API.exitSerial(Entries.uid(), serialId));
        }
        return null;
    }

    /**
     * Reports a fault in a question; returns the id the server gave the report.
     */
    public static String reportQuestionError(int courseId, int questionId, String description, List<Integer> types) throws BizException {
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        report.put("courseId", courseId);
        report.put("description", description);
        report.put("types", types);
        return Entries.data(Holder.API.reportError(Entries.uid(), questionId, report));
    }
}

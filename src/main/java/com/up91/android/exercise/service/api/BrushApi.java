package com.up91.android.exercise.service.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.paper.PaperRank;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.service.model.request.RequestPaperAnswer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Mock papers of the exercise server: the paper's questions and scores, the user's answers and
 * self-graded scores, statistics and ranks. A paper's questions and answers are kept locally in
 * the serial named by the paper id.
 */
public final class BrushApi {

    interface Api {
        @GET("/exercise/papers/{paperId}/check")
        BaseEntry<Boolean> checkQuestionIds(@Path("paperId") int paperId, @Query("ids") String ids) throws BizException;

        @GET("/exercise/users/{uid}/papers/{paperId}/info")
        BaseEntry<PaperInfo> getPaperInfo(@Path("uid") String uid, @Path("paperId") int paperId,
                                          @Query("racing") boolean racing, @Query("explain") boolean explain) throws BizException;

        @POST("/exercise/users/{uid}/papers/{paperId}/answers")
        BaseEntry<ArrayList<Integer>> submitPaperAnswers(@Path("uid") String uid, @Path("paperId") int paperId,
                                                         @Body RequestPaperAnswer answers) throws BizException;

        @GET("/exercise/users/{uid}/papers/statistics")
        BaseEntry<ArrayList<PaperStatistics>> getPaperStatistics(@Path("uid") String uid, @Query("ids") String ids) throws BizException;

        @GET("/exercise/users/{uid}/papers/{paperId}/ranks")
        BaseEntry<PaperRanking> getPaperRanking(@Path("uid") String uid, @Path("paperId") int paperId,
                                                @Query("count") int count) throws BizException;
    }

    /**
     * The first ranks of a paper and the user's own statistics (null before the user finished it).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class PaperRanking {
        @JsonProperty("Ranks")
        List<PaperRank> ranks;
        @JsonProperty("Statistics")
        PaperStatistics statistics;
    }

    private static final class Holder {
        static final Api API = RestAdapters.create(Api.class, new BizErrorHandler());
    }

    private BrushApi() {
    }

    /**
     * True when the locally kept ids are still the paper's (it is in effect as kept): the paper
     * is then fetched, with its parts and, for a review, the answers of the last attempt.
     */
    public static Boolean checkQuestionIds(int paperId, ArrayList<Integer> ids) throws BizException {
        return Entries.data(Holder.API.checkQuestionIds(paperId, Entries.join(ids)));
    }

    /**
     * The paper's questions, parts and scores. Its questions are kept locally (serial = paper id),
     * and its ids under the current course and paper. racing starts the user's attempt (or goes on
     * with the open one); explain also keeps the user's answers of the last attempt.
     */
    public static PaperInfo getPaperInfo(int paperId, boolean racing, int position, boolean explain) throws BizException {
        PaperInfo info = Entries.data(Holder.API.getPaperInfo(Entries.uid(), paperId, racing, explain));
        if (info != null && info.getQuestionIds() != null && info.getQuestionIds().size() > 0) {
            String serialId = String.valueOf(paperId);
            List<Integer> ids = info.getQuestionIds();
            List<Integer> ordered = new ArrayList<Integer>();
            if (position > 0 && position < ids.size()) {
                ordered.addAll(ids.subList(position, ids.size()));
                ordered.addAll(ids.subList(0, position));
            } else {
                ordered.addAll(ids);
            }
            QuestionListApi.cacheQuestions(ordered, serialId);
            ExerciseSerial serial = new ExerciseSerial();
            serial.setSerialId(serialId);
            serial.setQuestionIds(new ArrayList<Integer>(ids));
            ExerciseDao.saveExerciseSerial(serial, AssistModule.INSTANCE.getUserState().getCourseId(), paperId);
            if (explain) {
                QuestionListApi.storeAnswers(serialId, ids);
            }
        }
        return info;
    }

    /**
     * Sends the answers page by page and commits with the last page. The reply of the commit is
     * the ids of the subjective questions the user still grades; empty once the paper is done.
     */
    public static List<Integer> submitPaperAnswers(int paperId, HashMap<Integer, ArrayList<RequestAnswer>> answers,
                                                   ArrayList<QuestionScore> scores, boolean explainMode) throws BizException {
        List<ArrayList<RequestAnswer>> pages = new ArrayList<ArrayList<RequestAnswer>>();
        if (answers != null) {
            for (ArrayList<RequestAnswer> page : new TreeMap<Integer, ArrayList<RequestAnswer>>(answers).values()) {
                if (page != null && page.size() > 0) {
                    pages.add(page);
                }
            }
        }
        if (pages.isEmpty()) {
            pages.add(new ArrayList<RequestAnswer>());
        }
        ArrayList<Integer> toGrade = null;
        for (int i = 0; i < pages.size(); i++) {
            boolean commit = i == pages.size() - 1;
            toGrade = Entries.data(Holder.API.submitPaperAnswers(Entries.uid(), paperId,
                    new RequestPaperAnswer(paperId, Entries.PLAT_CODE, pages.get(i), commit, false)));
        }
        return toGrade != null ? toGrade : new ArrayList<Integer>();
    }

    public static ArrayList<PaperStatistics> getPaperStatistics(ArrayList<Integer> paperIds) throws BizException {
        return Entries.data(Holder.API.getPaperStatistics(Entries.uid(), Entries.join(paperIds)));
    }

    /**
     * The first count ranks, then the user's statistics as the last element when there are any.
     */
    public static ArrayList<Object> getPaperRanking(int paperId, int count) throws BizException {
        PaperRanking ranking = Entries.data(Holder.API.getPaperRanking(Entries.uid(), paperId, count));
        ArrayList<Object> items = new ArrayList<Object>();
        if (ranking != null) {
            if (ranking.ranks != null) {
                items.addAll(ranking.ranks);
            }
            if (ranking.statistics != null) {
                items.add(ranking.statistics);
            }
        }
        return items;
    }
}

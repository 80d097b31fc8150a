/*
 * Wraps a Retrofit interface of race endpoints in static calls, each sending one request and
 * passing the returned BaseEntry through Entries.data. The interface is built only when Holder is
 * first touched, and that single instance serves every call. Most paths take the current user's id
 * from Entries.uid(). getExerciseSerial stores the serial locally for the course and race, and
 * getUserAnswers reads that stored serial to file its answers. So answers are kept locally only if
 * getExerciseSerial already ran for the same course and race.
 */
package com.up91.android.exercise.service.api;

import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.ServerTime;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.race.RaceStatistics;
import com.up91.android.exercise.service.model.race.Rank;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.service.model.request.RequestRaceAnswer;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Races of the exercise server: the server clock, the user's race serial, answers, start and
 * end, state, statistics and ranks.
 */
public final class ExerciseApi {

    interface Api {
        @GET("/exercise/server_time")
        BaseEntry<ServerTime> getServerTime() throws BizException;

        @GET("/exercise/users/{uid}/races/{raceId}/serial")
        BaseEntry<ExerciseSerial> getRaceSerial(@Path("uid") String uid, @Path("raceId") int raceId,
                                                @Query("course_id") int courseId) throws BizException;

        @GET("/exercise/users/{uid}/races/{raceId}/answers")
        BaseEntry<List<UserAnswer>> getRaceAnswers(@Path("uid") String uid, @Path("raceId") int raceId) throws BizException;

        @POST("/exercise/users/{uid}/races/{raceId}/answers")
        BaseEntry<RequestBooleanResult> submitRaceAnswers(@Path("uid") String uid, @Path("raceId") int raceId,
                                                          @Body RequestRaceAnswer answers) throws BizException;

        @GET("/exercise/users/{uid}/races/{raceId}/committed")
        BaseEntry<RequestBooleanResult> isCommitted(@Path("uid") String uid, @Path("raceId") int raceId) throws BizException;

        @POST("/exercise/users/{uid}/races/{raceId}/start")
        BaseEntry<RequestBooleanResult> startRace(@Path("uid") String uid, @Path("raceId") int raceId) throws BizException;

        @POST("/exercise/users/{uid}/races/{raceId}/end")
        BaseEntry<RequestBooleanResult> endRace(@Path("uid") String uid, @Path("raceId") int raceId) throws BizException;

        @GET("/exercise/users/{uid}/races/{raceId}/state")
        BaseEntry<UserRaceState> getRaceState(@Path("uid") String uid, @Path("raceId") int raceId) throws BizException;

        @GET("/exercise/users/{uid}/races/{raceId}/statistics")
        BaseEntry<RaceStatistics> getRaceStatistics(@Path("uid") String uid, @Path("raceId") int raceId) throws BizException;

        @GET("/exercise/users/{uid}/races/{raceId}/ranks")
        BaseEntry<ArrayList<Rank>> getRanks(@Path("uid") String uid, @Path("raceId") int raceId,
                                            @Query("count") int count) throws BizException;

        @GET("/exercise/courses/{courseId}/races")
        BaseEntry<List<Race>> getRaces(@Path("courseId") int courseId) throws BizException;

        @GET("/exercise/users/{uid}/courses/{courseId}/finished_races")
        BaseEntry<List<FinishRace>> getFinishRaces(@Path("uid") String uid, @Path("courseId") int courseId) throws BizException;
    }

    /**
     * The holder-class idiom defers building the interface until the first call reads Holder.API.
     * Class initialization runs once and is thread-safe by the JVM's rules, so no locking is
     * needed.
     */
    private static final class Holder {
        static final Api API = RestAdapters.create(Api.class, new BizErrorHandler());
    }

    /**
     * The constructor is private because the class exposes only static calls and is never
     * instantiated.
     */
    private ExerciseApi() {
    }

    public static ServerTime getServerTime() throws BizException {
        return Entries.data(Holder.API.getServerTime());
    }

    /**
     * The user's serial of a race (its question ids), kept locally for the course and race.
     */
    public static ExerciseSerial getExerciseSerial(int courseId, int raceId) throws BizException {
        // raceId travels in the path while courseId goes as the course_id query parameter.
        // courseId is also the key under which the serial is stored below.
        ExerciseSerial serial = Entries.data(Holder.API.getRaceSerial(Entries.uid(), raceId, courseId));
        // When the server returns no serial, nothing is stored and the caller gets null.
        if (serial != null) {
            ExerciseDao.saveExerciseSerial(serial, courseId, raceId);
        }
        return serial;
    }

    /**
     * The answers the server holds for the user in a race; kept locally too, under the race's
     * serial, unless a newer local answer exists.
     */
    public static BaseEntry<List<UserAnswer>> getUserAnswers(int courseId, int raceId) throws BizException {
        // The whole entry is kept, not only its data, because the method returns the envelope to
        // the caller.
        BaseEntry<List<UserAnswer>> entry = Holder.API.getRaceAnswers(Entries.uid(), raceId);
        List<UserAnswer> answers = Entries.data(entry);
        // This looks up the serial that getExerciseSerial stored. If that call has not run for
        // this course and race, serial is null and the answers are returned but not kept locally.
        ExerciseSerial serial = ExerciseDao.findExerciseSerial(courseId, raceId);
        // An empty answer list is not saved. For example, a user with no answers yet gets an entry
        // holding an empty list, and the local store is left unchanged.
        if (answers != null && answers.size() > 0 && serial != null) {
            ExerciseDao.saveUserAnswers(answers, serial.getSerialId());
        }
        return entry;
    }

    /**
     * Sends one page of race answers (none is an empty page).
     */
    public static RequestBooleanResult submitAnswers(int courseId, int raceId, ArrayList<RequestAnswer> answers) throws BizException {
        // A null argument is replaced by an empty list, so the request body always carries a list.
        // For example, null is sent as a page with zero answers.
        List<RequestAnswer> page = answers != null ? answers : new ArrayList<RequestAnswer>();
        // The body bundles the race id, the page and Entries.PLAT_CODE. The race id therefore
        // appears in both the path and the body.
        return Entries.data(Holder.API.submitRaceAnswers(Entries.uid(), raceId,
                new RequestRaceAnswer(raceId, page, Entries.PLAT_CODE)));
    }

    /**
     * Whether the user has ended (committed) the race.
     */
    public static RequestBooleanResult checkExerciseState(int raceId, int userId) throws BizException {
        // This call alone takes the user id as a parameter, converting the int with
        // String.valueOf, instead of reading Entries.uid(). It can therefore ask about a user
        // other than the current one.
        return Entries.data(Holder.API.isCommitted(String.valueOf(userId), raceId));
    }

    public static RequestBooleanResult startRace(int courseId, int raceId) throws BizException {
        return Entries.data(Holder.API.startRace(Entries.uid(), raceId));
    }

    /**
     * Ends the user's race; a race already ended fails with "用户已经结束竞赛".
     */
    public static RequestBooleanResult endRace(int courseId, int raceId) throws BizException {
        return Entries.data(Holder.API.endRace(Entries.uid(), raceId));
    }

    public static UserRaceState getUserRaceState(int courseId, int raceId) throws BizException {
        return Entries.data(Holder.API.getRaceState(Entries.uid(), raceId));
    }

    public static RaceStatistics getRaceStatistics(int raceId) throws BizException {
        return Entries.data(Holder.API.getRaceStatistics(Entries.uid(), raceId));
    }

    /**
     * The first count ranks of the race's formal participants, and the user's own row.
     */
    public static ArrayList<Rank> getRankList(int raceId, int count) throws BizException {
        // count goes to the server as the count query parameter; the list is passed on as
        // returned.
        return Entries.data(Holder.API.getRanks(Entries.uid(), raceId, count));
    }

    /**
     * The races of a course that are not over yet.
     */
    public static List<Race> getRaces(int courseId) throws BizException {
        // This is the only call whose path holds no user id. The request depends only on the
        // course.
        return Entries.data(Holder.API.getRaces(courseId));
    }

    /**
     * The races of a course that are over, with the user's part in each.
     */
    public static List<FinishRace> getFinishRaces(int courseId) throws BizException {
        return Entries.data(Holder.API.getFinishRaces(Entries.uid(), courseId));
    }
}

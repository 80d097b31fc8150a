/*
 * Declares the app's REST endpoints as a Retrofit interface and keeps one adapter-built
 * implementation of it in a single enum constant. Paths are filled from the @Path arguments, and
 * the @Query arguments are appended as query parameters; bodies are written by the adapter's
 * converter. Two methods return an Observable, which makes its request when subscribed. Every
 * other method runs its request on the calling thread and declares BizException, and the adapter
 * carries the error handler given at creation.
 */
package com.hy.up91.android.edu.service.api;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.hy.up91.android.edu.service.model.HistoryRecord;
import com.hy.up91.android.edu.service.model.Message;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.nd.hy.android.hermes.assist.model.OnlineParamItems;
import com.up91.android.exercise.service.model.paper.Papers;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.ServerTime;

import java.util.ArrayList;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import rx.Observable;

/**
 * The app's own server, at the base url of its config.
 */
public enum AppClient {

    /**
     * The enum's one constant, and the adapter with it, is created on the first use of AppClient.
     */
    INSTANCE;

    public interface AppApi {
        /**
         * ParamService calls this with a package id and a version; the request is made on
         * subscription, not here.
         */
        @GET("/app/online_params")
        Observable<BaseEntry<OnlineParamItems>> getOnlineParams(@Query("package_id") String packageId,
                                                                @Query("version") String version);

        /**
         * For userId "42", bankId 7 and catalogId 3 the request is GET
         * /exercise/users/42/banks/7/wrong_questions/tree?catalog_id=3.
         */
        @GET("/exercise/users/{userId}/banks/{bankId}/wrong_questions/tree")
        BaseEntry<ErrowQuestionKnowledge> getErrorKnowledge(@retrofit.http.Path("userId") String userId,
                                                            @retrofit.http.Path("bankId") int bankId,
                                                            @Query("catalog_id") int catalogId) throws BizException;

        @GET("/exercise/users/{userId}/banks/{bankId}/favourites/catalogs")
        BaseEntry<ArrayList<CollectCataloge>> getCollectCatalogs(@retrofit.http.Path("userId") String userId,
                                                                  @retrofit.http.Path("bankId") int bankId,
                                                                  @Query("catalog_id") int catalogId) throws BizException;

        /**
         * All seven arguments are always sent; the three booleans go into the query as true or
         * false.
         */
        @GET("/exercise/users/{userId}/banks/{bankId}/notes")
        BaseEntry<NoteWithCat> getNoteWithCat(@retrofit.http.Path("userId") String userId,
                                              @retrofit.http.Path("bankId") int bankId,
                                              @Query("catalog_id") int catalogId, @Query("question_id") int questionId,
                                              @Query("favorite") boolean isFavorite, @Query("shared") boolean isShared,
                                              @Query("public") boolean isPublic) throws BizException;

        @GET("/app/users/{userId}/personal_info")
        BaseEntry<PersonalInfo> getPersonalInfo(@retrofit.http.Path("userId") String userId) throws BizException;

        @GET("/app/users/check")
        BaseEntry<String> fetchUser(@Query("user_name") String username) throws BizException;

        /**
         * Takes the solution number in the form Config.getSolution() gives it.
         */
        @GET("/app/login_solutions/check")
        BaseEntry<Boolean> checkLoginSolution(@Query("solution") int solution) throws BizException;

        @GET("/app/session_id")
        BaseEntry<String> getSessionId() throws BizException;

        /**
         * The code is sent in the query of a GET, and the answer is read as a Boolean.
         */
        @GET("/app/validation_codes/check")
        BaseEntry<Boolean> validateCode(@Query("code") String code) throws BizException;

        /**
         * The courseId value fills the banks segment of the path, the same value that EduUserState
         * reports as both course id and bank id.
         */
        @GET("/exercise/users/{userId}/banks/{courseId}/papers")
        BaseEntry<Papers> getPapers(@retrofit.http.Path("userId") String userId,
                                    @retrofit.http.Path("courseId") int courseId,
                                    @Query("module_id") int moduleId, @Query("subject_id") int subjectId,
                                    @Query("time_limit") int timeLimit, @Query("difficulty") int difficulty,
                                    @Query("shuffle") boolean shuffle, @Query("count") int count) throws BizException;

        @GET("/exercise/users/{userId}/banks/{bankId}/question_count")
        BaseEntry<QuestionCountResult> getQuestionCount(@Path("userId") String userId, @Path("bankId") int bankId,
                                                        @Query("catalog_id") int catalogId, @Query("count") int count) throws BizException;

        /**
         * Only the user and the bank are given; there are no query parameters.
         */
        @GET("/exercise/users/{userId}/banks/{bankId}/simulates")
        BaseEntry<ArrayList<Simulate>> getSimulates(@Path("userId") String userId, @Path("bankId") int bankId) throws BizException;

        /**
         * The map is the request body; the reply is read as a PersonalInfo.
         */
        @POST("/app/users/{userId}/avatar")
        BaseEntry<PersonalInfo> changeAvatar(@Path("userId") String userId, @Body Map<String, String> image) throws BizException;

        @GET("/app/courses/{courseId}/share_config")
        BaseEntry<ShareConfig> getShareConfig(@Path("courseId") int courseId) throws BizException;

        /**
         * Needs no user; the reply is read as a ServerTime.
         */
        @GET("/exercise/server_time")
        BaseEntry<ServerTime> getServerTime() throws BizException;

        @GET("/app/courses/{courseId}/messages")
        BaseEntry<Message> getMessages(@Path("courseId") int courseId, @Query("chapter_id") int chapterId,
                                       @Query("start") int start, @Query("count") int count,
                                       @Query("flag") int flag) throws BizException;

        /**
         * Unlike the other user paths, the user id here is an int.
         */
        @POST("/app/courses/{courseId}/users/{userId}/flag")
        BaseEntry<Boolean> toggleFlag(@Path("courseId") int courseId, @Path("userId") int userId) throws BizException;

        /**
         * The record map goes as the body; the reply's content is read as a plain Object.
         */
        @POST("/app/courses/{courseId}/records")
        BaseEntry<Object> saveRecord(@Path("courseId") int courseId, @Body Map<String, Object> record) throws BizException;

        /**
         * Here the user id travels in the query rather than the path, next to two path ids.
         */
        @GET("/app/courses/{courseId}/records/{recordId}")
        BaseEntry<HistoryRecord> getHistoryRecord(@Path("courseId") int courseId, @Path("recordId") int recordId,
                                                  @Query("user_id") String userId) throws BizException;

        /**
         * Although named fetch, this and fetchProgress send their map as a POST body and read an
         * Integer back.
         */
        @POST("/app/courses/{courseId}/scores")
        BaseEntry<Integer> fetchScore(@Path("courseId") int courseId, @Body Map<String, Object> score) throws BizException;

        @POST("/app/courses/{courseId}/progress")
        BaseEntry<Integer> fetchProgress(@Path("courseId") int courseId, @Body Map<String, Object> progress) throws BizException;

        /**
         * Both ids go in the path and the user id in the query.
         */
        @GET("/app/courses/{courseId}/packages/{packageId}")
        BaseEntry<CoursePackage> getCoursePackage(@Path("courseId") int courseId, @Path("packageId") int packageId,
                                                  @Query("user_id") String userId) throws BizException;

        /**
         * This endpoint and the next take the same arguments and return the same type; they differ
         * only in the last segment of the path.
         */
        @GET("/app/courses/{courseId}/joined")
        BaseEntry<ArrayList<CourseJoinedStatus>> getJoinedCourses(@Path("courseId") int courseId,
                                                                  @Query("user_id") String userId) throws BizException;

        @GET("/app/courses/{courseId}/joined_status")
        BaseEntry<ArrayList<CourseJoinedStatus>> getJoinedCourseStatus(@Path("courseId") int courseId,
                                                                       @Query("user_id") String userId) throws BizException;
        /** Hands the server a zipped log of the user's, with the time its name starts with. */
        @Multipart
        @POST("/app/logs")
        Observable<BaseEntry<Object>> uploadLog(@Part("user_pk") String userPk, @Part("timestamp") String timestamp,
                                                @Part("file") TypedFile file);
    }

    /**
     * Set once in the constructor and shared by every caller of getApi.
     */
    private final AppApi api;

    AppClient() {
        // RestAdapters builds the implementation from the annotations above, with a new
        // BizErrorHandler attached.
        api = RestAdapters.create(AppApi.class, new BizErrorHandler());
    }

    public AppApi getApi() {
        return api;
    }
}

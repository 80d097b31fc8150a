/*
 * Single enum instance that holds one Retrofit proxy for the shop's REST interface, built once in
 * the constructor. The blocking methods return the parsed model on the calling thread, so they
 * belong off the main thread. The two Observable methods, redeem and the default address, hand
 * back rx streams that report errors to their subscriber instead. Every caller goes through
 * INSTANCE.getApi().
 */
package com.nd.android.lesson.service.api;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.AdditionalCourseEvaluate;
import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.model.CouponCode;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.SaveCourseEvaluate;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The course shop's server: replies are the bare models, errors come back as BizException.
 */
public enum AppClient {

    /**
     * The constructor runs once, when the enum class is first initialized, so the proxy is built
     * on first use and never rebuilt.
     */
    INSTANCE;

    public interface LessonApi {
        /**
         * Sends only the page number and leaves the page size to the server.
         */
        @GET("/lesson/users/{userId}/enrolments")
        EnrolmentsCourses getEnrolmentsCourses(@Path("userId") long userId, @Query("page") int pageNo) throws BizException;

        /**
         * Returns a boxed Boolean, so unboxing it directly would throw if the reply parses to
         * null.
         */
        @GET("/lesson/users/{userId}/courses/{courseId}/joined")
        Boolean isCourseJoined(@Path("userId") long userId, @Path("courseId") long courseId) throws BizException;

        /**
         * Same endpoint as getSimpleCourse, but it adds user_id and parses the reply into
         * CourseInfo. The parameter and the model are the only differences.
         */
        @GET("/lesson/courses/{courseId}")
        CourseInfo getCourseInfo(@Path("courseId") long courseId, @Query("user_id") long userId) throws BizException;

        /**
         * No user_id here, and the reply is read as SimpleCourse.
         */
        @GET("/lesson/courses/{courseId}")
        SimpleCourse getSimpleCourse(@Path("courseId") long courseId) throws BizException;

        /** The course categories, each with the first page of its courses. */
        @GET("/lesson/special_courses")
        ArrayList<SpecialCourses> getSpecialCourses(@Query("size") int pageSize, @Query("user_type") int userType) throws BizException;

        /**
         * Two overloads share this path. This one sends no type parameter, so no live-type filter
         * is applied.
         */
        @GET("/lesson/categories/{categoryId}/courses")
        CourseRecommendedList getRecommendedCourses(@Path("categoryId") int categoryId, @Query("page") int pageNo,
                                                    @Query("size") int pageSize) throws BizException;

        /** Those of the category whose live type (live_type) is type. */
        @GET("/lesson/categories/{categoryId}/courses")
        CourseRecommendedList getRecommendedCourses(@Path("categoryId") int categoryId, @Query("page") int pageNo,
                                                    @Query("size") int pageSize, @Query("type") int type) throws BizException;

        /** The courses a coupon can be used for. */
        @GET("/lesson/coupons/{couponId}/courses")
        CourseRecommendedList getCouponCourses(@Path("couponId") int couponId, @Query("page") int pageNo,
                                               @Query("size") int pageSize) throws BizException;

        @GET("/lesson/live_schedules")
        ArrayList<LiveCourseSchedules> getLiveCourseSchedules(@Query("count") int count, @Query("user_type") int userType) throws BizException;

        /** The course's next live lesson. */
        @GET("/lesson/live_courses/{courseId}")
        LiveCourseDetail getLiveCourseDetail(@Path("courseId") String courseId, @Query("preview") boolean isPreview) throws BizException;

        /**
         * Takes the course id as an int, so a caller holding a long id has to narrow it.
         */
        @GET("/lesson/courses/{courseId}/live_schedules")
        ArrayList<LiveCourseSchedules> getUserLiveCourseSchedules(@Path("courseId") int courseId) throws BizException;

        @GET("/lesson/courses/{courseId}/evaluation")
        CourseTotalEvaluate getCourseTotalEvaluate(@Path("courseId") long courseId) throws BizException;

        /** Ten reviews a page, oldest first when ascending. */
        @GET("/lesson/courses/{courseId}/evaluates")
        CourseEvaluates getEvaluates(@Path("courseId") int courseId, @Query("page") int pageNo, @Query("asc") boolean asc) throws BizException;

        /**
         * Same endpoint as getEvaluates, but with a long id and an explicit size, for callers that
         * set their own page length.
         */
        @GET("/lesson/courses/{courseId}/evaluates")
        CourseEvaluates getEvaluatesPage(@Path("courseId") long courseId, @Query("page") int pageNo, @Query("size") int pageSize,
                                         @Query("asc") boolean asc) throws BizException;

        /**
         * Posts a new review and parses the server's reply as CourseEvaluate.
         */
        @POST("/lesson/evaluates")
        CourseEvaluate saveCourseEvaluate(@Body SaveCourseEvaluate evaluate) throws BizException;

        /**
         * The follow-up goes as its own body type, AdditionalCourseEvaluate, under the review's
         * int id.
         */
        @POST("/lesson/evaluates/{evaluateId}/addition")
        CourseEvaluate addAdditionalCourseEvaluate(@Path("evaluateId") int evaluateId, @Body AdditionalCourseEvaluate evaluate) throws BizException;

        /** The user's coupons; with status, course and price, those of that status usable for the course at that price. */
        @GET("/lesson/users/{userId}/coupons")
        Coupons getCoupons(@Path("userId") long userId, @Query("page") int page, @Query("size") int pageSize,
                           @Query("status") Integer status, @Query("course_id") Long courseId,
                           @Query("price") Integer price) throws BizException;

        /**
         * Count only, as a boxed Integer, with no page or status filter.
         */
        @GET("/lesson/users/{userId}/coupons/count")
        Integer getCouponCount(@Path("userId") long userId) throws BizException;

        /** Takes a redeem code: true when its coupon was given to the user. */
        @POST("/lesson/users/{userId}/redeem_codes")
        Observable<Boolean> redeem(@Path("userId") long userId, @Body CouponCode code);

        /**
         * Passes user_id along with the course, the same way getCourseInfo does.
         */
        @GET("/lesson/courses/{courseId}/chapters")
        Chapter getChapter(@Path("courseId") long courseId, @Query("user_id") long userId) throws BizException;

        /**
         * Posts one StudyProgress under the user and reads a Boolean reply.
         */
        @POST("/lesson/users/{userId}/study_progress")
        Boolean submitStudyProgress(@Path("userId") long userId, @Body StudyProgress progress) throws BizException;

        /**
         * Page comes before size here, while ConsumptionApi takes size first and swaps the two
         * when calling this.
         */
        @GET("/lesson/users/{userId}/consumptions")
        ConsumptionDetails getConsumptionDetails(@Path("userId") long userId, @Query("page") int pageNo,
                                                 @Query("size") int pageSize) throws BizException;

        /** The user's coin balance and best coupon for the course at the price (in cents). */
        @GET("/lesson/users/{userId}/account")
        UserAccountInfo getUserAccountInfo(@Path("userId") long userId, @Query("course_id") long courseId,
                                           @Query("price") int price) throws BizException;

        /**
         * Despite its get name this is a POST with an OrderInfoRequest body, so every call sends a
         * new request to the user's orders.
         */
        @POST("/lesson/users/{userId}/orders")
        OrderInfoResponse getOrderInfo(@Path("userId") long userId, @Body OrderInfoRequest request) throws BizException;

        /**
         * Also a POST: sends the WechatPayInfo and parses the signed prepay into WechatPayOrder.
         */
        @POST("/lesson/wechat_pay_orders")
        WechatPayOrder getWechatPayOrder(@Body WechatPayInfo info) throws BizException;

        /** The delivery address the user gave last. */
        @GET("/lesson/users/{userId}/address")
        Observable<AddressInfo> getDefaultAddress(@Path("userId") long userId);
    }

    /**
     * Created once in the constructor and shared by every caller for the life of the process.
     */
    private final LessonApi api;

    AppClient() {
        // The error handler given here decides how failed calls reach the callers of the blocking
        // methods.
        api = RestAdapters.create(LessonApi.class, new BizErrorHandler());
    }

    /**
     * Returns the same proxy each time, with no setup per call.
     */
    public LessonApi getApi() {
        return api;
    }
}

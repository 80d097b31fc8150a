package com.nd.hy.android.platform.course.view.player.exercise;

import com.fasterxml.jackson.databind.JsonNode;
import com.hy.up91.android.edu.base.BizException;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The course platform's paper service: the paper of an exercise or exam resource of a course (its
 * questions with their standard answers, and the user's answers kept from the last submission),
 * and the submission of the user's answers, which the server grades and keeps.
 */
public interface CoursePaperApi {

    @GET("/course/users/{userId}/courses/{courseId}/resources/{resourceId}/paper")
    JsonNode getPaper(@Path("userId") long userId, @Path("courseId") String courseId,
            @Path("resourceId") String resourceId) throws BizException;

    @POST("/course/users/{userId}/courses/{courseId}/resources/{resourceId}/answers")
    JsonNode submitAnswers(@Path("userId") long userId, @Path("courseId") String courseId,
            @Path("resourceId") String resourceId, @Body Map<String, Object> answers) throws BizException;
}

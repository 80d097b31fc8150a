package com.nd.android.lesson.data;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.service.api.request.EnrolmentApi;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * The signed-in user's courses: fetched from the server and kept, so they also show offline.
 */
public class CourseDataHelper {

    /**
     * The server's list, which replaces the kept one; without the server, the kept one.
     */
    public static List<EnrolmentsCourse> getEnrolledCourses() {
        if (AssistModule.INSTANCE.getUserState().getUserId() == null) {
            return null;
        }
        long uid = AssistModule.INSTANCE.getUid();
        try {
            List<EnrolmentsCourse> courses = EnrolmentApi.getEnrolmentsCourses(uid, 1).getItems();
            for (EnrolmentsCourse course : courses) {
                course.setUid(uid);
            }
            new ModelStore<EnrolmentsCourse>(EnrolmentsCourse.class, "uid = ?", new String[]{String.valueOf(uid)}).saveAll(courses);
            return courses;
        } catch (Exception offline) {
            return new Select().from(EnrolmentsCourse.class).where("uid = ?", uid).execute();
        }
    }
}

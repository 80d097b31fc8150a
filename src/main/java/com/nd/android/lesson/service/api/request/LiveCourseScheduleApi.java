/*
 * Reads a course's live-broadcast schedules from the server and mirrors the current user's
 * schedules into the local ActiveAndroid table. fetchSchedules only returns the remote list.
 * syncSchedules downloads the user's schedules, carries the locally stored alarm flags into the
 * fresh rows and saves them under the user's uid. When the server returns nothing, it deletes that
 * user's local rows instead.
 */
package com.nd.android.lesson.service.api.request;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseScheduleApi {
    /**
     * 获取课程直播安排列表
     * @param courseId 课程ID
     * @return
     * @throws BizException
     */
    public static ArrayList<LiveCourseSchedules> fetchSchedules(final int courseId) throws BizException {
        ArrayList<LiveCourseSchedules> entity = AppClient.INSTANCE.getApi()
                .getLiveCourseSchedules(Integer.MAX_VALUE, courseId);
        return entity;
    }

    /**
     * 同步课程直播安排列表
     * @param courseId
     * @throws BizException
     */
    public static void syncSchedules(final int courseId) throws BizException {
        ArrayList<LiveCourseSchedules> schedules = AppClient.INSTANCE.getApi()
                .getUserLiveCourseSchedules(courseId);
        // A null or empty server list counts as no schedules, so the else branch clears this
        // user's local rows.
        if (schedules != null && schedules.size() > 0) {
            // Local rows are scoped by the string form of the user id; the same condition selects
            // the existing rows here and is passed to the save below.
            KeyValueCondition cond = new KeyValueCondition("uid", "" + AssistModule.INSTANCE.getUserState().getUserId());
            List<LiveCourseSchedules> lives = new Select().from(LiveCourseSchedules.class).where(cond.getSelection(),cond.getArgs()).execute();
            for (LiveCourseSchedules live : schedules) {
                // Every downloaded row is marked with status 1 and this user's uid before it is
                // saved.
                live.setStatus(1);
                live.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                if (lives != null && lives.size() > 0) {
                    for (int i=0;i<lives.size();i++){
                        // Copies the alarm flag from the stored row with the same live id, so a
                        // sync keeps reminders the user already set.
                        if (live.getLiveId()==lives.get(i).getLiveId()){
                            live.setIsSetAlarm(lives.get(i).isSetAlarm());
                        }
                    }
                }
            }
            new ModelStore<LiveCourseSchedules>(LiveCourseSchedules.class, cond.getSelection(),cond.getArgs())
                    .saveAll(schedules);
        }else{
            new Delete().from(LiveCourseSchedules.class).where("uid = ?", AssistModule.INSTANCE.getUserState().getUserId()).execute();
        }
    }
}

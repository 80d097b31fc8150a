/*
 * An abstract default exam strategy that implements the data and view strategy interfaces but
 * fills in only exam info and server time, leaving every other method to subclasses. Both methods
 * answer synchronously by calling the callback's onSuccess before they return.
 */
package com.nd.hy.android.exercise.exam.strategy;

import android.os.Bundle;

import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.data.ServerTime;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.util.Date;

/**
 * 默认设置
 */
public abstract class DefaultExamImpl implements IExamDataStrategy, IExamViewStrategy {

    @Override
    public void getExaminfo(Bundle jsonArgs,ExerciseCallback<OnlineExamInfo> callback) {
        // Every field gets a fixed value, and jsonArgs is never read, so callers get the same exam
        // whatever bundle they pass.
        OnlineExamInfo examInfo = new OnlineExamInfo();
        examInfo.setExamId(3434);
        examInfo.setTitle("我默认实现的考试信息");
        examInfo.setCanResitTimes(9);
        examInfo.setLastScore(2);
        examInfo.setCurrentScore(-1);
        examInfo.setBestScore(2);
        examInfo.setLimitSeconds(30);
        examInfo.setPassScore(10);
        examInfo.setMode(1);
        // Begin, end and server times are set as strings in the /Date(...)/ form, not as Date
        // objects.
        examInfo.setBeginTime("/Date(1437345000000+0800)/");
        examInfo.setEndTime("/Date(1438272000000+0800)/");
        examInfo.setUserStatus(1);
        examInfo.setServerTime("/Date(1437552160957+0800)/");
        callback.onSuccess(examInfo);
    }

    @Override
    public void getServiceTime(Bundle args, ExerciseCallback<ServerTime> callback) {
        ServerTime time = new ServerTime();
        // Uses the device clock at the moment of the call, not a reply from a server.
        time.setNow(new Date());
        callback.onSuccess(time);
    }
}

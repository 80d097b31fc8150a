package com.nd.hy.android.exercise.exam.strategy;

import android.os.Bundle;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.data.ServerTime;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 开始考试数据策略
 */
public interface IExamDataStrategy extends Serializable {

    /**
     * 获取考试信息
     * @param jsonArgs
     * @param callback
     */
    void getExaminfo(Bundle jsonArgs,ExerciseCallback<OnlineExamInfo> callback);

    /**
     * 获取考试服务器时间
     * @param callback
     * @param args
     */
    void getServiceTime(Bundle args, ExerciseCallback<ServerTime> callback);

    /**
     * 获取试卷
     */
    void getPaper(ExerciseCallback<ExamPaper> callback);

    /**
     * 根据考题id列表获取考题
     * @param callback
     * @param list
     */
    void getQuestionByQids(List<Integer> list,ExerciseCallback<List<Question>> callback);

    /**
     * 根据id获取考题
     * @param qId
     * @param callback
     */
    void getQuestionByQid(int qId,ExerciseCallback<Question> callback);

    /**
     * 从数据库中获取用户答案
     * @return 用户答案
     */
    List<UserAnswer> getExamAnswerFromDb(String paperCode);

    /**
     * 提交试卷保存结果
     * @param callback
     * @param paper
     */
    void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback);


    /**
     * 设置试卷状态
     */
    void setPaperStatus(int status);


    /**
     * 考试结束后接口（用户重写）
     * @param callback 回调T的类型由用户传递
     */
    <T> void finishExam(ExerciseCallback<T> callback);

}

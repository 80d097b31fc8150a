/*
 * Singleton that stands between the exam library and a course's exam policy, registering itself
 * with ExamManager as the exam scene and as the receiver of exam state notices. init must run
 * first: it stores the policy and performs that registration. Each call is then forwarded
 * one-to-one, with no state of its own beyond the policy and a weakly held context. Several
 * forwarding methods dereference the policy without a check, so they need a policy from init or
 * setExamPolicy, while the guarded ones do nothing or return false or null when none is set.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.strategy.IExamControlInvoker;
import com.nd.hy.android.exercise.exam.view.ExamCardPopupWindow;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 考试代理：控制类操作交给 ExamManager，策略类操作交给 iExamPolicy。
 */
public class ExamImplProxy extends ExamAbstractImpl implements IExamControlInvoker {


    private ExamAbstractImpl iExamPolicy;
    /**
     * Held through a WeakReference so the long-lived singleton does not keep an activity context
     * from being collected.
     */
    private WeakReference<Context> mContextWeakRef;

    private ExamImplProxy() {

    }

    /**
     * The holder class is initialised, and the single instance built, only on the first
     * getInstance call, which the JVM's class initialisation makes thread-safe.
     */
    private static class SingletonHolder {
        private static final ExamImplProxy INSTANCE = new ExamImplProxy();
    }
    public static ExamImplProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context,ExamAbstractImpl iexam) {
        this.mContextWeakRef = new WeakReference<Context>(context);
        this.iExamPolicy=iexam;
        // This proxy is passed in both roles setExamScene takes, so ExamManager calls back into
        // it; calling init again replaces the policy and context and registers once more.
        ExamManager.getInstance().setExamScene(this, this);
        ExamManager.getInstance().regiestStateNotify(this);
    }

    public void setExamPolicy(ExamAbstractImpl iExamPolicy) {
        // Swaps the policy without touching the ExamManager registration, which keeps pointing at
        // this proxy and so reaches the new policy on its next call.
        this.iExamPolicy = iExamPolicy;
    }

    public ExamAbstractImpl getExamPolicy() {
        return this.iExamPolicy;
    }

    @Override
    public void getExaminfo(Bundle bundle, ExerciseCallback<OnlineExamInfo> callback) {
        // Policy calls like this one throw NullPointerException when no policy has been set.
        iExamPolicy.getExaminfo(bundle, callback);
    }

    @Override
    public boolean checkExam(Context context) {
        // Control calls such as this go to ExamManager and work whether or not a policy is set.
        return ExamManager.getInstance().checkExam(context);
    }

    @Override
    public boolean startExam(Context context, ExamPaper paper) {
        return ExamManager.getInstance().startExam(context, paper);
    }

    @Override
    public boolean continueExam(Context context) {
        return ExamManager.getInstance().continueExam(context);
    }

    @Override
    public void setPaperPosition(Context context, int position) {
        ExamManager.getInstance().setPaperPosition(context, position);
    }

    @Override
    public void getPaper(ExerciseCallback<ExamPaper> callback) {
        iExamPolicy.getPaper(callback);
    }

    /**
     * 执行结束考试操作。
     *
     * @param callBack 回调方法
     */
    @Override
    public <T> void finishExam(ExerciseCallback<T> callBack) {
        // With no policy the finish request is dropped and the callback is never called.
        if (iExamPolicy == null) {
            return;
        }
        iExamPolicy.finishExam(callBack);
    }

    @Override
    public void showPaperSummary(Context context) {
        ExamManager.getInstance().showPaperSummary(context);
    }

    @Override
    public Class<? extends Fragment> getOnlineExamFgClazz() {
        return ExamManager.getInstance().getOnlineExamFgClazz();
    }

    @Override
    public void enterExamInfoActivity(FragmentActivity activity, Bundle bundle, Class<? extends Activity> clazz) {
        ExamManager.getInstance().enterExamInfoActivity(activity, bundle, clazz);
    }

    @Override
    public void showExamCard(Context context) {
        ExamManager.getInstance().showExamCard(context);
    }

    @Override
    public void closeExamCard(Context context) {
        ExamManager.getInstance().closeExamCard(context);
    }


    @Override
    public void exitExamPaper(Context context) {
        ExamManager.getInstance().exitExamPaper(context);
    }

    @Override
    public void commitExamResult(Context context) {
        ExamManager.getInstance().commitExamResult(context);
    }

    @Override
    public void showExamTimeupDialog(Context context) {
        ExamManager.getInstance().showExamTimeupDialog(context);
    }

    public ExamCardPopupWindow getExamCardPopupWindow(FragmentActivity pagerActivity, View rootView) {
        // Not part of the overridden interfaces; it forwards to ExamManager like the control
        // calls.
        ExamCardPopupWindow window = ExamManager.getInstance().getExamCardPopupWindow(pagerActivity, rootView);
        return window;
    }

    @Override
    public void showCommitExamDialog(Context context) {
        ExamManager.getInstance().showCommitExamDialog(context);
    }


    @Override
    public List<ElasticView> getHeaderElasticViews(Context context, Paper paper) {
        return iExamPolicy.getHeaderElasticViews(context, paper);
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        // Without a policy the header views are not auto-ordered.
        if (iExamPolicy == null) { return false; }
        return this.iExamPolicy.getHeaderElasticViewAutoOrder();
    }

    @Override
    public View getHeaderTitleView(Context context, Paper paper) {
        return iExamPolicy.getHeaderTitleView(context, paper);
    }

    @Override
    public int getHeaderBackground() {
        // The header background comes from the policy's own header background value.
        return iExamPolicy.getHeaderBackground();
    }


    @Override
    public List<ElasticView> getFooterFrontElasticViews(Paper paper) {
        return iExamPolicy.getFooterFrontElasticViews(paper);
    }

    @Override
    public List<ElasticView> getFooterBackElasticViews(Paper paper) {
        return iExamPolicy.getFooterBackElasticViews(paper);
    }


    @Override
    public View getCardFooterView(FragmentActivity activity, Paper paper) {
        // Returns null without a policy, so callers must handle a missing card footer.
        if (iExamPolicy == null) { return null; }
        return iExamPolicy.getCardFooterView(activity, paper);
    }


    @Override
    public boolean showDefaultExamTimeupDialog(FragmentActivity activity, Paper paper) {
        return iExamPolicy.showDefaultExamTimeupDialog(activity, paper);
    }

    @Override
    public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
        return iExamPolicy.getExerciseCardDialog(context, paper);
    }

    @Override
    public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
            DefaultSubjectInputDialog.SubjectInputListener listener) {
        return iExamPolicy.getSubjectInputDialog(context, question, userAnswer, listener);
    }


    @Override
    public boolean showScoreDialog(FragmentActivity activity, Paper paper) {
        return iExamPolicy.showScoreDialog(activity, paper);
    }

    @Override
    public boolean showCommitConfirmDialog(FragmentActivity activity, Paper paper) {
        return iExamPolicy.showCommitConfirmDialog(activity, paper);
    }

    @Override
    public boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper) {
        return iExamPolicy.showDefaultSummaryDialog(activity, paper);
    }


    /**
     * 提交成绩.
     *
     * @param paper the paper
     * @param callback the callback
     */
    @Override
    public void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback) {
        // Whether the result was submitted reaches the caller only through the callback's Boolean.
        iExamPolicy.submitPaperResult(paper, callback);
    }

    @Override
    public boolean showExitConfirmDialog(FragmentActivity activity, Paper paper) {
        return iExamPolicy.showExitConfirmDialog(activity, paper);
    }

    @Override
    public void setPaperStatus(int paperStatus) {
        // Forwarded without a null check, unlike onNotify and afterPagerDataLoaded, so setting the
        // paper status needs a policy.
        iExamPolicy.setPaperStatus(paperStatus);
    }

    @Override
    public void initFragmentActivity(FragmentActivity activity) {
        iExamPolicy.initFragmentActivity(activity);
    }

    @Override
    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback callback, Question question,
            int paperStatus, int isExtra) {
        // Returns null with no policy set; otherwise the given callback is passed straight through
        // to the policy.
        if (iExamPolicy == null) { return null; }
        return iExamPolicy.getPaperListviewAdapter(activity, callback, question, paperStatus, isExtra);
    }

    @Override
    public List<UserAnswer> getExamAnswerFromDb(String uuid) {
        // With no policy there is no lookup and the result is null, not an empty list.
        if (iExamPolicy == null) { return null; }
        return iExamPolicy.getExamAnswerFromDb(uuid);
    }

    @Override
    public int getPaperBackground() {
        return iExamPolicy.getPaperBackground();
    }

    @Override
    public void onNotify(NotifyStatus status, Bundle bundle) {
        // Notices that ExamManager sends to this proxy, registered in init, are dropped while no
        // policy is set.
        if (iExamPolicy == null) { return; }
        iExamPolicy.onNotify(status, bundle);
    }

    @Override
    public void getQuestionByQid(int qid, ExerciseCallback<Question> callback) {
        // Question lookups by id need a policy; the result arrives through the callback.
        iExamPolicy.getQuestionByQid(qid, callback);
    }

    @Override
    public void getQuestionByQids(List<Integer> qids, ExerciseCallback<List<Question>> callback) {
        iExamPolicy.getQuestionByQids(qids, callback);
    }

    @Override
    public void afterPagerDataLoaded(FragmentActivity pagerActivity, Paper paper) {
        if (iExamPolicy == null) { return; }
        // With no policy set, the end of paper loading passes without any hook running.
        iExamPolicy.afterPagerDataLoaded(pagerActivity, paper);
    }
}

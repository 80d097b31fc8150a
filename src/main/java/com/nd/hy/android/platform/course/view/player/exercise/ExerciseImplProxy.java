/*
 * Bridges the exercise module and a course-specific policy through one shared instance. Calls that
 * drive an exercise session go straight to ExerciseManager.INSTANCE: start, check, commit, exit,
 * card and paper navigation, and project type. Calls that supply content, views, dialogs and event
 * handling go to the ExerciseAbstractImpl passed to init. init must run first, because it stores
 * the policy and registers this object with ExerciseManager as scene and state listener; what the
 * manager sends back then arrives here and is routed to the policy. Until a policy is set, every
 * policy-delegating method does nothing or returns null, 0 or false.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.exercise.stratrgy.IExerciseControlInvoker;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.ProjectType;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.ExerciseCardPopupWindow;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.lang.ref.WeakReference;
import java.util.List;

    /**
     * Extends ExerciseAbstractImpl so it can stand in wherever a policy is expected, and
     * implements IExerciseControlInvoker for the control calls.
     */
    public class ExerciseImplProxy extends ExerciseAbstractImpl implements IExerciseControlInvoker {

        /**
         * Receives all content and UI calls. It is null until init runs, and because the instance
         * is shared, each later init replaces it for every caller.
         */
        private ExerciseAbstractImpl iPolicy;
        /**
         * A weak reference does not keep the context from being garbage-collected, which matters
         * because this singleton lives as long as its class stays loaded.
         */
        private WeakReference<Context> mContextWeakRef;

        /**
         * Private so that the only instance is the one built in InstanceHolder.
         */
        private ExerciseImplProxy() {
        }

        /**
         * Holder idiom: the JVM creates the instance lazily and thread-safely the first time
         * getInstance touches this nested class.
         */
        private static class InstanceHolder {
            private static final ExerciseImplProxy instance = new ExerciseImplProxy();
        }

        public static ExerciseImplProxy getInstance() {
            return InstanceHolder.instance;
        }

        /**
         * Passes this object in both argument positions of setExerciseScene and registers it for
         * state notifications. Calling init again swaps the context and policy for everyone using
         * the shared instance.
         */
        public void init(Context context, ExerciseAbstractImpl iPolicy) {
            mContextWeakRef = new WeakReference<>(context);
            this.iPolicy = iPolicy;
            ExerciseManager.INSTANCE.setExerciseScene(this, this);
            ExerciseManager.INSTANCE.regiestStateNotify(this);
        }

        /**
         * From here through enterScoreActivity, each call goes directly to
         * ExerciseManager.INSTANCE and works whether or not a policy has been set.
         */
        @Override
        public boolean startExercise(Context context) {
            return ExerciseManager.INSTANCE.startExercise(context);
        }

        @Override
        public boolean checkExercise(Context context) {
            return ExerciseManager.INSTANCE.checkExercise(context);
        }

        @Override
        public boolean enterPaperActivity(Context context, PaperStatus paperStatus) {
            return ExerciseManager.INSTANCE.enterPaperActivity(context, paperStatus);
        }

        @Override
        public boolean enterPaperActivity(Context context, PaperStatus paperStatus, Paper paper) {
            return ExerciseManager.INSTANCE.enterPaperActivity(context, paperStatus, paper);
        }

        @Override
        public void commitExerciseResult(Context context) {
            ExerciseManager.INSTANCE.commitExerciseResult(context);
        }

        @Override
        public void exitExercisePaper(Context context) {
            ExerciseManager.INSTANCE.exitExercisePaper(context);
        }

        @Override
        public void showCommitExerciseDialog(Context context) {
            ExerciseManager.INSTANCE.showCommitExerciseDialog(context);
        }

        @Override
        public void closeExerciseCard(Context context) {
            ExerciseManager.INSTANCE.closeExerciseCard(context);
        }

        @Override
        public void showExerciseCard(Context context) {
            ExerciseManager.INSTANCE.showExerciseCard(context);
        }

        @Override
        public void setPaperPosition(Context context, int position) {
            ExerciseManager.INSTANCE.setPaperPosition(context, position);
        }

        @Override
        public void setPaperNextPosition(Context context) {
            ExerciseManager.INSTANCE.setPaperNextPosition(context);
        }

        @Override
        public void setProjectType(ProjectType type) {
            ExerciseManager.INSTANCE.setProjectType(type);
        }

        @Override
        public boolean continueExercise(Context context) {
            return ExerciseManager.INSTANCE.continueExercise(context);
        }

        @Override
        public void showPaperSummary(Context context) {
            ExerciseManager.INSTANCE.showPaperSummary(context);
        }

        @Override
        public void enterScoreActivity(FragmentActivity activity, Paper paper) {
            ExerciseManager.INSTANCE.enterScoreActivity(activity, paper);
        }

        /**
         * Not an override. Like the control calls above it, it asks the manager directly rather
         * than the policy.
         */
        public ExerciseCardPopupWindow getExerciseCardPopupWindow(FragmentActivity activity, View view) {
            return ExerciseManager.INSTANCE.getExerciseCardPopupWindow(activity, view);
        }

        /**
         * From here on, each call is delegated to the policy. Without one, this dialog getter
         * returns null, so callers must cope with having no dialog.
         */
        @Override
        public DialogFragment getExerciseCardDialog(Context context, Paper initPaper) {
            if (iPolicy != null) {
                return iPolicy.getExerciseCardDialog(context, initPaper);
            }
            return null;
        }

        @Override
        public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
                DefaultSubjectInputDialog.SubjectInputListener subjectInputListener) {
            if (iPolicy != null) {
                return iPolicy.getSubjectInputDialog(context, question, userAnswer, subjectInputListener);
            }
            return null;
        }

        @Override
        public void setPaperStatus(int status) {
            if (iPolicy != null) {
                iPolicy.setPaperStatus(status);
            }
        }

        /**
         * Without a policy, both background getters return 0 instead of a value from the policy.
         */
        @Override
        public int getHeaderBackground() {
            if (iPolicy != null) {
                return iPolicy.getHeaderBackground();
            }
            return 0;
        }

        @Override
        public int getPaperBackground() {
            if (iPolicy != null) {
                return iPolicy.getPaperBackground();
            }
            return 0;
        }
        //api

        @Override
        public void getPaper(ExerciseCallback<Paper> onResultListener) {
            // With no policy, the callback is never invoked, so a caller waiting on it gets
            // neither a result nor an error; the same holds for the other callback-taking methods
            // below.
            if (iPolicy != null) {
                iPolicy.getPaper(onResultListener);
            }
        }

        @Override
        public void getQuestionByQid(int qid, ExerciseCallback<Question> onResultListener) {
            if (iPolicy != null) {
                iPolicy.getQuestionByQid(qid, onResultListener);
            }
        }

        @Override
        public void getQuestionByQids(List<Integer> qids, ExerciseCallback<List<Question>> onResultListener) {
            if (iPolicy != null) {
                iPolicy.getQuestionByQids(qids, onResultListener);
            }
        }

        @Override
        public String getHeaderTitle(Paper paper) {
            if (iPolicy != null) {
                return iPolicy.getHeaderTitle(paper);
            }
            return null;
        }

        @Override
        public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback notifyCallback, Question question, int position, int subquestionPosition) {
            if (iPolicy != null) {
                return iPolicy.getPaperListviewAdapter(activity, notifyCallback, question, position, subquestionPosition);
            }
            return null;
        }

        @Override
        public List<ElasticView> getHeaderElasticViews(FragmentManager manager, Paper paper) {
            if (iPolicy != null) {
                return iPolicy.getHeaderElasticViews(manager, paper);
            }
            return null;
        }

        /**
         * The return type is the boxed Boolean; the fallback false is autoboxed, while a policy's
         * own result is passed through unchanged.
         */
        @Override
        public Boolean getHeaderElasticViewAutoOrder() {
            if (iPolicy != null) {
                return iPolicy.getHeaderElasticViewAutoOrder();
            }
            return false;
        }

        @Override
        public List<ElasticView> getFooterFrontElasticViews(FragmentActivity activity, Paper paper) {
            if (iPolicy != null) {
                return iPolicy.getFooterFrontElasticViews(activity, paper);
            }
            return null;
        }

        @Override
        public List<ElasticView> getFooterBackElasticViews(FragmentActivity activity, Paper paper) {
            if (iPolicy != null) {
                return iPolicy.getFooterBackElasticViews(activity, paper);
            }
            return null;
        }

        @Override
        public void submitPaperResult(Paper paper, ExerciseCallback<Boolean> resultCallback) {
            if (iPolicy != null) {
                iPolicy.submitPaperResult(paper, resultCallback);
            }
        }


        @Override
        public void initFragmentActivity(FragmentActivity fragmentActivity) {
            if (iPolicy != null) {
                iPolicy.initFragmentActivity(fragmentActivity);
            }
        }

        /**
         * afterBuildPaper and the show…Dialog methods all report false when no policy is set,
         * since nothing was handled or shown.
         */
        @Override
        public boolean afterBuildPaper(FragmentActivity activity, Paper paper) {
            if (iPolicy != null) {
                return iPolicy.afterBuildPaper(activity, paper);
            }
            return false;
        }

        @Override
        public boolean showScoreDialog(FragmentActivity activity, Paper paper) {
            if (iPolicy != null) {
                return iPolicy.showScoreDialog(activity, paper);
            }
            return false;
        }

        @Override
        public boolean showExitConfirmDialog(FragmentActivity activity, Paper paper) {
            if (iPolicy != null) {
                return iPolicy.showExitConfirmDialog(activity, paper);
            }
            return false;
        }

        @Override
        public boolean showCommitConfirmDialog(FragmentActivity activity, Paper paper) {
            if (iPolicy != null) {
                return iPolicy.showCommitConfirmDialog(activity, paper);
            }
            return false;
        }

        @Override
        public boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper) {
            if (iPolicy != null) {
                return iPolicy.showDefaultSummaryDialog(activity, paper);
            }
            return false;
        }

        /**
         * Receives the notifications subscribed to in init and forwards them to the policy; with
         * no policy they are dropped.
         */
        @Override
        public void onNotify(NotifyStatus notifyStatus, Bundle data) {
            if (iPolicy != null) {
                iPolicy.onNotify(notifyStatus, data);
            }
        }
}

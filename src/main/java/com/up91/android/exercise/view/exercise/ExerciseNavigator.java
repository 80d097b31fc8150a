/*
 * Routes the app to its exercise screens. Each start method checks its argument, packs it into a
 * Bundle under fixed string keys and starts the matching activity. createExercise turns such a
 * bundle back into an exercise object. Some targets get the bundle as flat intent extras and
 * others get it nested under the EXERCISE_ACTIVITY_INTENT extra, so each receiver must read it the
 * way it was written. The race starters pair an ExerciseType with a RaceParam, built from a Race
 * or FinishRace and a starting position, and that pair is what createExercise reads back.
 */
package com.up91.android.exercise.view.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.activity.CollectExerciseActivity;
import com.up91.android.exercise.view.activity.ErrorQuestionExerciseActivity;
import com.up91.android.exercise.view.activity.EvaluationResultActivity;
import com.up91.android.exercise.view.activity.ExerciseActivity;
import com.up91.android.exercise.view.activity.MyNoteExerciseActivity;
import com.up91.android.exercise.view.activity.PaperEvaluationResultActivity;
import com.up91.android.exercise.view.activity.PaperExerciseActivity;
import com.up91.android.exercise.view.activity.SmartExerciseActivity;
import com.up91.android.exercise.view.activity.SmartExerciseEvaluationResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ExerciseNavigator {

    private static final String LOG_TAG = "LLL" + ExerciseNavigator.class.getName();

    /**
     * Delegates to the DAO, so the result is whatever cached record of an interrupted race it
     * holds.
     */
    public static RaceUnusualState getRaceUnusualState() {
        return ExerciseDao.findRaceUnusualState();
    }

    /**
     * 获取Exercise的工厂方法,调用者只能通过此方法获取Exercise实例
     * @param extras 负责Exercise类型路由和参数传递
     */
    public static BaseExercise createExercise(Bundle extras) {
        // Stays null when extras is null, so callers get null back rather than an exception in
        // that case.
        RaceExercise mRaceExercise = null;

        // The keys read here are the ones the race starters put into the nested bundle, so callers
        // must pass that inner EXERCISE_ACTIVITY_INTENT bundle, not the intent's top-level extras.
        if (extras != null) {
            // extras must carry an EXERCISE_TYPE entry, because the next line calls isResponse on
            // the value without a null check.
            ExerciseType exerciseType = (ExerciseType) extras.get("EXERCISE_TYPE");
            // Both branches read the same RaceParam and build a RaceExercise from the type and
            // that parameter.
            if (exerciseType.isResponse()) {
                RaceParam raceParam = (RaceParam) extras.get("EXERCISE_RACE_PARAM");
                mRaceExercise = new RaceExercise(exerciseType, raceParam);
            } else {
                RaceParam raceParam = (RaceParam) extras.get("EXERCISE_RACE_PARAM");
                mRaceExercise = new RaceExercise(exerciseType, raceParam);
            }
        }

        return mRaceExercise;
    }

    /**
     * 跳转到MyNoteExerciseActivity
     * @param questionId 该笔记所在的题号
     * @param questionIds 题Id集合
     * @param hasLoadAdvertisement  是否需要加载该页面的广告
     */
    public static void startMyNoteExercise(Context context, int questionId, List<Integer> questionIds, boolean hasLoadAdvertisement) {
        // A null or empty id list returns without starting anything, so the note screen always
        // gets at least one id.
        if ((null == questionIds) || (questionIds.size()<=0)){
            return;
        }
        Intent intent = new Intent(context, MyNoteExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("QUESTION_ID", questionId);
        if (questionIds != null && questionIds.size() > 0) {
            // The cast requires the caller's list to actually be an ArrayList; any other List
            // implementation throws ClassCastException here.
            bundle.putSerializable("QUESTION_IDS", (ArrayList<Integer>) questionIds);
        }
        // This key is lower-case, unlike QUESTION_ID above, and the receiving activity must use
        // the same spelling.
        bundle.putBoolean("has_load_advertisement", hasLoadAdvertisement);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到CollectExerciseActivity
     */
    public static void startCollectExercise(Context context, final CollectCataloge collectCatalog) {
        // There is no null check here, so a null catalog is put into the bundle and the activity
        // is still started.
        Intent intent = new Intent(context, CollectExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("collect_catalog", collectCatalog);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到ErrorQuestionExerciseActivity
     */
    public static void startErrorQuestionExercise(Context context, final ErrowQuestionKnowledge errorQuestionKnowledge) {
        if (null == errorQuestionKnowledge) {
            return;
        }
        Intent intent = new Intent(context, ErrorQuestionExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ERROR_QUESTION_KNOWLEDGE", errorQuestionKnowledge);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到PaperEvaluationResultActivity
     * @param paperHasFinish 完成回答的试卷
     */
    public static void startPaperEvaluationResult(final Context context, final Paper paperHasFinish) {
        if (null == paperHasFinish) {
            return;
        }
        Intent intent = new Intent(context, PaperEvaluationResultActivity.class);
        Bundle bundle = new Bundle();
        // Passed as flat extras via putExtras, unlike startPaperExercise, which nests its bundle.
        bundle.putSerializable("paper_has_finish", paperHasFinish);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到PaperExerciseActivity
     */
    public static void startPaperExercise(Context context, Paper paper, ExerciseType exerciseType) {
        if (paper == null) {
            return;
        }
        // exerciseType is not checked, so a null type is stored as-is alongside the non-null
        // paper.
        Intent intent = new Intent(context, PaperExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", exerciseType);
        bundle.putSerializable("PAPER", paper);
        // The bundle is nested under EXERCISE_ACTIVITY_INTENT rather than merged into the intent's
        // extras.
        intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到 完成回答练习页面
     */
    public static void startFinishRaceResponse(Context context, FinishRace finishRace) {
        if (null == finishRace) {
            Log.e("TAG", "finishRace is null!");
            return;
        }
        Intent mIntent = new Intent(context, ExerciseActivity.class);
        // The type tells ExerciseActivity that this is a review of a finished race; position 0
        // opens it at the first question.
        ExerciseType exerciseType = ExerciseType.RACE_FINISH_RESPONSE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", exerciseType);
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(finishRace, 0));
        mIntent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(mIntent);
    }

    /**
     * 跳转到 异常继续练习
     */
    public static void startContinueUnusualFinishExercise(Context context, FinishRace finishRace, int position) {
        if (null == finishRace) {
            Log.e("TAG", "finishRace param is null!");
            return;
        }
        // A negative position is rejected; 0 is accepted and means the first question.
        if (position < 0) {
            Log.e("TAG", "position param is not legal!");
            return;
        }
        Intent mIntent = new Intent(context, ExerciseActivity.class);
        // Same packing as startFinishRaceResponse, but with the continue-after-interruption type
        // and the caller's resume position.
        ExerciseType exerciseType = ExerciseType.RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", exerciseType);
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(finishRace, position));
        mIntent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(mIntent);
    }

    /**
     * 跳转到 正常回答
     */
    public static void startRaceExercise(Context context, Race race) {
        if (null == race) {
            Log.e("TAG", "finishRace param is null!");
            return;
        }
        Intent mIntent = new Intent(context, ExerciseActivity.class);
        // Starts a fresh race at position 0; the null check above logs a message that names
        // finishRace even though the argument is race.
        ExerciseType exerciseType = ExerciseType.RACE_NORMAL_RESPONSE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", exerciseType);
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(race, 0));
        mIntent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(mIntent);
    }

    /**
     * 跳转到 异常继续练习
     */
    public static void startContinueUnusualRaceExercise(Context context, Race race, int position) {
        if (null == race) {
            Log.e("TAG", "finishRace param is null!");
            return;
        }
        // Same bounds rule as the finished-race variant: negative positions are logged and
        // ignored.
        if (position < 0) {
            Log.e("TAG", "position param is not legal!");
            return;
        }
        Intent mIntent = new Intent(context, ExerciseActivity.class);
        ExerciseType exerciseType = ExerciseType.RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", exerciseType);
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(race, position));
        mIntent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(mIntent);
    }

    /**
     * 跳转到智能练习入口，可以传null或符合格式的data
     */
    public static void startSmartExercise(Context context, final SmartExerciseData smExerciseData) {
        // A null argument is accepted but starts nothing.
        if (null != smExerciseData) {
            Intent intent = new Intent(context, SmartExerciseActivity.class);    // 新页面接收数据
            Bundle bundle = new Bundle();
            bundle.putSerializable("SMART_EXERCISE_DATA", smExerciseData);
            intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到 EvaluationResultActivity
     */
    public static void startEvaluationResult(Context context, BaseExercise currentExercise) {
        // currentExercise must be non-null, since its type is read without a check.
        Intent intent = new Intent(context, EvaluationResultActivity.class);
        Bundle bundle = new Bundle();
        // Normal-response exercises pass their Race under "race"; all others pass their FinishRace
        // under "finish_race", so the result screen receives only one of the two keys.
        if (currentExercise.getExerciseType().isNormalResponse()) { // 正常/异常正常回答完成
            bundle.putSerializable("race", currentExercise.getRace());
        } else {    // 正常/异常 完成回答完成
            bundle.putSerializable("finish_race", currentExercise.getFinishRace());
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到ExerciseActivity，做题
     */
    public static void startExercise(Context context, ExerciseType exerciseType, RaceParam raceParam) {
        // No argument is checked here: the given type and RaceParam are packed exactly as the
        // specific race starters pack theirs.
        Intent mIntent = new Intent(context, ExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", exerciseType);
        bundle.putSerializable("EXERCISE_RACE_PARAM", raceParam);
        mIntent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(mIntent);
    }

    /**
     * 跳转到SmartExerciseEvaluationResultActivity
     */
    public static void startSmartExerciseEvaluation(Context context, final SmartExerciseData data) {
        // A null result silently does nothing, matching startSmartExercise.
        if (null == data) {
            return;
        }
        Intent intent = new Intent(context, SmartExerciseEvaluationResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SMART_EXERCISE_DATA", data);
        intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(intent);
    }
}

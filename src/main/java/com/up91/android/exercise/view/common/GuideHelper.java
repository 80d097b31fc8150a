/*
 * Decides when first-time guide dialogs appear. The wrong-question guide uses a SharedPreferences
 * boolean. The multi-choice, group and group-point guides use one GuideUser record fetched through
 * ExerciseDao. Each check method both reads and clears its flag and saves the record, so a true
 * result comes once and later calls return false. The show methods run these checks and then show
 * a GuideDialogFragment through the activity's support fragment manager.
 */
package com.up91.android.exercise.view.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.GuideType;
import com.up91.android.exercise.service.model.GuideUser;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.view.fragment.ErrorQuestionGuideDialogFragment;
import com.up91.android.exercise.view.fragment.GuideDialogFragment;

public class GuideHelper {

    public static void showErrorQuestionGuide(FragmentActivity activity) {
        SharedPreferences sp = activity.getSharedPreferences("error_question_guide", Context.MODE_PRIVATE);
        // The same string is used as both the preferences file name and the key.
        boolean hasShow = sp.getBoolean("error_question_guide", false);

        //错题提醒
        if (!hasShow) {
            // The flag is committed before the dialog is shown, so the guide is offered at most
            // once.
            SharedPreferences.Editor e = sp.edit();
            e.putBoolean("error_question_guide", true);
            e.commit();
            ErrorQuestionGuideDialogFragment.newInstance(GuideType.MULTI_CHOICE)
                    .show(activity.getSupportFragmentManager(), null);
        }
    }


    /**
     * Shows at most one guide per call. When the multi-choice check succeeds, the group check also
     * runs and its result is discarded, which clears the group flag as well. Type 50 takes the
     * mirror path: a successful group check also clears the multi-choice flag.
     */
    public static void showQuestionGuide(FragmentActivity activity, int questionType) {
        if (QuestionType.isMultiChoice(questionType)) {
            if (checkFirstMultiChoice(activity)) {
                // Called only for its side effect of marking the group guide as seen.
                checkFirstGroup(activity);
                showGuideDialog(activity, GuideType.MULTI_CHOICE);
            }
        } else if (questionType == 50) {
            if (checkFirstGroup(activity)) {
                checkFirstMultiChoice(activity);
                showGuideDialog(activity, GuideType.GROUP);
            }
        }
    }


    public static void showGuideDialog(FragmentActivity activity,GuideType type){
        GuideDialogFragment.newInstance(type).show(activity.getSupportFragmentManager(), null);
    }

    //判断用户是否是第一次做多选题
    public static boolean checkFirstMultiChoice(Context context){
        // Returns true only the first time. With no GuideUser record it saves a new one; otherwise
        // it clears isFirstMultiChoice and saves. The context argument is not read.
        boolean firstMultiChoice = false;

       GuideUser firstMultiUser= ExerciseDao.findGuideUser();
        if(firstMultiUser==null){
            GuideUser user = new GuideUser(false, true, true);
            user.save();
            firstMultiChoice = true;
        }
        else if (firstMultiUser.isFirstMultiChoice()) {
            firstMultiChoice = true;

            firstMultiUser.setFirstMultiChoice(false);
            firstMultiUser.save();
        }
        return firstMultiChoice;
    }


    /**
     * 判断用户是否是第一次做组合题
     */
    private static boolean checkFirstGroup(Context context) {
        // Same read-and-clear pattern as checkFirstMultiChoice, applied to the group flag.
        boolean checkFirstGroup = false;
        GuideUser firstUser= ExerciseDao.findGuideUser();
        if(firstUser==null){
            GuideUser user = new GuideUser(true, false, true);
            user.save();
            checkFirstGroup = true;
        }
        else if (firstUser.isFirstGroup()) {
            checkFirstGroup = true;

            firstUser.setFirstGroup(false);
            firstUser.save();
        }
        return checkFirstGroup;

    }


    //组合题中的点引导
    public static boolean showGroupPointGuide(FragmentActivity activity,int questionType){
        // The && short-circuits, so the group-point flag is read and cleared only for type 50. The
        // return value tells the caller whether a dialog was shown.
        if (questionType == 50
                && checkFirstGroupPoint(activity)) {
            showGuideDialog(activity,GuideType.GROUP_POINT);
            return true;
        }
        return false;
    }

    /**
     * 选择题或组合题第一次作答时弹出多选引导
     * */
    public static void showMultiChoiceGuide(FragmentActivity activity,int questionType){
        // Because the type test comes first, the multi-choice flag is consumed only for these
        // three kinds of question. A success also clears the group flag.
        if ((QuestionType.isMultiChoice(questionType) || QuestionType.isSingleChoice(questionType) || questionType == 50)
                && checkFirstMultiChoice(activity)) {
            checkFirstGroup(activity);
            showGuideDialog(activity,GuideType.MULTI_CHOICE);
        }
    }


    /**
     * 判断是否第一次显示组合题的点引导
     */
    private static boolean checkFirstGroupPoint(Context context){
        boolean checkFirstGroupPoint = false;
        GuideUser guideuser=ExerciseDao.findGuideUser();
        // A missing record counts as a first time: a new record is saved and true is returned.
        if(guideuser==null){
            GuideUser u = new GuideUser(true, true, false);
            u.save();
            checkFirstGroupPoint = true;
        }
        else if (guideuser.isFirstGroupPoint()) {
            checkFirstGroupPoint = true;

            guideuser.setFirstGroupPoint(false);
            guideuser.save();
        }
        return checkFirstGroupPoint;
    }
}

/*
 * Turns the user answers that ExerciseDao has stored locally into request batches for submission,
 * and maps per-question answer state for the view. The submit builders filter the stored answers
 * and then split them into lists of at most 45, keyed 0, 1, 2 and so on in a HashMap; two of them
 * also convert formula answers to MathML. getQuestionIdMap splits question IDs the same way for
 * loading: 3 first, then 50 per group. questionIdList, set through setQuestionIds, is the fallback
 * for getAnswerStateMap when getLocalQuestionIds gives nothing. showCommitDialogFragment counts
 * unanswered questions and opens the commit dialog with this object attached.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.nd.android.lesson.util.FormulaUtil;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.SubjectRequestAnswer;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserAnswer.SubUserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BaseExercise implements IDataPolicy, ExerciseViewState, Serializable {

    /**
     * Display and saving flags assigned by subclasses, for example in
     * ComQuestionExercise.initShowPolicy.
     */
    protected boolean mShowExplanation;
    protected boolean mShowOptionResult;
    protected boolean mSaveUserAnswer;
    protected boolean mShowTimer;
    protected boolean mShowSubTimer;
    protected boolean mTimeOut;
    protected boolean mIsStartResponse;
    /**
     * Fallback question ID list for getAnswerStateMap; stays null until setQuestionIds is called.
     */
    private List<Integer> questionIdList;



    /////////////////////////////////////////////////提交答案逻辑//////////////////////////////////

    // 获取第一次加载的题目数
    private static final int FIRST_QUESTION_SIZE = 3;
    // 获取第2次加载的题目数
    private static final int GET_QUESTION_SIZE = 50;
    // 每组答案的个数
    private static final int SEND_USER_ANSWER_SIZE = 45;


    /**
     * 将题目ID分组,第一组3个,之后每组50个
     * */
    public HashMap<Integer, ArrayList<Integer>> getQuestionIdMap(List<Integer> questionIds) {
        // Key 0 holds up to the first 3 IDs, and key i from 1 on holds IDs starting at 3 +
        // (i-1)*50. Example with 110 IDs: the loop bound is (110-3)/50+2 = 4, so keys 1, 2 and 3
        // hold positions 3-52, 53-102 and 103-109. With 53 IDs the bound is 3, so key 2 is an
        // empty list. With 0 IDs, (0-3)/50 truncates to 0, leaving an empty key 0 and an empty key
        // 1.
        int questionCount = questionIds.size();
        HashMap<Integer, ArrayList<Integer>> idMap = new HashMap<Integer, ArrayList<Integer>>();
        ArrayList<Integer> firstIds = new ArrayList<Integer>();
        for (int i = 0; i < FIRST_QUESTION_SIZE && i < questionCount; i++) {
            firstIds.add(questionIds.get(i));
        }
        idMap.put(0, firstIds);
        for (int i = 1; i < (questionCount - FIRST_QUESTION_SIZE) / GET_QUESTION_SIZE + 2; i++) {
            ArrayList<Integer> ids = new ArrayList<Integer>();
            // Keys are added in order, so idMap.size()-1 equals i-1 here and the start is 3 +
            // (i-1)*50.
            int nextStartPosition = (idMap.size() - 1) * GET_QUESTION_SIZE + FIRST_QUESTION_SIZE;
            for (int p = nextStartPosition; p < nextStartPosition + GET_QUESTION_SIZE
                    && p < questionCount; p++) {
                ids.add(questionIds.get(p));
            }
            idMap.put(i, ids);
        }
        return idMap;
    }


    /**
     * 负责组装45个一组的提交答案
     * */
    public HashMap<Integer, ArrayList<RequestAnswer>> getRequestAnswerMap() {
        HashMap<Integer, ArrayList<RequestAnswer>> answers = new HashMap<Integer, ArrayList<RequestAnswer>>();
        // The iterator removals below change the list that listUserAnswers returns, so that list
        // must support remove.
        List<UserAnswer> userAnswers =ExerciseDao.listUserAnswers();

        // For course 1771 only, any answer with an empty-string sub-answer is dropped first.
        if(AssistModule.INSTANCE.getUserState().getCourseId()==1771&&userAnswers!=null&&userAnswers.size()>0){
            Iterator<UserAnswer> it=userAnswers.iterator();
            while (it.hasNext()) {
                UserAnswer answer=it.next();
                List<String> ans = new ArrayList<String>();
                for (SubUserAnswer subuser : answer.getSubUserAnswers()) {
                    ans.add(subuser.getAnswer());
                }
                if(ans.contains("")){
                it.remove();
                }
            }
        }


        // Keeps only answers with isHasAnswerQuestion or isAnswerChange true. The empty
        // then-branch keeps an answer, and the else-branch removes every other one.
        if(userAnswers != null && userAnswers.size() > 0){

            Iterator<UserAnswer> it=userAnswers.iterator();
            while (it.hasNext()) {
                UserAnswer answer=it.next();
                if(answer.isHasAnswerQuestion()||answer.isAnswerChange()){
                }else{
                    it.remove();
                }
            }
        }

        if (userAnswers != null && userAnswers.size() > 0) {
            int userAnsCount = userAnswers.size();
            // Batch count is size/45 + 1. Example: 100 answers give batches of 45, 45 and 10.
            // Exactly 90 answers give 3 batches, the last one empty.
            int itemCount = userAnsCount / SEND_USER_ANSWER_SIZE + 1;
            for (int i = 0; i < itemCount; i++) {
                ArrayList<RequestAnswer> requestAnswerList = new ArrayList<RequestAnswer>();
                // 如果是第一次,则下次的起始必定是0,如果不是,则下次必须从上次的size开始
                int nextStartPosition = requestAnswerList.size() == 0 ? (answers
                        .size() * SEND_USER_ANSWER_SIZE) : (answers.size() * SEND_USER_ANSWER_SIZE);
                // Both arms of the conditional above compute answers.size()*45. That equals i*45,
                // because one batch is put per pass.
                for (int p = nextStartPosition; p < nextStartPosition + SEND_USER_ANSWER_SIZE
                        && p < userAnsCount; p++) {
                    UserAnswer uAnswer = userAnswers.get(p);
                    List<String> ans = new ArrayList<String>();
                    List<Float>scores=new ArrayList<Float>();
                    for (SubUserAnswer subuser : uAnswer.getSubUserAnswers()) {
                      //如果是科学公式，提交转换后的内容
                        if(!TextUtils.isEmpty(subuser.getAnswer())&&FormulaUtil.isFormula(subuser.getAnswer())) {
                            String mathML = FormulaUtil.toMathML(subuser.getAnswer());
                            if (!TextUtils.isEmpty(mathML)) {
                                ans.add(mathML);
                            } else {
                                ans.add("");
                            }
                            //非科学公式，直接添加
                        }else{
                            ans.add(subuser.getAnswer());
                        }
                        scores.add(subuser.getScore());
                    }

                        // Each RequestAnswer carries the question ID, the sub-answers in order and
                        // the time spent.
                        requestAnswerList.add(new RequestAnswer(uAnswer.getQuestionId(),
                                ans, uAnswer.getCostSeconds()));


                }
                answers.put(i, requestAnswerList);
            }
        } else {
            // Returns null, not an empty map, when no answers remain after filtering, so callers
            // must check for null.
            return null;
        }

        return answers;
    }

    public int getUserAnswerUndoCount(int totolCount) {
        int count = 0;
        for(UserAnswer answer : ExerciseDao.listUserAnswers()){
            // Counts every stored answer whose state holds a user answer, whether or not it
            // belongs to the current question set.
            if(answer.getAnswerState().hasUserAnswer()) count ++;
        }
        int rest = totolCount - count;
        // Clamped at 0. Example: 20 questions and 23 answered records give 0, not -3.
        return rest >= 0 ? rest : 0;
    }



    @Override
    public HashMap<String, AnswerState> getAnswerStateMap() {
        // Prefers the subclass's local IDs. A null or empty list falls back to the list given to
        // setQuestionIds.
        List<Integer> questionIdList = getLocalQuestionIds();
        if(questionIdList == null || questionIdList.size()<= 0){
            questionIdList = this.questionIdList;
        }

        List<UserAnswer> userAnswers = ExerciseDao.listUserAnswers();
        HashMap<String, AnswerState> answers = null;
        if (questionIdList != null && userAnswers != null) {
            answers = new HashMap<String, AnswerState>();
            for (UserAnswer userAnswer : userAnswers) {
               // Keys are the question's position in the ID list, as a string, not its ID.
               // Example: IDs [7, 9, 12] and an answer for 12 give key "2". Answers whose ID is
               // not in the list are skipped, and the method returns null when either list is
               // null.
               int index= questionIdList.indexOf(userAnswer.getQuestionId());
               if(index>=0) {
                   answers.put(String.valueOf(index),
                           userAnswer.getAnswerState());
               }
            }

        }

        return answers;
    }


    /**
     * 负责组装45个一组的提交答案
     * */
    public HashMap<Integer, ArrayList<BrushAnswer>> getBrushAnswerMap() {
        HashMap<Integer, ArrayList<BrushAnswer>> answers = new HashMap<Integer, ArrayList<BrushAnswer>>();
        // Reads only uncommitted answers, unlike the other builders, and every BrushAnswer also
        // carries the answer's serial ID.
        List<UserAnswer> userAnswers =ExerciseDao.listUncommittedAnswers();
        if(userAnswers != null && userAnswers.size() > 0){
            Iterator<UserAnswer> it=userAnswers.iterator();
            while (it.hasNext()) {
                UserAnswer answer=it.next();
                List<String> ans = new ArrayList<String>();
                for (SubUserAnswer subuser : answer.getSubUserAnswers()) {
                    ans.add(subuser.getAnswer());
                }
                // Drops an answer with an empty sub-answer unless isShowExplanation is true. This
                // applies to every course, and no answered-or-changed filter follows.
                if(ans.contains("")&&!answer.isShowExplanation()){
                    it.remove();
                }
            }
        }

        if (userAnswers != null && userAnswers.size() > 0) {
            int userAnsCount = userAnswers.size();
            // Same 45-per-batch split as getRequestAnswerMap, including an empty last batch when
            // the count is a multiple of 45. Here the sub-answers are sent as stored, without
            // MathML conversion.
            int itemCount = userAnsCount / SEND_USER_ANSWER_SIZE + 1;
            for (int i = 0; i < itemCount; i++) {
                ArrayList<BrushAnswer> requestAnswerList = new ArrayList<BrushAnswer>();
                // 如果是第一次,则下次的起始必定是0,如果不是,则下次必须从上次的size开始
                int nextStartPosition = requestAnswerList.size() == 0 ? (answers
                        .size() * SEND_USER_ANSWER_SIZE) : (answers.size() * SEND_USER_ANSWER_SIZE);
                for (int p = nextStartPosition; p < nextStartPosition + SEND_USER_ANSWER_SIZE
                        && p < userAnsCount; p++) {
                    UserAnswer uAnswer = userAnswers.get(p);
                    List<String> ans = new ArrayList<String>();
                    for (SubUserAnswer subuser : uAnswer.getSubUserAnswers()) {
                        ans.add(subuser.getAnswer());
                    }

                    requestAnswerList.add(new BrushAnswer(uAnswer.getQuestionId(),
                            ans, uAnswer.getCostSeconds(),uAnswer.getSerialId()));
                }
                answers.put(i, requestAnswerList);
            }
        } else {
            return null;
        }

        return answers;
    }



    public List<BrushAnswer> getAnswerList() {
        // Flattens all stored answers into one BrushAnswer list with no filtering and no batching,
        // and returns null when there are none. ComQuestionExercise.doCommit uses it only to test
        // whether any answer exists.
        List<UserAnswer> userAnswers =ExerciseDao.listUserAnswers();
        List<BrushAnswer> requestAnswerList;
        if (userAnswers != null && userAnswers.size() > 0) {
            requestAnswerList = new ArrayList<BrushAnswer>();

            for (int p = 0; p < userAnswers.size(); p++) {
                UserAnswer uAnswer = userAnswers.get(p);
                List<String> ans = new ArrayList<String>();
                for (SubUserAnswer subuser : uAnswer.getSubUserAnswers()) {
                    ans.add(subuser.getAnswer());
                }

                requestAnswerList.add(new BrushAnswer(uAnswer.getQuestionId(),
                        ans, uAnswer.getCostSeconds(),uAnswer.getSerialId()));
            }
        } else {
            return null;
        }

        return requestAnswerList;
    }


    /**
     * 按45个一组组装一份试卷的提交答案,主观题的答案附带分数
     * */
    public HashMap<Integer, ArrayList<RequestAnswer>> getPaperRequesAnswer(int serialId) {
        HashMap<Integer, ArrayList<RequestAnswer>> answers = new HashMap<Integer, ArrayList<RequestAnswer>>();
        List<UserAnswer> userAnswers =ExerciseDao.listUserAnswers();

        // The filtering here matches getRequestAnswerMap: first the course-1771 empty-answer
        // check, then the answered-or-changed check.
        if(AssistModule.INSTANCE.getUserState().getCourseId()==1771&&userAnswers!=null&&userAnswers.size()>0){
            Iterator<UserAnswer> it=userAnswers.iterator();
            while (it.hasNext()) {
                UserAnswer answer=it.next();
                List<String> ans = new ArrayList<String>();
                for (SubUserAnswer subuser : answer.getSubUserAnswers()) {
                    ans.add(subuser.getAnswer());
                }
                if(ans.contains("")){
                    it.remove();
                }
            }
        }

        if(userAnswers != null && userAnswers.size() > 0){
            Iterator<UserAnswer> it=userAnswers.iterator();
            while (it.hasNext()) {
                UserAnswer answer=it.next();
                if(answer.isHasAnswerQuestion()||answer.isAnswerChange()){
                }else{
                    it.remove();
                }
            }
        }

        if (userAnswers != null && userAnswers.size() > 0) {
            // 获取当前一套试卷的题目
            KeyValueCondition where = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState().getUserId())
                    .and("serialId", serialId);
            // Loads the current user's questions for this serialId through ActiveAndroid to find
            // out which of them are subjective.
            List<Question> articles = new Select()
                    .from(Question.class)
                    .where(where.getSelection(), where.getArgs())
                    .execute();

            // 主观题的ID列表
            List<Integer> paperIds = new ArrayList<Integer>();
            // If the query finds nothing, paperIds stays empty and every answer is sent as a plain
            // RequestAnswer.
            if (articles != null && articles.size() > 0) {
                for (Question paper : articles) {
                    if (paper.isSubjectQuestion()) {
                        paperIds.add(paper.getQuestionId());
                    }
                }
            }

            int userAnsCount = userAnswers.size();
            int itemCount = userAnsCount / SEND_USER_ANSWER_SIZE + 1;
            for (int i = 0; i < itemCount; i++) {
                ArrayList<RequestAnswer> requestAnswerList = new ArrayList<RequestAnswer>();
                // 如果是第一次,则下次的起始必定是0,如果不是,则下次必须从上次的size开始
                int nextStartPosition = requestAnswerList.size() == 0 ? (answers
                        .size() * SEND_USER_ANSWER_SIZE) : (answers.size() * SEND_USER_ANSWER_SIZE);
                // 属于主观题的答案带上分数提交
                for (int p = nextStartPosition; p < nextStartPosition + SEND_USER_ANSWER_SIZE
                        && p < userAnsCount; p++) {
                    UserAnswer uAnswer = userAnswers.get(p);
                    List<String> ans = new ArrayList<String>();
                    List<Float>scores=new ArrayList<Float>();
                    for (SubUserAnswer subuser : uAnswer.getSubUserAnswers()) {
                        if(!TextUtils.isEmpty(subuser.getAnswer())&&FormulaUtil.isFormula(subuser.getAnswer())) {//如果是科学公式，提交转换后的内容
                            String mathML = FormulaUtil.toMathML(subuser.getAnswer());
                            if (!TextUtils.isEmpty(mathML)) {
                                ans.add(mathML);
                            } else {
                                ans.add("");
                            }
                        }else{//非科学公式，直接添加
                            ans.add(subuser.getAnswer());
                        }
                        // Scores are gathered in the same order as the sub-answers, one per
                        // sub-answer.
                        scores.add(subuser.getScore());
                    }

                    // Answers to subjective questions become SubjectRequestAnswer with the score
                    // list; all others become RequestAnswer without scores.
                    requestAnswerList.add(paperIds.size() > 0
                            && paperIds.contains(uAnswer.getQuestionId()) ? new SubjectRequestAnswer(
                            uAnswer.getQuestionId(), ans,
                            uAnswer.getCostSeconds(),scores)
                            : new RequestAnswer(uAnswer.getQuestionId(), ans,
                            uAnswer.getCostSeconds()));
                }
                answers.put(i, requestAnswerList);
            }
        } else {
            return null;
        }

        return answers;
    }


    public void showCommitDialogFragment(CommitDialogType type, FragmentActivity activity,   int totalSize,int titlRes, int msg1Res, int msg3Res) {
        // Returns without showing anything when there is no activity.
        if (activity == null) {
            return;
        }

        String title = activity.getResources().getString(titlRes);
        String msg    = null;
        int rest      = 0;
        // A msg1Res of 0 or less skips counting, so msg3Res is used. Otherwise msg1Res is
        // formatted with the unanswered count when that count is above 0. Example: 30 questions
        // with 25 answered give rest 5, so msg1Res is formatted with 5.
        rest = msg1Res > 0 ? getUserAnswerUndoCount(totalSize) : 0;
        msg  = rest > 0 ? activity.getResources().getString(msg1Res, rest)
                : activity.getResources().getString(msg3Res);
        // The provider receives this exercise, the dialog type and both texts; "commit_dialog" is
        // the tag the dialog is shown under.
        DialogUtils.show(activity.getSupportFragmentManager(),
                new CommitDialogProvider(this, type, title, msg), "commit_dialog");
    }

    public void setQuestionIds(List<Integer> questionIds){
        this.questionIdList = questionIds;
    }

    /**
     * Returns a copy of questionIds without any ID that has a user answer, leaving the input list
     * untouched; null input gives null. Example: IDs [4, 5, 6] and an answer for 5 give [4, 6].
     */
    public List<Integer> buildWrongExplainExercise(List<Integer> questionIds, List<UserAnswer> userAnswers) {
        List<Integer> newQuestionIds = null;
        if(questionIds == null){
            return newQuestionIds;
        }

        newQuestionIds = new ArrayList<Integer>();
        newQuestionIds.addAll(questionIds);
        if(userAnswers!=null&&userAnswers.size()>0){
            List<Integer> usTemp = new ArrayList<Integer>();
            for(UserAnswer answer:userAnswers){
                usTemp.add(answer.getQuestionId());
            }

            for(UserAnswer answer:userAnswers){
                try {
                    // Boxing to Integer selects List.remove(Object), so removal is by value. A
                    // plain int would remove by index instead. Each answer removes one occurrence.
                    newQuestionIds.remove(new Integer(answer.getQuestionId()));
                }catch(UnsupportedOperationException e){
                    e.printStackTrace();
                }
            }
        }
        return newQuestionIds;
    }



    /**
     * Flag kept only for callers through its getter and setter.
     */
    private boolean isMyNoteType=false;

    public boolean isMyNoteType() {
        return isMyNoteType;
    }

    public void setIsMyNoteType(boolean isMyNoteType) {
        this.isMyNoteType = isMyNoteType;
    }
}

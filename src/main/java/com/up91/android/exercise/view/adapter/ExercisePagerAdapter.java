/*
 * Pager of question pages, one per id in questionIds. Each page is made from the prototype's class
 * with a QuestionParam under "EXERCISE_CONTAINER" and the page's question id. A trailing
 * next-knowledge page is added when not in infinite mode, knowledge info has been set, and all
 * counted questions are loaded. Setters only store values, so the host calls notifyDataSetChanged
 * afterwards. getItemPosition then keeps pages whose slot still holds the same id.
 */
package com.up91.android.exercise.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.view.exercise.ExerciseViewState;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.fragment.NextKnowledgeNodeFragment;

import java.util.List;

/**
 * 练习题目分页Adapter：刷题、收藏、错题、笔记练习共用。
 * 每页是 prototype 同类的题目页，参数放在 "EXERCISE_CONTAINER" 中；
 * 非无限模式下题目全部加载后，末尾多一页下一知识点提示。
 */
public class ExercisePagerAdapter extends FragmentStatePagerAdapter {

    private static final String PAGE_QUESTION_ID = "PAGE_QUESTION_ID";

    private FragmentActivity activity;
    private Class<? extends Fragment> pageClass;
    private List<Integer> questionIds;
    private ExerciseViewState showPolicy;

    private int totalCount;
    private String serialId;
    private List<ErrorQuestion> errorQuestions;
    private String nextKnowledgeTitle;
    private boolean lastKnowledge;
    /**
     * Becomes true on the first call of either knowledge setter; no method sets it back to false.
     */
    private boolean hasKnowledgeInfo;
    private boolean infiniteMode;

    public ExercisePagerAdapter(FragmentActivity activity, FragmentManager fm, Fragment prototype,
                                List<Integer> questionIds, ExerciseViewState showPolicy) {
        super(fm);
        this.activity = activity;
        // Only the class is kept. Fragment.instantiate needs that class to have a public no-arg
        // constructor.
        this.pageClass = prototype.getClass();
        this.questionIds = questionIds;
        this.showPolicy = showPolicy;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setErrorQuestions(List<ErrorQuestion> errorQuestions) {
        this.errorQuestions = errorQuestions;
    }

    public void setNextKnowledgeTitle(String nextKnowledgeTitle) {
        this.nextKnowledgeTitle = nextKnowledgeTitle;
        hasKnowledgeInfo = true;
    }

    public void setLastKnowledge(boolean lastKnowledge) {
        this.lastKnowledge = lastKnowledge;
        hasKnowledgeInfo = true;
    }

    public void setInfiniteMode(boolean infiniteMode) {
        this.infiniteMode = infiniteMode;
    }

    private int getQuestionCount() {
        return questionIds == null ? 0 : questionIds.size();
    }

    // 题目已全部加载，且宿主给出了知识点信息时，末尾显示下一知识点页
    private boolean hasNextKnowledgePage() {
        // With 20 ids, totalCount 20 gives a 21st page, while totalCount 50 gives none yet. A
        // totalCount left at 0 counts as all loaded.
        return !infiniteMode && hasKnowledgeInfo && getQuestionCount() > 0
                && getQuestionCount() >= totalCount;
    }

    @Override
    public int getCount() {
        return getQuestionCount() + (hasNextKnowledgePage() ? 1 : 0);
    }

    @Override
    public Fragment getItem(int position) {
        // Reached only for the trailing page, since getCount adds a page past the questions only
        // then.
        if (position >= getQuestionCount()) {
            return NextKnowledgeNodeFragment.newInstance(nextKnowledgeTitle, lastKnowledge);
        }
        QuestionParam param = new QuestionParam(AssistModule.INSTANCE.getUserState().getCourseId(),
                position, questionIds, questionIds, showPolicy, null, null, serialId, errorQuestions);
        param.setTotalCount(totalCount);
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", param);
        // The id is stored so getItemPosition can later tell whether this slot still holds the
        // same question.
        args.putInt(PAGE_QUESTION_ID, questionIds.get(position));
        return Fragment.instantiate(activity, pageClass.getName(), args);
    }

    /**
     * 页面所在位置仍是同一道题时保留该页，否则重建
     */
    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        Bundle args = fragment.getArguments();
        if (args == null || !args.containsKey(PAGE_QUESTION_ID)) {
            // The next-knowledge page has no question id, so it is recreated on every data change.
            return POSITION_NONE;
        }
        QuestionParam param = (QuestionParam) args.getSerializable("EXERCISE_CONTAINER");
        int position = param == null ? -1 : param.getPosition();
        if (position >= 0 && position < getQuestionCount()
                && questionIds.get(position) == args.getInt(PAGE_QUESTION_ID)) {
            return position;
        }
        return POSITION_NONE;
    }
}

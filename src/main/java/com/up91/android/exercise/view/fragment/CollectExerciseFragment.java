/*
 * Runs a practice session over one catalog of collected questions. initArguments reads the
 * CollectCataloge and must run before onPrepared, which builds the cache key from catalogId and
 * opens the shared SpCollectQuestion cache. loadQuestions clears local exercise data, then fetches
 * the session with the cached object. On success it stores the serial ID and question IDs, caches
 * an SpCollectQuestion and shows the pager through setupAdapter, which resumes after the last
 * answered position. loadNextKnowledge moves to the next child catalog and reloads. doBack ends
 * the session on the server before closing the activity.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExitExerciseAction;
import com.up91.android.exercise.action.FetchCollectedExercise;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;
import com.up91.android.exercise.view.adapter.ExercisePagerAdapter;
import com.up91.android.exercise.view.common.ServerClock;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;

import java.util.List;

/**
 * 收藏的答题入口
 */
public class CollectExerciseFragment extends BaseExerciseFragment {

    /**
     * markResult and catalogId are copied from catalog in initArguments and refreshed by
     * loadNextKnowledge; both are passed to FetchCollectedExercise.
     */
    private int markResult;
    private CollectCataloge catalog;
    private int catalogId;

    ObjectCache<String, SpCollectQuestion> collectCache;
    String cacheKey;
    SpCollectQuestion cachedCollect;
    /**
     * Set from the fetched serial and sent to ExitExerciseAction when leaving. loadNextKnowledge
     * clears it to "".
     */
    String serialId;
    /**
     * The index of the last answered question reported by the server. A negative value means
     * setupAdapter does not jump.
     */
    int lastAnswerPosition;
    public static CollectExerciseFragment newInstance(Bundle args) {

        CollectExerciseFragment fragment = new CollectExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化收藏的刷题缓存
     */
    @Override
    public void onPrepared() {
        // The key keeps collections apart inside the shared "COLLECTION_QUESTION" preference file.
        // For example, user 7, course 3 and catalog 12 give "COLLECTION_QUESTION_7_3_12". It reads
        // catalogId, so initArguments must have run first.
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        ServerClock.setScreenSize(courseId, catalogId);
        cacheKey = new StringBuffer("COLLECTION_QUESTION")
                .append("_")
                .append(String.valueOf(userId))
                .append("_")
                .append(String.valueOf(courseId))
                .append("_")
                .append(String.valueOf(catalogId))
                .toString();
        // Every collection key lives in the same "COLLECTION_QUESTION" store, which is typed to
        // SpCollectQuestion.
        collectCache = new ObjectCache<String, SpCollectQuestion>(getActivity(), "COLLECTION_QUESTION", SpCollectQuestion.class);
    }

    @Override
    protected void doBack() {
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        sendRequest(new ExitExerciseAction(serialId), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {
                ExerciseDao.deleteUserAnswers();
                getActivity().finish();
            }

            @Override
            public void onFail(RequestCallback.RequestError e) {
                showToast(e.getMessage());
                getActivity().finish();
            }
        });
    }

    /**
     * Returns false when there are no arguments. With arguments present, "collect_catalog" must be
     * set, or getMarkResult throws. A new ComQuestionExercise is created on each call.
     */
    @Override protected boolean initArguments() {
        Bundle abc = getArguments();
        if (abc == null) {
            return false;
        }

        catalog = (CollectCataloge) abc.getSerializable("collect_catalog");
        markResult = catalog.getMarkResult();
        catalogId = catalog.getCatalogId();
        questionExercise = new ComQuestionExercise();
        return true;
    }

    @Override
    protected void loadQuestions() {
        ExerciseDao.deleteNotes();
        ExerciseDao.clearExerciseData();
        ExerciseDao.deleteUserAnswers();
        cachedCollect = collectCache.get(cacheKey);
        sendRequest(new FetchCollectedExercise(markResult, catalogId, cachedCollect), new RequestCallback<ExerciseSerial>() {
            @Override
            public void onSuccess(ExerciseSerial exerciseSerial) {
                // A null serial or a failed request both end in the empty state.
                if (exerciseSerial != null) {
                    serialId = exerciseSerial.getSerialId();
                    questionIds.clear();
                    questionIds.addAll(exerciseSerial.getQuestionIds());
                    totalCount = questionIds.size();
                    questionExercise.setQuestionIds(questionIds);
                    // When nothing was cached, an empty SpCollectQuestion is stored, so later
                    // reads of the same key return an object.
                    if (cachedCollect == null) {
                        cachedCollect = new SpCollectQuestion();
                    }
                    collectCache.put(cacheKey, cachedCollect);
                    lastAnswerPosition = exerciseSerial.getLastAnswerQuestionPosition();
                    showQuestions();
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError e) {
                showEmptyState();
            }
        });
    }

    @Override
    protected void setupAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new ExercisePagerAdapter(getActivity(), getChildFragmentManager(),
                    new CollectQuestionFragment(), questionIds,
                    questionExercise.getShowPolity());
        }
        pagerAdapter.setQuestionIds(questionIds);
        pagerAdapter.setTotalCount(totalCount);
        pagerAdapter.setSerialId(serialId);
        pagerAdapter.setNextKnowledgeTitle(catalog.getNextKnowledgeTitle());
        pagerAdapter.setLastKnowledge(catalog.isLastKnowledge());
        viewPager.setAdapter(pagerAdapter);
        // On the last catalog, the next-title text is hidden and the submit button takes its
        // themed background and text color. Otherwise the next catalog's title fills the
        // next_knowledge_title format.
        if (catalog.isLastKnowledge()) {
            nextKnowledgeText.setVisibility(View.GONE);
            submitButton.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.btn_submit_answer_selector));
            submitButton.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_has_zan));
        } else {
            nextKnowledgeText.setText(String.format(getString(R.string.next_knowledge_title), catalog.getNextKnowledgeTitle()));
        }

        // The pager opens one item after the last answered position; for example,
        // lastAnswerPosition 4 opens item 5, and a toast says the user can continue.
        if (lastAnswerPosition >= 0) {
            viewPager.setCurrentItem(lastAnswerPosition + 1);
            showToast(getString(R.string.continue_to_answer));
        }
    }

    @Override
    protected void showAnswerCard() {
        DialogUtils.show(getActivity().getSupportFragmentManager(), new AnswerCardDialogProvider(this), "answercard_dialog");
    }

    @Override
    protected void onSetupViews() {
        titleText.setText(catalog.getTitle());
    }

    @Override
    protected void loadNextKnowledge() {
        List<CollectCataloge> subList = catalog.getNodeLevelData();
        if (subList == null || subList.size() <= 0) {
            return;
        }
        showFinishView(false);
        serialId = "";
        catalog.cloneData(subList.get(0));
        subList.remove(0);
        catalogId = catalog.getCatalogId();
        markResult = catalog.getMarkResult();
        titleText.setText(catalog.getTitle());
        setContentVisible(false);
        reloadExercise();
    }
}

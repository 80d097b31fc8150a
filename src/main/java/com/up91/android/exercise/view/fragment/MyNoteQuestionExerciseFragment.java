/*
 * Shows one question in the note pager, on top of BaseRaceQuestionFragment. newInstance puts a
 * QuestionParam into the arguments. loadQuestion fetches the question by id and either binds it or
 * offers a retry. showBanner shows the banner ad held statically on BaseExerciseFragment, or else
 * a cached third-party ad from the same class. Submitted answers get no extra handling here.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.action.FetchQuestion;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.QuestionParam;

/**
 * 收藏练习界面
 */
public class MyNoteQuestionExerciseFragment extends BaseRaceQuestionFragment {

    public static MyNoteQuestionExerciseFragment newInstance(QuestionParam params) {
        MyNoteQuestionExerciseFragment fragment = new MyNoteQuestionExerciseFragment();
        Bundle data = new Bundle();
        // Stored under "EXERCISE_CONTAINER" in the arguments, so it is still there when Android
        // recreates the fragment.
        data.putSerializable("EXERCISE_CONTAINER", params);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void loadQuestion(final int questionId) {
        FetchQuestion action = new FetchQuestion(questionId);
        sendRequest(action, new RequestCallback<Question>() {
            @Override
            public void onFail(RequestError error) {
                // On failure the loading view is stopped and a retry is offered. A null result
                // also offers a retry, with a different listener.
                loadingView.hide();
                showRetryView(false, new MyNoteQuestionAltClickListener(MyNoteQuestionExerciseFragment.this, questionId));
            }

            @Override
            public void onSuccess(Question question) {
                if (question == null) {
                    loadingView.hide();
                    showRetryView(false, new MyNoteQuestionClickListener(MyNoteQuestionExerciseFragment.this, questionId));
                    return;
                }
                // The loading view is hidden in every branch before anything else is shown.
                loadingView.hide();
                // 通知所有界面，有收藏状态的改变
                EventBus.post("UPDATE_COLLECTION");
                // The question view is made visible before the question is bound into it, using
                // the questionParam the base class holds.
                showQuestionView();
                bindQuestion(questionParam, question);
            }
        });
    }

    @Override
    protected void onAnswerSubmitted(UserAnswer answer) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps visibleToUser in step with the hint.
        visibleToUser = isVisibleToUser;

        // Each time the page becomes visible the start time is reset, so time on the page is
        // counted from its latest appearance.
        if (isVisibleToUser) {
            // 记录用户停留时长
            answerStartTime = System.currentTimeMillis();
        }

        if (questionParam != null && currentQuestion == null) {
        }
    }

    @Override
    protected void showBanner() {
        // The banner comes first. When it is shown, the third-party ad view is hidden, so the two
        // never show together.
        Advertisement banner = BaseExerciseFragment.questionAdvertisement;
        if (banner != null) {
            bannerView.setVisibility(View.VISIBLE);
            thirdAdView.setVisibility(View.GONE);
            bannerView.setAds(banner.getItems(), 6);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
            // Used only when no banner is set.
            showCachedAd();
        }
    }

    private void showCachedAd() {
        AdResDealResult result = BaseExerciseFragment.adResDealResult;
        // Shown only when the cached result has at least one display entry. Otherwise adContainer
        // keeps its current visibility.
        if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
            thirdAdView.setAdData(result, 6);
            thirdAdView.setVisibility(View.VISIBLE);
            // The listener is given this fragment.
            thirdAdView.setiThirdAdListener(new MyNoteQuestionDataListener(this));
            adContainer.setVisibility(View.VISIBLE);
        }
    }
}

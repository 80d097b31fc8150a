/*
 * Dispatches clicks from the top toolbar by view id to the shared exercise fragment: back, the
 * note dialog, a more-options popup, favouriting and the answer card. Favouriting needs a
 * registered user and a network. Back, discuss, favourite and wrong-alarm clicks also post an
 * event that closes the answer input dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.SaveCollectResult;

/**
 * 顶部工具栏单击回调接口
 */
class ExerciseToolbarClickListener implements View.OnClickListener {

    final BaseExerciseFragment fragment;

    ExerciseToolbarClickListener(BaseExerciseFragment baseExerciseFragment) {
        fragment = baseExerciseFragment;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.ib_back) {
            // 返回按钮
            fragment.doBack();
        } else if (resId == R.id.ib_discuss) {
            //评论笔记按钮
            if (fragment.isKeyboardShown()) {
                //隐藏键盘
                fragment.hideKeyboard();
            }
            // The note dialog gets the course id and the question id at the pager's current item.
            NoteFragment.newInstance(AssistModule.INSTANCE.getUserState()
                .getCourseId(), fragment.questionIds.get(fragment.viewPager.getCurrentItem()))
                .show(fragment.getChildFragmentManager(), null);

        } else if (resId == R.id.ib_wrong_alarm) {
            //错误警告按钮
            fragment.showPopup(v, R.layout.popupwindow_question_more);
        } else if (resId == R.id.ib_favourite) {
            //收藏按钮
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                // Unregistered users get a register dialog and nothing is saved.
                NetworkChecker.showRegisterDialog(fragment.getChildFragmentManager());
            } else {
                if (!NetworkChecker.isNetworkAvailable(fragment.getActivity())) {
                    fragment.showToast(fragment.getResources().getString(R.string.network_connet_fail));
                    // This early return also skips the close-input event posted at the end.
                    return;
                } else {
                    // A negative collect result is set to 0 on the question before it is sent, so
                    // a later tap, unless the value changes again, opens the category popup. The
                    // ids and the result go as strings, for example 42 and 0 become "42" and "0".
                    if (fragment.currentQuestion != null && fragment.currentQuestion.getCollectResult() < 0) {
                        fragment.currentQuestion.setCollectResult(0);
                        final SaveCollectResult result = new SaveCollectResult();
                        result.setQuestionId(fragment.currentQuestion.getQuestionId() + "");
                        result.setResult(fragment.currentQuestion.getCollectResult() + "");
                        fragment.saveCollectResult(result, true);
                    } else {
                        fragment.showPopup(v, R.layout.popupwindow_favourite_category);
                    }
                }
            }
        } else if (resId == R.id.ib_answer_card) {
            //答题卡按钮
            fragment.showAnswerCard();
        }

        // Answer card clicks and unknown ids do not post this event.
        if (R.id.ib_back == resId
            || R.id.ib_discuss == resId
            || R.id.ib_favourite == resId
            || R.id.ib_wrong_alarm == resId) {
            //取消输入答案弹出框
            EventBus.post("CLOSE_INPUT_ANSWER_DIALOG");
        }
    }
}

/*
 * Dialog that starts a smart exercise for one question bank. The bank id comes from the arguments
 * or the saved state under BANK_ID and is saved again when the dialog is recreated. Clicking the
 * OK button starts the exercise, records in private preferences that this user has done one, and
 * closes the dialog. On resume, the window is widened to the screen width minus 32 dp.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

public class SmartExerciseDialog extends AssistDialogFragment implements View.OnClickListener {

    /**
     * 确定
     */
    @InjectView(R.id.btn_ok)
    Button btnKnow;

    /**
     * 题库id
     */
    private int bankId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments, so the bank id survives recreation; if
        // BANK_ID is missing from both, unboxing the null value throws.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        bankId = (Integer) bundle.getSerializable("BANK_ID");
        btnKnow.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_smart_exercise;
    }

    @Override
    public void onClick(View v) {
        SmartExerciseData smartExerciseData = new SmartExerciseData();
        smartExerciseData.setBankId(bankId);
        smartExerciseData.setExerciseType(ExerciseType.RACE_NORMAL_RESPONSE);
        ExerciseNavigator.startSmartExercise(getActivity(), smartExerciseData);
        //记录当前用户已进行过智能练习
        SharedPreferences preferences = this.getActivity().getSharedPreferences("is_first_smart_exercise", Context.MODE_PRIVATE);
        // The key joins the fixed prefix with the user id, e.g. user 42 gives
        // is_first_smart_exercise42, so each user on the device has a separate flag that defaults
        // to true.
        boolean isFirstLogin = preferences.getBoolean("is_first_smart_exercise" + AssistModule.INSTANCE.getUserState().getUserId(), true);
        // The flag is written only while it is still true, so repeat clicks do not rewrite it;
        // commit writes synchronously.
        if (isFirstLogin) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_first_smart_exercise" + AssistModule.INSTANCE.getUserState().getUserId(), false);
            editor.commit();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title style applies before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that afterCreate reads, which keeps the bank id across recreation.
        outState.putSerializable("BANK_ID", bankId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resizing is skipped when there is no dialog or window yet.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        int[] screenSize = ScreenUtil.getScreenSize(getActivity());
        // Example: on a 1080 px wide screen at 3x density, 32 dp is 96 px, giving a width of 984
        // px; the height is kept from the current window attributes.
        getDialog().getWindow().setLayout(screenSize[0] - DensityUtil.dpToPx(getActivity(), 32.0F),
                getDialog().getWindow().getAttributes().height);
    }

}

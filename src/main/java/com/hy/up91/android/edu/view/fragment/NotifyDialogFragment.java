/*
 * Shows a dialog whose title, content and race state come from the arguments that newInstance
 * sets. Continuing looks up the saved race row in the local database by user, course and race id
 * and reopens it at the saved question position. Cancelling deletes the stored unusual state.
 * onResume widens the window to nearly the screen width.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

/**
 * 竞赛异常退出提示：继续答题回到上次离开的题目，取消则不再提示（竞赛仍可从列表进入）。
 */
public class NotifyDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private RaceUnusualState raceUnusualState;

    /**
     * The values go into the fragment's arguments, which Android keeps when it re-creates the
     * fragment; afterCreate reads them back under the same keys.
     */
    public static NotifyDialogFragment newInstance(RaceUnusualState raceUnusualState, String content, String title) {
        Bundle args = new Bundle();
        args.putSerializable("RACE_UNUSUAL_STATE", raceUnusualState);
        args.putString("DIALOG_CONTENT", content);
        args.putString("DIALOG_TITLE", title);
        NotifyDialogFragment fragment = new NotifyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The state is kept in a field because onClick needs its ids and question position.
        raceUnusualState = (RaceUnusualState) args.getSerializable("RACE_UNUSUAL_STATE");
        TextView titleView = (TextView) getView().findViewById(R.id.tv_title);
        String title = args.getString("DIALOG_TITLE");
        titleView.setText(title);
        // TextUtils.isEmpty treats null as empty, so a missing title also hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) getView().findViewById(R.id.tv_content)).setText(args.getString("DIALOG_CONTENT"));
        TextView positive = (TextView) getView().findViewById(R.id.tv_positive);
        positive.setText(R.string.dialog_continue);
        positive.setOnClickListener(this);
        getView().findViewById(R.id.tv_negative).setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            int[] size = ScreenUtil.getScreenSize(getActivity());
            // The width is the screen width less 48 dp as converted by DensityUtil; the window
            // keeps its current height.
            getDialog().getWindow().setLayout(size[0] - DensityUtil.dpToPx(getActivity(), 48.0f),
                    getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * Continuing opens the race kept on this device by the race page, at the question it was left
     * on; cancelling forgets the state, as leaving a race by its quit dialog does.
     */
    @Override
    public void onClick(View v) {
        // The dialog closes first in both branches.
        dismiss();
        if (v.getId() == R.id.tv_negative) {
            ExerciseDao.deleteRaceUnusualState();
            return;
        }
        // The values must follow the order of the three placeholders below: uid, courseId, raceId.
        String[] where = {raceUnusualState.getUid(), String.valueOf(raceUnusualState.getCourseId()),
                String.valueOf(raceUnusualState.getRaceId())};
        // A finish-response state reads the FinishRace table; any other exercise type reads the
        // Race table. Both use the same filter.
        if (raceUnusualState.getExerciseType() == ExerciseType.RACE_FINISH_RESPONSE) {
            FinishRace finishRace = new Select().from(FinishRace.class)
                    .where("uid = ? and courseId = ? and raceId = ?", (Object[]) where).executeSingle();
            ExerciseNavigator.startContinueUnusualFinishExercise(getActivity(), finishRace,
                    raceUnusualState.getQuestionPosition());
        } else {
            Race race = new Select().from(Race.class)
                    .where("uid = ? and courseId = ? and raceId = ?", (Object[]) where).executeSingle();
            ExerciseNavigator.startContinueUnusualRaceExercise(getActivity(), race,
                    raceUnusualState.getQuestionPosition());
        }
    }
}

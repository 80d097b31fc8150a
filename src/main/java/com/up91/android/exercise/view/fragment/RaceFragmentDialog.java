/*
 * Shows a race's details in a bottom dialog and decides, from server time and the race's begin and
 * end times, whether the enter button is offered. afterCreate reads a Race or FinishRace from
 * saved state or arguments, loadRaceData caches times and an 80 percent threshold, updateRaceState
 * or the ANSWERING check picks one of five states, and updateViews renders that state. A
 * RaceCountDownTimer then ticks once a second, rewriting the clock and switching layouts when the
 * state changes. onStop dismisses the dialog, cancels the timer and notifies the dismiss listener.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.RaceStatus;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;
import java.util.Date;

/**
 * <strong>竞赛对话框</strong><br>
 */
public class RaceFragmentDialog extends AssistDialogFragment implements View.OnClickListener {

    private Race race;
    private FinishRace finishRace;
    public RelativeLayout joinCountLayout;
    public RelativeLayout progressLayout;
    public ProgressBar timeProgress;
    public RelativeLayout timerLayout;
    public LinearLayout cannotIntoRaceLayout;
    public RelativeLayout raceModelLayout;

    public ImageView raceTypeIcon;
    public TextView raceNameText;
    public TextView startTimeText;
    public TextView endTimeText;
    public View cannotPassIndicator;
    public TextView timeText;
    public TextView timeTypeText;
    public TextView subjectCountText;
    public TextView raceTimeText;
    public TextView joinCountText;
    public TextView raceModelText;
    public TextView passIntoButton;
    private PopupWindow popupWindow;
    private ImageView questionIcon;
    private int raceId;
    private ExerciseType exerciseType;
    private RaceDismissListener dismissListener;
    /**
     * Milliseconds after start beyond which entry is closed.
     */
    private int threshold;
    private int questionCount;
    /**
     * Race length in milliseconds, end time minus start time.
     */
    private long totalDuration;
    private Date startTime;
    private Date endTime;
    /**
     * Milliseconds left to count in the before-start and waiting-start states.
     */
    private long countDownMillis;
    /**
     * Milliseconds since start, first derived from server time and then updated on each tick.
     */
    private long elapsedDuration;
    private RaceCountDownTimer countDown;
    /**
     * Snapshot of server time taken once in afterCreate.
     */
    private long currentTime;
    private int raceMode;
    private int raceState = 3;
    /**
     * These states drive both updateViews and the timer callbacks; STATE_RUNNING renders through
     * showEndedState and STATE_ENDED through showNotStartedState.
     */
    private final int STATE_BEFORE_START = 0;
    private final int STATE_COUNTING_DOWN = 1;
    private final int STATE_RUNNING = 2;
    private final int STATE_ENDED = 3;
    private final int STATE_WAITING_START = 4;

    public interface RaceDismissListener {
        void onDismissRace();
    }

    /**
     * Its seconds field holds what onTick prints: seconds remaining before start in the waiting
     * states, or seconds elapsed since start in the timed states.
     */
    private class RaceCountDownTimer extends CountDownTimer {

        private long seconds;

        /**
         * @param totalDuration 剩余倒计时时长
         * @param second        计时间隔毫秒
         */
        public RaceCountDownTimer(long totalDuration, long second) {
            super(totalDuration, second);
        }

        /**
         * 更新运行的时间
         *
         * @param millisUntilFinished
         */
        private void updateElapsed(long millisUntilFinished) {
            // In the waiting states the clock shows time remaining; e.g. 125 000 ms left gives 125
            // seconds, shown as 00 : 02 : 05.
            if (raceState == STATE_BEFORE_START || raceState == STATE_WAITING_START) {
                seconds = millisUntilFinished / 1000;
            } else if (raceState == STATE_COUNTING_DOWN
                    || raceState == STATE_RUNNING) {
                // Elapsed time is derived from the time left until the end, whatever the tick spacing.
                elapsedDuration = totalDuration - millisUntilFinished;
                seconds = elapsedDuration / 1000;
                // Progress is in seconds, matching the max set by showRunningProgress and
                // showEndedState.
                timeProgress.setProgress((int) (elapsedDuration / 1000));
            }
        }

        @Override
        public void onFinish() {
            countDown.cancel();
            // Closes any open race-type popup, since the layout may change below.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // In the running state the bar is filled to the whole duration and the clock is
            // advanced one second past the last tick.
            if (raceState == STATE_RUNNING) {
                timeProgress.setProgress((int) (totalDuration / 1000));
                seconds += 1;
                timeText.setText(String.format("%02d  :  %02d  :  %02d",
                        seconds / 60 / 60,
                        seconds / 60 % 60, seconds % 60));
            } else if (raceState == STATE_BEFORE_START) {
                // A pre-start countdown reaching zero closes the dialog and opens the race
                // exercise directly.
                timeText.setText("00  :  00  :  00");
                dismiss();
                ExerciseNavigator.startRaceExercise(getActivity(), race);
            } else if (raceState == STATE_WAITING_START) {
                // A finished waiting countdown moves to STATE_ENDED, and showNotStartedState
                // re-enables the enter button.
                raceState = STATE_ENDED;
                showNotStartedState();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateElapsed(millisUntilFinished);
            // Hours, minutes and seconds are split from seconds; e.g. 3 725 gives 01 : 02 : 05.
            timeText.setText(String.format("%02d  :  %02d  :  %02d",
                    seconds / 60 / 60,
                    seconds / 60 % 60, seconds % 60));
            // This switch happens at most once, because the state no longer matches afterwards; it
            // disables entry through showEndedState.
            if (raceState == STATE_COUNTING_DOWN
                    && elapsedDuration >= threshold) {
                raceState = STATE_RUNNING;
                showEndedState();
            }
        }
    }

    /**
     * 显示竞赛类型问号提示框
     *
     * @param anchor
     */
    private void showQuestionPopup(View anchor) {
        // Opens a popup next to the tapped mode row that outside touches can close.
        View rootView = View.inflate(getActivity(), R.layout.icon_question_popupwindow,
                null);
        popupWindow = new PopupWindow(rootView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // Offsets are in dp and converted to pixels; subtracting the negative x moves the popup
        // 124 dp right of the anchor's left edge, and subtracting y raises it 32 dp above the
        // anchor's top.
        int xdip = -124;
        int ydip = 32;
        int x = DensityUtil.dpToPx(getActivity(), xdip);
        int y = DensityUtil.dpToPx(getActivity(), ydip);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - x, location[1] - y);
    }

    /**
     * 更新竞赛状态
     */
    private void updateRaceState(int status) {
        // Any status other than NOT_STARTED is treated as started. Elapsed time is measured from
        // server time.
        if (status == RaceStatus.NOT_STARTED) {// 马上开始
            // Requires loadRaceData first, since startTime and threshold come from it.
            raceState = STATE_BEFORE_START;
            countDownMillis = startTime.getTime() - currentTime;
        } else {
            elapsedDuration = currentTime - startTime.getTime();
            // E.g. in a 60-minute race with threshold 2 880 000 ms, 3 000 000 ms elapsed gives
            // STATE_RUNNING and 1 800 000 ms gives STATE_COUNTING_DOWN.
            if (elapsedDuration >= threshold) {
                raceState = STATE_RUNNING;
            } else {
                raceState = STATE_COUNTING_DOWN;
            }
        }
    }

    /**
     * 给timeProgress注册OnGlobalLayoutListener
     */
    private void registerLayoutListener() {
        // Adds a RaceLayoutListener, passed this dialog, to the progress bar's tree observer; it
        // is added from afterCreate for timed states and again on each showEndedState call.
        timeProgress.getViewTreeObserver().addOnGlobalLayoutListener(
                new RaceLayoutListener(this));
    }

    /**
     * 加载控件
     */
    private void bindViews() {
        // findView2 searches getView(), so this runs only once the layout is inflated; afterCreate
        // calls it before anything touches a view.
        raceTypeIcon = (ImageView) findView2(R.id.im_race_type);
        raceNameText = (TextView) findView2(R.id.tv_race_name);
        progressLayout = (RelativeLayout) findView2(R.id.rl_progress_layout);
        startTimeText = (TextView) findView2(R.id.tv_start_time);
        endTimeText = (TextView) findView2(R.id.tv_end_time);
        timeProgress = (ProgressBar) findView2(R.id.pb_time_progress);
        cannotPassIndicator = findView2(R.id.cannot_passinto_indicate);
        timerLayout = (RelativeLayout) findView2(R.id.rl_timer);
        timeText = (TextView) findView2(R.id.tv_time);
        timeTypeText = (TextView) findView2(R.id.tv_time_type);
        cannotIntoRaceLayout = (LinearLayout) findView2(R.id.ll_cannot_into_race);
        subjectCountText = (TextView) findView2(R.id.tv_subject_count);
        raceTimeText = (TextView) findView2(R.id.tv_race_time);
        joinCountText = (TextView) findView2(R.id.tv_join_count);
        raceModelLayout = (RelativeLayout) findView2(R.id.rl_race_model);
        raceModelText = (TextView) findView2(R.id.tv_race_modle);
        joinCountLayout = (RelativeLayout) findView2(R.id.rl_join_count);
        passIntoButton = (TextView) findView2(R.id.tv_pass_into);
        questionIcon = (ImageView) findView2(R.id.iv_question_icon);
    }

    /**
     * 用来做缓存数据
     */
    private void loadRaceData() {
        // A Race takes priority over a FinishRace; the exercise type set here later decides which
        // screen onClick opens.
        if (race != null) {
            exerciseType = ExerciseType.RACE_NORMAL_RESPONSE;
            raceMode = race.getMode();
            raceId = race.getRaceId();
            startTime = DateUtil.parseDate(race.getBeginTime());
            endTime = DateUtil.parseDate(race.getEndTime());
            questionCount = race.getQuestionCount();
        } else if (finishRace != null) {
            exerciseType = ExerciseType.RACE_FINISH_RESPONSE;
            raceMode = finishRace.getMode();
            raceId = finishRace.getRaceId();
            startTime = DateUtil.parseDate(finishRace.getBeginTime());
            endTime = DateUtil.parseDate(finishRace.getEndTime());
            questionCount = finishRace.getQuestionCount();
        }
        // afterCreate calls this only after setting one of the two objects; otherwise startTime
        // and endTime stay null and getTime() throws a NullPointerException.
        totalDuration = (endTime.getTime() - startTime.getTime());
        // Multiplying before dividing keeps precision; e.g. 3 600 000 ms gives 2 880 000 ms, so
        // entry closes after 48 of 60 minutes.
        threshold = (int) (totalDuration * 80 / 100);
    }

    private void updateViews() {
        // Total duration is shown in whole minutes; e.g. 5 400 000 ms gives 90.
        raceTimeText.setText(String.format(getActivity().getString(R.string.race_all_time), (totalDuration / 1000 / 60)));
        subjectCountText.setText(String.format(getActivity().getString(R.string.race_total_subject_count), questionCount));

        // Mode 2 also reveals the type and question icons, whose row bindClickListeners makes
        // clickable for the popup.
        if (raceMode == 2) {// 快速竞赛
            raceTypeIcon.setVisibility(View.VISIBLE);
            questionIcon.setVisibility(View.VISIBLE);
            raceModelText.setText(getResources().getString(
                    R.string.flash_race));
        } else {
            raceModelText.setText(
                    getResources().getString(R.string.standard_race));
        }

        // STATE_WAITING_START reuses the countdown layout with new labels; the button stays
        // disabled from showCountdownState.
        if (raceState == STATE_BEFORE_START) {
            showCountdownState();
        } else if (raceState == STATE_COUNTING_DOWN) {
            showRunningProgress();
        } else if (raceState == STATE_RUNNING) {
            showEndedState();
        } else if (raceState == STATE_WAITING_START) {
            showCountdownState();
            passIntoButton.setText(R.string.pass_into_race);
            timeTypeText.setText(R.string.supply_count_down_time);
        } else {//STATE_ENDED
            showNotStartedState();
        }
    }

    /**
     * 显示正在进行中的进度条
     */
    private void showRunningProgress() {
        // progress
        timerLayout.setVisibility(View.VISIBLE);
        // Entry stays open here: the button gets the login button background and the enter label,
        // and its enabled flag is left as it is.
        timerLayout.setBackgroundColor(ThemeHelper.resolveThemeColor(R.attr.color_common_f7));
        startTimeText.setText(DateUtil.formatTime(startTime));
        endTimeText.setText(DateUtil.formatTime(endTime));
        // Bar max and progress are in seconds; e.g. a 3 600 000 ms race gives max 3600.
        timeProgress.setMax((int) (totalDuration / 1000));
        timeProgress.setProgress((int) (elapsedDuration / 1000));
        progressLayout.setVisibility(View.VISIBLE);
        // time
        passIntoButton.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.login_common_btn));
        timeText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_drawer_course));
        timeText.setText(String.format("%02d  :  %02d  :  %02d",
                elapsedDuration / 60 / 60,
                elapsedDuration / 60 % 60, elapsedDuration % 60));
        timeTypeText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.common_black_54_gray_38));
        timeTypeText.setText(R.string.has_started_time);
        passIntoButton.setText(R.string.pass_into_race);
    }

    /**
     * 显示倒计时状态
     */
    private void showCountdownState() {
        // Disables the enter button; only showNotStartedState, reached when a waiting countdown
        // finishes, enables it again.
        timerLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        timerLayout.setBackgroundColor(ThemeHelper.resolveThemeColor(R.attr.color_primary_blue));
        timeText.setBackgroundResource(R.drawable.down_count_time_bg);
        timeText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_left_drawer_account));
        timeTypeText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_left_drawer_account));
        timeTypeText.setText(R.string.count_down_time);
        passIntoButton.setText(R.string.race_no_started);
        passIntoButton.setEnabled(false);
    }

    /**
     * 显示可进入竞赛的状态
     */
    private void showNotStartedState() {
        // Join count exists only on a FinishRace, so the row stays hidden for a Race.
        if (finishRace != null) {
            joinCountLayout.setVisibility(View.VISIBLE);
            joinCountText.setText(String.format(getActivity().getString(R.string.join_count), finishRace.getJoinCount()));
        }
        // Enables entry and hides the timer, progress and blocked-entry rows.
        passIntoButton.setText(R.string.pass_into_race);
        passIntoButton.setEnabled(true);
        timerLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        cannotIntoRaceLayout.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        // Must run after loadRaceData so raceMode is known; only mode 2 makes the mode row open
        // the popup.
        passIntoButton.setOnClickListener(this);
        if (raceMode == 2) {// 快速竞赛
            raceModelLayout.setOnClickListener(this);
        }
    }

    /**
     * 显示已超过可进入时间的状态
     */
    private void showEndedState() {
        // A timer tick can call this while the popup is showing, so it is closed first.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        timerLayout.setVisibility(View.VISIBLE);
        startTimeText.setText(DateUtil.formatTime(startTime));
        endTimeText.setText(DateUtil.formatTime(endTime));
        timeProgress.setMax((int) (totalDuration / 1000));
        timeProgress.setProgress((int) (elapsedDuration / 1000));
        progressLayout.setVisibility(View.VISIBLE);
        timeTypeText.setText(R.string.has_started_time);
        cannotIntoRaceLayout.setVisibility(View.VISIBLE);
        // Entry is disabled with the out-of-time label, and no timer callback enables it again
        // afterwards.
        passIntoButton.setText(R.string.race_out_off_time);
        passIntoButton.setEnabled(false);
        timerLayout.setBackgroundColor(ThemeHelper.resolveThemeColor(R.attr.color_common_f7));
        timeText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_drawer_course));
        timeTypeText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.common_black_54_gray_38));
        cannotIntoRaceLayout.setVisibility(View.VISIBLE);
        registerLayoutListener();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound before any state work, because every later step writes to them.
        bindViews();
        if (savedInstanceState == null) {
            // Without saved state the fragment arguments are read instead; both are expected to
            // hold the race and race_state keys.
            savedInstanceState = getArguments();
        }
        currentTime = UserSession.getInstance().getServerTime();
        Serializable race = savedInstanceState.getSerializable("race");
        // For a Race, loadRaceData must run before updateRaceState, which needs startTime and
        // threshold.
        if (race instanceof Race) {
            this.race = (Race) race;
            loadRaceData();
            updateRaceState(this.race.getStatus());
            raceNameText.setText(this.race.getTitle() + " ");
        } else if (race instanceof FinishRace) {
            Serializable state = savedInstanceState.getSerializable("race_state");
            this.finishRace = (FinishRace) race;
            UserRaceState raceState = null;
            // The cast is guarded, so a missing or wrong-typed race_state entry leads to
            // STATE_ENDED.
            if (state != null && state instanceof UserRaceState) {
                raceState = (UserRaceState) state;
            }
            // Status ANSWERING allows ten minutes from begin time. For example, 4 minutes after
            // begin leaves 600 000 − 240 000 = 360 000 ms.
            if (raceState != null && raceState.getStatus() == RaceStatus.ANSWERING) {
                this.raceState = STATE_WAITING_START;
                //还剩10分钟可以提交杂咯
                countDownMillis = (1000 * 60 * 10) - (UserSession.getInstance().getServerTime() - DateUtil.parseDate(finishRace.getBeginTime()).getTime());
            } else {
                this.raceState = STATE_ENDED;
            }
            // For a FinishRace the state is chosen before loadRaceData, since the ANSWERING branch
            // parses the begin time itself.
            loadRaceData();
            raceNameText.setText(this.finishRace.getTitle());
        }

        updateViews();
        bindClickListeners();

        // The waiting states count down countDownMillis; the timed states count the time left to
        // the end, e.g. a 3 600 000 ms race 1 000 000 ms in counts 2 600 000 ms; STATE_ENDED gets
        // no timer.
        if (raceState == STATE_BEFORE_START||raceState==STATE_WAITING_START) {
            countDown = new RaceCountDownTimer(countDownMillis, 1000);
        } else if (raceState == STATE_COUNTING_DOWN
                || raceState == STATE_RUNNING) {
            countDown = new RaceCountDownTimer(totalDuration - elapsedDuration, 1000);
            registerLayoutListener();
        }

        // The time.otf typeface is loaded only for states that show the clock.
        if (raceState != STATE_ENDED) {
            Typeface typeface = Typeface.createFromAsset(getActivity()
                    .getAssets(), "time.otf");
            timeText.setTypeface(typeface);
        }

        // The timer starts last, once the views are filled, so its first tick writes into a ready
        // layout.
        if (countDown != null) {
            countDown.start();
        }
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    /**
     * A later call replaces the earlier listener; onStop calls whichever one is set.
     */
    public void setDismissListener(RaceDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.race_dialog;
    }

    protected View findView2(int resId) {
        return getView().findViewById(resId);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The dialog is dismissed before navigating; with neither race set, exerciseType is null
        // and the tap only closes the dialog.
        if (i == R.id.tv_pass_into) {// 开始竞赛
            dismiss();
            if (exerciseType == ExerciseType.RACE_NORMAL_RESPONSE) {
                ExerciseNavigator.startRaceExercise(getActivity(), race);
            } else if (exerciseType == ExerciseType.RACE_FINISH_RESPONSE) {
                ExerciseNavigator.startFinishRaceResponse(getActivity(), finishRace);
            }
        } else if (i == R.id.rl_race_model) { // 显示竞赛类型
            showQuestionPopup(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.CommonsDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Width is the screen width less 16 dp on each side, 32 dp in total; height keeps the
            // window's current value.
            int[] size = ScreenUtil.getScreenSize(getActivity());
            int dipWidth = 16;
            getDialog().getWindow().setLayout(
                    size[0] - DensityUtil.dpToPx(getActivity(), 2 * dipWidth),
                    getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping always closes the dialog and cancels the timer before notifying the listener,
        // so no tick updates views afterwards. The state is already saved here, so the removal
        // may not wait for it.
        dismissAllowingStateLoss();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (countDown != null) {
            countDown.cancel();
        }
        if (dismissListener != null) {
            dismissListener.onDismissRace();
        }
    }
}

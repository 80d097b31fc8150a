/*
 * Compound self-grading widget built from view_grade_seekbar: a seek bar, minus and plus buttons,
 * a score label and a total label. Each progress change updates the label and switches the bar,
 * thumb and background between two styles, depending on whether progress reaches 60% of the
 * maximum. The listener hears of changes only after a button click or when a drag ends, never on
 * each drag step. The gradeSeekEnabled flag blocks input by consuming touches, and setMaxProgress
 * re-clamps any nonzero score to the new maximum.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.up91.android.exercise.R;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;

public class SelfGradeSeekbar extends RelativeLayout implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private Context context;
    private LinearLayout selfGradeLayout;
    private SeekBar gradeSeekBar;
    private TextView gradeScoreText;
    private TextView totalScoreText;
    private TextView minusButton;
    private TextView addButton;

    private OnGradeChangeListener listener;

    private String tag = SelfGradeSeekbar.class.getSimpleName();

    /**
     * When false, onTouch consumes every touch on the bar and both buttons, so they neither drag
     * nor click; only setGradeSeekEnable changes it.
     */
    private boolean gradeSeekEnabled = true;

    public SelfGradeSeekbar(Context context) {
        super(context);
        this.context = context;
        // getView must run before initListeners, because the listeners are attached to the views
        // it looks up.
        getView();
        initListeners();
    }

    public SelfGradeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getView();
        initListeners();
    }

    private void initListeners() {
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        gradeSeekBar.setOnSeekBarChangeListener(this);
        // The bar and buttons carry a touch listener as well as their click or seek listener;
        // onTouch runs first and can stop the event before the other listener sees it.
        gradeSeekBar.setOnTouchListener(this);
        addButton.setOnTouchListener(this);
        minusButton.setOnTouchListener(this);
    }

    /**
     * The threshold is compared as a double, e.g. with max 100, progress 60 or more gives the
     * green style and an enabled score text while 59 gives red; with max 15, progress 9 already
     * counts as green.
     */
    private void updateProgressStyle(int esrProgress) {
        if (esrProgress >= (gradeSeekBar.getMax() * 0.6)) {
            gradeSeekBar.setProgressDrawable(context.getResources().getDrawable(ThemeHelper.resolveThemeAttr(R.attr.grade_seek_greader_60_bg)));
            gradeSeekBar.setThumb(context.getResources().getDrawable(ThemeHelper.resolveThemeAttr(R.attr.seekbar_thumb_green)));
            selfGradeLayout.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.self_grade_greader_60_bg));
            gradeScoreText.setEnabled(true);
        } else {
            gradeSeekBar.setProgressDrawable(context.getResources().getDrawable(ThemeHelper.resolveThemeAttr(R.attr.grade_seek_less_60_bg)));
            gradeSeekBar.setThumb(context.getResources().getDrawable(ThemeHelper.resolveThemeAttr(R.attr.seekbar_thumb_red)));
            selfGradeLayout.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.self_grade_less_60_bg));
            gradeScoreText.setEnabled(false);
        }
    }

    private void getView() {
        LayoutInflater.from(context).inflate(R.layout.view_grade_seekbar, this, true);
        Typeface mytypeface = Typeface.createFromAsset(context.getAssets(), "time.otf");
        selfGradeLayout = (LinearLayout) findViewById(R.id.ll_self_grade);
        gradeScoreText = (TextView) findViewById(R.id.tv_self_grade_score);
        gradeScoreText.setTypeface(mytypeface);
        minusButton = (TextView) findViewById(R.id.tv_minus_score);
        addButton = (TextView) findViewById(R.id.tv_add_score);
        gradeSeekBar = (SeekBar) findViewById(R.id.sb_grade);
        totalScoreText = (TextView) findViewById(R.id.tv_total_score);
        // Styles the initial progress while no seek listener is attached yet, so the score label
        // is not updated here.
        this.updateProgressStyle(gradeSeekBar.getProgress());
    }

    /**
     * 自评框中的分数，也是自评结果
     *
     * @return
     */
    public int getGradeScore() {
        return this.gradeSeekBar.getProgress();
    }

    @Override
    public void onClick(View view) {
        // For any other view id the offset stays 0, so the click only re-reports the current score
        // and restyles.
        int offset = 0;
        int viewId = view.getId();

        if (viewId == R.id.tv_minus_score) {
            offset = -1;
        } else if (viewId == R.id.tv_add_score) {
            offset = 1;
        }

        // SeekBar keeps progress within 0 to max, so minus at 0 stays 0, yet the listener is still
        // called with the unchanged value.
        gradeSeekBar.setProgress(gradeSeekBar.getProgress() + offset);
        if (listener != null){
            listener.onGradeChanged(gradeSeekBar.getProgress());
        }
        // When progress actually changed, onProgressChanged has already applied the style; this
        // call also covers the case where it did not change.
        this.updateProgressStyle(gradeSeekBar.getProgress());
    }

    /**
     * Runs for drags and for programmatic setProgress alike, keeping the label and style in step
     * without notifying the listener.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d(this.tag, "seekbar current progress is :" + progress);
        gradeScoreText.setText(String.valueOf(progress));
        this.updateProgressStyle(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(this.tag, "seekbar stop changed progress is :" + seekBar.getProgress());
        if (listener != null){
            listener.onGradeChanged(seekBar.getProgress());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops ancestors from taking over the gesture, so a scrolling parent does not steal a
        // horizontal drag.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning true consumes the event, which blocks dragging and clicking while disabled;
        // false lets the view handle it normally.
        return !gradeSeekEnabled;
    }

    /**
     * 设置自评框分数
     */
    public void setGradeScore(int gradeScore) {
        // Clamps into 0 to max before applying, e.g. with max 10, -3 becomes 0 and 15 becomes 10.
        int tmp = gradeScore;
        if (tmp < 0) {
            tmp = 0;
        }

        if (tmp > gradeSeekBar.getMax()) {
            tmp = gradeSeekBar.getMax();
        }

        // The text is set directly because setProgress calls back only when the value changes.
        gradeScoreText.setText(String.valueOf(tmp));
        gradeSeekBar.setProgress(tmp);
        this.updateProgressStyle(gradeSeekBar.getProgress());
        // updateProgressStyle has just put back the colored drawables, so the disabled look is
        // applied again on top.
        if (!gradeSeekEnabled) {
            this.setGradeSeekEnable(gradeSeekEnabled);
        }
    }

    /**
     * 设置自评框是否可用
     */
    public void setGradeSeekEnable(boolean enable) {
        // Only the container's enabled state changes; the bar itself stays enabled and input is
        // blocked through onTouch and the flag.
        selfGradeLayout.setEnabled(enable);
        if (!enable) {
            gradeSeekBar.setProgressDrawable(context.getResources().getDrawable(ThemeHelper.resolveThemeAttr(R.attr.grade_seek_unable_bg)));
            gradeSeekBar.setThumb(context.getResources().getDrawable(ThemeHelper.resolveThemeAttr(R.attr.seekbar_thumb_disable)));
        } else {
            this.updateProgressStyle(gradeSeekBar.getProgress());
        }

        // Stored last, and setGradeScore later passes this same value back in to reapply the
        // disabled style.
        this.gradeSeekEnabled = enable;
    }

    public void setListener(OnGradeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Also writes the new maximum into the plus button text and the total label through the two
     * format strings.
     */
    public void setMaxProgress(int progress){
        gradeSeekBar.setMax(progress);
        addButton.setText(getContext().getString(R.string.subject_max_score, progress));
        totalScoreText.setText(getContext().getString(R.string.subject_total_score,progress));
        // Reapplies the clamp, label and style against the new maximum; a score of 0 needs no
        // clamping and is skipped.
        if (getGradeScore() != 0){
            setGradeScore(getGradeScore());
        }
    }

    public interface OnGradeChangeListener {
        public void onGradeChanged(int gradeScore);
    }
}

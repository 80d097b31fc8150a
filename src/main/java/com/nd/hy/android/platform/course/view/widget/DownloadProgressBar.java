/*
 * Draws a circular progress ring behind centered text, in one of two text modes: a large
 * percentage, or a current value with its label, plus an optional total value and label. Styled
 * attributes read in the constructor set the colors, sizes, labels and starting percent before the
 * child TextViews are built from them. setProgress and setPerCent store the percent and post the
 * shared ProgressAnimator, which moves currentPercent toward targetPercent, rewrites the
 * percentage text and invalidates. onDraw then turns currentPercent into the ring's sweep, and the
 * animating flag keeps at most one animator run queued.
 */
package com.nd.hy.android.platform.course.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.platform.course.R;

import java.math.BigDecimal;

/**
 * 下载进度条
 */
public class DownloadProgressBar extends RelativeLayout
{

    private Paint paint;
    private int fgColor;
    private int bgColor;
    private TextView perTextView;
    private float perTextSize;
    private float valueTextSize;
    private float labelTextSize;
    private int perTextColor;
    private String percentLabel;
    private String percentTotalLabel;
    private float explainLabelSize;
    private String explainLabel;
    private float strokeWidth;
    private TextView explainView;
    private TextView labelView;
    private TextView valueView;
    private TextView totalLabelView;
    private TextView totalValueView;
    private LinearLayout percentLayout;
    private LinearLayout noPercentLayout;

    /**
     * currentPercent is what the ring draws and, when showTextAnim is set, what the text shows;
     * targetPercent is the latest requested value. Both are package-private because
     * ProgressAnimator reads and writes them directly.
     */
    int currentPercent;
    int targetPercent;

    // 使用百分比
    private boolean showPercent = true;

    // 只显示当前进度
    private boolean onlyShowCurrent = true;

    // 显示过程动画
    boolean showTextAnim;

    /**
     * Set by setPerCent when it posts the animator and cleared by ProgressAnimator once
     * currentPercent reaches targetPercent, so repeated calls do not queue parallel runs.
     */
    boolean animating;

    /**
     * One instance per bar; it reposts itself until the animation finishes.
     */
    private final Runnable animator = new ProgressAnimator(this);

    public DownloadProgressBar(Context context) {
        this(context, null, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, so without this the ring would never be painted.
        setWillNotDraw(false);
        // Attributes are read before initViews because the child views take their sizes, labels
        // and visibility from the fields filled here.
        setTypedArray(context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressBar));
        initViews(context);
    }

    /**
     * 当浮点数小数位为0时返回整数形式的字符串
     *
     * @param floatValue 浮点数
     * @return 结果
     */
    public static String formatProgress(float floatValue) {
        // Rounds half-up to two decimals, then drops the fraction if the hundredths are zero. For
        // example, 3.456 becomes "3.46" and 2.004 rounds to 2.0 and becomes "2".
        BigDecimal b = new BigDecimal(floatValue);
        float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        String res = isIntegral(f1) ? String.valueOf((int) f1) : String.valueOf(f1);
        return res;
    }

    private static boolean isIntegral(float floatValue) {
        // Compares the integer part times 100 with the value times 100, truncated. For 2.5 this
        // gives 200 vs 250, so false; for 2.0 it gives 200 == 200, so true.
        return (int) floatValue * 100 == (int) (floatValue * 100);
    }

    private void drawProgress(Canvas canvas, Paint paint) {
        // Integer math drops fractions, so 25 gives 90° and 33 gives 118°. A start of -90 places
        // the arc's beginning at 12 o'clock, sweeping clockwise.
        int angle = currentPercent * 360 / 100;
        int startAngle = -90;
        // The oval is inset by the full stroke width on every side so the stroke stays inside the
        // view bounds.
        int strokeWidthPx = DensityUtil.dpToPx(getContext(), strokeWidth);
        int x = strokeWidthPx;
        int y = strokeWidthPx;
        int right = getWidth() - strokeWidthPx;
        int bottom = getHeight() - strokeWidthPx;
        RectF oval = new RectF(x, y, right, bottom);

        paint.setStrokeWidth(strokeWidthPx);
        paint.setColor(bgColor);
        // The full 360° background track is drawn first, and the foreground arc is drawn over it.
        drawArc(oval, startAngle, 360, strokeWidthPx >> 1, canvas, paint);
        paint.setColor(fgColor);
        paint.setShadowLayer(8, 0, 6, 0x0F000000);
        drawArc(oval, startAngle, angle, strokeWidthPx >> 1, canvas, paint);
    }

    private void drawArc(RectF oval, float startAngle, float sweepAngle, int halfStroke, Canvas canvas, Paint paint) {
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Called by ProgressAnimator on every step, and does nothing in value mode. For example, 45
     * becomes "45%" drawn at twice perTextSize through the RelativeSizeSpan.
     */
    final void setPerText(int progress) {
        if (showPercent) {
            String per = progress + "%";
            Spannable sp = new Spannable.Factory().newSpannable(per);
            sp.setSpan(new RelativeSizeSpan(2f), 0, per.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            perTextView.setText(sp);
        }
    }

    private void setTypedArray(TypedArray a) {
        fgColor = a.getColor(R.styleable.DownloadProgressBar_pltdpb_fgColor, 0xFF3598DB);
        bgColor = a.getColor(R.styleable.DownloadProgressBar_pltdpb_bgColor, 0xFFD9D9D9);
        strokeWidth = a.getDimension(R.styleable.DownloadProgressBar_pltdpb_strokeWidth, 6f);
        showPercent = a.getBoolean(R.styleable.DownloadProgressBar_pltdpb_showPercent, true);
        perTextSize = a.getDimension(R.styleable.DownloadProgressBar_pltdpb_perTextSize, 10f);
        valueTextSize = a.getDimension(R.styleable.DownloadProgressBar_pltdpb_nopercent_valueTextSize, 35f);
        labelTextSize = a.getDimension(R.styleable.DownloadProgressBar_pltdpb_nopercent_labelTextSize, 11f);
        perTextColor = a.getColor(R.styleable.DownloadProgressBar_pltdpb_perTextColor, fgColor);
        percentLabel = a.getString(R.styleable.DownloadProgressBar_pltdpb_percent_label);
        percentTotalLabel = a.getString(R.styleable.DownloadProgressBar_pltdpb_percent_total_label);
        showTextAnim = a.getBoolean(R.styleable.DownloadProgressBar_pltdpb_showTxtAnim, true);

        explainLabel = a.getString(R.styleable.DownloadProgressBar_pltdpb_percent_explain_label);
        explainLabelSize = a.getDimension(R.styleable.DownloadProgressBar_pltdpb_percent_explain_labelSize, 12f);

        int percent = a.getInteger(R.styleable.DownloadProgressBar_pltdpb_per, 0);

        // Runs before initViews has created perTextView; it only posts the animator, which runs
        // after the constructor returns, so the text view exists by the time setPerText is called.
        setPerCent(percent);
        // The TypedArray is recycled only after the last attribute read.
        a.recycle();
    }

    protected void initViews(Context context) {
        // Both layouts share this params object, so both sit centered in the ring; showPercent
        // keeps exactly one of them visible.
        final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        percentLayout = new LinearLayout(context);
        percentLayout.setLayoutParams(relativeLayoutParams);
        percentLayout.setOrientation(LinearLayout.VERTICAL);

        perTextView = new TextView(context);
        LinearLayout.LayoutParams p = getDefaultLayoutParams();
        p.topMargin = 16;
        perTextView.setLayoutParams(p);
        perTextView.setTextSize(perTextSize);
        perTextView.setTextColor(fgColor);
        perTextView.setShadowLayer(8, 0, 6, 0x0F000000);
        percentLayout.addView(perTextView);
        // Placeholder shown until the first animator run writes the percentage.
        perTextView.setText("-/-");

        explainView = new TextView(context);
        explainView.setText(explainLabel);
        explainView.setTextSize(explainLabelSize);
        explainView.setTextColor(getResources().getColor(android.R.color.white));
        explainView.setLayoutParams(getDefaultLayoutParams());
        percentLayout.addView(explainView);

        addView(percentLayout);

        noPercentLayout = new LinearLayout(context);
        noPercentLayout.setLayoutParams(relativeLayoutParams);
        noPercentLayout.setOrientation(LinearLayout.VERTICAL);

        valueView = new TextView(context);
        valueView.setTextSize(valueTextSize);
        valueView.setTextColor(getResources().getColor(android.R.color.white));
        valueView.setLayoutParams(getDefaultLayoutParams());
        noPercentLayout.addView(valueView);

        labelView = new TextView(context);
        labelView.setText(percentLabel);
        labelView.setTextSize(labelTextSize);
        labelView.setTextColor(getResources().getColor(android.R.color.white));
        labelView.setLayoutParams(getDefaultLayoutParams());
        noPercentLayout.addView(labelView);

        totalValueView = new TextView(context);
        totalValueView.setTextSize(valueTextSize);
        totalValueView.setTextColor(getResources().getColor(android.R.color.white));
        totalValueView.setLayoutParams(getDefaultLayoutParams());
        noPercentLayout.addView(totalValueView);

        totalLabelView = new TextView(context);
        totalLabelView.setText(percentTotalLabel);
        totalLabelView.setTextSize(labelTextSize);
        totalLabelView.setTextColor(getResources().getColor(android.R.color.white));
        totalLabelView.setLayoutParams(getDefaultLayoutParams());
        noPercentLayout.addView(totalLabelView);

        addView(noPercentLayout);

        // onlyShowCurrent defaults to true, so the total views stay hidden until
        // setOnlyShowCurrentProgress(false) is called.
        percentLayout.setVisibility(showPercent ? VISIBLE : GONE);
        noPercentLayout.setVisibility(showPercent ? GONE : VISIBLE);
        totalValueView.setVisibility(onlyShowCurrent ? GONE : VISIBLE);
        totalLabelView.setVisibility(onlyShowCurrent ? GONE : VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is created on the first draw and reused for every later frame.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setFilterBitmap(true);
        }
        drawProgress(canvas, paint);
        // The ring is drawn before the children, so the text appears on top of it.
        super.onDraw(canvas);
    }

    public void setOnlyShowCurrentProgress(boolean isOnlyShowCurrent) {
        this.onlyShowCurrent = isOnlyShowCurrent;
        totalValueView.setVisibility(onlyShowCurrent ? GONE : VISIBLE);
        totalLabelView.setVisibility(onlyShowCurrent ? GONE : VISIBLE);
    }

    /**
     * Stores the value and posts the animator only if none is already queued; a run already in
     * flight picks up the new target.
     */
    public void setPerCent(int per) {
        targetPercent = per;
        currentPercent = targetPercent;
        if (!animating) {
            animating = true;
            post(animator);
        }
    }

    public void setPerTextColor(int color) {
        perTextView.setTextColor(color);
    }

    /**
     * For value 30 and total 120, the texts are "30" and "120" and the percent is (int) 25.0 = 25.
     * A total of 0 makes the float division Infinity, which casts to Integer.MAX_VALUE, and 0/0
     * gives NaN, which casts to 0.
     */
    public void setProgress(float value, float total) {
        valueView.setText(formatProgress(value));
        totalValueView.setText(formatProgress(total));
        setPerCent((int) (value * 100 / total));
    }

    /**
     * The percentage text itself is not refreshed here; it is rewritten on the next animator run.
     */
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        percentLayout.setVisibility(showPercent ? VISIBLE : GONE);
        noPercentLayout.setVisibility(showPercent ? GONE : VISIBLE);
    }
}

/*
 * Draws a ring progress indicator: a full background circle and a foreground arc starting at the
 * top, with a centred label that shows either a percentage or current and total counts. setPerCent
 * stores the target percent and posts a ProgressAnimRunnable. That runnable shares perCent,
 * drawPerCent, showTxtAnim and playing with this class, and it steps drawPerCent toward the
 * target, redrawing each time. While a run is playing, later calls only change the target, and the
 * running loop follows the new value.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;

import java.math.BigDecimal;

public class RingProgressBar extends RelativeLayout {

    private int fgColor; // 外弧颜色
    private int bgColor; // 内弧颜色
    private float strokeWidth;  // 外弧宽度
    /**
     * Chooses between the percent text and the current/total labels; see setShowPercent.
     */
    private boolean showPercent = false;
    private float perTextSize;
    private int perTextColor;

    private String percentLabel;
    private String percentTotalLabel;

    int perCent;        // 进度
    int drawPerCent;    // 正在绘制的进度值

    /**
     * The plain setTextSize calls read these values as scaled pixels.
     */
    private float bigTextSize = 37.0f;
    private float smallTextSize = 11.0f;

    private LinearLayout percentLayout; // 进度数字布局
    private TextView perTextView; // 圆弧中间进度百分比的文字控件
    private TextView labelView;

    private LinearLayout labelLayout;
    private TextView currentView;
    private TextView totalView;
    private TextView totalLabelView;

    private Paint paint;

    boolean showTxtAnim;// 判断是否开启显示百分比时的动画效果

    boolean playing; // 是否正在播动画，用于控制避免在动画播放时调用setPercent（）函数进行递归操作。

    private boolean onlyShowCurrent = false;

    public RingProgressBar(Context context) {
        this(context, null, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw unless this flag is cleared, and the ring is drawn in onDraw.
        setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);

        setTypedArray(typedArray);
        initViews(context);
    }

    /**
     * Rounds half up to two decimals and drops the fraction when none is left: 2.0 gives "2" and
     * 2.456 gives "2.46".
     */
    public static String formatFloat(float number){
        BigDecimal bd = new BigDecimal(number);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

        float result = bd.floatValue();
        return isInteger(result) ? String.valueOf((int)result) : String.valueOf(result);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Paint is built once, on the first draw, and reused after that. Children are drawn
        // after onDraw, so the labels sit on top of the ring.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setFilterBitmap(true);
        }
        drawRing(canvas, paint);

        super.onDraw(canvas);
    }

    /**
     * 设置是否只显示当前进度值
     * @param onlyShowCurrent
     */
    public void setOnlyShowCurrentProgress(boolean onlyShowCurrent){
        this.onlyShowCurrent = onlyShowCurrent;

        totalView.setVisibility(this.onlyShowCurrent ? View.GONE : View.VISIBLE);
        totalLabelView.setVisibility(this.onlyShowCurrent ? View.GONE : View.VISIBLE);
    }

    // 设置百分比，并重新绘制
    public void setPerCent(int per) {
        perCent = per;
        Log.e("DDDD", "isPlaying="+playing+",per="+per);
        // A run that is already playing picks up the new target by itself, so no second runnable
        // is posted. A target of 0 still posts one run, which sets the text and ends at once if
        // nothing has been drawn yet.
        if(!playing){
            // 仅当per>0时才标记为正在播放
            if(per > 0){
                playing = true;
            }
            post(progressRunnable);
        }
    }

    public void setProgress(float cur, float total){
        currentView.setText(formatFloat(cur));
        totalView.setText(formatFloat(total));

        // Truncates the result: 3 of 8 gives 37.5 and so 37.
        int perCent = (int)(100 * cur / total);

        setPerCent(perCent);
    }

    /**
     * 绘制进度圆环
     * @param canvas
     * @param paint
     */
    private void drawRing(Canvas canvas, Paint paint){
        // Whole degrees of the foreground arc: 37 percent gives 360*37/100 = 133.
        int perEnd = 360 * drawPerCent / 100;

        // strokeWidth is converted from dp to pixels. The result is used both as the inset of the
        // arc bounds on each side and as the stroke width.
        int _r = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getContext().getResources().getDisplayMetrics());
        int _h = getWidth();
        int _v = getHeight();

        RectF outRect = new RectF(_r, _r, _h - _r, _v - _r);

        paint.setStrokeWidth(_r);

        paint.setColor(bgColor);
        drawArc(outRect, -90f, 360, _r >> 1, canvas, paint);

        paint.setColor(fgColor);
        // Uses the same bounds and starts at -90 degrees, the top, sweeping clockwise over the
        // background circle.
        drawArc(outRect, -90f, perEnd, _r >> 1, canvas, paint);
    }

    private void drawArc(RectF rectF, float startAngle, float sweepAngle, int radius, Canvas canvas, Paint paint){

        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    private static boolean isInteger(float number){
        // Compares the whole part times 100 with the value times 100: 3.0 gives 300 and 300, while
        // 3.5 gives 300 and 350. Only values with no fraction in the first two decimals count as
        // integers.
        int num1 = (int)number * 100;
        int num2 = (int)(number * 100f);

        return num1 == num2;
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        lp.gravity = Gravity.CENTER;

        return lp;
    }

    public void setShowPercent(boolean showPercent) {
        // The two centred layouts share the same spot, so only one of them is visible. The
        // separate total label is not affected.
        this.showPercent = showPercent;

        this.percentLayout.setVisibility(this.showPercent ? View.VISIBLE : View.GONE);
        this.labelLayout.setVisibility(this.showPercent ? View.GONE : View.VISIBLE);
    }

    /**
     * 百分比动画效果的Runnable
     */
    private final Runnable progressRunnable = new ProgressAnimRunnable(this);

    /**
     * 设置圆弧中间显示的百分比文字
     * @param text
     */
    final void setPerText(int text){
        // 37 becomes "37%", with the digits drawn at twice the size of the percent sign.
        String _textStr = ((int)text) + "%";
        Spannable span = new Spannable.Factory().newSpannable(_textStr);
        span.setSpan(new RelativeSizeSpan(2f), 0, _textStr.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        perTextView.setText(span);
    }

    /**
     * 设置TypedArray，将XML中的变量赋给JAVA
     * @param typedArray
     */
    private void setTypedArray(TypedArray typedArray){
        // The defaults apply when an attribute is absent. getDimension returns pixels, which is
        // why perTextSize is later set in pixel units.
        fgColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_fgColor, 0xFFFFB819);
        bgColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_bgColor, 0x4DD9D9D9);
        strokeWidth = typedArray.getDimension(R.styleable.RingProgressBar_rpb_strokeWidth, 5f);

        showPercent = typedArray.getBoolean(R.styleable.RingProgressBar_rpb_showPercent, true);

        perTextSize = typedArray.getDimension(R.styleable.RingProgressBar_rpb_perTextSize, 10f);
        perTextColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_perTextColor, fgColor);

        percentLabel = typedArray.getString(R.styleable.RingProgressBar_rpb_percent_label);

        percentTotalLabel = typedArray.getString(R.styleable.RingProgressBar_rpb_percent_total_label);

        showTxtAnim = typedArray.getBoolean(R.styleable.RingProgressBar_rpb_showTxtAnim, true);

        // This runs before initViews has created perTextView. It only works because post defers
        // the animation step until after construction.
        setPerCent(typedArray.getInteger(R.styleable.RingProgressBar_rpb_per, 0));

        // The array must not be read after it is recycled.
        typedArray.recycle();
    }

    /**
     * 初始化控件内容
     */
    protected void initViews(Context context) {
        RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        //---- 进度百分比数字部分 ----//
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        percentLayout = new LinearLayout(context);
        percentLayout.setLayoutParams(lp);
        percentLayout.setOrientation(LinearLayout.VERTICAL);

        perTextView = new TextView(context);
        perTextView.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/OpenSans-CondLight.ttf"));
        perTextView.setLayoutParams(getDefaultLayoutParams());
        perTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, perTextSize);
        perTextView.setTextColor(perTextColor);

        percentLayout.addView(perTextView);
        addView(percentLayout);

        //---- 进度当前题数/总题数部分 ----//
        labelLayout = new LinearLayout(context);
        // Reuses the centred params of percentLayout, so both layouts sit on the same centre and
        // setShowPercent picks which one is shown.
        labelLayout.setLayoutParams(lp);
        labelLayout.setOrientation(LinearLayout.VERTICAL);

        // 当前题数
        currentView = new TextView(context);
        currentView.setTextSize(bigTextSize);
        currentView.setTextColor(getResources().getColor(android.R.color.white));
        currentView.setLayoutParams(getDefaultLayoutParams());

        labelLayout.addView(currentView);

        // 总数说明
        labelView = new TextView(context);
        labelView.setText(percentLabel);
        labelView.setTextSize(smallTextSize);
        labelView.setTextColor(getResources().getColor(android.R.color.white));
        labelView.setLayoutParams(getDefaultLayoutParams());

        labelLayout.addView(labelView);

        // 总题数
        totalView = new TextView(context);
        totalView.setTextSize(bigTextSize);
        totalView.setTextColor(getResources().getColor(android.R.color.white));
        totalView.setLayoutParams(getDefaultLayoutParams());

        labelLayout.addView(totalView);
        addView(labelLayout);
        // This runs before totalLabelView exists, which is fine because setShowPercent only
        // touches the two centred layouts.
        setShowPercent(showPercent);

        // 总题数的说明文字
        totalLabelView = new TextView(context);
        totalLabelView.setText(percentTotalLabel);
        totalLabelView.setTextSize(smallTextSize);
        totalLabelView.setTextColor(getResources().getColor(android.R.color.white));
        totalLabelView.setLayoutParams(getDefaultLayoutParams());

        //---- 在RelativeLayout内，label水平居中 ----//
        lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

        // The total label sits outside labelLayout and is centred horizontally only, so
        // setOnlyShowCurrentProgress is the only thing that hides it.
        addView(totalLabelView, lp);
    }

}

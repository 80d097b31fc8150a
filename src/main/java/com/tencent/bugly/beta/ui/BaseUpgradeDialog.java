/*
 * Builds the view of an upgrade dialog hosted by BetaActivity. When layoutId is 0, onCreateView
 * assembles it in code with ResBean.current colors: a dimmed full-screen RelativeLayout around a
 * white vertical panel holding a title, a divider, a scrolling message area and a button row.
 * Style 2 adds rounded corners and a round close button drawn onto bitmaps and placed outside the
 * panel. Any other layoutId is inflated and its title and buttons are found by tag; on both paths
 * the buttons start hidden. dismiss fades the view out over 200 ms and onDestroyView drops the
 * view references.
 */
package com.tencent.bugly.beta.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.bugly.beta.global.ButtonTouchListener;
import com.tencent.bugly.beta.global.ResBean;

/**
 * Base upgrade dialog.
 */
public abstract class BaseUpgradeDialog extends BetaFragment {

    protected Context context;
    protected ResBean resBean;
    /**
     * Zero selects the built-in layout; any other value is inflated and must contain views tagged
     * beta_title, beta_cancel_button and beta_confirm_button.
     */
    protected int layoutId;
    /**
     * Only 2 changes the built-in layout; other values give square corners and an in-row cancel
     * button.
     */
    protected int style;
    protected View rootView;
    protected TextView titleView;
    /**
     * Holds the message content inside the scroll view; assigned only by the built-in layout.
     */
    protected LinearLayout messageLayout;
    protected TextView cancelButton, confirmButton;
    private LinearLayout dialogLayout;

    @Override
    public final void dismiss() {
        // With no view there is nothing to fade, so the host activity is finished straight away.
        if (rootView == null) {
            super.dismiss();
        } else {
            final Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200);

            // post queues the runnable even when already on the main thread, so it runs after the
            // listener below is attached.
            new Handler(Looper.getMainLooper()).post(new DismissRunnable(this, alphaAnimation));
            alphaAnimation.setAnimationListener(new DismissAnimationListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        this.context = getActivity();
        if (layoutId == 0) {
            // resBean is taken only on this path; the inflated path leaves it unset.
            this.resBean = ResBean.current;

            this.rootView = new RelativeLayout(context); //先创建一层，盛被圆角外面的Button
            ((RelativeLayout) rootView).setGravity(Gravity.CENTER);
            // Semi-transparent black fills the screen behind the panel.
            rootView.setBackgroundColor(Color.argb(100, 0, 0, 0));

            this.dialogLayout = new LinearLayout(context); //再创建一层盛弹框视图
            dialogLayout.setBackgroundColor(Color.WHITE);
            LayoutParams matchParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialogLayout.setGravity(Gravity.CENTER);
            dialogLayout.setLayoutParams(matchParent);
            // Dips become pixels as dp × density + 0.5, truncated: 280 dp at density 2.0 gives
            // 560.5, so a minimum width of 560 px.
            dialogLayout.setMinimumWidth((int) (280 * context.getResources().getDisplayMetrics().density + 0.5f));
            dialogLayout.setOrientation(LinearLayout.VERTICAL);

            if (style == 2) {
                int round = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
                // Eight radii, an x and a y value for each of the four corners, all equal.
                float[] rounds = new float[]{round, round, round, round, round, round, round, round};
                RoundRectShape roundRectShape = new RoundRectShape(rounds, null, null);

                ShapeDrawable bgDrawable = new ShapeDrawable(roundRectShape);
                bgDrawable.getPaint().setColor(Color.WHITE);
                bgDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

                // Replaces the plain white background set above with the rounded white shape.
                dialogLayout.setBackgroundDrawable(bgDrawable);
            }

            final int padding = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);

            this.titleView = new TextView(context); //标题
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setSingleLine();
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // ResBean colors must be valid color strings.
            titleView.setTextColor(Color.parseColor(resBean.titleColor));
            titleView.setTextSize(18);
            titleView.setLayoutParams(matchParent);
            // Setting even a null click listener makes an Android view clickable, so taps on the
            // title are consumed here.
            titleView.setOnClickListener(null);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setPadding(padding, 0, padding, 0);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setHeight((int) (42 * context.getResources().getDisplayMetrics().density + 0.5f));
            // The same tag is looked up on the inflated path.
            titleView.setTag("beta_title");

            TextView bottomLine = new TextView(context); //底线
            bottomLine.setBackgroundColor(0xFFCCCCCC);
            // One raw pixel high, not converted from dips.
            bottomLine.setHeight(1);

            final ScrollView scrollView = new ScrollView(context);

            ViewGroup.LayoutParams matchParentSV = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            scrollView.setLayoutParams(matchParentSV);
            scrollView.setFillViewport(true);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setHorizontalScrollBarEnabled(false);
            ViewTreeObserver vto = scrollView.getViewTreeObserver();
            vto.addOnPreDrawListener(new ScrollPreDrawListener(3, scrollView, context));

            this.messageLayout = new LinearLayout(context);
            messageLayout.setLayoutParams(matchParent);
            messageLayout.setOrientation(LinearLayout.VERTICAL);
            // No bottom padding; the button row below supplies its own.
            messageLayout.setPadding(padding, padding, padding, 0);

            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setLayoutParams(matchParent);
            buttonLayout.setGravity(Gravity.CENTER);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Half padding at the row's sides plus each button's half-padding margins gives a full
            // padding at the outer edges and between the two buttons.
            buttonLayout.setPadding(padding / 2, padding, padding / 2, padding);

            // Zero width with weight 1 splits the row equally between the buttons; in style 2
            // confirm is alone in the row and takes all of it.
            LinearLayout.LayoutParams buttonLC = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            buttonLC.setMargins(padding / 2, 0, padding / 2, 0);

            this.cancelButton = new TextView(context);
            cancelButton.setSingleLine();
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTag("beta_cancel_button");
            RelativeLayout.LayoutParams cancelLay = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int cancelButtonWidth = (int) (30 * context.getResources().getDisplayMetrics().density + 0.5f);
            if (style == 2) {
                // A square of cancelButtonWidth pixels aligned to the root's right edge; 30 dp at
                // density 2.0 gives 60 px.
                RelativeLayout.LayoutParams cancelLXL = new RelativeLayout.LayoutParams( cancelButtonWidth, cancelButtonWidth);
                cancelLXL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cancelButton.setLayoutParams(cancelLXL);
                // The text size is 0.3 of the pixel width, so 60 px gives 18.
                cancelButton.setTextSize((float) (cancelButtonWidth * 0.3));
            } else {
                cancelButton.setLayoutParams(buttonLC);
                cancelButton.setTextSize(16);
                cancelButton.setTextColor(Color.parseColor(resBean.cancelColor));
                cancelButton.setPadding((int) (10 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f));
            }

            this.confirmButton = new TextView(context);
            confirmButton.setLayoutParams(buttonLC);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setTextSize(16);
            confirmButton.setTextColor(Color.parseColor(resBean.titleColor));
            confirmButton.setSingleLine();
            confirmButton.setPadding((int) (10 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f));
            confirmButton.setTypeface(null, Typeface.BOLD);
            confirmButton.setTag("beta_confirm_button");

            // Gap between screen edge and panel, 40 dp.
            int outPading = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);

            scrollView.addView(messageLayout);

            if (style == 2) {
                RelativeLayout roundCP = new RelativeLayout(context);
                // The wrapper's padding of half the button width on every side leaves room for the
                // close button to overlap the panel edge.
                roundCP.setLayoutParams(cancelLay);
                //圆角圈
                roundCP.setPadding(cancelButtonWidth / 2, cancelButtonWidth / 2, cancelButtonWidth / 2, cancelButtonWidth / 2);
                roundCP.addView(dialogLayout);

                // Side padding is cut by half the button width, which the wrapper adds back, so
                // the panel keeps the 40 dp side margin: at density 2.0, 80 − 30 = 50 px plus 30
                // px gives 80 px.
                rootView.setPadding(outPading - cancelButtonWidth / 2, outPading, outPading - cancelButtonWidth / 2, outPading);
                ((RelativeLayout) rootView).addView(roundCP);
                ((RelativeLayout) rootView).addView(cancelButton);
            } else {
                rootView.setPadding(outPading, outPading, outPading, outPading);

                ((RelativeLayout) rootView).addView(dialogLayout);

                // Outside style 2, cancel joins the button row before confirm, so it sits on the
                // left.
                buttonLayout.addView(cancelButton);
            }
            dialogLayout.addView(titleView);
            dialogLayout.addView(bottomLine);
            dialogLayout.addView(scrollView);
            dialogLayout.addView(buttonLayout);
            // Confirm always goes in the row; in style 2 cancel lives in the root instead.
            buttonLayout.addView(confirmButton);

            if (style == 2) { //创建退出小圈
                Paint paint = new Paint();
                // Two bitmaps are drawn the same way with their colors swapped; one becomes the
                // background now and both go to the touch listener.
                Bitmap bitmapBgUp = Bitmap.createBitmap(cancelButtonWidth, cancelButtonWidth, Bitmap.Config.ARGB_8888);
                Bitmap bitmapBgDown = Bitmap.createBitmap(cancelButtonWidth, cancelButtonWidth, Bitmap.Config.ARGB_8888);
                Canvas canvasUp = new Canvas(bitmapBgUp);
                Canvas canvasDown = new Canvas(bitmapBgDown);

                int halfCancelButton = cancelButtonWidth / 2;
                // Half the thickness of each bar: 0.8 dp at density 2.0 gives 2 px, so the bars
                // are 4 px thick.
                int mIntLineWidth = (int) (0.8f * context.getResources().getDisplayMetrics().density + 0.5f);

                //UP
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(0xFFCCCCCC);
                canvasUp.drawCircle(halfCancelButton, halfCancelButton, halfCancelButton, paint);
                // Rotating 45° about the centre turns the horizontal and vertical bars drawn next
                // into an X.
                canvasUp.rotate(45, halfCancelButton, halfCancelButton);
                paint.setColor(Color.GRAY);
                // Each bar spans 0.4 to 1.6 of the half width, 60% of the diameter: 12 to 48 px on
                // a 60 px button.
                canvasUp.drawRect(halfCancelButton * 0.4f, halfCancelButton - mIntLineWidth, halfCancelButton * 1.6f, halfCancelButton + mIntLineWidth, paint);
                canvasUp.drawRect(halfCancelButton - mIntLineWidth, halfCancelButton * 0.4f, halfCancelButton + mIntLineWidth, halfCancelButton * 1.6f, paint);
                canvasUp.rotate(-45);

                //DOWN
                paint.setColor(Color.GRAY);
                canvasDown.drawCircle(halfCancelButton, halfCancelButton, halfCancelButton, paint);
                canvasDown.rotate(45, halfCancelButton, halfCancelButton);
                paint.setColor(0xFFCCCCCC);
                canvasDown.drawRect(halfCancelButton * 0.4f, halfCancelButton - mIntLineWidth, halfCancelButton * 1.6f, halfCancelButton + mIntLineWidth, paint);
                canvasDown.drawRect(halfCancelButton - mIntLineWidth, halfCancelButton * 0.4f, halfCancelButton + mIntLineWidth, halfCancelButton * 1.6f, paint);
                canvasDown.rotate(-45);

                BitmapDrawable bgUpBD = new BitmapDrawable(bitmapBgUp);
                BitmapDrawable bgDownBD = new BitmapDrawable(bitmapBgDown);

                cancelButton.setBackgroundDrawable(bgUpBD);
                cancelButton.setOnTouchListener(new ButtonTouchListener(1, bgDownBD, bgUpBD));
            }

            // This makes the root clickable, so taps on it do not reach the click listener
            // BetaActivity sets on the content view.
            rootView.setOnClickListener(null);
            final Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);
            // Fades the built view in over 300 ms; inflated layouts get no fade.
            rootView.startAnimation(anim);
        } else {
            // With no parent given, layout parameters on the inflated root are not applied from a
            // parent.
            this.rootView = layoutInflater.inflate(layoutId, null);

            // findViewWithTag returns null when no view has the tag, and the calls below then
            // throw NullPointerException; messageLayout and dialogLayout stay unset on this path.
            this.titleView = (TextView) rootView.findViewWithTag("beta_title");
            this.cancelButton = (TextView) rootView.findViewWithTag("beta_cancel_button");
            this.confirmButton = (TextView) rootView.findViewWithTag("beta_confirm_button");
        }

        // On both paths the buttons start hidden and focusable, with focus requested on confirm.
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        cancelButton.setFocusable(true);
        confirmButton.setFocusable(true);
        confirmButton.requestFocus();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only view references are cleared; resBean, layoutId and style survive for a later
        // onCreateView.
        this.context = null;
        this.rootView = null;
        this.dialogLayout = null;
        this.titleView = null;
        this.messageLayout = null;
        this.cancelButton = null;
        this.confirmButton = null;
    }
}

/*
 * ImageView that keeps a frame animation running by itself. It holds on to the AnimationDrawable
 * it shows and, from onDraw, starts it whenever it has stopped and either auto-start is on or it
 * was running before the view was hidden. setVisibility records whether the animation was running
 * when the view is hidden, and stops it again when the view becomes visible if it was not running.
 */
package com.nd.hy.android.reader.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimImageView extends ImageView {

    /**
     * Nothing in this class changes autoStart from true, so onDraw restarts a stopped animation on
     * each draw.
     */
    boolean wasRunning = false, autoStart = true;

    AnimationDrawable animation;

    public AnimImageView(Context context) {
        super(context);

        if (getDrawable() != null && getDrawable() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) getDrawable();
        }
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A drawable that super construction has already applied, such as one from the layout's
        // attributes, is only picked up here; any other kind of drawable leaves animation null.
        if (getDrawable() != null && getDrawable() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) getDrawable();
        }
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (getDrawable() != null && getDrawable() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) getDrawable();
        }
    }

    /**
     * Stop Animation
     */
    public void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing is the trigger that starts the animation, so an animation is only started once
        // the view is actually drawn.
        if (animation != null && (wasRunning || autoStart)
                && !animation.isRunning()) {
            animation.start();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            // Captured before the view hides so that a later show knows whether it was running; a
            // null animation counts as not running.
            wasRunning = (animation != null) ? animation.isRunning() : false;
        }

        super.setVisibility(visibility);

        // On becoming visible, an animation that was not running before it was hidden is stopped,
        // for as long as it has been running.
        if (visibility == View.VISIBLE && !wasRunning) {
            stopAnimation();
        }
    }

}

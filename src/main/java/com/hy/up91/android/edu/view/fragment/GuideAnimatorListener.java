package com.hy.up91.android.edu.view.fragment;

import com.nineoldandroids.animation.Animator;

// 引导页滑动动画监听
class GuideAnimatorListener implements Animator.AnimatorListener {

    // 引导界面
    final GuideFragment guideFragment;

    GuideAnimatorListener(GuideFragment guideFragmentIn) {
        guideFragment = guideFragmentIn;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Clearing isAnimating is the only effect of this listener; start, cancel and repeat do nothing.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        guideFragment.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

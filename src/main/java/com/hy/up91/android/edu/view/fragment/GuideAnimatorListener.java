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
    public void a(Animator animation) {

    }

    /**
     * Clearing isAnimating is the only effect of this listener; a, c and d do nothing.
     */
    @Override
    public void b(Animator animation) {
        guideFragment.isAnimating = false;
    }

    @Override
    public void c(Animator animation) {

    }

    @Override
    public void d(Animator animation) {

    }
}

package com.nd.hy.android.video;

/**
 * 播放器组件
 * <p/>
 */
public abstract class BasePlayerComponent extends PlayerComponent {

    /**
     * 组件释放的时候调用<br>
     * 在不使用子类需要释放的时候，调度该方法
     */
    protected abstract void onRelease();
}

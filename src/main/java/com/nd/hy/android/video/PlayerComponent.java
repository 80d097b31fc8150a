package com.nd.hy.android.video;

import com.nd.hy.android.video.core.listener.VideoEvent;

/**
 * 播放器组件
 */
public abstract class PlayerComponent {

    /**
     * 播放器组件绑定回调
     *
     * @param listener 播放器选项相关回调
     */
    public abstract void attach(VideoEvent listener);

}

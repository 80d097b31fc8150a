/*
 * Base for the course player's per-resource controllers. It holds the name, scale mode and
 * autoplay flag that subclasses read, plus the screen hosting playback and the player widget it
 * drives. Subclasses supply state restore, provider attachment, start and stop. The setters only
 * store values, so they take effect when a subclass reads the fields, and recordProgress gives
 * subclasses one place to write progress into a resource's extra data.
 */
package com.nd.hy.android.platform.course.view.player.base;

import android.os.Bundle;

import com.nd.hy.android.platform.course.view.model.ExtendData;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.engine.model.ScaleType;

/**
 * 播放控制器
 */
public abstract class AbsPlayerController {
    protected String          mName;
    protected ScaleType       mScaleType;
    /**
     * Starts true, so playback begins on its own unless setAutoPlay(false) is called.
     */
    protected boolean         mAutoPlay = true;

    public CoursePlayerScreen mHost;
    protected CoursePlayer        mPlayer;

    public AbsPlayerController(CoursePlayerScreen host, CoursePlayer player) {
        this.mHost = host;
        this.mPlayer = player;
    }

    /**
     * Returns this so the name can be set in the same expression that builds the controller.
     */
    public AbsPlayerController setName(String name) {
        this.mName = name;
        return this;
    }

    public String getName() {
        return this.mName;
    }

    public abstract void restoreState(Bundle savedInstanceState);

    /**
     * 开始播放
     */
    public abstract void startPlayback();

    /**
     * 关联模型
     * 
     * @param provider
     *            @See ResourceProvider
     */
    public abstract void attachProvider(ResourceProvider provider);

    /**
     * 停止播放
     */
    public abstract void stopPlayback();
    
    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }
    
    public void setAutoPlay(boolean autoPlay) {
        this.mAutoPlay = autoPlay;
    }

    /**
     * Leaves where the user is in the resource in its data, which the study screen reports when the
     * resource closes: CURRENT_POINT (a video's second, a document's page) and IS_FINISHED (1 once
     * finished; a finished resource stays finished).
     */
    protected static void recordProgress(PlatformResource resource, long point, boolean finished) {
        ExtendData data = resource.getExData();
        // A missing or non-numeric IS_FINISHED counts as not finished; for example a stored 1 with
        // finished false still writes 1, and a stored 0 with finished true writes 1.
        boolean wasFinished = data.get("IS_FINISHED") instanceof Number && ((Number) data.get("IS_FINISHED")).intValue() == 1;
        data.put("CURRENT_POINT", point, true);
        data.put("IS_FINISHED", finished || wasFinished ? 1 : 0, true);
    }

    public ScaleType getScaleType() {
        // A null scale type, the state until setScaleType is given a value, falls back to
        // FitOriginal.
        if (this.mScaleType != null) {
            return mScaleType;
        }
        
        // 获取缺省播放模式
        return ScaleType.FitOriginal;
    }
}

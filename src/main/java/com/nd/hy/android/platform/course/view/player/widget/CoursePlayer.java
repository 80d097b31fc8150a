/*
 * Hosts a course player controller inside a FrameLayout. The controller is built by PlayerFactory
 * from fields set beforehand, is given a resource through a ResourceProvider, and then starts
 * playing. Calls must come in order: setActivity and the other setters, then start, then
 * openResource, then applyConfig. release stops the current controller and drops it. setSize fits
 * the view to the screen, either at a 15:8 ratio or at full screen height.
 */
package com.nd.hy.android.platform.course.view.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerController;
import com.nd.hy.android.platform.course.view.player.provider.PlayerFactory;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.engine.model.ScaleType;

public class CoursePlayer extends FrameLayout {

    private ResourceType resourceType;
    private CoursePlayerScreen activity;

    private AbsPlayerController player;
    private boolean canMiniPlay;
    private String cover;
    private boolean offline;
    private boolean readerFitWidth;
    private ScaleType scaleType;

    public CoursePlayer(Context context) {
        super(context);
    }

    public CoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoursePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CoursePlayer setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public CoursePlayer setActivity(CoursePlayerScreen activity) {
        this.activity = activity;
        return this;
    }

    /**
     * With no activity this logs an error and returns, leaving any existing controller untouched.
     */
    public void start() {
        if (activity == null) {
            Log.e(CoursePlayer.class.getSimpleName(), "please set activity before open resource");
            return;
        }
        // Stops the previous controller first, so calling start again never leaves two players
        // running.
        release();
        // The offline, canMiniPlay and readerFitWidth values are read only here, so changing any
        // of them later takes another start.
        player = PlayerFactory.createPlayer(activity, this, resourceType, offline, canMiniPlay, readerFitWidth);
    }

    public void openResource(ResourceProvider provider) {
        if (player == null) {
            Log.e(CoursePlayer.class.getSimpleName(), "please start player before open resource");
            return;
        }
        // Bundle keys are the model classes' simple names; NextVideoPlugin reads the resource back
        // under the same key.
        Bundle args = new Bundle();
        args.putSerializable(PlatformResource.class.getSimpleName(), provider.getPlatformResource());
        args.putSerializable(PlatformCourseInfo.class.getSimpleName(), provider.getPlatformCourseInfo());
        if (offline) {
            // In offline mode the provider must supply a download task, or getTaskId is called on
            // null.
            args.putLong("repoExtraDataDownloadTaskId", provider.getDownloadTask().getTaskId());
        }
        // The arguments are restored before the provider is attached.
        player.restoreState(args);
        player.attachProvider(provider);
    }

    /**
     * This has no null check, so it must follow a successful start. Cover and scale type are read
     * here, so they can change between start and this call.
     */
    public void applyConfig() {
        player.setName(cover);
        player.setScaleType(scaleType);
        player.startPlayback();
    }

    public void release() {
        if (player != null) {
            player.stopPlayback();
        }
        // Cleared even when there was no controller, so getPlayer returns null until the next
        // start.
        player = null;
    }

    public AbsPlayerController getPlayer() {
        return player;
    }

    public void setCanMiniPlay(boolean canMiniPlay) {
        this.canMiniPlay = canMiniPlay;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setReaderFitWidth(boolean readerFitWidth) {
        this.readerFitWidth = readerFitWidth;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setSize(boolean fullscreen) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Integer math gives a 15:8 height, for example width 1080 gives 576.
        int height = 8 * width / 15;
        if (fullscreen) {
            height = dm.heightPixels;
        } else if (Math.abs(height - dm.heightPixels) <= 200) {
            // 15:8 高度与屏幕高度接近时，改为半屏高度
            height = dm.heightPixels / 2;
        }

        // The view must already have layout parameters, such as from being added to a parent, or
        // these assignments fail on null.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}

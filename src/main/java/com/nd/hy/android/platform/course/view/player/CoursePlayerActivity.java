/*
 * A full-screen activity that plays a downloaded resource offline. beforeCreate reads the scale
 * type, download task id and fit-width flag from the intent extras and loads the DownloadTask. It
 * then parses the resource type from the first repository's extra-data JSON, and that type picks
 * the screen orientation. afterCreate finds the CoursePlayer view, registers this activity in
 * CoursePlayerLauncher.activityRef, then configures the player and opens it on a ResourceProvider
 * over the task. Leaving full screen, pressing back or being destroyed releases the player, and
 * onDestroy also clears the launcher reference.
 */
package com.nd.hy.android.platform.course.view.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.util.ScreenUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CoursePlayerActivity extends BaseCourseActivity implements CoursePlayerScreen {
    /**
     * Returned by isEnabled; nothing in this class changes it.
     */
    protected boolean enabled = true;
    private ScaleType scaleType;
    private boolean fitWidth;
    private long downloadTaskId;
    private DownloadTask downloadTask;
    private ResourceType resourceType;
    private CoursePlayer coursePlayer;

    @Override
    public void onFullScreenChanged(boolean isFullScreen, boolean isForce) {
        // Only leaving full screen releases the player; entering it does nothing here.
        if (!isFullScreen) {
            releasePlayer();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // beforeCreate may already have called finish because the task was missing. finish does
        // not stop the lifecycle, so this guard keeps view setup from running on a null task.
        if (null == downloadTask) {
            return;
        }
        initViews();
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);

        // getExtras must not be null here. getLong gives 0 and getBoolean gives false when the key
        // is absent.
        scaleType = (ScaleType) getIntent().getExtras().getSerializable("scaleType");
        downloadTaskId = getIntent().getExtras().getLong("downloadTaskId");
        fitWidth = getIntent().getExtras().getBoolean("fitWidth");
        downloadTask = DownloadDao.getTaskById(downloadTaskId);
        if (null == downloadTask) {
            Log.e("CoursePlayerActivity", "download task not found");
            finish();
        }

        // If the task is null, the first call below throws NullPointerException. The catch then
        // handles it like any parse failure: it logs and finishes.
        try {
            //获取资源类型
            String extraData = ((ResourceRepository) downloadTask.getRepositories().get(0)).getExtraData();
            JSONObject jobj = new JSONObject(extraData);
            // The extra data is a JSON object whose "repoExtraDataPlatformResource" field holds
            // the resource as a JSON string. That string is parsed a second time with the shared
            // Jackson mapper.
            String str = jobj.getString("repoExtraDataPlatformResource");
            PlatformResource res = CourseSettings.getObjectMapper().readValue(str, PlatformResource.class);
            this.resourceType = res.getType();
            // VIDEO is held in landscape, following the sensor, while every other type, DOCUMENT
            // included, may rotate freely.
            if (ResourceType.VIDEO == this.resourceType) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CoursePlayerActivity", "download task PlatformResource not found");
            finish();
        }

        // Also runs after a failure, because finish only schedules the close.
        ScreenUtil.enterFullScreen(this);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    /**
     * 释放播放器资源
     */
    @Override
    public void releasePlayer() {
        if (coursePlayer != null) {
            coursePlayer.release();
            // Setting the field to null after release lets full-screen-off, back and destroy all
            // call this without releasing twice.
            coursePlayer = null;
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_course_player;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back here only releases the player.
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
        // Cleared after super.onDestroy so the launcher no longer reaches this activity.
        CoursePlayerLauncher.activityRef = null;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不恢复 support 库保存的 Fragment 状态
        outState.putParcelable("android:support:fragments", null);
    }

    private void setupPlayer() {
        String extraData = ((ResourceRepository) downloadTask.getRepositories().get(0)).getExtraData();
        // The player is released before it is reconfigured, so any earlier resource is dropped
        // first.
        this.coursePlayer.release();

        this.coursePlayer.setActivity(this);
        this.coursePlayer.setResourceType(this.resourceType);

        //获取封面
        try {
            JSONObject jobj = new JSONObject(extraData);
            // The cover comes from a second field, "repoExtraDataPlatformCourseInfo". If that
            // field is missing or malformed, the exception is only logged and playback continues
            // without a cover.
            String str = jobj.getString("repoExtraDataPlatformCourseInfo");
            PlatformCourseInfo info = CourseSettings.getObjectMapper().readValue(str, PlatformCourseInfo.class);
            this.coursePlayer.setCover(info.getImageUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化播放器
        this.coursePlayer.setOffline(true);
        this.coursePlayer.setScaleType(scaleType);
        this.coursePlayer.setReaderFitWidth(fitWidth);
        this.coursePlayer.start();
        this.coursePlayer.applyConfig();
        this.coursePlayer.openResource(new ResourceProvider(downloadTask));
    }

    private void initViews() {
        // A weak reference, so the launcher's handle does not keep a destroyed activity alive.
        CoursePlayerLauncher.activityRef = new WeakReference<>(this);
        // The view must exist in plt_course_player. Otherwise the field is null and setupPlayer
        // throws NullPointerException.
        this.coursePlayer = (CoursePlayer) this.findViewById(R.id.cp_course_player);
        setupPlayer();
    }
}

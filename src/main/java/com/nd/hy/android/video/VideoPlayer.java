/*
 * Owns a playback engine and a plugin application, and routes play, seek and state calls to the
 * engine. Each call is gated by the PlaybackManager registered under this instance's id. The
 * Builder-driven constructor validates the container, host and fragment manager, then wires the
 * lifecycle listener and the list callback. init() then attaches the plugins, creates the engine
 * and places its view in the container. destroy() tears all of this down. Most engine calls do
 * nothing while engine is null: before init, after destroy, or when no engine was found.
 */
package com.nd.hy.android.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.hy.nd.android.video.common.log.ErrorLogger;
import com.hy.nd.android.video.common.setting.PlaybackSettings;
import com.nd.hy.android.plugin.frame.PluginHost;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.app.SimpleLifeCycleListener;
import com.nd.hy.android.plugin.frame.core.PluginInstance;
import com.nd.hy.android.video.source.VideoSourceSelector;
import com.nd.hy.android.video.helper.ToolBarHelper;
import com.nd.hy.android.video.helper.VideoEventReporter;
import com.nd.hy.android.video.core.PlaybackManager;
import com.nd.hy.android.video.core.VideoEngineListener;
import com.nd.hy.android.video.core.VideoToolBar;
import com.nd.hy.android.reader.core.exception.EnvironmentException;
import com.nd.hy.android.reader.core.exception.NullContainerFoundException;
import com.nd.hy.android.reader.core.exception.NullPointerAppDelegateException;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.core.system.AudioVolumeController;
import com.nd.hy.android.video.core.system.Brightness;
import com.nd.hy.android.video.engine.EngineFactory;
import com.nd.hy.android.video.engine.VideoEngine;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放控件
 * <p/>
 * <strong>在Activity销毁的时候调度{@link VideoPlayer#destroy}</strong>
 */
public class VideoPlayer extends PluginHost {

    /**
     * Created in init and cleared in destroy. It also stays null when the factory finds no engine,
     * so each use checks for null first.
     */
    VideoEngine engine;
    /**
     * Receives playerListener either in setComponent, if the plugin instance already exists, or
     * later in the lifecycle onCreated callback.
     */
    PlayerComponent component;
    /**
     * Built in the constructor as a VideoListCallback bound to this player and its id, then handed
     * to the component when it is attached.
     */
    ContentLoadCallback playerListener;
    private ToolBarHelper toolBarHelper;
    private String tag;
    private Bundle arguments;
    private PlayerHost host;
    /**
     * Id of the view that holds both the plugins and the engine view; 0 means unset and makes the
     * constructor throw.
     */
    private int containerId = 0;
    private VideoMeta meta;    //插件相关数据
    private AudioVolumeController volumeController;
    /**
     * Stored while no engine exists and applied to the engine in init. After that, the engine's
     * own scale is read and written instead.
     */
    private ScaleType scaleType = ScaleType.FitFill;
    private Video currentVideo;
    /**
     * Class name plus the running count. For example, the third player constructed gets
     * com.nd.hy.android.video.VideoPlayer3. This id keys the PlaybackManager entry and serves as
     * the plugin id.
     */
    private String instanceId;
    /**
     * Passed to VideoSourceSelector when getControls first creates it.
     */
    private int timeout = 5;
    private boolean destroyed;
    private VideoSourceSelector controls;
    private PluginApplication<VideoPlayer> pluginHost;
    /**
     * Overlay that playIndex hides 500 ms after a play request and that destroy makes visible
     * again; both steps skip a null view.
     */
    private View coverView;

    /**
     * Incremented on each construction and never decremented here, so each new instance id gets
     * the next number.
     */
    private static int instanceCount = 0;

    /**
     * Registered with the plugin application in the constructor. It forwards pause and resume to
     * the engine and attaches the component once the plugins are created.
     */
    private SimpleLifeCycleListener lifeCycleListener = new SimpleLifeCycleListener() {

        @Override
        public void onCreated() {
            // Covers a component set before the plugin instance existed, which setComponent could
            // not attach at that time.
            if (null != component) {
                component.attach(playerListener);
            }
            super.onCreated();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (engine != null) {
                engine.onPause();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (engine != null) {
                engine.onResume();
            }
        }
    };

    /**
     * 获取当前视频播放位置
     *
     * @return
     */
    public long getCurrentPosition() {
        // Returns 0 without an engine; otherwise returns the engine controller's current time.
        return engine == null ? 0 : engine.getVideoController().getTime();
    }

    final void hideCoverView(){
        if (coverView != null)
            coverView.setVisibility(View.INVISIBLE);
    }

    /**
     * An index outside videoList throws IndexOutOfBoundsException from the list.
     */
    public Video getVideo(int index) {
        return videoList.get(index);
    }

    public VideoEngine getEngine() {
        return engine;
    }

    public long getDuration() {
        return engine == null ? 0 : engine.getVideoController().getLength();
    }

    public ScaleType getScaleType() {
        // Before init this is the stored value; afterwards it is whatever the engine reports.
        return engine == null ? scaleType : engine.getScale();
    }

    /**
     * Without an engine the rate reads as 1f, and setRate is ignored.
     */
    public float getRate() {
        return engine == null ? 1f : engine.getVideoController().getRate();
    }

    public void setRate(float rate) {
        if (engine != null) {
            engine.getVideoController().setRate(rate);
        }
    }


    public void restart(long currentPos) {
        // Does nothing without a current video or an engine, or when the manager blocks playback
        // at the video's last position.
        if(null == currentVideo || null == engine || PlaybackManager.get(getPluginId()).isBlocked(currentVideo, currentVideo.getLastPosition())){
            return; //do nothing.
        }

        // The ORIGINAL engine restarts through replayVideo. Other engines replay the URL from
        // position 0 with the video's hardware-acceleration value.
        if (engine.getEngineType() == EngineType.ORIGINAL) {
            engine.replayVideo();
        } else {
            engine.playVideo(currentVideo.getVideoUrl(), 0, currentVideo.getHwAcceleration().getValue());
        }

        // Each successful start is recorded with the video's last position, the same value the
        // block check used.
        PlaybackManager.get(getPluginId()).recordPlay(currentVideo, currentVideo.getLastPosition());
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void addLifeCycleListener(PluginApplication.LifeCycleCallback<VideoPlayer> listener) {
        // Adds to the plugin application's callbacks alongside lifeCycleListener. Call this before
        // destroy, which clears pluginHost.
        pluginHost.addLifeCycleCallback(listener);
    }

    public void setComponent(PlayerComponent component) {
        // Attaches immediately only when the plugin instance already exists; otherwise the
        // onCreated callback attaches the component later.
        this.component = component;
        if (pluginHost != null && pluginHost.getInstance() != null) {
            this.component.attach(playerListener);
        }
    }

    /**
     * 设置是否缩放视频界面
     *
     * @param scaleType
     */
    public void setScaleType(ScaleType scaleType) {
        if (engine == null) {
            this.scaleType = scaleType;
        } else {
            engine.setScale(scaleType);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The percentage is truncated to an int before it reaches the volume controller, so 42.9
     * becomes 42.
     */
    public void setVolume(float percentage) {
        volumeController.setVolume((int) percentage);
    }

    /**
     * 播放指定索引地址对应的视频
     *
     * @param position 索引
     */
    public void playIndex(final int position) {
        // The cover is hidden half a second later through the view's message queue, whether or not
        // playback then starts.
        if (coverView != null){
            coverView.postDelayed(this::hideCoverView, 500);
        }
        // currentVideo changes before the checks. Later calls to restart, playFrom and
        // getCurrentVideo therefore see the new video, even when this call plays nothing.
        currentVideo = getVideo(position);

        if(null == engine || PlaybackManager.get(getPluginId()).isBlocked(currentVideo, currentVideo.getLastPosition())){
            return; //do nothing.
        }

        // The engine kind is read from EngineFactory. ORIGINAL gets no hardware-acceleration
        // argument; other engines get the video's value. Playback resumes at the video's last
        // position.
        if (EngineFactory.getEngineType() == EngineType.ORIGINAL) {
            engine.playVideo(currentVideo.getVideoUrl(), currentVideo.getLastPosition());
        } else {
            engine.playVideo(currentVideo.getVideoUrl(), currentVideo.getLastPosition(), currentVideo.getHwAcceleration().getValue());
        }
        PlaybackManager.get(getPluginId()).recordPlay(currentVideo, currentVideo.getLastPosition());
        // Only this entry point reports the play event; restart and playFrom record the play with
        // the manager but do not report it.
        VideoEventReporter.reportPlay(getContext(), currentVideo);
    }

    /**
     * 从{@code position}开始播放
     *
     * @param position
     */
    public void playFrom(long position) {
        // The block check and the record step both use the video's last position, while the engine
        // starts at the requested position.
        if(null == currentVideo || null == engine || PlaybackManager.get(getPluginId()).isBlocked(currentVideo, currentVideo.getLastPosition())){
            return; //do nothing.
        }

        if (engine.getEngineType() == EngineType.ORIGINAL) {
            engine.playVideo(currentVideo.getVideoUrl(), position);
        } else {
            engine.playVideo(currentVideo.getVideoUrl(), position, currentVideo.getHwAcceleration().getValue());
        }

        PlaybackManager.get(getPluginId()).recordPlay(currentVideo, currentVideo.getLastPosition());
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // The manager hears of the change before the host applies it.
        PlaybackManager.get(getPluginId()).onBeforeFullScreen(isFullScreen);
        host.setFullScreen(isFullScreen);
    }

    /**
     * 跳转到{@code position}处播放
     *
     * @param position
     */
    public long seekTo(long position) {
        // -1 means no seek happened, either because there is no engine or because the manager
        // blocked the target. Otherwise the controller's result is returned and the requested
        // position is recorded.
        long seekTo = -1;

        if(null == engine || PlaybackManager.get(getPluginId()).isSeekBlocked(position)){
            return seekTo; //do nothing.
        }

        seekTo = engine.getVideoController().seekTo(position);
        PlaybackManager.get(getPluginId()).recordSeek(position);
        return seekTo;
    }

    /**
     * 获取当前播放状态
     *
     * @return
     */
    public VideoState getVideoState() {
        // Reads as Finish while no engine exists.
        return engine != null ? engine.getVideoState() : VideoState.Finish;
    }

    @Override
    public String getPluginId() {
        return instanceId;
    }

    public void setBrightness(int brightness) {
        // Casts the host's context to Activity, so the host must supply an Activity context.
        Brightness.INSTANCE.setBrightness((Activity) getContext(), brightness);
    }

    @Override
    public Context getContext() {
        return host.getContext();
    }

    @Override
    public PluginInstance getPluginInstance() {
        // Returns null once pluginHost is cleared by destroy, or when getInstance throws; the
        // exception is printed, not rethrown.
        try {
            if (pluginHost != null) {
                return pluginHost.getInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return host.getFragmentManager();
    }

    /**
     * 获取工具栏
     *
     * @return
     */
    public VideoToolBar getToolBar() {
        // Looks the toolbar up by its id string and casts it. This needs a live plugin instance,
        // and getPluginInstance returns null after destroy.
        return (VideoToolBar) getPluginInstance().findPlugin("@+id/video_tool_bar");
    }

    /**
     * 获取控制面板
     *
     * @return
     */
    public VideoSourceSelector getControls() {
        // Created on the first call with the current context, id and timeout, then reused on later
        // calls.
        if (controls == null) {
            controls = new VideoSourceSelector(getContext(), instanceId, timeout);
        }
        return controls;
    }

    /**
     * 构造函数
     *
     * @param builder
     */
    private VideoPlayer(Builder builder) {
        // The counter and id are assigned before validation, so a construction that throws still
        // uses up a number.
        instanceCount++;
        instanceId = VideoPlayer.class.getName() + instanceCount;
        host = builder.host;
        containerId = builder.containerId;
        meta = builder.meta;
        destroyed = false;
        // Checks run in order: container id, then host, then the host's fragment manager. Each
        // failure throws its own exception before any manager entry or plugin application exists.
        if (containerId == 0) {
            throw new NullContainerFoundException();
        }
        if (host == null) {
            throw new NullPointerAppDelegateException();
        }
        if (host.getFragmentManager() == null) {
            throw new EnvironmentException();
        }
        // The manager entry must exist before any gated call, since each one looks it up by this
        // id. meta must be set on the Builder, because its name is read here.
        PlaybackManager.create(getPluginId());
        pluginHost = new PluginApplication(this, meta.getName());
        pluginHost.addLifeCycleCallback(lifeCycleListener);
        playerListener = new VideoListCallback(this, getPluginId());
        volumeController = new AudioVolumeController(getContext().getApplicationContext());
    }

    /**
     * 初始化相关内容
     */
    public void init() {
        // Plugins attach to the container before the engine exists. If no engine is found, the
        // method returns early, leaving toolBarHelper unset and playback settings unchanged.
        pluginHost.attach(containerId);
        engine = EngineFactory.create(host.getContext());
        if (null == engine) {
            Log.e(VideoPlayer.class.getSimpleName(), "========> not found video engine");
            return;
        }
        engine.setOnEngineVideoListener(new VideoEngineListener(getPluginId()));
        engine.setScale(scaleType);
        engine.onCreate();
        // The picture goes under the plugins, in the same container.
        View container = ((Activity) getContext()).findViewById(containerId);
        // Skipped when the container is not a ViewGroup or the engine has no view.
        if (container instanceof ViewGroup && engine.getView() != null) {
            ((ViewGroup) container).addView(engine.getView(), 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        toolBarHelper = new ToolBarHelper(getContext());
        toolBarHelper.init();

        // Reached only when an engine was created.
        PlaybackSettings.setEnabled(getContext(), true);
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Releases the manager entry first. The engine view is then removed from its parent, the
        // engine destroyed, and the component and plugin application released. Each is nulled, so
        // later null checks skip it.
        PlaybackManager.get(instanceId).release();

        if (coverView != null){
            coverView.setVisibility(View.VISIBLE);
            coverView = null;
        }

        if (engine != null) {
            if (engine.getView() != null && engine.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) engine.getView().getParent()).removeView(engine.getView());
            }
            engine.onDestroy();
            engine = null;
        }

        if (component != null) {
            // Only a BasePlayerComponent has a release hook; a plain PlayerComponent is simply
            // dropped.
            if (component instanceof BasePlayerComponent) {
                ((BasePlayerComponent) component).onRelease();
            }
            component = null;
        }


        if (pluginHost != null) {
            pluginHost.release();
            pluginHost = null;
        }
        // init() leaves the helper unset when no video engine was found
        if (toolBarHelper != null) {
            toolBarHelper.release();
        }
        destroyed = true;
    }

    /**
     * 获取视频宽度
     *
     * @return 宽度, 如果不在播放阶段调用则返回 0
     */
    public int getVideoWidth() {
        // Returns 0 after destroy, or when the plugin application throws; the error goes to
        // ErrorLogger. Height and size follow the same rule, with {0, 0} for size.
        try {
            if (pluginHost != null) {
                return pluginHost.getWidth();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return 0;
    }

    /**
     * 获取视频高度
     *
     * @return 高度, 如果不在播放阶段调用则返回 0
     */
    public int getVideoHeight() {
        try {
            if (pluginHost != null) {
                return pluginHost.getHeight();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return 0;
    }

    /**
     * 获取视频宽高
     *
     * @return 数组下标为0为宽度，<br>下标为1为高度, 如果不在播放阶段调用则返回 {0, 0}
     */
    public int[] getVideoSize() {
        try {
            if (pluginHost != null) {
                return pluginHost.getSize();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return new int[]{0, 0};
    }

    public Bundle getArguments() {
        return arguments;
    }

    /**
     * 获取当前播放的视频
     *
     * @return {@link Video}
     */
    public Video getCurrentVideo() {
        return currentVideo;
    }

    @Override
    public boolean isFullScreen() {
        return host.isFullScreen();
    }

    /**
     * Hands this player back to the host, whose default releasePlayer calls destroy.
     */
    @Override
    public void exit() {
        host.releasePlayer(this);
    }

    /**
     * getVideoList returns this same instance, so callers fill it and playIndex reads from it.
     */
    List<Video> videoList = new ArrayList<Video>();

    public List<Video> getVideoList() {
        return videoList;
    }

    public void play(){
        // No-op without an engine or when the manager blocks the action; pause follows the same
        // rule.
        if (engine != null && !PlaybackManager.get(getPluginId()).isPlayBlocked()) {
            engine.getVideoController().play();
        }
    }

    public void pause(){
        if (engine != null && !PlaybackManager.get(getPluginId()).isPauseBlocked()) {
            engine.getVideoController().pause();
        }
    }

    /**
     * Collects the container id, meta and host. build() does no checking itself; the VideoPlayer
     * constructor validates the values and throws on bad ones.
     */
    public static class Builder {

        private int containerId = 0;

        private VideoMeta meta;

        private PlayerHost host;

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder setMeta(VideoMeta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setHost(PlayerHost host) {
            this.host = host;
            return this;
        }

        public VideoPlayer build() {
            return new VideoPlayer(this);
        }
    }
}

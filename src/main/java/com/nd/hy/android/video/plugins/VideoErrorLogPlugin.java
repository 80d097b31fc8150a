/*
 * Collects loading statistics during playback and passes error reports to an ErrorUploader. The
 * uploader is initialised and its monitors started in the constructor, and the monitors are
 * stopped in onBeforeAppDestroy. Loading callbacks accumulate total loading time, a load count and
 * a running rate, all of which onVideoPlayStart resets. manualUpload formats these figures with
 * the current video's details and uploads them asynchronously, while onVideoError forwards
 * ready-made messages directly.
 */
package com.nd.hy.android.video.plugins;

import android.util.Log;

import com.nd.hy.android.error.log.handler.ErrorUploader;
import com.nd.hy.android.error.log.util.ErrorMessageFactory;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ErrorLogListener;
import com.nd.hy.android.video.core.model.Video;

import rx.Observer;
import rx.Subscription;

public class VideoErrorLogPlugin extends VideoPlugin implements ErrorLogListener {

    public static final String TAG = "VideoErrorPlugin";

    private ErrorUploader mErrorHandler;

    /**
     * Sum in milliseconds of the gaps between consecutive onVideoLoading callbacks. The first
     * callback after a reset adds nothing.
     */
    private long totalLoadTime;
    // 加载的次数
    private long loadTimeCount = 0;
    // 记录上一次开始加载的时间
    private long lastLoadingTime = -1;

    /**
     * This is not a true mean: each new rate is averaged with the previous value, so recent
     * samples weigh most. For example, rates of 100, 200 and 400 give 100, then 150, then 275.
     */
    private float averageLoadRate = 0;


    public VideoErrorLogPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        mErrorHandler = new ErrorUploader();
        mErrorHandler.init(getActivity());
        mErrorHandler.startMonitors(getActivity());
    }

    private String getRunInfo() {
        StringBuilder sb = new StringBuilder();
        // Uses integer division with a zero-count guard. For example, 2500 ms over 3 loads gives
        // 833.
        long avihlg = loadTimeCount == 0 ? 0 : totalLoadTime / loadTimeCount;
        sb.append("手动上报").append("\n");
        sb.append("播放时长：").append(getTime()).append("/").append(getLength()).append("\n");
        sb.append("总花费加载时间：").append(totalLoadTime).append("\n");
        sb.append("加载次数: ").append(loadTimeCount).append("\n");
        sb.append("平均加载时间: ").append(avihlg).append("\n");
        sb.append("平均加载速率: ").append(averageLoadRate).append("KB/S\n");
        Log.d(TAG, sb.toString());
        return sb.toString();
    }

    /**
     * Returns null when building or starting the upload throws. In that case the exception goes to
     * callback.onError instead.
     */
    protected Subscription manualUpload(Observer<String> callback) {
        Subscription subscription = null;

        try {
            UploadErrorMessage uploadMessage = new UploadErrorMessage();
            uploadMessage.errorMessage = new ErrorMessage();
            uploadMessage.errorMessage.message = getRunInfo();

            // If no current video is returned, the dereference below throws and ends in
            // callback.onError through the catch.
            Video video = getVideoPlayer().getCurrentVideo();
            uploadMessage.resourceMessage = ErrorMessageFactory.createResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl());
            uploadMessage.requestMessage = ErrorMessageFactory.createRequestMessage(video.getVideoUrl(), "", "", "");
            subscription = mErrorHandler.uploadAsync(getActivity(), callback, uploadMessage);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
        return subscription;
    }

    @Override
    public boolean onBeforeAppDestroy() {
        // Monitors are stopped before the superclass hook runs, matching startMonitors in the
        // constructor.
        mErrorHandler.stopMonitors(getActivity());
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onVideoError(UploadErrorMessage errorMessage) {
        mErrorHandler.handleError(getActivity(), errorMessage);
    }

    @Override
    public void onVideoLoading(float ratio) {
        super.onVideoLoading(ratio);
        if (lastLoadingTime != -1) {
            // 若果当前正在加载，再次接受到加载回调，则记录时间。
            totalLoadTime += (System.currentTimeMillis() - lastLoadingTime);
        }
        // Each callback restarts the interval and counts as one load, so n callbacks add n to the
        // count but only n-1 intervals to the total.
        lastLoadingTime = System.currentTimeMillis();
        loadTimeCount++;
    }

    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        if (averageLoadRate == 0) {
            averageLoadRate = rate;
        } else {
            averageLoadRate = (averageLoadRate + rate) / 2;
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Zeroing everything here makes each report cover only the current playback.
        totalLoadTime = 0;
        loadTimeCount = 0;
        lastLoadingTime = -1;
        averageLoadRate = 0;
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }
}

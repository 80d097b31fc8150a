/*
 * Decides how playback reacts to errors and early endings. onPlayError reports the error, hands it
 * to a lazily created PlayErrorHandler along with the player's video list, and uploads an error
 * message. The handler answers through retryPlay, reloadPlay or errorFinish. Retries count against
 * an engine-dependent limit that is reset in onVideoPlayStart. errorFinish reports the error to
 * PlaybackManager, and onPlayErrorFinish shows the error text and restarts the player after three
 * seconds.
 */
package com.nd.hy.android.video.plugins;

import android.widget.TextView;

import com.hy.nd.android.video.common.log.ErrorLogger;
import com.hy.nd.android.video.common.util.StringUtils;
import com.nd.hy.android.error.log.util.ErrorMessageFactory;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.source.PlayErrorHandler;
import com.nd.hy.android.video.helper.VideoEventReporter;
import com.nd.hy.android.video.core.PlaybackManager;
import com.nd.hy.android.video.core.listener.PlayErrorListener;
import com.nd.hy.android.video.core.listener.TryPlayListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.EngineFactory;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoErrorStrategyPlugin extends VideoPlugin implements PlayErrorHandler.Callback,
        PlayErrorListener, TryPlayListener {

    private PlayErrorHandler mPlayErrorHandler;

    private TextView mTvErrorDesc;
    /**
     * Shared by retryPlay and onBeforeTryPlay, so error retries and early-end replays draw on the
     * same per-playback limit.
     */
    private int mErrorTryCount = 0;


    private static final int ORIGINAL_TRY_MAX_COUNT = 5;
    private static final int VLC_TRY_MAX_COUNT = 3;

    public VideoErrorStrategyPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    /**
     * Restarts at the position that is current when the timer fires, on the main thread. A timer
     * error is ignored.
     */
    private void finishDelay(long delay) {
        rx.Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ldevent -> {
                    getVideoPlayer().restart(getVideoPlayer().getCurrentPosition());
                }, throwable -> {
                });
    }

    private int getMaxTryCount() {
        // Allows 5 attempts for the ORIGINAL engine and 3 for any other engine type.
        return EngineType.ORIGINAL == EngineFactory.getEngineType() ? ORIGINAL_TRY_MAX_COUNT : VLC_TRY_MAX_COUNT;
    }

    private void setDesc(PlayError error) {
        if (mTvErrorDesc != null && error != null) {
            // 实际只需要显示 message
            mTvErrorDesc.setText(error.getMessage());
        }
    }

    /**
     * Uses error code 1005 and combines message and code, so message "timeout" with code 7 becomes
     * "timeout(7)". The detail goes through StringUtils.truncate with a limit of 1000.
     */
    private void uploadErrorInfo(Video video, PlayError error) {
        UploadErrorMessage uploadErrorMessage = UploadErrorMessage.builder()
                .errorMessage(ErrorMessage.builder()
                        .code(1005)
                        .message(error.getMessage() + "(" + error.getCode() + ")")
                        .detail(StringUtils.truncate(error.getDetail(), 1000))
                        .build())
                .resourceMessage(ErrorMessageFactory.createResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl()))
                .requestMessage(ErrorMessageFactory.createRequestMessage(video.getVideoUrl(), "", "", ""))
                .build();

        PlaybackManager.getInstance(getAppId()).onVideoError(uploadErrorMessage);
    }

    @Override
    public void errorFinish(PlayError error) {
        PlaybackManager.getInstance(getAppId()).reportError(error);
    }

    /**
     * Created on first use, after which the same instance handles every later error.
     */
    public PlayErrorHandler getPlayErrorHandler() {
        if (mPlayErrorHandler == null) {
            mPlayErrorHandler = new PlayErrorHandler(getContext());
        }
        return mPlayErrorHandler;
    }


    /**
     * Allows a replay only when the saved last position differs from the length by more than 1500,
     * so 58000 against 60000 passes. Because && short-circuits, the counter rises only when that
     * test passes. The old count is compared, so a count of 4 with a limit of 5 is allowed and
     * becomes 5.
     */
    public boolean onBeforeTryPlay(Video video, long pos) {
        return Math.abs(video.getLastPostitionBack() - video.getLength()) > 1500 && mErrorTryCount++ < getMaxTryCount();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvErrorDesc = (TextView) findViewById(R.id.error_desc);
        // The error view starts hidden and is shown by onPlayErrorFinish.
        hide();
    }

    @Override
    public void onPlayError(VideoState state, PlayError error) {
        super.onPlayError(state, error);

        Video video = getVideo();
        // Without a current video, the error is neither reported, handled nor uploaded.
        if (video != null) {
            VideoEventReporter.reportError(getContext(), error);

            getPlayErrorHandler().handle(error, video, getVideoPlayer().getVideoList(), this);

            // 上传错误日志
            uploadErrorInfo(getVideo(), error);
        }

    }

    @Override
    public void onPlayErrorFinish(PlayError error) {
        setDesc(error);
        show();
        finishDelay(3_000);
    }

    @Override
    public void onTryPlay(Video video, long pos, boolean shouldTry) {
        // When shouldTry is false nothing happens. Otherwise playback replays from pos.
        if (shouldTry) {
            replay(pos);
            ErrorLogger.log(this, "=== 产生错误，视频进行重试播放");
        }
    }

    @Override
    public void onVideoFinish(VideoState state) {
        super.onVideoFinish(state);
        Video video = getVideo();
        if (video != null) {
            // Not forced: it goes ahead only if every listener lets it (onBeforeTryPlay here: the
            // video ended short of its length).
            PlaybackManager.getInstance(getAppId()).onTryPlay(video, video.getLastPosition(), false);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Resets the shared retry budget each time playback begins.
        mErrorTryCount = 0;
    }

    @Override
    public void reloadPlay(PlayError error, List<Video> videos) {
        // Hands the alternative video list to PlaybackManager for reloading. The retry counter is
        // not changed.
        PlaybackManager.getInstance(getAppId()).onReload(videos);
    }

    @Override
    public void retryPlay(PlayError error) {
        // The check comes before the increment. With a limit of 3, the third failure still retries
        // at count 3 and the fourth goes to errorFinish. Without a current video the attempt is
        // still counted, but no retry starts.
        if (mErrorTryCount < getMaxTryCount()) {
            mErrorTryCount++;
            if (getVideo() != null) {
                retryPlay(getVideo().getLastPosition());
                ErrorLogger.log(this, "视频播放错误，需要重试 --> 重试次数" + mErrorTryCount);
            }
        } else {
            errorFinish(error);
        }
    }
}

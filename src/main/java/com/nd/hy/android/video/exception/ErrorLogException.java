package com.nd.hy.android.video.exception;

import android.content.Context;

import com.hy.nd.android.video.common.log.ErrorLogger;
import com.hy.nd.android.video.common.net.HttpResponseUtil;
import com.hy.nd.android.video.common.util.ExceptionUtil;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.ErrorMessageFactory;
import com.nd.hy.android.video.core.model.Video;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The type Error log exception.
 */
public abstract class ErrorLogException extends Exception {

    /** The M cause exception. */
    protected Exception mCauseException;
    /** The Response header. */
    protected String    responseHeader = "";
    /** The Response body. */
    protected String    responseBody   = "";

    /**
     * 获取错误信息
     *
     * @param context the context
     * @param video   the video
     * @return error message
     */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        // Returns null if building fails, for example with a null video. The failure is logged,
        // not rethrown.
        UploadErrorMessage up = null;
        try {
            // Header and body stay empty strings unless their readers were called before this.
            up = UploadErrorMessage.builder()
                    .errorMessage(ErrorMessageFactory.createErrorMessage(context, getErrorType(),
                            ExceptionUtil.getStackTrace(mCauseException, 1000))) // 错误信息
                    .resourceMessage(ErrorMessageFactory.createResourceMessage(ResourceType.VIDEO, video.getTitle(),
                            video.getVideoId(), video.getVideoUrl())) // 资源信息
                    .requestMessage(ErrorMessageFactory.createRequestMessage(video.getVideoUrl(), "",
                            responseHeader, responseBody)) // 请求信息
                    .build();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return up;
    }

    /**
     * 获取ErrorType.
     *
     * @return the error type
     */
    protected abstract ErrorType getErrorType();

    /**
     * 获取exception.
     *
     * @param e 获取exception
     * @return exception exception
     */
    public ErrorLogException getException(Exception e) {
        // Although named get, these three methods store a value and return this, so cause, header
        // and body can be chained before getErrorMessage.
        mCauseException = e;
        return this;
    }

    /**
     * 获取Body 信息
     *
     * @param inputStream the response body
     * @return errorLogException errorLogException
     */
    public ErrorLogException getResponseBodyValue(InputStream inputStream) {
        // The stream is read when this is called, and each call replaces the stored body.
        responseBody = HttpResponseUtil.readBody(inputStream);
        return this;
    }

    /**
     * 获取Header 信息
     *
     * @param connection the http url connection
     * @return errorLogException errorLogException
     */
    public ErrorLogException getResponseHeaderValue(HttpURLConnection connection) {
        // Each call replaces the stored headers with those of the given connection.
        responseHeader = HttpResponseUtil.readHeaders(connection);
        return this;
    }
}

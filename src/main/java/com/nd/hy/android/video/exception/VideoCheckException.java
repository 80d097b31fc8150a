/*
 * Carries the result of a video connectivity check: a free-text cause plus the response header and
 * body captured from the request. The setters return the same exception, so callers can chain them
 * before throwing. getErrorMessage packs the stored header and body, with the video's title, id
 * and URL, into an upload message. Unlike the ErrorLogException subclasses, the error type is
 * fixed to RESOURCE_NOT_FOUND and no stack trace is attached.
 */
package com.nd.hy.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.ErrorMessageFactory;
import com.nd.hy.android.video.core.model.Video;

/**
 * 视频连通性检查的Exception
 */
public class VideoCheckException extends Exception{
    /**
     * Set by the caller and exposed only through getCauseMessage; getErrorMessage does not include
     * it.
     */
    private String causeMessage;

    /** The Response header. */
    private String responseHeader;
    /** The Response body. */
    private String responseBody;

    public String getCauseMessage() {
        return causeMessage;
    }

    /**
     * Any exception while building, such as a null video, is printed and turned into a null
     * result, so callers must check for null.
     */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        try {
            UploadErrorMessage up = new UploadErrorMessage();
            up.errorMessage = ErrorMessageFactory.createErrorMessage(context, ErrorType.RESOURCE_NOT_FOUND, "");
            up.resourceMessage = ErrorMessageFactory.createResourceMessage(ResourceType.VIDEO,
                    video.getTitle(), video.getVideoId(), video.getVideoUrl());
            up.requestMessage = getRequestMessage(video);
            return up;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Header and body are null unless their setters were called, because the fields have no
     * initial value.
     */
    public RequestMessage getRequestMessage(Video video) {
        RequestMessage request = new RequestMessage();
        request.request = video.getVideoUrl();
        request.responseHeader = responseHeader;
        request.responseBody = responseBody;
        return request;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public VideoCheckException setCauseMessage(String causeMessage) {
        this.causeMessage = causeMessage;
        return this;
    }

    public VideoCheckException setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public VideoCheckException setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
        return this;
    }
}

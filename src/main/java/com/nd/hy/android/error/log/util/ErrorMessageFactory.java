/*
 * Builds the parts of an error report from plain values: the error itself, the resource involved
 * and the HTTP exchange involved. The methods are static and independent of each other. Each
 * returns a new object whose fields hold the arguments as given, nulls included.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;

/**
 * The parts of an error report.
 */
public final class ErrorMessageFactory {

    private ErrorMessageFactory() {
    }

    /**
     * The error told by its type's text, with the detail.
     */
    public static ErrorMessage createErrorMessage(Context context, ErrorType type, String detail) {
        // type.getDescription() is resolved as a string resource id, so the message follows the
        // app's current locale.
        return ErrorMessage.builder().message(context.getString(type.getDescription())).detail(detail).build();
    }

    /**
     * The type, title, id and url of the resource the error concerns, such as the page or file
     * being shown.
     */
    public static ResourceMessage createResourceMessage(ResourceType type, String title, String id, String url) {
        ResourceMessage message = new ResourceMessage();
        message.type = type;
        message.title = title;
        message.id = id;
        message.url = url;
        return message;
    }

    /**
     * The request line and the headers and body on both sides, kept as text.
     */
    public static RequestMessage createRequestMessage(String request, String requestHeader, String responseHeader,
                                                      String responseBody) {
        RequestMessage message = new RequestMessage();
        message.request = request;
        message.requestHeader = requestHeader;
        message.responseHeader = responseHeader;
        message.responseBody = responseBody;
        return message;
    }
}

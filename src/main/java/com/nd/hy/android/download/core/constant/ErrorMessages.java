/*
 * Holds user-facing download error texts as static strings that loadMessages fills from string
 * resources. Every field stays null until that call, so it has to run with a Context before any
 * message is read.
 */
package com.nd.hy.android.download.core.constant;

import android.content.Context;

import com.nd.hy.android.download.core.ResourceIds;

public class ErrorMessages {
    public static String networkError;
    public static String networkStateError;
    public static String unknownError;
    public static String fileSizeError;
    public static String fileIncomplete;
    public static String repositoryError;
    public static String resourceUnreachable;
    public static String serverError;
    public static String storageNotEnough;

    /**
     * Resolves each message through context.getString, so the texts follow the locale of that
     * Context's resources. Calling it again overwrites all nine fields with fresh lookups.
     */
    public static void loadMessages(Context context) {
        fileIncomplete = context.getString(ResourceIds.StringIds.dl_exception_file_incomplete);
        networkError = context.getString(ResourceIds.StringIds.dl_exception_network_error);
        resourceUnreachable = context.getString(ResourceIds.StringIds.dl_exception_resource_cannot_reach);
        serverError = context.getString(ResourceIds.StringIds.dl_exception_server_error);
        storageNotEnough = context.getString(ResourceIds.StringIds.dl_exception_storage_not_enough);
        repositoryError = context.getString(ResourceIds.StringIds.dl_exception_repository_error);
        networkStateError = context.getString(ResourceIds.StringIds.dl_exception_network_state_error);
        fileSizeError = context.getString(ResourceIds.StringIds.dl_exception_file_size_error);
        unknownError = context.getString(ResourceIds.StringIds.dl_exception_unknown_error);
    }
}

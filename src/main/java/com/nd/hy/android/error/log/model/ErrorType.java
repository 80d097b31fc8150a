/*
 * Lists the causes of a resource failure. Each constant carries an int constant from
 * StringResource, which getDescription returns so the caller can look up the text that describes
 * it.
 */
package com.nd.hy.android.error.log.model;

import com.nd.hy.android.error.log.ErrorLogResource.StringResource;

/**
 * Why a resource failed, each with the text that tells it.
 */
public enum ErrorType {
    RESOURCE_CONNECT_TIMEOUT(StringResource.plt_elg_error_desc_resource_connect_timeout),
    RESOURCE_CONTENT_TYPE_CHECK_FAIL(StringResource.plt_elg_error_desc_resource_content_type_check_fail),
    RESOURCE_MALFORMED_URL(StringResource.plt_elg_error_desc_resource_malformed_url),
    RESOURCE_NOT_FOUND(StringResource.plt_elg_error_desc_file_no_found),
    RESOURCE_PLAY_FAIL(StringResource.plt_elg_error_desc_play_fail),
    RESOURCE_READ_DATA_FAIL(StringResource.plt_elg_error_desc_resource_read_data_fail),
    RESOURCE_READ_TIMEOUT(StringResource.plt_elg_error_desc_resource_read_timeout),
    RESOURCE_RESPONSE_CODE_ERROR(StringResource.plt_elg_error_desc_resource_response_code_error),
    RESOURCE_UNKNOWN_HOST(StringResource.plt_elg_error_desc_resource_content_unknown_host);

    /**
     * The enum keeps only this int; turning it into text is left to whoever calls getDescription.
     */
    private final int description;

    ErrorType(int description) {
        this.description = description;
    }

    public int getDescription() {
        return description;
    }
}

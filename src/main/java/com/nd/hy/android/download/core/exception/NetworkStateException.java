/*
 * Download failure whose message comes from ErrorMessages.networkStateError.
 */
package com.nd.hy.android.download.core.exception;

import com.nd.hy.android.download.core.constant.ErrorMessages;

public class NetworkStateException extends DownloadException {

    public NetworkStateException() {
        super(ErrorMessages.networkStateError);
    }

}

/*
 * Download failure for an invalid file size, using the text from ErrorMessages.fileSizeError.
 */
package com.nd.hy.android.download.core.exception;

import com.nd.hy.android.download.core.constant.ErrorMessages;

public class FileSizeInvalidException extends DownloadException {

    public FileSizeInvalidException(){
        super(ErrorMessages.fileSizeError);
    }

}

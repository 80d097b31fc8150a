package com.nd.hy.android.platform.course.view.common;

import com.nd.hy.android.reader.core.model.Document;

import java.io.Serializable;

/**
 * Whose study this is: the user (the key of the last studied resource) and the filter of the
 * user's downloads.
 */
public interface IUserRecordPolicy extends Serializable {

    String getUserId();

    String getTaskFilter();

    Document.Type getDocType();
}

package com.nd.hy.android.platform.course.view.expand.listener;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

/**
 * Hears the course's catalog arrive or fail.
 */
public interface CatalogEventListener {

    void onCatalogUpdate(PlatformCatalog catalog);

    void onCatalogError(Exception exception);
}

package com.nd.hy.android.platform.course.view.common;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.io.Serializable;

import rx.Observable;

/**
 * Where the study screen gets the course and its catalog (the host app's server).
 */
public abstract class BasePlatformDataProvider implements Serializable {

    public abstract Observable<PlatformCourseInfo> getCourseInfo();

    public abstract Observable<PlatformCatalog> getRootCatalog();
}

/*
 * Sets up the download service for course resources. init starts the DownloadManager and registers
 * the video and document callbacks under their ResourceType names. The deprecated initWithProvider
 * first installs a view component and a data provider, then runs the same init.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.platform.course.data.CourseDataManager;
import com.nd.hy.android.platform.course.data.protocol.CourseDataProvider;
import com.nd.hy.android.platform.course.view.download.DocumentServiceCallback;
import com.nd.hy.android.platform.course.view.download.VideoServiceCallback;
import com.nd.hy.android.platform.course.view.di.ViewComponent;
import com.nd.hy.android.platform.course.view.di.ViewComponentImpl;
import com.nd.hy.android.platform.course.view.model.ResourceType;

/**
 * 下载服务助手类
 */
public class CourseDownloadHelper {

    /**
     * 初始化下载服务
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // This must run first, because the next lines call getInstance to register the callbacks.
        DownloadManager.init(context);
        DownloadManager.getInstance().addServiceCallback(ResourceType.VIDEO.name(),
                new VideoServiceCallback());
        DownloadManager.getInstance().addServiceCallback(ResourceType.DOCUMENT.name(),
                new DocumentServiceCallback());
    }

    @Deprecated
    public static void initWithProvider(Context context, CourseDataProvider provider) {
        // The injector and the provider are set before init, so they are in place when the
        // download service starts.
        ViewComponent.ViewInjectorHolder.setInstance(ViewComponentImpl.builder().build());
        CourseDataManager.setProvider(provider);
        init(context);
    }

}

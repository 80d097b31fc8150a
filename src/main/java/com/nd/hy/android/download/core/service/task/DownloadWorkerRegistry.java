package com.nd.hy.android.download.core.service.task;

/**
 * The factory the thread manager asks for workers and delete tasks; DownloadManager.setNotifier
 * replaces the default one.
 */
public class DownloadWorkerRegistry {

    private static ResourceTaskFactory factory = new ResourceTaskFactory();

    public static ResourceTaskFactory getFactory() {
        return factory;
    }

    public static void setFactory(ResourceTaskFactory taskFactory) {
        factory = taskFactory;
    }
}

package com.nd.hy.android.download.core;

import android.app.Application;

import com.hy.up91.android.edu.AppHost;
import com.nd.hy.android.download.core.constant.Constants;
import com.nd.hy.android.platform.course.data.CourseDataManager;
import com.nd.hy.android.platform.course.data.protocol.ClientConfig;
import com.nd.hy.android.platform.course.view.CourseDownloadHelper;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Course resources downloaded as the course study screen's content list downloads them, for tests
 * whose subject is what a download leaves (the course study client the repository handlers query
 * is the stand-in server, as the course study screen's launcher sets it up).
 */
public final class MediaRepositories {

    private MediaRepositories() {
    }

    /** The course study client on the stand-in server. */
    public static void courseStudyServer() {
        CourseDataManager.setProvider(() -> new ClientConfig() {
            public String getEndpoint() { return "http://127.0.0.1:8917"; }
            public retrofit.client.Client getClient() { return null; }
            public retrofit.RequestInterceptor getRequestInterceptor() { return request -> { }; }
            public com.fasterxml.jackson.databind.ObjectMapper getObjectMapper() { return null; }
        });
    }

    /**
     * Downloads a resource of a course as the course module does (CourseSettings, with the user's
     * task filter "{userId}_{courseId}"); returns its task's id.
     */
    public static long download(ResourceType type, String id, String userId, String courseId) {
        PlatformCourseInfo course = new PlatformCourseInfo();
        course.setCourseId(courseId);
        PlatformResource resource = new PlatformResource();
        resource.setType(type);
        resource.setResourceId(id);
        resource.setTitle(type + " " + id);
        CourseSettings.setExtraData(userId + "_" + courseId);
        CourseSettings.startDownload(course, resource, null);
        return CourseSettings.findTask(type, id).getTaskId();
    }

    /**
     * The download manager of this test's app, once bound to its service. Each test's app stands
     * for a new process, but the manager is a static of the JVM: one set up by an earlier test's
     * app is dropped, and this app's start (its CourseDownloadHelper.init) is done again.
     */
    public static DownloadManager connectedManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (DownloadManager.getInstance().context != app) {
            Field instance = DownloadManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Constants.DL_ROOT_PATH = null;
            CourseDownloadHelper.init(app);
        }
        courseStudyServer();
        DownloadManager manager = DownloadManager.getInstance();
        AppHost.runUntil(() -> manager.connected);
        return manager;
    }
}

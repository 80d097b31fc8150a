package com.nd.hy.android.download.core;

import android.app.Application;

import com.hy.up91.android.edu.AppHost;
import com.nd.hy.android.download.core.constant.Constants;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;

import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Stands in for the course module's video and document repository handlers (they come with the
 * course data layer): a video repository is the stand-in server's clip of its id, a document one
 * its three page images.
 */
public final class MediaRepositories {

    private static final String MEDIA = "http://127.0.0.1:8917/media/";

    private MediaRepositories() {
    }

    public static void register(DownloadManager manager) {
        manager.addServiceCallback("VIDEO", new RepositoryHandler() {
            @Override
            public ResourceListBuilder createResources(ResourceRepository repository, long taskId) {
                return ResourceListBuilder.create().addResource(MEDIA + "videos/" + repository.getUri() + ".mp4",
                        "video/" + repository.getUri() + ".mp4");
            }
        });
        manager.addServiceCallback("DOCUMENT", new RepositoryHandler() {
            @Override
            public ResourceListBuilder createResources(ResourceRepository repository, long taskId) {
                ResourceListBuilder pages = ResourceListBuilder.create();
                for (int page = 1; page <= 3; page++) {
                    pages.addResource(MEDIA + "docs/" + repository.getUri() + "/" + page + ".png",
                            "document/" + repository.getUri() + "/" + page + ".png");
                }
                return pages;
            }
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
     * app is dropped, and this app's start (its init) is done again.
     */
    public static DownloadManager connectedManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (DownloadManager.getInstance().context != app) {
            Field instance = DownloadManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Constants.DL_ROOT_PATH = null;
            DownloadManager.init(app);
        }
        DownloadManager manager = DownloadManager.getInstance();
        AppHost.runUntil(() -> manager.connected);
        register(manager);
        return manager;
    }
}

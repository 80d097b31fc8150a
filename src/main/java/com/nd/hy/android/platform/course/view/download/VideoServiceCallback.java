package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.io.File;
import java.util.List;

/**
 * The file of a video resource (repository uri = video id): the first url of the first quality
 * the course study server lists for the video.
 */
public class VideoServiceCallback extends CourseRepositoryHandler {

    @Override
    ResourceListBuilder buildResources(ResourceRepository repository, long packageLength) throws Exception {
        List<VideoFileUrl> urls = new ResourceManager().queryVideoUrl(repository.getUri()).toBlocking().first();
        for (VideoFileUrl url : urls) {
            if (url.getUrls() != null && !url.getUrls().isEmpty()) {
                String uri = url.getUrls().get(0);
                String name = uri.substring(uri.lastIndexOf('/') + 1);
                String path = DownloadManager.getInstance().getRootDownloadDirectory() + File.separator
                        + CourseSettings.buildDescription(ResourceType.VIDEO, repository.getUri()) + File.separator + name;
                return ResourceListBuilder.create().addResource(uri, name, path);
            }
        }
        throw new DownloadException("no video url");
    }
}

package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;

import java.util.List;

/**
 * The file of a video resource to download: the first url the course study server lists for it
 * (the repository's uri is the resource id), kept in the download root's "video" folder.
 */
public class VideoServiceCallback extends CourseRepositoryHandler {

    @Override
    ResourceListBuilder buildResources(ResourceRepository repository, long packageLength) throws Exception {
        String id = repository.getUri();
        List<VideoFileUrl> files = new ResourceManager().queryVideoUrl(id).toBlocking().first();
        for (VideoFileUrl file : files) {
            if (file.getUrls() != null && !file.getUrls().isEmpty()) {
                String url = file.getUrls().get(0);
                return ResourceListBuilder.create().addResource(url, "video");
            }
        }
        throw new DownloadException("no video file of " + id);
    }
}

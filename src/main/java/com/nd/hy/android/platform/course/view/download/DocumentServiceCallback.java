package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import org.json.JSONObject;

import java.io.File;

/**
 * Files of a document resource (repository uri = document id): the document is fetched from the
 * course study server and kept in the repository's extra data under "repoExtraDataDocument"
 * (OfflineDocResourceGetter reads it back); every file name of every file item is downloaded from
 * the first host that answers.
 */
public class DocumentServiceCallback extends CourseRepositoryHandler {

    @Override
    ResourceListBuilder buildResources(ResourceRepository repository, long packageLength) throws Exception {
        DocumentResource document = new ResourceManager().queryDocument(repository.getUri()).toBlocking().first();
        JSONObject extra = new JSONObject(repository.getExtraData());
        extra.put("repoExtraDataDocument", CourseSettings.getObjectMapper().writeValueAsString(document));
        repository.setExtraData(extra.toString());

        String dir = DownloadManager.getInstance().getRootDownloadDirectory() + File.separator
                + CourseSettings.buildDescription(ResourceType.DOCUMENT, repository.getUri());
        ResourceListBuilder builder = ResourceListBuilder.create();
        if (document.getFiles() == null) {
            return builder;
        }
        for (DocFileItem item : document.getFiles()) {
            if (item.getFileNames() == null) {
                continue;
            }
            for (Object name : item.getFileNames()) {
                String fileId = item.getPath() + name;
                String host = findValidHost(document.getHosts(), fileId);
                builder.addResource(host + fileId, String.valueOf(name), dir + File.separator + name);
            }
        }
        return builder;
    }
}

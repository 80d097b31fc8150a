package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;

import org.json.JSONObject;

import java.util.List;

/**
 * The files of a document resource to download: its image group's pages, or the smallest file of
 * the display type (pdf, image), from the first host that has them, kept in the download root's
 * "document" folder. The document's description goes into the repository (repoExtraDataDocument)
 * for reading it offline.
 */
public class DocumentServiceCallback extends CourseRepositoryHandler {

    @Override
    ResourceListBuilder buildResources(ResourceRepository repository, long packageLength) throws Exception {
        String id = repository.getUri();
        DocumentResource document = new ResourceManager().queryDocument(id).toBlocking().first();
        JSONObject extra = new JSONObject(repository.getExtraData());
        extra.put("repoExtraDataDocument", CourseSettings.getObjectMapper().writeValueAsString(document));
        repository.setExtraData(extra.toString());
        repository.save();

        DocFileItem item = null;
        if (document.getDocumentType() != null && document.getDocumentType() == 2) {
            for (DocFileItem file : document.getFiles()) {
                if (file.getType().equalsIgnoreCase("imagegroup") || file.getType().equalsIgnoreCase("image")) {
                    item = file;
                    break;
                }
            }
        } else {
            List<DocFileItem> files = new DocFileFilterSorter(CourseSettings.getDocumentTypeName()).process(document.getFiles());
            item = files.isEmpty() ? null : files.get(0);
        }
        if (item == null || item.getFileNames() == null || item.getFileNames().isEmpty()) {
            throw new DownloadException("no document file of " + id);
        }
        String host = findValidHost(document.getHosts(), item.getPath() + "/" + item.getFileNames().get(0));
        ResourceListBuilder builder = ResourceListBuilder.create();
        for (Object name : item.getFileNames()) {
            builder.addResource(host + item.getPath() + "/" + name, "document");
        }
        return builder;
    }
}

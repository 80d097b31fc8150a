/*
 * Loads a video resource by id through the CloudClient API, checks the response for an error and
 * returns only the data inside it.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.cloud.CloudClient;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class FetchVideoResourceAction implements ResultAction {

    /**
     * This field is package-private, unlike the private fields of the other actions, so code in
     * the same package can set it directly.
     */
    String resourceId;

    public FetchVideoResourceAction() {

    }

    public FetchVideoResourceAction(String resourceId) {
        this.resourceId = resourceId;
    }

    public VideoResource execute() throws Exception {
        BaseEntry<VideoResource> result = CloudClient.INSTANCE.getApi().getVideoResource(resourceId);
        // Called before getData, so any exception it raises ends execute before the data is read
        // and nothing is returned.
        result.throwExceptionIfError();

        return result.getData();
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}

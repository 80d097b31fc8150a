/*
 * Loads collect catalogs for a course and catalog from CollectService and returns the list as the
 * framework result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.biz.CollectService;
import com.nd.hy.android.hermes.frame.action.ResultAction;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.io.Serializable;
import java.util.ArrayList;

public class FetchCollectCatalogAction implements ResultAction {
    private int courseId;
    private int catalogId;

    /**
     * Leaves both ids at 0, and 0 is what execute then sends.
     */
    public FetchCollectCatalogAction() {
    }

    public FetchCollectCatalogAction(int courseId, int catalogId) {
        this.courseId = courseId;
        this.catalogId = catalogId;
    }

    /**
     * Declares only BizException, which is narrower than getResult's Exception. The list is
     * returned as given, and it can serve as the Serializable result because ArrayList implements
     * Serializable.
     */
    public ArrayList<CollectCataloge> execute() throws BizException {
        return CollectService.getCollectCatalogs(courseId, catalogId);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}

package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;

public final class CollectService {

    private CollectService() {
    }

    /**
     * The catalogs under a catalog of the course (its top catalogs for 0), each with the count of
     * the user's favourites in it.
     */
    public static ArrayList<CollectCataloge> getCollectCatalogs(int courseId, int catalogId) throws BizException {
        BaseEntry<ArrayList<CollectCataloge>> entry = AppClient.INSTANCE.getApi().getCollectCatalogs(
                AssistModule.INSTANCE.getUserState().getUserId(), courseId, catalogId);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}

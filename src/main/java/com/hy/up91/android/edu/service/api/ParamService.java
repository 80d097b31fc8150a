package com.hy.up91.android.edu.service.api;

import com.hy.up91.android.edu.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.OnlineParamItems;

import rx.Observable;

/**
 * The online parameters of a package, as the server sets them.
 */
public final class ParamService {

    private ParamService() {
    }

    public static Observable<BaseEntry<OnlineParamItems>> getOnlineParams(String packageId, String version) {
        return AppClient.INSTANCE.getApi().getOnlineParams(packageId, version);
    }
}

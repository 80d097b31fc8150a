/*
 * Fetches online parameters on an IO thread and delivers the result on the Android main thread, to
 * ParamsLoadSubscriber for saving or to ErrorLogSubscriber on failure.
 */
package com.hy.up91.android.edu.startup;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.api.ParamService;
import com.nd.hy.android.hermes.assist.util.OnlineParamUtil;

/**
 * 拉取在线参数并保存
 */
public class ParamPreloader {

    /**
     * Returns at once, because the request runs asynchronously.
     */
    public static void preloadParams() {
        OnlineParamUtil.setPackageId(Config.PACKAGE_ID);

        ParamService.getOnlineParams("p17", null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ParamsLoadSubscriber(), new ErrorLogSubscriber());
    }
}

package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

import rx.Observable;

/**
 * 收货地址接口
 */
public class AddressClient {

    /**
     * The signed-in user's default delivery address; an error when there is none.
     */
    public static Observable<AddressInfo> getDefaultAddress() {
        long userId = AssistModule.INSTANCE.getUid();
        return AppClient.INSTANCE.getApi().getDefaultAddress(userId);
    }
}

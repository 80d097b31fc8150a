/*
 * Receives the fetched online-parameter envelope and stores its items through OnlineParamUtil only
 * when at least one item is present.
 */
package com.hy.up91.android.edu.startup;

import com.hy.up91.android.edu.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.OnlineParamItems;
import com.nd.hy.android.hermes.assist.util.OnlineParamUtil;

import rx.functions.Action1;

final class ParamsLoadSubscriber implements Action1<BaseEntry<OnlineParamItems>> {
    @Override
    public void call(BaseEntry<OnlineParamItems> OnlineParamItemsBaseEntry) {
        OnlineParamItems onlineParamItems = OnlineParamItemsBaseEntry.getData();
        // A null payload, a null item list or an empty item list is ignored, so saveParams is
        // never called with nothing to store.
        if (onlineParamItems != null
                && onlineParamItems.getItems() != null
                && onlineParamItems.getItems().size() > 0) {
            OnlineParamUtil.saveParams(onlineParamItems);
        }
    }
}

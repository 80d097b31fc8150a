/*
 * Applies a newly loaded root catalog to StudyContentFragment. It stores the catalog, rebuilds the
 * adapter rows, stops the spinner and toggles the empty view. It then fires a one-time ready event
 * and reports the update to the host activity.
 */
package com.nd.hy.android.platform.course.view.content;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.expand.listener.CatalogEventListener;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

import rx.functions.Action1;

class CatalogUpdateCallback implements Action1 {
    final StudyContentFragment fragment;
    CatalogUpdateCallback(StudyContentFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onCatalogLoaded(PlatformCatalog result) {
        Log.d("CourseStudy", "catch new PlatformCatalog");
        
        fragment.mRootCatalog = result;
        // Level 0 means the root itself gets no row; only its descendants and resources are
        // listed.
        fragment.adapter.setItems(StudyContentFragment.buildItemsFor(fragment, result, 0));
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.setRefreshing(false);
        fragment.emptyView.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        
        // The flag stays set until a load yields rows, so the ready event is posted once, after
        // the first non-empty catalog.
        if(fragment.firstRecordPending && fragment.adapter.getItemCount() > 0){
            EventBus.post("eOnReadyRecordResourceEx");
            fragment.firstRecordPending = false;
        }
        
        // 刷新完成
        if (fragment.getActivity() instanceof CatalogEventListener) {
            ((CatalogEventListener) fragment.getActivity()).onCatalogUpdate(fragment.mRootCatalog);
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    public void call(Object arg) {
        this.onCatalogLoaded((PlatformCatalog) arg);
        
    }
}

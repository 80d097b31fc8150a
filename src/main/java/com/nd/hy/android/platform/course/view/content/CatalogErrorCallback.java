/*
 * Handles a failed root-catalog load for StudyContentFragment. It logs the error, shows its
 * message in a toast and stops the refresh spinner. It shows the empty view only when the adapter
 * has no rows, and passes the failure on to the host activity when that activity implements
 * CatalogEventListener.
 */
package com.nd.hy.android.platform.course.view.content;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.platform.course.view.expand.listener.CatalogEventListener;

import rx.functions.Action1;

class CatalogErrorCallback implements Action1 {
    final StudyContentFragment fragment;
    CatalogErrorCallback(StudyContentFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onCatalogLoadError(Throwable e) {
        Log.e("CourseStudy", "getRootCatalog()", e);
        Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        fragment.refreshLayout.setRefreshing(false);
        
        fragment.emptyView.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        
        // 刷新失败
        if (fragment.getActivity() instanceof CatalogEventListener) {
            ((CatalogEventListener) fragment.getActivity()).onCatalogError(new Exception(e));
        }
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void call(Object arg) {
        // The cast assumes the error channel delivers only Throwable values.
        this.onCatalogLoadError((Throwable) arg);
    }
}

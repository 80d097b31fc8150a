package com.nd.hy.android.platform.course.view.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

/**
 * The study policy when the host app gives none: no data provider (the catalog the screen was
 * given is all), one plain row per item, the screen opens every resource it can play.
 */
public class SimpleCourseStudyPolicy implements ICourseStudyPolicy {

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource platformResource) {
        return true;
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource platformResource) {
        return false;
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        return null;
    }

    @Override
    public int getItemLayoutId(ItemType type) {
        return R.layout.plt_item_course_catalog;
    }

    @Override
    public CatalogViewHolder getViewHolderFromType(View view, ItemType type) {
        return new TitleViewHolder(view);
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public boolean hasListHeader() {
        return false;
    }

    /**
     * A row showing its item's title.
     */
    static class TitleViewHolder extends CatalogViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(int position, CatalogItem<?> item) {
            TextView title = (TextView) itemView.findViewById(R.id.tv_catalog_title);
            title.setText(item == null ? "" : item.getTitle());
        }
    }
}

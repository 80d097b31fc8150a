package com.nd.hy.android.platform.course.view.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row view of the study content list, made by the study policy for its item type.
 */
public abstract class CatalogViewHolder extends RecyclerView.ViewHolder {

    private CatalogItem<?> catalogItem;

    public CatalogViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows {@code item} (null for a header or placeholder row) at {@code position}.
     */
    public void bind(int position, CatalogItem<?> item) {
        this.catalogItem = item;
        onBind(position, item);
    }

    protected abstract void onBind(int position, CatalogItem<?> item);

    /**
     * The data of the row's item (a PlatformCatalog or PlatformResource); null for none.
     */
    public Object getCatalogItem() {
        return catalogItem == null ? null : catalogItem.getData();
    }
}

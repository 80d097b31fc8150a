package com.nd.hy.android.platform.course.view.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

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
        // The list rebinds a row from this tag when its download changes (StudyListAdapter.refreshTaskProgress).
        itemView.setTag(item);
        onBind(position, item);
        // A resource row opens its resource on the study screen (CourseStudyActivity.openResource).
        if (item != null && item.getData() instanceof PlatformResource) {
            final PlatformResource resource = (PlatformResource) item.getData();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.post("eOnOpenResource", resource);
                }
            });
        }
    }

    protected abstract void onBind(int position, CatalogItem<?> item);

    /**
     * The data of the row's item (a PlatformCatalog or PlatformResource); null for none.
     */
    public Object getCatalogItem() {
        return catalogItem == null ? null : catalogItem.getData();
    }
}

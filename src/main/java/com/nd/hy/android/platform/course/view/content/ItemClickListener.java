/*
 * Toggles a collapsible chapter row in StudyListAdapter. Collapsing moves the rows that follow the
 * chapter into the item's children; expanding inserts those children back right after it.
 */
package com.nd.hy.android.platform.course.view.content;

import android.view.View;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.view.common.CatalogItem;
import com.nd.hy.android.platform.course.view.common.ItemType;

import java.util.ArrayList;
import java.util.List;

class ItemClickListener implements View.OnClickListener {
    final StudyListAdapter adapter;
    final CatalogItem<?> item;
    ItemClickListener(StudyListAdapter adapter, CatalogItem<?> item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    
    @Override
    public void onClick(View v) {
        if (item.isExpanded()) {
            int index = adapter.items.indexOf(item);
            int count = 0;
            List<CatalogItem<?>> children = new ArrayList<>();
            // Every row up to the next chapter or the end of the list belongs to this chapter. For
            // example, with a chapter at index 2, two resources at 3 and 4, and a chapter at 5,
            // both resources are removed from index 3 in turn and kept as children.
            while (adapter.items.size() > index + 1 && (adapter.items.get(index + 1).getItemType() != ItemType.CHAPTER)) {
                count++;
                children.add(adapter.items.remove(index + 1));
            }
            item.setChildren((List) children);
            item.setExpanded(false);
            adapter.notifyDataSetChanged();

            // 展开后定位到当前的位置
            MethodBridge.invoke("com.nd.hy.android.platform.course.CatalogScroll", Integer.valueOf(index));
        } else {
            int index = adapter.items.indexOf(item);
            ++index;
            List<CatalogItem<?>> coll = item.getChildren();
            if (coll != null) {
                for (CatalogItem<?> catalogItem : coll) {
                    adapter.items.add(index, catalogItem);
                    ++index;
                }
            }
            // The children are cleared once they are back in the flat list, so the next collapse
            // rebuilds them from the rows.
            item.setChildren(null);
            item.setExpanded(true);
            adapter.notifyDataSetChanged();
        }
    }
}

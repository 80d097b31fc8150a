/*
 * Adapts the flattened catalog rows to a RecyclerView. An optional header row comes first, and a
 * placeholder row is added at the end once a resource is selected. Row layouts and view holders
 * come from the study policy by item type. While binding resources it links each resource key to
 * its download task id and to the holder showing it, so a download broadcast can rebind just that
 * row; clearTracking drops these links. It also walks the rows, including the children of
 * collapsed chapters, to find the resource after a given one.
 */
package com.nd.hy.android.platform.course.view.content;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.common.CatalogItem;
import com.nd.hy.android.platform.course.view.common.CatalogViewHolder;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.widget.PinnedHeaderRecyclerView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class StudyListAdapter extends RecyclerView.Adapter implements PinnedHeaderRecyclerView.PinnedHeaderAdapter {
    /**
     * These three maps link download task ids, resource keys and view holders; bindResource fills
     * them and clearTracking empties them.
     */
    Map<Long, String> keyByTaskId = new ConcurrentHashMap<>();

    Map<String, Long> taskIdByKey = new ConcurrentHashMap<>();

    Map<String, CatalogViewHolder> holdersByKey = new ConcurrentHashMap<>();

    /**
     * Set by findResourcePosition and not cleared when a search fails, so it keeps the last match.
     */
    PlatformResource selectedResource;

    List<CatalogItem<?>> items;

    /**
     * True after findResourcePosition finds a match; it adds one trailing row to getItemCount.
     */
    boolean hasPlaceholder = false;

    /**
     * When true, chapter rows collapse and get a click listener.
     */
    boolean expandable = false;

    final ICourseStudyPolicy studyPolicy;

    /**
     * 构造方法
     */
    public StudyListAdapter(List<CatalogItem<?>> items, ICourseStudyPolicy studyPolicy) {
        this.items = items;
        this.studyPolicy = studyPolicy;
    }

    private boolean isCollapsibleChapter(CatalogItem item) {
        return expandable && (item.getItemType() == ItemType.CHAPTER);
    }

    /**
     * Joins the type's enum name and the id with an underscore, or gives null if either is
     * missing.
     */
    private String resourceKey(PlatformResource platformResource) {
        String key = null;
        if ((platformResource.getType() != null) && (platformResource.getResourceId() != null)) {
            key = String.format("%s_%s", platformResource.getType().name(), platformResource.getResourceId());
        }
        return key;
    }

    @Override
    public int getItemCount() {
        // Example: five rows plus a header and a placeholder give seven positions.
        if (items == null) {
            return 0;
        }

        int size = items.size();

        if (studyPolicy.hasListHeader()) {
            ++size; // 第一项为头
        }

        if (hasPlaceholder) {
            ++size; // 最后一项添加占位
        }
        return size;
    }

    /**
     * Searches only the flat rows, so resources inside collapsed chapters are not found. It
     * returns an index in items, not an adapter position; the two differ by one when a header is
     * shown.
     */
    public int findResourcePosition(String resourceId) {
        for (int i = 0; i < items.size(); i++) {
            CatalogItem item = items.get(i);
            if (item.getData() instanceof PlatformResource) {
                PlatformResource res = (PlatformResource) item.getData();
                if (res.getResourceId().equals(resourceId)) {
                    selectedResource = res;
                    hasPlaceholder = true;
                    return i;
                }
            }
        }
        hasPlaceholder = false;
        return -1;
    }

    public CatalogViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemType itemType = ItemType.valueOfIndex(viewType);
        View view = inflater.inflate(studyPolicy.getItemLayoutId(itemType), parent, false);
        return studyPolicy.getViewHolderFromType(view, itemType);
    }

    /**
     * Scans in display order and reads a collapsed chapter's children inline, as if the chapter
     * were expanded. Once the selected resource has been seen, the next resource row or child is
     * returned; it returns null if the selected one is last or absent.
     */
    public PlatformResource findNextResource(PlatformResource selResource) {
        PlatformResource nextResource = null;
        boolean foundItem = false;
        for (int i = 0; i < items.size(); i++) {
            CatalogItem item = items.get(i);

            if (this.isCollapsibleChapter(item) && !item.isExpanded()) {
                List<CatalogItem<?>> children = item.getChildren();
                for (CatalogItem<?> child : children) {
                    if (foundItem && (child.getData() instanceof PlatformResource)) {
                        return (PlatformResource) child.getData();
                    }

                    if (child.getData() instanceof PlatformResource) {
                        if (((PlatformResource) child.getData()).getResourceId().equals(selResource.getResourceId())) {
                            foundItem = true;
                        }
                    }
                }
            } else {
                if (item.getItemType() == ItemType.RESOURCE) {
                    if (foundItem && (item.getData() instanceof PlatformResource)) {
                        nextResource = (PlatformResource) item.getData();
                        break;
                    }

                    if (item.getData() instanceof PlatformResource) {
                        PlatformResource res = (PlatformResource) item.getData();
                        if (res.getResourceId().equals(selResource.getResourceId())) {
                            foundItem = true;
                        }
                    }
                }

            }
        }

        return nextResource;
    }

    /**
     * Rebinds only the holder still linked to the task, reusing the CatalogItem in its view tag,
     * so other rows are not redrawn.
     */
    public void refreshTaskProgress(long taskId) {
        if (keyByTaskId.containsKey(taskId)) {
            CatalogViewHolder holder = holdersByKey.get(keyByTaskId.get(taskId));
            if (holder != null) {
                int position = holder.getAdapterPosition();
                if ((holder.itemView.getTag() != null) && (holder.itemView.getTag() instanceof CatalogItem)) {
                    holder.bind(position, (CatalogItem) holder.itemView.getTag());
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CatalogViewHolder) holder, position);
    }

    /**
     * When the holder's catalog item is a PlatformResource, its task link is removed, so progress
     * for that task no longer reaches this holder through keyByTaskId.
     */
    public void recycleHolder(CatalogViewHolder holder) {
        super.onViewRecycled(holder);
        Object tag = holder.getCatalogItem();
        if ((tag != null) && (tag instanceof PlatformResource)) {
            PlatformResource res = (PlatformResource) tag;
            untrackDownload(res);
        }
    }

    /**
     * Header and placeholder positions give a null item, which is still passed to the holder. The
     * selection highlight is set only once some resource has been selected.
     */
    @SuppressWarnings("unchecked")
    public void bindItem(CatalogViewHolder holder, int position) {
        CatalogItem catalogListItem = this.getItemAt(position);

        if (catalogListItem != null) {
            holder.bind(position, catalogListItem);
            if (this.isCollapsibleChapter(catalogListItem)) {
                // A new listener is set on every bind, so it always refers to the item now at this
                // position.
                holder.itemView.setOnClickListener(new ItemClickListener(this, catalogListItem));
            }

            Object object = catalogListItem.getData();
            if ((object != null) && (object instanceof PlatformResource)) {
                if (selectedResource != null) {
                    holder.itemView.setSelected(((PlatformResource) object).getResourceId().equals(selectedResource.getResourceId()));
                }
                this.bindResource((PlatformResource) object, holder);
            }
        } else {
            Log.w("StudyListAdapter", "position = " + position + ", but catalogListItem is null");
            holder.bind(position, null);
        }
    }

    /**
     * Records which holder shows this resource and links its key to a task id. The task is looked
     * up through CourseSettings only on the first bind after clearTracking; -1 marks a resource
     * without a task, so later binds skip the lookup.
     */
    public void bindResource(PlatformResource res, CatalogViewHolder holder) {
        if (res != null) {
            String key = resourceKey(res);
            holdersByKey.put(key, holder);

            if (taskIdByKey.containsKey(key)) {
                keyByTaskId.put(taskIdByKey.get(key), key);
            } else {
                DownloadTask task = CourseSettings.findTask(res.getType(), res.getResourceId());
                if (task != null) {
                    taskIdByKey.put(key, task.getTaskId());
                    keyByTaskId.put(task.getTaskId(), key);
                } else {
                    taskIdByKey.put(resourceKey(res), -1L);
                }
            }
        }
    }

    public void setItems(List<CatalogItem<?>> items) {
        this.items = items;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    /**
     * Header and placeholder positions are checked first; other positions return the row's own
     * type index, which createHolder turns back into an ItemType.
     */
    @Override
    public int getItemViewType(int position) {
        if (studyPolicy.hasListHeader() && position == 0) {
            return ItemType.HEADER.getIndex();
        }

        if (hasPlaceholder && (position == getItemCount() - 1)) {
            return ItemType.PLACEHOLDER.getIndex();
        }

        return this.getItemAt(position).getItemType().getIndex();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public List<CatalogItem<?>> getItems() {
        return items;
    }

    public void untrackDownload(PlatformResource resource) {
        if (resource != null) {
            String key = resourceKey(resource);
            if (taskIdByKey.containsKey(key)) {
                keyByTaskId.remove(taskIdByKey.get(key));
            }
        }
    }

    public PlatformResource getCurrentResource() {
        return selectedResource;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.recycleHolder((CatalogViewHolder) holder);
    }

    public void clearTracking() {
        taskIdByKey.clear();
        keyByTaskId.clear();
        holdersByKey.clear();
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return position == ItemType.CHAPTER.getIndex();
    }

    @Override
    public Object getPinnedKey(int position) {
        return this.getItemAt(position);
    }

    /**
     * Converts an adapter position to a row, subtracting one when a header is shown. It returns
     * null for the header or placeholder position or when items is null. Example with a header:
     * position 3 is items index 2.
     */
    public CatalogItem getItemAt(int position) {
        CatalogItem result = null;
        if ((this.getItems() != null) && (!hasPlaceholder || (position != getItemCount() - 1))) {
            if (this.studyPolicy.hasListHeader()) {
                if (position != 0) {
                    result = this.getItems().get(position - 1);//有header去掉偏移量
                }
            } else {
                result = this.getItems().get(position);
            }
        }
        return result;
    }
}

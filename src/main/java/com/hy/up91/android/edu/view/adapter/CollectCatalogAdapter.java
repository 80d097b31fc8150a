/*
 * Keeps the catalog tree in roots and a flattened list of the visible rows in shown; every change
 * goes through rebuild, which walks the tree depth-first and notifies the RecyclerView. setData
 * labels the top catalogs through setChildren with a null parent. Tapping the sign on a catalog
 * whose children were never loaded only calls the listener, which must fetch them and pass them
 * back through setChildren to open it. A row tap hands the listener copies built by getLevelData
 * rather than the tree's own objects.
 */
package com.hy.up91.android.edu.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogs of a course with the user's favourites in each, as an expandable list: a tap on
 * the sign opens a catalog (its catalogs are fetched the first time), a tap on the row practises
 * its favourites.
 */
public class CollectCatalogAdapter extends RecyclerView.Adapter<CollectCatalogAdapter.CatalogHolder> {

    /**
     * The favourites of all marks.
     */
    private static final int ALL_MARKS = -1;

    /**
     * Receives both the fetch requests for unloaded catalogs and the practice selections.
     */
    private final CatalogListener listener;
    /**
     * The top-level catalogs; deeper ones hang under them through setChildren and are never kept
     * in a separate list.
     */
    private final List<CollectCataloge> roots = new ArrayList<CollectCataloge>();
    /**
     * The visible rows in display order; adapter positions index straight into this list.
     */
    private final List<CollectCataloge> shown = new ArrayList<CollectCataloge>();

    public CollectCatalogAdapter(CatalogListener listener) {
        this.listener = listener;
    }

    /**
     * A null list gives an empty tree. Existing catalogs are labelled again as level 1 with parent
     * id 0.
     */
    public void setData(List<CollectCataloge> catalogs) {
        roots.clear();
        if (catalogs != null) {
            roots.addAll(catalogs);
        }
        setChildren(null, roots);
    }

    /**
     * The catalogs under a catalog (the top ones for null), now fetched; the catalog opens.
     */
    public void setChildren(CollectCataloge parent, List<CollectCataloge> children) {
        // children must not be null. Example: under a parent of level 2 with catalog id 15, each
        // child gets level 3 and parent id 15. Parent id 0 marks the top level, and getLevelData
        // relies on this.
        for (CollectCataloge child : children) {
            child.setLevel(parent == null ? 1 : parent.getLevel() + 1);
            child.setParentId(parent == null ? 0 : parent.getCatalogId());
        }
        // Once stored, the children let later taps on the sign open and close the catalog without
        // another fetch.
        if (parent != null) {
            parent.setChildren(children);
            parent.setIsExpanded(true);
        }
        rebuild();
    }

    private void rebuild() {
        shown.clear();
        addShown(roots);
        notifyDataSetChanged();
    }

    /**
     * Adds rows in pre-order. A closed catalog hides its whole subtree, even descendants still
     * marked open; they show again when it reopens.
     */
    private void addShown(List<CollectCataloge> catalogs) {
        for (CollectCataloge catalog : catalogs) {
            shown.add(catalog);
            if (catalog.isExpanded() && catalog.getChildren() != null) {
                addShown(catalog.getChildren());
            }
        }
    }

    /**
     * What a practice of the catalog needs: the catalog, and after it the catalogs that follow it
     * on its level with favourites, to go on with.
     */
    private CollectCataloge getLevelData(CollectCataloge catalog) {
        // Siblings come from roots when the parent id is 0, otherwise from the parent found by id
        // in the tree. Example: if the siblings are A with 3 favourites, B with 0 and C with 5,
        // selecting A gives A with next list [C]. Catalogs before the chosen one are never
        // included.
        CollectCataloge data = copy(catalog);
        List<CollectCataloge> siblings = catalog.getParentId() == 0 ? roots : find(roots, catalog.getParentId()).getChildren();
        List<CollectCataloge> next = new ArrayList<CollectCataloge>();
        for (int i = siblings.indexOf(catalog) + 1; i < siblings.size(); i++) {
            if (siblings.get(i).getCount() > 0) {
                next.add(copy(siblings.get(i)));
            }
        }
        data.setNodeLevelData(next);
        return data;
    }

    /**
     * Sets the count explicitly and sets the mark to ALL_MARKS, so the practice takes favourites
     * of every mark; the tree's own objects stay untouched.
     */
    private static CollectCataloge copy(CollectCataloge catalog) {
        CollectCataloge data = new CollectCataloge();
        data.cloneData(catalog);
        data.setCount(catalog.getCount());
        data.setMarkResult(ALL_MARKS);
        return data;
    }

    /**
     * Depth-first search that returns the first catalog with the id, or null when the list is null
     * or holds no match.
     */
    private static CollectCataloge find(List<CollectCataloge> catalogs, int catalogId) {
        if (catalogs == null) {
            return null;
        }
        for (CollectCataloge catalog : catalogs) {
            if (catalog.getCatalogId() == catalogId) {
                return catalog;
            }
            CollectCataloge found = find(catalog.getChildren(), catalogId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public CatalogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_refresh_question, parent, false));
    }

    @Override
    public void onBindViewHolder(CatalogHolder holder, int position) {
        final CollectCataloge catalog = shown.get(position);
        // Indents by 24 pixels per level: level 1 gets 24, level 3 gets 72.
        holder.itemView.setPadding(catalog.getLevel() * 24, 0, 0, 0);
        holder.title.setText(catalog.getTitle());
        holder.count.setText(holder.itemView.getContext().getString(R.string.collect_catalog_count, catalog.getCount()));
        // Empty when the catalog cannot open, "-" when it is open, "+" when it is closed.
        holder.expand.setText(!catalog.isExpandAble() ? "" : catalog.isExpanded() ? "-" : "+");
        holder.expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: an open catalog closes; a closed one with loaded children opens at
                // once; a closed one without them stays closed until the listener's fetch comes
                // back through setChildren.
                if (!catalog.isExpandAble()) {
                    return;
                }
                if (catalog.isExpanded()) {
                    catalog.setIsExpanded(false);
                    rebuild();
                } else if (catalog.getChildren() != null) {
                    catalog.setIsExpanded(true);
                    rebuild();
                } else {
                    listener.onCatalogExpanded(catalog);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with no favourites ignore taps.
                if (catalog.getCount() > 0) {
                    listener.onCatalogSelected(getLevelData(catalog));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public interface CatalogListener {

        /**
         * A catalog whose catalogs are not fetched yet is to be opened.
         */
        void onCatalogExpanded(CollectCataloge catalog);

        /**
         * Receives a copy from getLevelData, carrying the following siblings that have favourites.
         */
        void onCatalogSelected(CollectCataloge catalog);
    }

    static class CatalogHolder extends RecyclerView.ViewHolder {
        final TextView expand;
        final TextView title;
        final TextView count;

        CatalogHolder(View itemView) {
            super(itemView);
            expand = (TextView) itemView.findViewById(R.id.tv_expand);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}

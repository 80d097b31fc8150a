/*
 * Shows a wrong-question knowledge tree as a flat RecyclerView list. setData labels every node
 * through prepare and rebuild flattens the open nodes in pre-order. Open and closed state is kept
 * as catalog ids in expandedIds, so prepare can restore it on each reload. Each row has three
 * count views, one per mastery type; tapping a nonzero count hands the listener a copy from
 * getLevelData tagged with that type.
 */
package com.hy.up91.android.edu.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.RefreshKnowledgeListener;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.Spread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The wrong-question book of a course as an expandable knowledge tree: each node with its count
 * of wrong questions per mastery type; a tap on a count practises those questions.
 */
public class ErrorKnowledgeAdapter extends RecyclerView.Adapter<ErrorKnowledgeAdapter.NodeHolder> {

    /**
     * TYPES, TYPE_LABELS and the holder's types array run in parallel: index i is one mastery
     * type, its label, and its view.
     */
    private static final int[] TYPES = {Spread.NO_MASTER, Spread.STAY_INDENSIFY, Spread.HAS_MASTER};
    private static final int[] TYPE_LABELS = {R.string.error_question_no_master,
            R.string.error_question_stay_indensify, R.string.error_question_has_master};

    private final RefreshKnowledgeListener listener;
    private final List<ErrowQuestionKnowledge> roots = new ArrayList<ErrowQuestionKnowledge>();
    private final List<ErrowQuestionKnowledge> shown = new ArrayList<ErrowQuestionKnowledge>();
    /**
     * Catalog ids of the open nodes. This set outlives setData, so a node whose id was open before
     * a reload opens again.
     */
    private final Set<Integer> expandedIds = new HashSet<Integer>();

    public ErrorKnowledgeAdapter(RefreshKnowledgeListener listener) {
        this.listener = listener;
    }

    /**
     * New counts of the tree; the nodes that were open stay open.
     */
    public void setData(List<ErrowQuestionKnowledge> nodes) {
        // A null list gives an empty tree.
        roots.clear();
        if (nodes != null) {
            roots.addAll(nodes);
        }
        prepare(roots, 1, 0);
        rebuild();
    }

    /**
     * Recursively sets level, parent id and open state. Example: a root with id 7 gets level 1 and
     * parent 0; its children get level 2 and parent 7. A null child list ends that branch.
     */
    private void prepare(List<ErrowQuestionKnowledge> nodes, int level, int parentId) {
        if (nodes == null) {
            return;
        }
        for (ErrowQuestionKnowledge node : nodes) {
            node.setLevel(level);
            node.setParentId(parentId);
            node.setIsExpanded(expandedIds.contains(node.getCatalogId()));
            prepare(node.getChildren(), level + 1, node.getCatalogId());
        }
    }

    private void rebuild() {
        shown.clear();
        addShown(roots);
        notifyDataSetChanged();
    }

    private void addShown(List<ErrowQuestionKnowledge> nodes) {
        for (ErrowQuestionKnowledge node : nodes) {
            shown.add(node);
            if (node.isExpanded() && node.getChildren() != null) {
                addShown(node.getChildren());
            }
        }
    }

    /**
     * Returns the count of the first Spread entry with the given type, or 0 when there is no such
     * entry or no spread list.
     */
    private static int countOf(ErrowQuestionKnowledge node, int type) {
        if (node.getSpread() != null) {
            for (Spread spread : node.getSpread()) {
                if (spread.getType() == type) {
                    return spread.getCount();
                }
            }
        }
        return 0;
    }

    /**
     * What a practice of one type of the node needs: the node, and after it the nodes that follow
     * it on its level with questions of that type, to go on with.
     */
    private ErrowQuestionKnowledge getLevelData(ErrowQuestionKnowledge node, int type) {
        // Works like a row pick but filters by the one type. Example: siblings A with 2
        // not-mastered, B with 0 and C with 4; picking A's not-mastered count gives A with next
        // list [C].
        ErrowQuestionKnowledge data = copy(node, type);
        List<ErrowQuestionKnowledge> siblings = node.getParentId() == 0 ? roots : find(roots, node.getParentId()).getChildren();
        List<ErrowQuestionKnowledge> next = new ArrayList<ErrowQuestionKnowledge>();
        for (int i = siblings.indexOf(node) + 1; i < siblings.size(); i++) {
            if (countOf(siblings.get(i), type) > 0) {
                next.add(copy(siblings.get(i), type));
            }
        }
        data.setNodeLevelData(next);
        return data;
    }

    /**
     * The copy carries the type, so the practice knows which mastery group to load.
     */
    private static ErrowQuestionKnowledge copy(ErrowQuestionKnowledge node, int type) {
        ErrowQuestionKnowledge data = new ErrowQuestionKnowledge();
        data.cloneData(node);
        data.setType(type);
        return data;
    }

    private static ErrowQuestionKnowledge find(List<ErrowQuestionKnowledge> nodes, int catalogId) {
        if (nodes == null) {
            return null;
        }
        for (ErrowQuestionKnowledge node : nodes) {
            if (node.getCatalogId() == catalogId) {
                return node;
            }
            ErrowQuestionKnowledge found = find(node.getChildren(), catalogId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public NodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NodeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_error_knowledge, parent, false));
    }

    @Override
    public void onBindViewHolder(NodeHolder holder, int position) {
        final ErrowQuestionKnowledge node = shown.get(position);
        // 24 pixels of indent per level.
        holder.itemView.setPadding(node.getLevel() * 24, 0, 0, 0);
        holder.title.setText(node.getTitle());
        holder.expand.setText(!node.isExpandAble() ? "" : node.isExpanded() ? "-" : "+");
        holder.expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the node and mirrors the change in expandedIds, so the choice survives
                // the next setData.
                if (node.isExpandAble()) {
                    node.setIsExpanded(!node.isExpanded());
                    if (node.isExpanded()) {
                        expandedIds.add(node.getCatalogId());
                    } else {
                        expandedIds.remove(node.getCatalogId());
                    }
                    rebuild();
                }
            }
        });
        // The count is captured when the row is bound; new counts reach the click handlers only
        // when setData rebinds the rows.
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            final int count = countOf(node, type);
            holder.types[i].setText(holder.itemView.getContext().getString(TYPE_LABELS[i], count));
            holder.types[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zero counts are shown but ignore taps.
                    if (count > 0) {
                        listener.onKnowledgeSelected(getLevelData(node, type));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class NodeHolder extends RecyclerView.ViewHolder {
        final TextView expand;
        final TextView title;
        final TextView[] types;

        NodeHolder(View itemView) {
            super(itemView);
            expand = (TextView) itemView.findViewById(R.id.tv_expand);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            // Same order as TYPES: not mastered, to strengthen, mastered.
            types = new TextView[]{(TextView) itemView.findViewById(R.id.tv_no_master),
                    (TextView) itemView.findViewById(R.id.tv_stay_indensify),
                    (TextView) itemView.findViewById(R.id.tv_has_master)};
        }
    }
}

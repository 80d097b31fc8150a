/*
 * Shows a question bank's knowledge tree as a flat RecyclerView list. setData records the bank id
 * and labels every node through prepare with level, parent, top-level ancestor and bank, then
 * rebuild flattens the open nodes in pre-order. Open state lives on the node objects themselves
 * and prepare does not touch it. A row tap gives the listener the tree's own node. Callers can
 * then use findByKnowledgeId and getLevelData to build the practice data.
 */
package com.hy.up91.android.edu.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.RefreshKnowledgeListener;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;

import java.util.ArrayList;
import java.util.List;

/**
 * The knowledge tree of a question bank as an expandable list: a tap on the sign opens or closes a
 * node, a tap on the row picks it for practice.
 */
public class RefreshQuestionAdapter extends RecyclerView.Adapter<RefreshQuestionAdapter.NodeHolder> {

    private final RefreshKnowledgeListener listener;
    private final List<AnswerSpreadData> roots = new ArrayList<AnswerSpreadData>();
    private final List<AnswerSpreadData> shown = new ArrayList<AnswerSpreadData>();
    /**
     * Written in setData before prepare runs, because prepare and copy both read it.
     */
    private int bankId;

    public RefreshQuestionAdapter(RefreshKnowledgeListener listener) {
        this.listener = listener;
    }

    public void setData(List<AnswerSpreadData> nodes, int bankId) {
        // Must come before the prepare loop, which stamps this id on every node.
        this.bankId = bankId;
        roots.clear();
        if (nodes != null) {
            roots.addAll(nodes);
        }
        for (AnswerSpreadData root : roots) {
            // The root's own catalog id becomes the top parent of its whole subtree. Example: root
            // 3, child 8, grandchild 12; the grandchild gets level 3, parent 8 and top parent 3.
            prepare(root, 1, 0, root.getCatalogId());
        }
        rebuild();
    }

    private void prepare(AnswerSpreadData node, int level, int parentId, int topParentId) {
        node.setLevel(level);
        node.setParentId(parentId);
        node.setTopParentId(topParentId);
        node.setBankId(bankId);
        if (node.getChildren() != null) {
            for (AnswerSpreadData child : node.getChildren()) {
                prepare(child, level + 1, node.getCatalogId(), topParentId);
            }
        }
    }

    private void rebuild() {
        shown.clear();
        addShown(roots);
        notifyDataSetChanged();
    }

    /**
     * Pre-order: a closed node hides all its descendants.
     */
    private void addShown(List<AnswerSpreadData> nodes) {
        for (AnswerSpreadData node : nodes) {
            shown.add(node);
            if (node.isExpanded() && node.getChildren() != null) {
                addShown(node.getChildren());
            }
        }
    }

    /**
     * What a practice of the node needs: the node, and after it the nodes that follow it on its
     * level, to go on with. Null when the node holds no question.
     */
    public AnswerSpreadData getLevelData(AnswerSpreadData node) {
        // Callers must handle null, which comes back for any node with no questions.
        if (node.getTotalCount() <= 0) {
            return null;
        }
        AnswerSpreadData data = copy(node);
        // Siblings come from roots for a top-level node, otherwise from the parent found by id.
        List<AnswerSpreadData> siblings = node.getParentId() == 0 ? roots
                : findByKnowledgeId(node.getParentId()).getChildren();
        List<AnswerSpreadData> next = new ArrayList<AnswerSpreadData>();
        for (int i = siblings.indexOf(node) + 1; i < siblings.size(); i++) {
            if (siblings.get(i).getTotalCount() > 0) {
                next.add(copy(siblings.get(i)));
            }
        }
        data.setNodeLevelData(next);
        // True when no later sibling has questions: either the node is last on its level, or
        // everything after it is empty.
        data.setIsLastNote(next.isEmpty());
        return data;
    }

    /**
     * After cloneData, the tree labels and the bank id are set on the copy.
     */
    private AnswerSpreadData copy(AnswerSpreadData node) {
        AnswerSpreadData data = new AnswerSpreadData();
        data.cloneData(node);
        data.setLevel(node.getLevel());
        data.setParentId(node.getParentId());
        data.setTopParentId(node.getTopParentId());
        data.setBankId(bankId);
        return data;
    }

    /**
     * Depth-first search over the whole tree; returns null when no node has the id.
     */
    public AnswerSpreadData findByKnowledgeId(int catalogId) {
        return find(roots, catalogId);
    }

    private AnswerSpreadData find(List<AnswerSpreadData> nodes, int catalogId) {
        if (nodes == null) {
            return null;
        }
        for (AnswerSpreadData node : nodes) {
            if (node.getCatalogId() == catalogId) {
                return node;
            }
            AnswerSpreadData found = find(node.getChildren(), catalogId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public NodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NodeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_refresh_question, parent, false));
    }

    @Override
    public void onBindViewHolder(NodeHolder holder, int position) {
        final AnswerSpreadData node = shown.get(position);
        holder.itemView.setPadding(node.getLevel() * 24, 0, 0, 0);
        holder.title.setText(node.getTitle());
        // Shows answered, total and right counts, in that order.
        holder.count.setText(holder.itemView.getContext().getString(R.string.refresh_question_count,
                node.getAnswerCount(), node.getTotalCount(), node.getAnswerRightCount()));
        holder.expand.setText(!node.isExpandAble() ? "" : node.isExpanded() ? "-" : "+");
        holder.expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-expandable nodes ignore taps on the sign.
                if (node.isExpandAble()) {
                    node.setIsExpanded(!node.isExpanded());
                    rebuild();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live node with no count check; getLevelData is where empty nodes are
                // filtered out.
                listener.onAnswerSpreadSelected(node);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class NodeHolder extends RecyclerView.ViewHolder {
        final TextView expand;
        final TextView title;
        final TextView count;

        NodeHolder(View itemView) {
            super(itemView);
            expand = (TextView) itemView.findViewById(R.id.tv_expand);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}

/*
 * Lists papers in a RecyclerView. setPapers replaces the whole list and refreshes it, and each row
 * shows the title, a summary line and a state line. Tapping a row passes the Paper itself to the
 * callback, whatever its state.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.PaperSelectCallback;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.Papers;

import java.util.ArrayList;
import java.util.List;

/**
 * The papers of a course: title, size, and how far the user got with each; a tap picks it.
 */
public class PaperListAdapter extends RecyclerView.Adapter<PaperListAdapter.PaperHolder> {

    private final PaperSelectCallback callback;
    private final List<Paper> papers = new ArrayList<Paper>();

    public PaperListAdapter(PaperSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * A null list clears the view.
     */
    public void setPapers(List<Paper> items) {
        papers.clear();
        if (items != null) {
            papers.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public PaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaperHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_paper, parent, false));
    }

    @Override
    public void onBindViewHolder(PaperHolder holder, int position) {
        final Paper paper = papers.get(position);
        Context context = holder.itemView.getContext();
        holder.title.setText(paper.getTitle());
        // The summary has the quiz count, the total score formatted from its string form, the time
        // in whole minutes and the join count. Integer division rounds the minutes down: 5430
        // seconds shows 90, and 59 seconds shows 0.
        holder.info.setText(context.getString(R.string.paper_info, paper.getQuizCount(),
                NetworkChecker.formatScore(String.valueOf(paper.getTotalScore())),
                paper.getCompletionSeconds() / 60, paper.getJoinCount()));
        // A finished paper shows the user's formatted score; a paper in progress shows
        // paper_doing; any other state shows paper_undone.
        if (paper.getPaperStatus() == Papers.USER_STATE_FINISH) {
            holder.state.setText(context.getString(R.string.paper_user_score,
                    NetworkChecker.formatScore(String.valueOf(paper.getUserScore()))));
        } else {
            holder.state.setText(paper.getPaperStatus() == Papers.USER_STATE_DOING
                    ? R.string.paper_doing : R.string.paper_undone);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPaperSelected(paper);
            }
        });
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    static class PaperHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final TextView state;

        PaperHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_paper_title);
            info = (TextView) itemView.findViewById(R.id.tv_paper_info);
            state = (TextView) itemView.findViewById(R.id.tv_paper_state);
        }
    }
}

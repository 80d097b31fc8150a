/*
 * Binds race or paper ranking entries into one row layout with a single view type. Each row shows
 * its list position plus one, the nickname, a result column, the formatted time and an avatar. The
 * avatar is loaded through the Universal Image Loader singleton with the
 * ImageLoaderHelper.CIRCLE_USER_fACE options. setItems is the only input.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.paper.PaperRank;
import com.up91.android.exercise.service.model.race.Rank;

import java.util.ArrayList;
import java.util.List;

/**
 * Rank list of a race (Rank rows: right count) or of a paper (PaperRank rows: score). Rows come in
 * ranking order, so a row's number is its position in the list plus one.
 */
public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.RankViewHolder> {

    private Context context;
    /**
     * Holds Rank or PaperRank elements; any other element gets only its row number.
     */
    private List<Object> items = new ArrayList<Object>();

    public RankListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; call notifyDataSetChanged after changing it again.
     */
    public void setItems(List<Object> items) {
        // A null argument becomes an empty list, so getItemCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<Object>() : items;
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.list_item_rank, parent, false);
        return new RankViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        Object item = items.get(position);
        // String.valueOf is needed here because TextView.setText(int) would read the number as a
        // string resource id. The row at position 0 shows 1.
        holder.positionText.setText(String.valueOf(position + 1));
        if (item instanceof Rank) {
            Rank rank = (Rank) item;
            holder.nameText.setText(rank.getNickName());
            // String.valueOf keeps the correct count from being taken as a resource id, the same
            // as for the position.
            holder.rightText.setText(String.valueOf(rank.getSubCorrectCount()));
            holder.timeText.setText(TimeFormatter.format(rank.getCostSeconds()));
            displayFace(holder.faceImage, rank.getLargeAvatar());
        } else if (item instanceof PaperRank) {
            PaperRank rank = (PaperRank) item;
            holder.nameText.setText(rank.getNickName());
            holder.rightText.setText(NetworkChecker.formatScore(String.valueOf(rank.getScore())));
            holder.timeText.setText(TimeFormatter.format(rank.getCostSeconds()));
            displayFace(holder.faceImage, rank.getLargeAvatar());
        }
    }

    private void displayFace(ImageView faceImage, String url) {
        // displayImage loads the image in the background and sets it on faceImage when it is
        // ready.
        ImageLoader.getInstance().displayImage(url, faceImage, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView positionText;
        ImageView faceImage;
        TextView nameText;
        TextView rightText;
        TextView timeText;

        RankViewHolder(View row) {
            super(row);
            positionText = (TextView) row.findViewById(R.id.tv_rank_position);
            faceImage = (ImageView) row.findViewById(R.id.iv_rank_face);
            nameText = (TextView) row.findViewById(R.id.tv_rank_name);
            rightText = (TextView) row.findViewById(R.id.tv_rank_right_count);
            timeText = (TextView) row.findViewById(R.id.tv_rank_time);
        }
    }
}

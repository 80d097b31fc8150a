/*
 * RecyclerView adapter over one mixed list: String entries are section titles, and every other
 * entry is bound as a Note. getItemType picks the layout in onCreateViewHolder, and
 * onBindViewHolder dispatches on the holder class. Note rows reuse NoteAdapter.NoteRow.bind and
 * then restyle the like button with plain drawables. The list is held by reference, so the host
 * changes it and then calls notifyDataChanged.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.Note;

import java.util.List;

/**
 * 全部笔记列表Adapter：String 项为分组标题（我的笔记 / 其他笔记），Note 项为一条笔记
 */
public class AllNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller, not copied; a null list shows no rows.
     */
    private List<Object> items;
    private OnNoteMoreListener onNoteMoreListener;
    private NoteAdapter.OnNoteDiggListener onNoteDiggListener;
    private NoteAdapter.OnNoteEventListener onNoteEventListener;

    public AllNoteAdapter(Context context, List<Object> items, OnNoteMoreListener onNoteMoreListener) {
        this.context = context;
        this.items = items;
        this.onNoteMoreListener = onNoteMoreListener;
    }

    public void setOnNoteDiggListener(NoteAdapter.OnNoteDiggListener onNoteDiggListener) {
        this.onNoteDiggListener = onNoteDiggListener;
    }

    public void setOnNoteEventListener(NoteAdapter.OnNoteEventListener onNoteEventListener) {
        this.onNoteEventListener = onNoteEventListener;
    }

    /**
     * 0 为分组标题，1 为笔记
     */
    public int getItemType(int position) {
        // Only String entries are titles; everything else takes the note path and is cast to Note
        // when bound.
        return items.get(position) instanceof String ? 0 : 1;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the title layout; any other type gets a note row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_display_note_title, parent, false);
            return new TitleHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_note, parent, false);
        return new NoteHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleView.setText((String) items.get(position));
        } else {
            Note note = (Note) items.get(position);
            NoteAdapter.NoteRow row = ((NoteHolder) holder).row;
            // bind sets the text, tag and click handling. The like styling after it overrides the
            // button's background and colour for this adapter.
            row.bind(context, note, onNoteDiggListener, onNoteEventListener);
            if (note.isHasUserDigg()) {
                row.diggView.setBackgroundResource(R.drawable.ic_note_zan_click);
                row.diggView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_has_zan));
            } else {
                row.diggView.setBackgroundResource(R.drawable.ic_note_zan_normal);
                row.diggView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_not_zan));
            }
        }
        // Every row, titles included, gets this listener, and it is replaced on each bind. It
        // reads the position at click time, so a moved row reports its current index. A row whose
        // position is NO_POSITION reports nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onNoteMoreListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onNoteMoreListener.onItemClick(adapterPosition);
                }
            }
        });
    }

    /**
     * 列表项点击
     */
    public interface OnNoteMoreListener {
        void onItemClick(int position);
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_note_title);
        }
    }

    static class NoteHolder extends RecyclerView.ViewHolder {
        NoteAdapter.NoteRow row;

        NoteHolder(View itemView) {
            super(itemView);
            // The row looks up its child views once per holder.
            row = new NoteAdapter.NoteRow(itemView);
        }
    }
}

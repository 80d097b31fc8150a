/*
 * Binds the chapter rows of the buy dialog and applies the whole-course/chapter exclusion on each
 * tap. getView rebinds every field of a reused row and routes the row's click to toggle. toggle
 * changes the checked flags of the Chapter objects in place, redraws the list and hands the whole
 * list to the listener.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.view.callback.ChapterListener;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;

import java.util.List;

/**
 * The rows of the buy dialog: the whole course (first, when sold whole) and the chapters. The
 * whole course excludes the chapters and the other way round; a bought chapter can't be checked.
 * Every change goes to the listener with the whole list.
 */
public class ChapterBuyAdapter extends BaseAdapter {

    private final Context context;
    private final List<Chapter> chapters;
    private ChapterListener listener;

    public ChapterBuyAdapter(Context context, List<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public void setListener(ChapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Chapter getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_buy, parent, false);
        }
        Chapter chapter = getItem(position);
        // Any non-zero hasBuy counts as bought: the price becomes the bought label and the check
        // box is disabled.
        boolean bought = chapter.getHasBuy() != 0;
        TextView groupView = (TextView) convertView.findViewById(R.id.tv_chapter_group);
        groupView.setVisibility(chapter.isFirstChapter() ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_chapter_title)).setText(chapter.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_chapter_price)).setText(bought
                ? context.getString(R.string.chapter_bought) : NetworkChecker.formatPrice(chapter.getPrice()));
        convertView.findViewById(R.id.tv_favorable).setVisibility(chapter.isFavorable() ? View.VISIBLE : View.GONE);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_chapter);
        checkBox.setChecked(chapter.isChecked());
        checkBox.setEnabled(!bought);
        // The click is set on the row layout, not on the check box; toggle itself ignores bought
        // chapters.
        convertView.findViewById(R.id.rl_chapter_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return convertView;
    }

    /**
     * Example with rows whole, A and B, and whole checked: tapping A checks A and unchecks whole,
     * and tapping whole then leaves only whole checked. A checked whole course stays checked when
     * tapped again, because the loop sets it true once more. When a chapter is tapped, only the
     * first row is checked for being the whole course.
     */
    private void toggle(int position) {
        Chapter chapter = getItem(position);
        if (chapter.getHasBuy() != 0) {
            return;
        }
        if (chapter.isAll()) {
            for (Chapter each : chapters) {
                each.setIsChecked(each == chapter);
            }
        } else {
            chapter.setIsChecked(!chapter.isChecked());
            if (chapters.get(0).isAll()) {
                chapters.get(0).setIsChecked(false);
            }
        }
        // The listener is optional; it receives the same list instance with the new checked flags.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChaptersLoaded(chapters);
        }
    }
}

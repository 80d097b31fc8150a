/*
 * BaseAdapter listing notes under a question. getView reuses a NoteRow stored as the view's tag
 * and calls NoteRow.bind to fill in the avatar, nickname, time, content and like count. It then
 * colours the like button from theme attributes. AllNoteAdapter also uses NoteRow but restyles the
 * like button its own way. A like tap checks the network first: offline it tells the event
 * listener and stops, online it passes the note to the like listener.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.appearance.FontHelper;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.Note;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 题目下方的笔记列表Adapter
 */
public class NoteAdapter extends BaseAdapter {
    private Context context;
    /**
     * 列表项均为 Note
     */
    private List<?> notes;
    private OnNoteDiggListener onNoteDiggListener;
    private OnNoteEventListener onNoteEventListener;

    public NoteAdapter(Context context, List<?> notes) {
        this.context = context;
        this.notes = notes;
    }

    public void setOnNoteDiggListener(OnNoteDiggListener onNoteDiggListener) {
        this.onNoteDiggListener = onNoteDiggListener;
    }

    public void setOnNoteEventListener(OnNoteEventListener onNoteEventListener) {
        this.onNoteEventListener = onNoteEventListener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return notes == null ? 0 : notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteRow row;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_note, null);
            row = new NoteRow(convertView);
            // The row holder rides in the tag so recycled views skip findViewById.
            convertView.setTag(row);
        } else {
            row = (NoteRow) convertView.getTag();
        }
        // Every entry must be a Note for this cast.
        Note note = (Note) notes.get(position);
        // Listeners are captured at bind time, so setting them later affects only rows bound
        // afterwards.
        row.bind(context, note, onNoteDiggListener, onNoteEventListener);
        // 点赞状态背景和颜色
        if (note.isHasUserDigg()) {
            // Backgrounds come from theme attributes here, while AllNoteAdapter uses fixed
            // drawables for the same button.
            row.diggView.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.color_note_zan_click_bg));
            row.diggView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_has_zan));
        } else {
            row.diggView.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.color_note_zan_normal_bg));
            row.diggView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_not_zan));
        }
        return convertView;
    }

    /**
     * 笔记点赞
     */
    public interface OnNoteDiggListener {
        void diggNote(Note note);
    }

    /**
     * 无网络时点赞，交由宿主提示
     */
    public interface OnNoteEventListener {
        void onHeaderRefresh();
    }

    /**
     * 一条笔记的视图：头像、昵称、时间、内容和点赞数。点赞数视图以作者id为tag，宿主据此更新。
     */
    static class NoteRow {
        ImageView avatarView;
        TextView nickNameView;
        TextView timeView;
        TextView contentView;
        TextView diggView;

        NoteRow(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_note_avatar);
            nickNameView = (TextView) view.findViewById(R.id.tv_note_nickname);
            timeView = (TextView) view.findViewById(R.id.tv_note_time);
            contentView = (TextView) view.findViewById(R.id.tv_note_content);
            diggView = (TextView) view.findViewById(R.id.tv_note_digg);
        }

        void bind(final Context context, final Note note, final OnNoteDiggListener diggListener,
                  final OnNoteEventListener eventListener) {
            // A null or empty avatar URL sets the default image, so a recycled row does not keep
            // the previous avatar.
            if (!TextUtils.isEmpty(note.getSmallAvartar())) {
                ImageLoader.getInstance().displayImage(note.getSmallAvartar(), avatarView,
                        ImageLoaderHelper.USER_FACE.getOptions());
            } else {
                avatarView.setImageResource(R.drawable.ic_note_default_avatar);
            }
            nickNameView.setText(note.getNickName());
            Date createTime = note.getCreateTimeDate();
            // A missing time shows as empty text rather than the recycled row's old value.
            // Otherwise the time is formatted to the minute in the default locale.
            timeView.setText(createTime == null ? ""
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(createTime));
            contentView.setText(note.getContent());
            // Font size is read on every bind, so a changed size setting shows once rows redraw.
            contentView.setTextSize(FontHelper.getFontSize(context, R.styleable.FontSize_note_font_size_14));
            diggView.setText(String.valueOf(note.getDigCount()));
            diggView.setTag(note.getUserId());
            // A new listener replaces the old one on every bind and holds this note, so a recycled
            // view acts on the note it now shows.
            diggView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, only the event listener hears of the tap; the like listener is
                    // not called.
                    if (!NetworkChecker.isNetworkAvailable(context)) {
                        if (eventListener != null) {
                            eventListener.onHeaderRefresh();
                        }
                        return;
                    }
                    if (diggListener != null) {
                        diggListener.diggNote(note);
                    }
                }
            });
        }
    }
}

/*
 * Lists chat messages and keeps a view holder in each row's tag, so a reused row only rebinds its
 * sender and its text.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.nd.android.lesson.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 录播课聊天记录Adapter: one row a message, its sender above its text (the rich text when the
 * message has one).
 */
public class ChatMsgAdapter extends BaseAdapter {
    private Context context;
    private List<ChatMsg> messages = new ArrayList<>();

    public ChatMsgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying, so the rows change only after notifyDataSetChanged. A
     * null list would make getCount fail.
     */
    public void setData(List<ChatMsg> messages) {
        this.messages = messages;
    }

    private static class ChatItemHolder {
        TextView senderView;
        TextView contentView;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItemHolder holder;
        if (convertView == null) {
            holder = new ChatItemHolder();
            // Inflated with no parent, so the layout_ attributes on the root are dropped and the
            // list gives the row default layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_chat_msg, null);
            holder.senderView = (TextView) convertView.findViewById(R.id.tv_chat_sender);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_chat_content);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemHolder) convertView.getTag();
        }
        ChatMsg msg = messages.get(position);
        holder.senderView.setText(msg.getSender());
        // Rich text is preferred; the plain content shows only when getRichText returns null.
        holder.contentView.setText(msg.getRichText() != null ? msg.getRichText() : msg.getContent());
        return convertView;
    }
}

/*
 * Shows emoticon images from SpanResource's brow map, keyed by their text, and keeps the
 * ExpressionClickListener passed in. Each row is bound to its key and drawable. The row view gets
 * an ExpressionItemClickListener built from the holder, that text and that drawable.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gensee.chat.gif.SpanResource;
import com.nd.android.lesson.R;

import java.util.Map;

public class ExpressionAdapter extends BaseAdapter {

    ExpressionClickListener listener;
    private Map<String, Drawable> browMap;
    private Object[] keys;

    public ExpressionAdapter(Context context, ExpressionClickListener listener) {
        browMap = SpanResource.getBrowMap(context);
        // The keys are copied into an array once, in the map's iteration order, and positions
        // index into that array.
        keys = browMap.keySet().toArray();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Only half the keys are shown: with 10 keys, getCount is 5, and positions 0 to 4 map to
        // the first five keys.
        return keys.length / 2;
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressionItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_expression_layout, null);
            holder = new ExpressionItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpressionItemHolder) convertView.getTag();
        }
        // bind runs on every call, so a recycled view gets the current key's image and a new click
        // listener.
        holder.bind((String) getItem(position), browMap.get(getItem(position)), convertView);
        return convertView;
    }

    public interface ExpressionClickListener {
        void onExpressionClick(String text, Drawable drawable);
    }

    class ExpressionItemHolder {
        private ImageView imageView;

        public ExpressionItemHolder(View v) {
            imageView = (ImageView) v.findViewById(R.id.image);
        }

        public void bind(final String text, final Drawable drawable, View v) {
            imageView.setBackgroundDrawable(drawable);
            v.setOnClickListener(new ExpressionItemClickListener(this, text, drawable));
        }
    }
}

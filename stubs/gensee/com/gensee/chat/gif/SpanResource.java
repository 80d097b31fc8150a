/*
 * Stand-in for the live-classroom vendor's emoticon table (its library and its pictures are not
 * served): each emoticon's text in the chat, with a plain coloured face of its own as its picture.
 */
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpanResource {

    private static final String[] NAMES = {"[微笑]", "[大笑]", "[惊讶]", "[难过]", "[生气]", "[赞]", "[鼓掌]", "[鲜花]"};
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF9800, 0xFF03A9F4, 0xFF607D8B, 0xFFF44336, 0xFF4CAF50,
            0xFF9C27B0, 0xFFE91E63};

    private static Map<String, Drawable> browMap;

    public static synchronized Map<String, Drawable> getBrowMap(Context context) {
        if (browMap == null) {
            int size = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
            browMap = new LinkedHashMap<String, Drawable>();
            for (int i = 0; i < NAMES.length; i++) {
                GradientDrawable face = new GradientDrawable();
                face.setShape(GradientDrawable.OVAL);
                face.setColor(COLORS[i]);
                face.setSize(size, size);
                browMap.put(NAMES[i], face);
            }
        }
        return browMap;
    }
}

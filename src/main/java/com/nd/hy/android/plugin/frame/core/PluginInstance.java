/*
 * Builds the plugins of one host from an XML asset. readEntries pulls each plugin tag into a
 * PluginEntry: the layout name becomes a resource id, width and height become layout params, and
 * an indicator class is instantiated. The constructor then creates each entry's class by
 * reflection, in document order. Any failure in reading or in constructing ends in an
 * IllegalStateException that names the asset or the class, so the instance as a whole is not made.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;
import com.nd.hy.android.plugin.frame.core.model.Gravity;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plugins of one host, built in configuration order from the asset the host names: each
 * {@code <plugin class="...">} is constructed with (PluginContext, PluginEntry).
 */
public class PluginInstance {

    private final List<PluginComponent> components = new ArrayList<>();

    /**
     * Package-private: PluginFragment builds it with the host's PluginContext and configuration
     * path.
     */
    PluginInstance(PluginContext pluginContext, String configPath) {
        Context context = pluginContext.getContext();
        for (PluginEntry entry : readEntries(context, configPath)) {
            try {
                // The class must extend PluginComponent and have a public (PluginContext,
                // PluginEntry) constructor, because getConstructor finds only public ones. A
                // missing class attribute, a wrong type or a throwing constructor all land in the
                // catch below.
                Class<?> clazz = Class.forName(entry.className);
                PluginComponent component = (PluginComponent) clazz
                        .getConstructor(PluginContext.class, PluginEntry.class)
                        .newInstance(pluginContext, entry);
                components.add(component);
            } catch (Exception e) {
                throw new IllegalStateException("plugin " + entry.className + " of " + configPath, e);
            }
        }
    }

    public List<PluginComponent> getComponents() {
        // A read-only view. The list is filled only in the constructor.
        return Collections.unmodifiableList(components);
    }

    /**
     * The plugin whose entry id is {@code id} (for example "@+id/reader_bottom"), or null.
     */
    public PluginComponent findPlugin(String id) {
        // With duplicate ids the first in configuration order wins; a null id finds nothing.
        for (PluginComponent component : components) {
            if (id != null && id.equals(component.getId())) {
                return component;
            }
        }
        return null;
    }

    static List<PluginEntry> readEntries(Context context, String configPath) {
        List<PluginEntry> entries = new ArrayList<>();
        try (InputStream in = context.getAssets().open(configPath)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            // Starts at the start-document event and skips everything but start tags named plugin,
            // so plugin tags are taken wherever they sit in the document.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"plugin".equals(parser.getName())) {
                    continue;
                }
                PluginEntry entry = new PluginEntry();
                entry.id = parser.getAttributeValue(null, "id");
                entry.className = parser.getAttributeValue(null, "class");
                String layout = parser.getAttributeValue(null, "layout");
                // Only the part after the first '/' is looked up: "@layout/reader_doc_loading" and
                // "reader_doc_loading" both give reader_doc_loading, because indexOf returns -1
                // and adding 1 keeps the whole string. An unknown name gives 0, a plugin without a
                // view.
                if (!TextUtils.isEmpty(layout)) {
                    entry.layout = context.getResources().getIdentifier(
                            layout.substring(layout.indexOf('/') + 1), "layout", context.getPackageName());
                }
                entry.width = size(context, parser.getAttributeValue(null, "width"));
                entry.height = size(context, parser.getAttributeValue(null, "height"));
                entry.gravity = Gravity.get(parser.getAttributeValue(null, "gravity"));
                // Only the exact text "false" hides the entry; a missing attribute leaves it
                // visible.
                entry.visible = !"false".equals(parser.getAttributeValue(null, "visible"));
                String indicator = parser.getAttributeValue(null, "indicator");
                if (!TextUtils.isEmpty(indicator)) {
                    // Class.newInstance needs an accessible no-argument constructor, and the class
                    // must extend BaseIndicator.
                    entry.indicator = (BaseIndicator) Class.forName(indicator).newInstance();
                }
                entries.add(entry);
            }
        } catch (Exception e) {
            throw new IllegalStateException("plugin configuration " + configPath, e);
        }
        return entries;
    }

    private static int size(Context context, String value) {
        // A missing or empty size fills the parent.
        if (TextUtils.isEmpty(value) || "match_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Any other value is read as dp, with or without the suffix: "33dp" at density 1.5 gives
        // 49.5, truncated to 49. Text that does not parse throws NumberFormatException, which
        // readEntries wraps.
        float dp = Float.parseFloat(value.replace("dp", ""));
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

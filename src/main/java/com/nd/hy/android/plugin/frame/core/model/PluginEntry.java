package com.nd.hy.android.plugin.frame.core.model;

import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

/**
 * One {@code <plugin>} of a plugin configuration asset:
 * {@code <plugin id="@+id/reader_loading" class="..." layout="reader_doc_loading"
 * width="match_parent" height="match_parent" gravity="center" visible="true" indicator="..."/>}.
 * width and height are layout params (match_parent -1, wrap_content -2, else dp turned to px).
 */
public class PluginEntry {

    public String id;
    public String className;
    /**
     * Layout resource of the plugin's view; 0 for a plugin without a view.
     */
    public int layout;
    public int width;
    public int height;
    public int gravity;
    public boolean visible = true;
    public Type type = Type.NORMAL_PLUGIN;
    public BaseIndicator indicator;
}

/*
 * Marks whether a plugin is shown as a dialog or normally.
 */
package com.nd.hy.android.plugin.frame.core.model;

import java.io.Serializable;

public enum Type implements Serializable {
    /**
     * 对话框plugin
     **/
    DIALOG_PLUGIN,
    /**
     * 普通plugin
     **/
    NORMAL_PLUGIN
}

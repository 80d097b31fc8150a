package com.nd.hy.android.plugin.frame.core.model;

/**
 * The host's layout, handed to PluginComponent.onModeChanged when it changes.
 */
public enum Mode {
    NORMAL,
    FULL_SCREEN
}

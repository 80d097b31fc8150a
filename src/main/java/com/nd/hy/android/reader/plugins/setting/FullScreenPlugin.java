/*
 * Toggles full-screen mode from a rotate button. onBindView looks the button up in the bound view
 * and registers this plugin as its click listener, and each click flips the state that
 * isFullScreen reports.
 */
package com.nd.hy.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.android.reader.image.ReaderResources;

/**
 * 全屏
 */
public class FullScreenPlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnRotate;

    public FullScreenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mBtnRotate = (ImageButton) findViewById(ReaderResources.Id.btn_rotate);
        mBtnRotate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each click inverts the current state, so two clicks in a row return the reader to where
        // it started.
        setFullScreen(!isFullScreen());
    }
}

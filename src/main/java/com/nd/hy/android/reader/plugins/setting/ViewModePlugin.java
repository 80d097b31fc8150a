/*
 * Switches the reader between single-page and multi-page viewing through two buttons. onBindView
 * finds both buttons in the bound view and routes their clicks to one onClick handler, which tells
 * them apart by identity.
 */
package com.nd.hy.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.ViewMode;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.android.reader.image.ReaderResources;

public class ViewModePlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnHScroll, mBtnVScroll;


    public ViewModePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mBtnHScroll = (ImageButton) findViewById(ReaderResources.Id.btn_horizontal);
        mBtnVScroll = (ImageButton) findViewById(ReaderResources.Id.btn_vertical);
        mBtnHScroll.setOnClickListener(this);
        mBtnVScroll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The horizontal button selects SINGLE_PAGE. Any other clicked view, including the
        // vertical button, falls through to MULTI_PAGE.
        if (v == mBtnHScroll) {
            setViewMode(ViewMode.SINGLE_PAGE);
            return;
        }
        setViewMode(ViewMode.MULTI_PAGE);
    }
}

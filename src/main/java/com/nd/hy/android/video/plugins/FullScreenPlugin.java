/*
 * Adds a button that toggles the player's full-screen mode: after creation the plugin finds the
 * button view and registers itself as its click listener, and each click flips the current state.
 */
package com.nd.hy.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;

public class FullScreenPlugin extends VideoPlugin implements View.OnClickListener{
    private ImageButton mBtnFullScreen;

    public FullScreenPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onClick(View view) {
        // The state is read just before it is flipped, so each click inverts whichever mode is
        // active at that moment.
        boolean old = isFullScreen();
        setFullScreen(!old);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnFullScreen = (ImageButton) findViewById(R.id.btn_full_screen);

        mBtnFullScreen.setOnClickListener(this);
    }
}

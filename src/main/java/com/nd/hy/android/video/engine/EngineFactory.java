package com.nd.hy.android.video.engine;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.original.OriginalEngine;
import com.nd.hy.android.video.engine.vlc.VLCEngine;
import com.nd.hy.android.video.sdk.vlc.libvlc.LibVlcException;

/**
 * Makes the engine of the process's engine type (ORIGINAL unless VLC is chosen). A VLC engine
 * whose native library can't be loaded is no engine: create returns null.
 */
public class EngineFactory {

    private static final String TAG = EngineFactory.class.getSimpleName();

    private static EngineType engineType = getDefault();

    public static EngineType getDefault() {
        return EngineType.ORIGINAL;
    }

    public static EngineType getEngineType() {
        return engineType;
    }

    public static void setEngineType(EngineType type) {
        engineType = type;
    }

    public static VideoEngine create(Context context) {
        if (engineType == EngineType.VLC) {
            try {
                return new VLCEngine(context);
            } catch (LibVlcException e) {
                Log.e(TAG, "LibVLC is not available: " + e.getMessage());
                return null;
            }
        }
        return new OriginalEngine(context);
    }
}

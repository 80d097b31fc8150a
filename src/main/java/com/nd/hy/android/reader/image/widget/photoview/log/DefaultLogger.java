/*
 * Default Logger that passes the tag and message straight to android.util.Log at debug and info
 * level and returns Log's result.
 */
package com.nd.hy.android.reader.image.widget.photoview.log;

import android.util.Log;

public class DefaultLogger implements Logger {

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

}

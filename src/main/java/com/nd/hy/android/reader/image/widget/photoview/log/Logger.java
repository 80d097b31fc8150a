/*
 * Minimal logging contract with debug and info levels, each taking a tag and message.
 */
package com.nd.hy.android.reader.image.widget.photoview.log;

public interface Logger {

    public int debug(String tag, String msg);

    public int info(String tag, String msg);
}

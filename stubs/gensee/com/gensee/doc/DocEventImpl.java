/*
 * Stand-in for the live-classroom vendor's document module (its library is not served): it keeps
 * the views and the callback the shared documents are shown with, and the folder where page images
 * are cached, which it empties when the room's data is cleaned.
 */
package com.gensee.doc;

import android.content.Context;

import com.gensee.callback.IDocCallBack;
import com.gensee.pdu.GSDocView;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.view.GSDocViewGx;

import java.io.File;

public class DocEventImpl extends AbsModule implements IRTEvent.IDocEvent, IDocModule {

    private static final String TAG = "DocEventImpl";
    private static File pageCacheDir;

    private GSDocView docView;
    private GSDocViewGx docViewGx;
    private IDocCallBack docCallBack;

    public static void initPageCachDir(Context context) {
        pageCacheDir = new File(context.getCacheDir(), "gsdoc");
        pageCacheDir.mkdirs();
    }

    public void setDocView(GSDocView docView) {
        this.docView = docView;
    }

    public void setDocViewGx(GSDocViewGx docViewGx) {
        this.docViewGx = docViewGx;
    }

    public void setDocCallbak(IDocCallBack callBack) {
        this.docCallBack = callBack;
    }

    public void cleanData() {
        File[] pages = pageCacheDir == null ? null : pageCacheDir.listFiles();
        if (pages != null) {
            for (File page : pages) {
                page.delete();
            }
        }
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }
}

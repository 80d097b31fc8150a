/*
 * Opens a loaded document with the first render plugin that accepts it and remembers the reading
 * position for each document. On loading completion the document is stored and each RenderPlugin
 * in the plugin instance is tried in order. The first one that opens without RenderFoundException
 * supplies the ReaderControl and is shown. After opening, the start page comes from the document
 * or from SharedPreferences, and later page changes are saved under a key made of the Page class
 * name plus the document id.
 */
package com.nd.hy.android.reader.plugins;

import android.content.SharedPreferences;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.ReaderControl;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;

import java.util.ArrayList;
import java.util.List;

public class DocOpenPlugin extends ReaderPlugin {

    protected Document mDocument;
    /**
     * This field initializer runs right after the superclass constructor, so getContext must
     * already work at that point.
     */
    private SharedPreferences mSharedPreferences = getContext().getSharedPreferences(
            DocOpenPlugin.class.getSimpleName(), 0);

    public DocOpenPlugin(PluginContext paramPluginContext, PluginEntry paramPluginEntry) {
        super(paramPluginContext, paramPluginEntry);
    }

    private List<RenderPlugin> get() {
        List<RenderPlugin> localArrayList = new ArrayList<>();

        // The order of getComponents decides which renderer is tried first and so which one wins.
        for (PluginComponent localPluginComponent : getPluginContext().getPluginInstance().getComponents()) {
            if (localPluginComponent instanceof RenderPlugin) {
                localArrayList.add((RenderPlugin) localPluginComponent);
            }
        }

        return localArrayList;
    }

    private void open() {
        if (this.mDocument != null) {
            // The first render plugin that can open the document becomes active
            for (RenderPlugin localRenderPlugin : get()) {
                try {
                    ReaderControl localReaderControl = localRenderPlugin.open(this.mDocument);
                    getReaderPlayer().setReaderControl(localReaderControl);
                    localRenderPlugin.setIsActive(true);
                    localRenderPlugin.show();
                    return;
                } catch (RenderFoundException localRenderFoundException) {
                    // Rejected renderers are deactivated and hidden; renderers after the winner
                    // are left untouched.
                    localRenderPlugin.setIsActive(false);
                    localRenderPlugin.hide();
                }
            }
        }
    }

    private int recordPageNumber() {
        int i;
        // A current page of 0 means no position was given, so the saved page is used, defaulting
        // to 1. A non-zero current page takes precedence over the saved one.
        if ((i = this.mDocument.getCurPage()) == 0) {
            i = this.mSharedPreferences.getInt(Page.class.getName() + getDocument().getId(), 1);
        }
        return i;
    }

    private void savePageNumber(int paramInt) {
        // commit writes synchronously and its result is ignored.
        this.mSharedPreferences.edit().putInt(Page.class.getName() + getDocument().getId(), paramInt).commit();
    }

    @Override
    public void onAfterDocOpen(Document paramDocument) {
        // Falls back to page 1. A saved page past the page count is replaced by 1. For
        // example, with 10 pages, saved page 10 opens page 10, while saved page 11 opens page 1 and
        // saves 1.
        int i = 1;
        int j = recordPageNumber();

        // A current page below 0 keeps page 1 and leaves the saved value unchanged; for example,
        // -1 opens page 1.
        if (j >= 1) {
            if (j > getPageCount()) {
                savePageNumber(1);
            } else {
                i = j;
            }
        }
        // Goes through gotoPageNumber, so the dispatcher's onBeforePageChanged can block even the
        // first page.
        gotoPageNumber(i);
    }

    @Override
    public void onAfterPageChanged(int paramInt) {
        super.onAfterPageChanged(paramInt);
        // Each completed page change is saved for the next time this document is opened.
        savePageNumber(paramInt);
    }

    @Override
    public void onDocLoadingComplete(Document paramDocument) {
        super.onDocLoadingComplete(paramDocument);
        this.mDocument = paramDocument;
        open();
    }
}

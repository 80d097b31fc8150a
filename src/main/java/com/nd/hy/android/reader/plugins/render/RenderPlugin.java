/*
 * Adapts a rendering engine to the reader plugin frame, acting as the reader's ReaderControl and
 * scroll listener. When the frame binds a view, onBindView runs the parent binding, then the
 * subclass's onRenderBindView, and only then tells the dispatcher for this app that the document
 * is open. Subclasses must supply onRenderBindView, open, getPageCount and gotoPage. The scale
 * setters do nothing and getPageNumber reports 0 unless overridden. mIsActive records whether the
 * reader is in the foreground window and changes only through setIsActive.
 */
package com.nd.hy.android.reader.plugins.render;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.PluginDispatcher;
import com.nd.hy.android.reader.core.ReaderControl;
import com.nd.hy.android.reader.core.a.ScrollListener;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

/**
 * 阅读器插件
 */
public abstract class RenderPlugin extends ReaderPlugin implements ReaderControl, ScrollListener {

    // 用来标记阅读器是否显示
    protected boolean mIsActive = false;

    public RenderPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }


    @Override
    public void onCreated() {
        super.onCreated();
    }

    /**
     * Final so that no subclass can reorder the binding steps; subclasses hook in through
     * onRenderBindView instead.
     */
    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        onRenderBindView(view);
        // Runs after the subclass binding, so the after-open notification goes to the dispatcher
        // for getAppId() only once the render view is wired to the current document.
        PluginDispatcher.get(getAppId()).onAfterDocOpen(getDocument());
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    /**
     * The three scroll callbacks only log at verbose level under TAG; a subclass must override
     * them to react to scrolling.
     */
    public void onScrollBegin() {
        Log.v(TAG, "onScrollBegin");
    }

    @Override
    public void onScroll() {
        Log.v(TAG, "onScroll");
    }

    @Override
    public void onScrollEnd() {
        Log.v(TAG, "onScrollEnd");
    }

    /**
     * 子类需要重写这个方法作为渲染引擎适配器
     *
     * @param view 控件
     */
    public abstract void onRenderBindView(View view);

    /**
     * 打开文档
     * @param document 阅读器文档
     * @return 阅读控制
     * @throws RenderFoundException
     */
    public abstract ReaderControl open(Document document) throws RenderFoundException;

    /**
     * 当前阅读模块是否是激活在前端窗口。
     *
     * @return true, 显示窗口中, false, 非显示窗口中。
     */
    public boolean isActive() {
        return mIsActive;
    }

    /**
     * 更改显示窗口。
     *
     * @param isActivie true, 显示窗口中, false, 非显示窗口中。
     */
    public void setIsActive(boolean isActivie) {
        mIsActive = isActivie;
    }

    /**
     * Both scale setters are empty, so a scale request has no effect unless a subclass overrides
     * them.
     */
    @Override
    public void setScale(float v) {

    }

    @Override
    public void setScale(ScaleMode scaleModel) {

    }

    /**
     * Reports page 0 for every document until a subclass tracks the current page.
     */
    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public abstract int getPageCount();

    @Override
    public abstract void gotoPage(int pageNumber);
}

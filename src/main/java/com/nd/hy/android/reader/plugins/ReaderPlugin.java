/*
 * Base for reader plugins. It reaches the ReaderView host by casting the object held by the plugin
 * context, and most getters and setters delegate to that host, so they work only while the context
 * holds a ReaderView. Loading, page and document callbacks do nothing by default, and the
 * before-change hooks return false. The plugin view is bound through onBindView and kept in a
 * SoftReference, so getView can return null before binding or after the view is collected, and
 * findViewById then throws.
 */
package com.nd.hy.android.reader.plugins;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderView;
import com.nd.hy.android.reader.core.PluginDispatcher;
import com.nd.hy.android.reader.core.a.DocLoadingListener;
import com.nd.hy.android.reader.core.a.PageChangeListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;

import java.lang.ref.SoftReference;

/**
 * <pre>
 * 阅读器插件基类
 * </pre>
 */
public abstract class ReaderPlugin extends PluginComponent
        implements
            DocLoadingListener,
            PageChangeListener {

    /**
     * Static, so every subclass shares the same value, "ReaderPlugin".
     */
    protected static final String TAG = ReaderPlugin.class.getSimpleName();

    /**
     * A soft reference, so this plugin does not keep its view alive on its own.
     */
    private SoftReference<View> mView;

    public ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * 根据id查找view
     *
     * @param id
     *            res id
     * @return view实例
     */
    public View findViewById(int id) {
        // Throws NullPointerException whenever getView returns null.
        return getView().findViewById(id);
    }

    @Override
    public int getAppHeight() {
        return getReaderPlayer().getHeight();
    }

    @Override
    public int getAppWidth() {
        return getReaderPlayer().getWidth();
    }

    /**
     * 获取额外参数
     *
     * @return Bundle
     */
    public Bundle getArguments() {
        return getReaderPlayer().getExtras();
    }

    /**
     * 获取当前页码
     *
     * @return 当前页码
     */
    public int getCurrentPageNumber() {
        return getReaderPlayer().getCurrentPage();
    }

    /**
     * 获取阅读文档
     *
     * @return Document
     */
    public Document getDocument() {
        return getReaderPlayer().getDocument();
    }

    @Override
    public int[] getLocationOnScreen() {
        // Answers with the array from the reader's getSize.
        return getReaderPlayer().getSize();
    }

    /**
     * 获取文档总页数
     *
     * @return 总页数
     */
    public int getPageCount() {
        return getReaderPlayer().getTotalPages();
    }

    /**
     * 获取阅读器
     *
     * @return 阅读器
     */
    public ReaderView getReaderPlayer() {
        // Throws ClassCastException if the plugin context holds anything other than a ReaderView.
        return (ReaderView) getPluginContext().get();
    }

    /**
     * 获取插件view
     *
     * @return View
     */
    public View getView() {
        // Null before onBindView, and null again once the soft reference has been cleared.
        if (this.mView != null)
            return this.mView.get();
        return null;
    }

    /**
     * 获取当前阅读模式
     *
     * @return 阅读模式
     */
    public ViewMode getViewMode() {
        return getReaderPlayer().getViewMode();
    }

    /**
     * 打开指定页
     *
     * @param pageNumber
     *            页码
     */
    public void gotoPageNumber(int pageNumber) {
        // Asks the dispatcher for this app id first; if its onBeforePageChanged returns true for
        // the move from the current page to pageNumber, openPage is never called. For example, a
        // veto on the move from 3 to 5 leaves the reader on page 3.
        if (PluginDispatcher.get(getAppId())
                .onBeforePageChanged(getCurrentPageNumber(), pageNumber))
            return;
        getReaderPlayer().openPage(pageNumber);
    }

    /**
     * 是否全屏
     *
     * @return true/false
     */
    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    /**
     * 文档打开完毕回调
     *
     * @param paramDocument Document
     */
    public void onAfterDocOpen(Document paramDocument) {
    }

    /**
     * 页面切换完毕回调
     *
     * @param paramInt 当前页码
     */
    @Override
    public void onAfterPageChanged(int paramInt) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach() {
        super.onAttach();
    }

    /**
     * 文档准备打开回调
     *
     * @param document Document
     * @param index int
     */
    public boolean onBeforeDocOpen(Document document, int index) {
        return false;
    }

    /**
     * 处理页面切换前事件
     *
     * @param oldIndex 原页码
     * @param newIndex 新页码
     * @return true/false
     */
    @Override
    public boolean onBeforePageChanged(int oldIndex, int newIndex) {
        // Overrides can return true; the default never vetoes.
        return false;
    }

    @Override
    public void onBindView(View view) {
        // Replaces any earlier binding; BottomViewPlugin calls this right after inflating its
        // view.
        this.mView = new SoftReference<View>(view);
    }

    @Override
    public void onDocLoading(int progress) {
    }

    @Override
    public void onDocLoadingComplete(Document document) {
    }

    @Override
    public void onDocLoadingFailed(Exception exception) {
    }

    @Override
    public void onDocLoadingStart() {
    }

    public void onDocOpenFailed(String msg) {
    }

    /**
     * 页面加载中回调
     *
     * @param pageNumber 页码
     */
    public void onPageLoading(int pageNumber) {
    }

    /**
     * 页面加载完毕回调
     *
     * @param pageNumber 页码
     * @param bitmap     位图
     */
    public void onPageLoadingComplete(int pageNumber, Bitmap bitmap) {
    }

    /**
     * 页面加载失败回调
     *
     * @param pageNumber 页码
     */
    public void onPageLoadingFailed(int pageNumber) {
    }

    /**
     * 页面开始加载回调
     *
     * @param pageNumber 页码
     */
    public void onPageLoadingStart(int pageNumber) {
    }

    /**
     * 设置额外参数
     *
     * @param extras 额外参数
     */
    public void setArguments(Bundle extras) {
        // The extras live on the reader, so every plugin of the same reader reads the same Bundle
        // through getArguments.
        getReaderPlayer().setExtras(extras);
    }

    /**
     * 设置是否全屏
     *
     * @param isFullScreen 是否全屏 true\false
     */
    public void setFullScreen(boolean isFullScreen) {
        getPluginContext().setFullScreen(isFullScreen);
    }

    /**
     * 设置阅读器缩放
     *
     * @param scale scale
     */
    public void setScale(float scale) {
        // The float overload sets the zoom scale directly, while the ScaleMode overload below sets
        // a scaling mode.
        getReaderPlayer().setZoomScale(scale);
    }

    /**
     * 设置阅读器缩放模式
     *
     * @param scaleMode 缩放模式 {@link ScaleMode}
     */
    public void setScale(ScaleMode scaleMode) {
        getReaderPlayer().setScaleMode(scaleMode);
    }

    /**
     * 设置阅读模式
     *
     * @param paramViewMode ViewMode
     */
    public void setViewMode(ViewMode paramViewMode) {
        getReaderPlayer().setViewMode(paramViewMode);
    }
}

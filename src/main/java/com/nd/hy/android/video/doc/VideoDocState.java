/*
 * Holds the state shared between a video and its document: whether the document is enabled, the
 * control bar's visibility, the display mode and the Document object. Instances are made through
 * Creator, which registers each one under its key and makes that key the default for getInstance.
 * Reader calls reach the DocPlugin through PluginRegistry by this instance's key and then its
 * reader view. seekTo also reports the new page to the DocManager with the same key.
 */
package com.nd.hy.android.video.doc;

import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.reader.ReaderHandler;
import com.nd.hy.android.reader.ReaderView;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.doc.plugins.video.DocPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频与文档在界面交互上产生的一些状态，如文档是否可用，控制条是否可见，视频现在的显示是视频还是文档播放的画面？
 */
public class VideoDocState {

    /**
     * Only Creator.create sets this key, and release leaves it as it is.
     */
    private static String defaultKey;


    /**
     * 文档是否加载加入
     */
    private boolean docEnabled = false;

    /**
     * 全局 控制条显示还是隐藏
     */
    private boolean controlBarVisible = true;

    /**
     * 当前的显示模式
     */
    private VideoDisplayMode displayMode = VideoDisplayMode.VIDEO;

    /**
     * 视频的Document 文档对象
     */
    private Document document;

    /**
     * 当前文档管理器的VideoView的唯一KEY标识
     */
    private String key;

    private static Map<String, VideoDocState> instances = new HashMap<String, VideoDocState>();

    private VideoDocState(String key) {
        this.key = key;
    }

    /**
     * 获取一个视频状态实例，找不到时返回默认实例
     *
     * @param key video view key
     */
    public static VideoDocState getInstance(String key) {
        // A key that is not registered falls back to the default instance. If nothing was ever
        // created, the result is null.
        return instances.containsKey(key) ? instances.get(key) : instances.get(defaultKey);
    }


    /**
     * 获取文档插件
     */
    public DocPlugin getDocPlugin() {

        // Looks up the plugin with the id string "@+id/video_doc" in the host's plugin instance
        // and casts it to DocPlugin.
        DocPlugin grandPlugin = (DocPlugin) PluginRegistry.getInstance()
                .getHost(key)
                .getPluginContext()
                .getPluginInstance()
                .findPlugin("@+id/video_doc");

        return grandPlugin;

    }

    /**
     * 定位到文档，视频不变
     *
     * @param readerPosition 文档的位置
     */
    public void seekTo(int readerPosition) {

        // This goes through getInstance(key), so it uses this instance only while its key is still
        // registered.
        ReaderView readerView = getInstance(key).getDocPlugin().getReaderPlayer();
        if (readerView != null) {
            readerView.openPage(readerPosition);
            // Plugins hear of the page only after the reader has opened it. With no reader view,
            // neither step runs.
            DocManager.getInstance(key).onAfterPageChanged(readerPosition);
        }
    }

    public void openDocument(ReaderHandler docOption) {
        // The state is marked enabled and VIDEO_AND_DOC before the plugin opens, so it already
        // reads that way during open.
        setDocEnabled(true);
        displayMode = VideoDisplayMode.VIDEO_AND_DOC;
        getDocPlugin().open(docOption);
    }

    /**
     * 初始化一个文档对象
     */
    public void setDocument(final Document document) {
        this.document = document;
    }

    public void setDisplayMode(VideoDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public void setDocEnabled(boolean docEnabled) {
        this.docEnabled = docEnabled;
    }

    public void setControlBarVisible(boolean controlBarVisible) {
        this.controlBarVisible = controlBarVisible;
    }

    public boolean isDocEnabled() {
        return docEnabled;
    }

    public Document getDocument() {
        return this.document;
    }

    public int getReaderPosition() {
        ReaderView readerView = getInstance(key).getDocPlugin().getReaderPlayer();
        // Both getReaderPosition and getReaderLength return 0 when there is no reader view.
        return readerView != null ? readerView.getCurrentPage() : 0;
    }

    public int getReaderLength() {
        ReaderView readerView = getInstance(key).getDocPlugin().getReaderPlayer();
        return readerView != null ? readerView.getTotalPages() : 0;
    }

    public VideoDisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * 创建并注册实例，同时设为默认实例
     */
    public static class Creator {
        private String key;

        public Creator(String key) {
            this.key = key;
        }

        public VideoDocState create() {
            // The newest created key becomes the fallback for getInstance, and put replaces any
            // earlier state stored under the same key.
            VideoDocState.defaultKey = key;
            VideoDocState.instances.put(key, new VideoDocState(key));
            return VideoDocState.instances.get(key);
        }
    }


    public void release() {
        // Only the map entry is removed, so the static default key may still name this key.
        VideoDocState.instances.remove(key);
    }

    public long getVideoTime() {
        // The time comes from the DocPlugin, not from a field of this class.
        return getDocPlugin().getTime();
    }

    public boolean isControlBarVisible() {
        return controlBarVisible;
    }
}

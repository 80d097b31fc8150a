/*
 * Holds the settings read by the course study screen, such as the plugin file, tab and toolbar
 * layout, player and reader display, and full-screen behavior. Instances are built from the nested
 * Builder, and the protected constructor copies the builder's values once. After that, the only
 * value that can change is the non-Wi-Fi study switch, through its setter. The getters return the
 * stored values, except getPluginPath, which falls back to a bundled default file name. The class
 * is Serializable, so a configuration can be written out with standard Java serialization.
 */
package com.nd.hy.android.platform.course.view;

import android.text.TextUtils;

import com.nd.hy.android.video.engine.model.ScaleType;

import java.io.Serializable;

/**
 * 课程学习界面配置信息
 */
public class CourseStudyConfiguration implements Serializable {

    /**
     * 插件根路径
     */
    private String mPluginPath;

    /**
     * 支持非wifi下学习
     */
    private boolean mEnableStudyOnNonWifi = false;

    /**
     * 默认选中Tab位置
     */
    private int mDefaultTabIndex = 0;

    /**
     * 学习用户界面风格
     */
    private int mStudyActivityStyle = 0;

    /**
     * CollapsingToolbarLayout的固定高度
     */
    private int mCollapsingToolbarHeight = 0;

    /**
     * 承载课程学习Activity的Intent FLAG
     */
    private int mIntentFlags = 0;

    /**
     * 开启文档实际宽度适应
     */
    private boolean mEnableReaderFitWidth = false;

    /**
     * 播放器显示类型
     */
    private ScaleType mScaleTypePlayer = ScaleType.FitOriginal;

    /**
     * Page cache count for the tab pager. It defaults to 1 and is set through the Builder.
     */
    private int mOffscreenPageLimit = 1;

    /**
     * Whether single-resource mode is enabled. It is copied from the Builder when the
     * configuration is constructed.
     */
    private boolean mEnableSingleResource = false;

    /**
     * 全屏类型
     */
    private int mFullScreenType = FULLSCREEN_NONE;

    /**
     * 全屏显示文档
     */
    public static final int FULLSCREEN_DOC = 0x02;

    /**
     * 全屏显示视频
     */
    public static final int FULLSCREEN_VIDEO = 0x01;

    /**
     * 不使能全屏模式
     */
    public static final int FULLSCREEN_NONE = 0x00;

    /**
     * 全屏显示随堂练
     */
    public static final int FULLSCREEN_EXERCISE = 0x04;

    /**
     * 全屏显示视频、文档和随堂练
     */
    public static final int FULLSCREEN_ALL = 0x07;

    /**
     * 默认插件配置文件
     */
    private final static String COURSE_STUDY_DEFAULT_PLUGIN = "course_study_expand.xml";

    /**
     * Collects settings with the same defaults as the configuration fields. Each setter returns
     * the builder so calls can be chained. build() can be called more than once, and each call
     * copies the current values into a new configuration.
     */
    public static class Builder {
        /**
         * 插件根路径
         */
        private String pluginPath;

        /**
         * 支持非wifi下学习
         */
        private Boolean enableStudyOnNonWifi = false;

        /**
         * 默认选中Tab位置
         */
        private int defaultTabIndex = 0;

        /**
         * 学习用户界面风格
         */
        private int studyActivityStyle = 0;

        /**
         * header 高度
         */
        private int collapsingToolbarHeight = 0;

        /**
         * Intent flags reported by getIntentFlags. The default is 0.
         */
        private int intentFlags = 0;

        /**
         * 文档宽度测量模式
         */
        private Boolean enableReaderFitWidth = false;

        /**
         * 视频显示尺寸
         */
        private ScaleType scaleTypePlayer = ScaleType.FitOriginal;

        /**
         * viewpage缓存页面
         */
        private int offscreenPageLimit = 1;

        /**
         * 是否启用单资源模式
         */
        private boolean enableSingleResource = false;

        /**
         * 全屏类型
         */
        private int fullScreenType = FULLSCREEN_NONE;

        /**
         * The index is stored as given, with no range check against the number of tabs.
         */
        public Builder setDefaultTabIndex(int defaultTabIndex) {
            this.defaultTabIndex = defaultTabIndex;
            return this;
        }

        /**
         * Later setter calls on this builder do not affect a configuration that has already been
         * built, because the constructor copies the values.
         */
        public CourseStudyConfiguration build() {
            return new CourseStudyConfiguration(this);
        }

        public Builder setStudyActivityStyle(int studyActivityStyle) {
            this.studyActivityStyle = studyActivityStyle;
            return this;
        }

        public Builder setCollapsingToolbarHeight(int collapsingToolbarHeight) {
            this.collapsingToolbarHeight = collapsingToolbarHeight;
            return this;
        }

        /**
         * The value is stored without validation, so zero or negative values pass through
         * unchanged.
         */
        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            this.offscreenPageLimit = offscreenPageLimit;
            return this;
        }

        /**
         * Takes the FULLSCREEN_ values, which are separate bits that can be OR-ed together. For
         * example, FULLSCREEN_VIDEO | FULLSCREEN_DOC gives 0x03, and all three bits together give
         * FULLSCREEN_ALL, 0x07. The default is FULLSCREEN_NONE, which is 0.
         */
        public Builder setFullScreenType(int fullScreenType) {
            this.fullScreenType = fullScreenType;
            return this;
        }
    }

    /**
     * Copies every builder field. The Boolean builder fields are auto-unboxed into the primitive
     * fields here.
     */
    protected CourseStudyConfiguration(Builder builder) {
        this.mPluginPath = builder.pluginPath;
        this.mEnableStudyOnNonWifi = builder.enableStudyOnNonWifi;
        this.mDefaultTabIndex = builder.defaultTabIndex;
        this.mStudyActivityStyle = builder.studyActivityStyle;
        this.mCollapsingToolbarHeight = builder.collapsingToolbarHeight;
        this.mIntentFlags = builder.intentFlags;
        this.mEnableReaderFitWidth = builder.enableReaderFitWidth;
        this.mScaleTypePlayer = builder.scaleTypePlayer;
        this.mOffscreenPageLimit = builder.offscreenPageLimit;
        this.mEnableSingleResource = builder.enableSingleResource;
        this.mFullScreenType = builder.fullScreenType;
    }

    /**
     * Returns the stored path unless it is null or empty, in which case course_study_expand.xml is
     * returned instead.
     */
    public String getPluginPath() {
        return !TextUtils.isEmpty(mPluginPath) ? mPluginPath : COURSE_STUDY_DEFAULT_PLUGIN;
    }

    public boolean isEnableStudyOnNonWifi() {
        return mEnableStudyOnNonWifi;
    }

    /**
     * This is the only setter on the configuration, so this switch can still change after build().
     */
    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        this.mEnableStudyOnNonWifi = enableStudyOnNonWifi;
    }

    public int getDefaultTabIndex() {
        return mDefaultTabIndex;
    }

    public int getStudyActivityStyle() {
        return mStudyActivityStyle;
    }

    public int getCollapsingToolbarHeight() {
        return mCollapsingToolbarHeight;
    }

    public int getIntentFlags() {
        return mIntentFlags;
    }

    public boolean isEnableReaderFitWidth() {
        return mEnableReaderFitWidth;
    }

    public ScaleType getScaleTypePlayer() {
        return mScaleTypePlayer;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public boolean isEnableSingleResource() {
        return mEnableSingleResource;
    }

    public int getFullScreenType() {
        return mFullScreenType;
    }
}

/*
 * A large reader indicator that overrides only isVisibleAlwaysIfNeed to return true.
 */
package com.nd.hy.android.video.doc.indicator;

import com.nd.hy.android.reader.core.indicator.LargeIndicator;

/**
 * 文档指示器
 */
public class DocIndicator extends LargeIndicator {
    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }
}

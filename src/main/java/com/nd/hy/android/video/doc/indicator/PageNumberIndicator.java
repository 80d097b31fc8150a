package com.nd.hy.android.video.doc.indicator;

import com.nd.hy.android.reader.core.indicator.LargeIndicator;

/**
 * 页码指示器
 */
public class PageNumberIndicator extends LargeIndicator {
    /**
     * Returns true unconditionally, without consulting any state of the view.
     */
    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }
}

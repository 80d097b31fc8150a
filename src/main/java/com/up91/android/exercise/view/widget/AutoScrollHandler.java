/*
 * Advances the pager one page per message, wrapping from the last page back to the first, then
 * posts the next message two seconds later so the cycle repeats.
 */
package com.up91.android.exercise.view.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final AdViewPager pager;

    AutoScrollHandler(AdViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        // The modulo wraps the index, e.g. with 3 pages index 2 becomes 0.
        this.pager.currentIndex = (this.pager.currentIndex + 1) % this.pager.adapter.getCount();
        this.pager.setCurrentItem(this.pager.currentIndex);
        this.pager.scrollHandler.sendEmptyMessageDelayed(0, 2000L);
    }
}

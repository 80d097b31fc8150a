/*
 * Contract that ReaderView forwards zoom, scale-mode and page-jump requests to, and reads the
 * current page and page count from.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.model.ScaleMode;

public interface ReaderControl {

    /** 设置缩放比例 **/
    public void setScale(float scale);

    /** 设置缩放模式 **/
    public void setScale(ScaleMode scaleMode);

    /** 跳转到指定页码 **/
    public void gotoPage(int page);

    /** 获取总页数 **/
    public int getPageCount();

    /** 获取当前的页码 **/
    public int getPageNumber();
}

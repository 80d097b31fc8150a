/*
 * Pager adapter that shows one ImagePageView for each page of the document in its data source,
 * plus, if enabled, one bottom view after the last page. The count is the data source's count,
 * plus one when the app has a bottom view. Each page's image address is the document URI joined
 * with that page's URL. The bottom-view flag and the fit-width flag are read once, at
 * construction. The data source must be set before the pager asks for items.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.reader.ReaderView;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.widget.adapter.AbsItemData;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.reader.plugins.BottomViewPlugin;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public class ImagePagerAdapter extends PagerAdapter {

    String appId;

    ReaderPlugin plugin;

    AbsItemData dataSource;

    boolean bottomViewEnabled;

    boolean fitWidth;

    public ImagePagerAdapter(ReaderPlugin plugin) {
        this.plugin = plugin;
        bottomViewEnabled = BottomViewPlugin.BottomViewHelper.hasBottomView(plugin.getAppId());
        // Fit-width follows whether the host ReaderView is zoomable; the host is found by app id
        // in the plugin registry and cast to ReaderView.
        fitWidth = ((ReaderView) PluginRegistry.getInstance().getHost(plugin.getAppId()).getReference().get()).isZoomable();
    }

    private boolean isBottomPosition(int position) {
        // The bottom view sits at index count, one past the last page. With 5 pages, positions 0
        // to 4 are images and position 5 is the bottom view.
        return position == dataSource.getCount();
    }

    private boolean hasBottomView() {
        return bottomViewEnabled;
    }

    public View createItem(ViewGroup container, int position) {
        View view;

        if (isBottomPosition(position)) {
            view = BottomViewPlugin.BottomViewHelper.createBottomView(plugin.getAppId());
            container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            ImagePageView imgView = new ImagePageView(container.getContext(), fitWidth);
            view = imgView;

            imgView.setAppId(appId);
            imgView.setFitWidth(fitWidth);
            Document document = ((Document) getDataSource().get());
            // The address is plain joining of strings: URI "/doc/" plus page URL "1.jpg" gives
            // "/doc/1.jpg". The position also indexes the page list directly.
            imgView.loadImage(position, document.getDocUri() + document.getPageList().get(position).getPageUrl());
            container.addView(imgView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        return view;
    }

    public AbsItemData getDataSource() {
        return dataSource;
    }

    public void setDataSource(AbsItemData dataSource) {
        this.dataSource = dataSource;
        // Tells the pager to read the count again and rebuild its items for the new source.
        notifyDataSetChanged();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the view itself, so the key object is the view to take out.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        int ord = hasBottomView() ? 1 : 0;
        // No data source gives 0 even when there is a bottom view; 5 pages plus a bottom view give
        // 6.
        return dataSource == null ? 0 : dataSource.getCount() + ord;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the page views themselves, so matching is by identity.
        return view == object;
    }

}

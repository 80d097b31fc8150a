/*
 * Renders image-type documents in a ViewPager. open builds a new pager adapter over the document's
 * pages, and onRenderBindView attaches that adapter and a page-change listener to the pager in the
 * render view. Page numbers seen from outside start at 1, while pager positions start at 0. open
 * can run again after binding, and then it swaps the new adapter in directly. While this plugin is
 * active, mode changes refresh the pager and call ImagePageView's static reset.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.PluginDispatcher;
import com.nd.hy.android.reader.core.ReaderControl;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.widget.adapter.AbsItemData;
import com.nd.hy.android.reader.image.widget.HackyViewPager;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;

public class ImageRenderPlugin extends RenderPlugin {

    private ImagePagerAdapter mImageAdapter;

    private HackyViewPager mReaderView;

    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public ImageRenderPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }


    @Override
    public int getPageCount() {
        // Includes the bottom view when the adapter has one, so the result can be one more than
        // the document's page count.
        return mImageAdapter == null ? 0 : mImageAdapter.getCount();
    }

    @Override
    public int getPageNumber() {
        // Returns 0 before a view is bound; otherwise it turns the pager position into a page
        // number, so position 0 gives page 1.
        return mReaderView == null ? 0 : mReaderView.getCurrentItem() + 1;
    }

    @Override
    public void gotoPage(int pageNumber) {
        int curPage = pageNumber - 1;

        // Selecting the item that is already current fires no page-selected event, so the
        // after-change callback is sent here directly. Otherwise the pager's selection sends it
        // through ImagePageChangeListener.
        if (curPage == mReaderView.getCurrentItem()) {
            PluginDispatcher.get(getAppId()).onAfterPageChanged(pageNumber);
        } else {
            mReaderView.setCurrentItem(pageNumber - 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);

        // Mode changes are ignored while another renderer is the active one.
        if (isActive()) {

            if (mReaderView != null) {
                mReaderView.refresh();
            }

            if (mImageAdapter != null) {
                ImagePageView.reset();
            }
        }
    }

    @Override
    public void onRenderBindView(View renderView) {
        mReaderView = (HackyViewPager) renderView
                .findViewById(ReaderResources.Id.reader_view);

        // open must have run before binding, because this attaches the adapter it built and sets
        // its app id.
        mReaderView.setAdapter(mImageAdapter);
        mReaderView.setAppId(getAppId());
        mImageAdapter.setAppId(getAppId());

        mOnPageChangeListener = new ImagePageChangeListener(this);

        mReaderView.setOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public ReaderControl open(Document document) throws RenderFoundException {
        // Only IMAGE documents are accepted; null or any other type ends in RenderFoundException.
        if (document != null && document.getDocType() == Document.Type.IMAGE) {
            mImageAdapter = new ImagePagerAdapter(this);

            // Each open gets a fresh adapter and runs ImagePageView's static reset, just as an
            // active mode change does.
            ImagePageView.reset();

            // If a pager is already bound, it switches to the new adapter at once; otherwise
            // onRenderBindView attaches it later.
            if (mReaderView != null) {
                mImageAdapter.setAppId(getAppId());
                mReaderView.setAdapter(mImageAdapter);
            }

            // The data source counts the document's pages and returns Page objects by index;
            // setDataSource then tells the pager to refresh.
            mImageAdapter.setDataSource(new AbsItemData<Document>(document) {
                @Override
                public int getCount() {
                    return get().getPageList().size();
                }

                @Override
                public Object getItem(int index) {
                    return get().getPageList().get(index);
                }
            });

            // The plugin itself is the ReaderControl handed back to the caller.
            return this;
        }

        throw new RenderFoundException();

    }

    @Override
    public void setScale(float mode) {
        super.setScale(mode);
    }

    @Override
    public void setScale(ScaleMode mode) {
        super.setScale(mode);
    }
}

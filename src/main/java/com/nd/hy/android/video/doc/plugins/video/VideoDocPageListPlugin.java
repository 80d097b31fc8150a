/*
 * A drop-down list of the document's pages. Each row shows a numbered label and highlights the
 * reader's current page, and tapping a row seeks VideoDocState to that page and closes the list.
 * On creation it reads the document from VideoDocState, attaches the inner adapter, and scrolls to
 * the current page. The adapter recycles rows through a view holder kept in each row's tag.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocState;

/**
 * 描述：章节目录容器插件 <br/>
 */
public class VideoDocPageListPlugin extends VideoPlugin implements AdapterView.OnItemClickListener {

    private ListView mLvPage;

    private LayoutInflater mLayoutInflater;

    /**
     * Read once in onCreated and not refreshed; every adapter lookup indexes this document's page
     * list.
     */
    private Document mDocument;

    private PageAdapter mAdapter;

    public VideoDocPageListPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        // Created first, because PageViewHolder inflates rows with this inflater as soon as the
        // adapter builds its first view.
        mLayoutInflater = LayoutInflater.from(getContext());
        mDocument = VideoDocState.getInstance(getAppId()).getDocument();
        mLvPage = (ListView) getView().findViewById(R.id.lv_page);
        mAdapter = new PageAdapter();
        mLvPage.setAdapter(mAdapter);
        mLvPage.setOnItemClickListener(this);
        int readerPosition = VideoDocState.getInstance(getAppId()).getReaderPosition();
        // Scrolls to the same row that bind() draws as selected (the reader's pages count from 1).
        mLvPage.setSelection(readerPosition - 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is labelled page 1 by bind(), and the reader's pages count from 1.
        VideoDocState.getInstance(getAppId()).seekTo(position + 1);
        // Closes the list right after the seek, so each tap chooses one page and dismisses the
        // list.
        hide();
    }

    class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes from VideoDocState's reader length, while row contents come from
            // mDocument's page list. getView needs that list to hold at least this many entries.
            return VideoDocState.getInstance(getAppId()).getReaderLength();
        }

        @Override
        public Object getItem(int position) {
            return mDocument.getPageList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the page's own number, not the row index, as the item id.
            return mDocument.getPageList().get(position).getNumber();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PageViewHolder pageViewHolder;
            // A recycled row brings back its holder through the tag; a fresh row gets a new
            // holder, which inflates item_page.
            if (convertView != null) {
                pageViewHolder = (PageViewHolder) convertView.getTag();
            } else {
                pageViewHolder = new PageViewHolder();
            }
            // Tagging on every call also covers new holders, so their views can be reused on the
            // next recycle.
            pageViewHolder.getItemView().setTag(pageViewHolder);
            return pageViewHolder.bind(mDocument.getPageList().get(position), position);
        }

        class PageViewHolder {

            private View itemView;

            private TextView titleView;

            public PageViewHolder() {
                itemView = mLayoutInflater.inflate(R.layout.item_page, null);
                titleView = (TextView) itemView.findViewById(R.id.tv_page);
            }

            public View getItemView() {
                return itemView;
            }

            /**
             * 绑定数据
             *
             * @param page     数据对象
             * @param position 位置
             */
            public View bind(Page page, int position) {
                // The string resource receives the 1-based number; for example, row 4 is formatted
                // with 5.
                String pageTitle = String.format(getContext().getResources().getString(R.string.plt_vd_page_at), position + 1);
                titleView.setText(pageTitle);
                // Only the row of the current page is drawn selected. The explicit false
                // clears selection left over on recycled rows.
                if (VideoDocState.getInstance(getAppId()).getReaderPosition() == position + 1) {
                    titleView.setSelected(true);
                } else {
                    titleView.setSelected(false);
                }
                return getItemView();
            }
        }
    }
}

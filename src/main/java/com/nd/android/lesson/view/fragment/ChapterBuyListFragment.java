/*
 * Shows a pay info's chapters through ChapterBuyAdapter and reports them to a ChapterListener once
 * the list is attached. setPayInfo and setBuyListener must both be called before afterCreate,
 * because setupList dereferences both without null checks.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.adapter.ChapterBuyAdapter;
import com.nd.android.lesson.view.callback.ChapterListener;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;

/**
 * 章节列表-批量购买专用
 *
 */
public class ChapterBuyListFragment extends BaseFragment {
    private CoursePayInfo payInfo;
    private ListView listView;
    private ChapterBuyAdapter adapter;
    private ChapterListener buyListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chapter_list;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        listView = (ListView) findView(R.id.lv_chapter_list);
        setupList();
    }

    private void setupList() {
        adapter = new ChapterBuyAdapter(getActivity(), payInfo.getChapters());
        adapter.setListener(buyListener);
        listView.setAdapter(adapter);
        // The listener receives the same chapter list the adapter displays, right after the
        // adapter is set on the list.
        buyListener.onChaptersLoaded(payInfo.getChapters());
    }

    public void setPayInfo(CoursePayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setBuyListener(ChapterListener buyListener) {
        this.buyListener = buyListener;
    }
}

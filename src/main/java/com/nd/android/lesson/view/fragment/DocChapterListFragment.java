/*
 * Shows the document chapters of a recorded lesson in a list that is filled and driven entirely by
 * bus events. Tapping a chapter posts its timestamp so the player can seek. A selection event
 * highlights a chapter and scrolls to it, unless that chapter is the one last tapped. Error events
 * switch the screen between the list, an empty state and a retry panel; tapping the panel asks for
 * the video parameters again.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.ChapterInfo;
import com.nd.android.lesson.view.adapter.ChapterListAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DocChapterListFragment extends AssistFragment
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    private ListView listView;
    private ImageView noDataIcon;
    private TextView noDataText;
    private RelativeLayout networkFailLayout;
    private TextView loadFailText;
    private TextView retryText;
    private ImageView networkFailIcon;
    private View shadowView;
    private ChapterListAdapter adapter;
    private List<ChapterInfo> chapters;
    /**
     * Index of the last tapped chapter, with −1 before any tap. Selection events for this same
     * index do not scroll the list.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doc_chapter_list;
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        listView = (ListView) getView().findViewById(R.id.lv_doc_chapter);
        noDataIcon = (ImageView) getView().findViewById(R.id.iv_no_data);
        noDataText = (TextView) getView().findViewById(R.id.tv_video_connect_fail);
        networkFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_network_connet_fail);
        loadFailText = (TextView) getView().findViewById(R.id.tv_load_fail);
        retryText = (TextView) getView().findViewById(R.id.tv_load_fail_retry);
        networkFailIcon = (ImageView) getView().findViewById(R.id.iv_network_connet_fail);
        shadowView = getView().findViewById(R.id.view_shadow);

        loadFailText.setTextColor(getResources().getColor(R.color.gray_38));
        retryText.setTextColor(getResources().getColor(R.color.gray_16));
        noDataIcon.setImageResource(R.drawable.ic_no_doc_chapter_data);

        networkFailLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // The empty-chapter message is shown from the start and hidden only once a non-empty
        // chapter list arrives.
        noDataText.setVisibility(View.VISIBLE);
        noDataText.setText(getString(R.string.no_chapter_data));

    }

    @ReceiveEvents(name = "UPDATE_DOC_CHAPTER")
    private void updateDocChapter(List<ChapterInfo> list) {
        // A null or empty list is ignored, so the previous chapters and adapter stay in place.
        if (list != null && list.size() > 0) {
            chapters = list;
            for (ChapterInfo p : chapters) {
                int dash = p.getPageTitle().indexOf("-");
                if (dash >= 0) {
                    // The title is cut to start at its first dash, keeping the dash. For example,
                    // "3-Intro" becomes "-Intro"; titles without a dash are left unchanged.
                    p.setPageTitle(p.getPageTitle().substring(dash));
                }
            }
            adapter = new ChapterListAdapter(getActivity(), list);
            listView.setAdapter(adapter);
            noDataText.setVisibility(View.GONE);
            noDataIcon.setVisibility(View.GONE);
        }
    }
    @ReceiveEvents(name = "UPDATE_SELECTION_CHAPTER")
    private void setSelectionPosition(int position) {
        // Assumes a chapter list has already arrived, since the adapter is only created by
        // updateDocChapter.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        if (selectedPosition != position) {
            // Scrolls so that the selected row sits two rows below the top, clamped at 0. For
            // example, position 5 scrolls to row 3, and position 1 to row 0.
            listView.setSelection(Math.max(0, position - 2));
        }
    }
    @Override
    public void onClick(final View v) {
        if (R.id.rl_network_connet_fail == v.getId()) {
            // The retry panel does not reload the list itself. It asks, over the bus, for the
            // video parameters to be fetched again.
            EventBus.post("GET_RECORD_VIDEO_PARAM");
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // The shadow is shown whenever the list is moving, whether dragged or flinging, and hidden
        // once it is idle.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            shadowView.setVisibility(View.VISIBLE);
            return;
        }
        shadowView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        selectedPosition = position;
        // Chapter positions match list rows one to one, so the tapped row's page timestamp is sent
        // for the player to seek to.
        EventBus.post("UPDATE_PLAYER_PROGRESS", chapters.get(position).getPageTimeStamp());
        MobclickAgent.onEvent(getActivity(), "DOC_CHAPTER_CLICK");
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    // 0: no network, 1: data load failure, 2: no video resource
    @ReceiveEvents(name = "DEAL_RECORD_ERROR")
    private void dealRecordError(int errorCode) {
        switch (errorCode) {
            // Cases 0 and 1 share the retry panel and its retry text, and differ only in the icon
            // and the message.
            case 0:
                noDataIcon.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.VISIBLE);
                networkFailIcon.setImageResource(R.drawable.icon_network_connet_fail);
                loadFailText.setText(getString(R.string.no_network));
                retryText.setText(getString(R.string.click_screen_agin));
                break;
            case 1:
                noDataIcon.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.VISIBLE);
                networkFailIcon.setImageResource(R.drawable.icon_load_fail);
                loadFailText.setText(getString(R.string.data_load_fail));
                retryText.setText(getString(R.string.click_screen_agin));
                break;
            // Case 2 hides networkFailLayout too. Only the default branch restores the
            // empty-chapter view.
            case 2:
                networkFailLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataIcon.setVisibility(View.VISIBLE);
                noDataText.setText(getString(R.string.is_not_exit_record_resource));
                noDataIcon.setImageResource(R.drawable.ic_no_video_resource);
                break;
            default:
                networkFailLayout.setVisibility(View.GONE);
                noDataIcon.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.VISIBLE);
                noDataIcon.setImageResource(R.drawable.ic_no_doc_chapter_data);
                noDataText.setText(getString(R.string.no_chapter_data));
                break;
        }
    }
}

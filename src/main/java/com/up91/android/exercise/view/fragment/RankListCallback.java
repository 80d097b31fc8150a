/*
 * Fills PaperRankFragment with a ranking reply. The list may end with a PaperStatistics entry for
 * the current user, which is taken off and stored before the remaining entries become rank rows. A
 * failure shows the message and state 2. Null or empty data hides the progress bar and shows the
 * no-rank layout.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.view.adapter.RankListAdapter;

import java.util.ArrayList;

class RankListCallback implements RequestCallback<ArrayList<Object>> {
    final PaperRankFragment fragment;

    RankListCallback(PaperRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(RequestCallback.RequestError reason) {
        fragment.showToast(reason.getMessage());
        fragment.showState(2);
    }

    @Override
    public void onSuccess(ArrayList<Object> data) {
        if (data != null && data.size() > 0) {
            fragment.showState(0);

            // Only the last element is checked. For [row1, row2, stats], stats is stored and the
            // rows left are [row1, row2].
            if (data.get(data.size() - 1) instanceof PaperStatistics) {
                fragment.statistics = (PaperStatistics) data.get(data.size() - 1);
                data.remove(data.size() - 1);
            }

            // statistics is not cleared when a reply lacks it, so a value from an earlier load
            // still fills the user's row.
            if (fragment.statistics != null) {
                fragment.fillStatistics();
            } else {
                fragment.myRankResultLayout.setVisibility(View.GONE);
            }

            // Clearing first makes a reload replace the rows instead of appending to them.
            fragment.items.clear();
            fragment.items.addAll(data);
            // The first load creates the adapter and shows the list header. Later loads reuse the
            // adapter and only notify it.
            if (fragment.rankAdapter == null) {
                fragment.rankListHeaderLayout.setVisibility(View.VISIBLE);
                fragment.rankAdapter = new RankListAdapter(fragment.getActivity());
                fragment.rankList.setAdapter(fragment.rankAdapter);
                fragment.rankAdapter.setItems(fragment.items);
            } else {
                fragment.rankAdapter.setItems(fragment.items);
                fragment.rankAdapter.notifyDataSetChanged();
            }
        } else {
            fragment.loadingProgressBar.hide();
            fragment.noRankLayout.setVisibility(View.VISIBLE);
        }
    }
}

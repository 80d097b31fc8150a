/*
 * Shows the ranking for one paper. afterCreate reads the paper id from saved state, or on first
 * creation from the intent extras, then requests the ranking through FetchPaperRanking, handled by
 * RankListCallback. Without a network it shows an offline state instead. fillStatistics, called by
 * the callback, fills the user's own row and labels the columns with score and rank.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.FetchPaperRanking;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperStatistics;

public class PaperRankFragment extends RankFragment {

    /**
     * Restored with the fragment's state. readPaperId fills it only while it is still 0.
     */
    @Restore
    private int paperId;
    PaperStatistics statistics;

    /**
     * Takes the id of the serialized Paper under "paper_has_finish". A missing key keeps the
     * current id, and a null paper gives 0. The bundle must not be null.
     */
    private void readPaperId(Bundle savedInstanceState) {
        if (paperId == 0 && savedInstanceState.containsKey("paper_has_finish")) {
            Paper paper = (Paper) savedInstanceState.getSerializable("paper_has_finish");
            paperId = paper == null ? 0 : paper.getPaperId();
        }
    }

    /**
     * Needs statistics to be set. RankListCallback calls it only after checking that.
     */
    final void fillStatistics() {
        supplyRaceText.setVisibility(View.GONE);
        rightCountHeaderText.setText(R.string.score);
        rankListHeaderTitle.setText(R.string.rank);

        myRankResultLayout.setVisibility(View.VISIBLE);
        myRankRightText.setText(R.string.score);
        usernameText.setText(statistics.getNickName());
        // Appending "" turns the number into text for the view.
        rankingNumberText.setText(statistics.getUserPosition() + "");
        ImageLoader.getInstance().displayImage(statistics.getLargeAvatar(), faceImage, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());

        rightCountText.setText(statistics.getUserScore() + "");
        userTimeNumberText.setText(TimeFormatter.format(statistics.getUserCostSeconds()));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Bundle args = savedInstanceState == null ? getActivity().getIntent().getExtras() : savedInstanceState;
        readPaperId(args);
        if (NetworkChecker.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            showState(1);
        }
    }

    @Override
    protected void loadData() {
        loadingProgressBar.show();
        // The progress bar shown here is hidden through RankListCallback's empty-data branch or
        // the states it sets.
        sendRequest(new FetchPaperRanking(paperId, 20), new RankListCallback(this));
    }
}

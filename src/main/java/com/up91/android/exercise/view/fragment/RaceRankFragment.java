/*
 * Loads the top 20 ranks of a race, sorts them and shows them in the inherited list, while pulling
 * the signed-in user out into a separate summary row. The race id comes from a restored field or,
 * while it is 0, from a FinishRace or Race in the intent extras or saved state. afterCreate then
 * calls loadData, whose success callback runs applyMyRank before showMyRank and the adapter
 * update.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.action.RankListRequest;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.race.Rank;
import com.up91.android.exercise.view.adapter.RankListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class RaceRankFragment extends RankFragment {

    /**
     * loadRaceId fills this only while it is 0.
     */
    @Restore
    private int raceId;
    protected Rank myRank;

    /**
     * Keeps the last entry matching the signed-in uid and its one-based list position as rankType.
     * A user who is not formal or whose position number exceeds 20 is removed from the list and
     * rankType takes the position number instead; e.g. position 35 appears in the summary row but
     * not the list.
     */
    private void applyMyRank(ArrayList<Rank> ranks) {
        myRank = null;
        for (Rank rank : ranks) {
            if (rank.getUserId() == AssistModule.INSTANCE.getUid()) {
                myRank = rank;
                rankType = ranks.indexOf(rank) + 1;
            }
        }

        if (myRank != null && (!myRank.isFormal() || myRank.getPositionNumber() > 20)) {
            ranks.remove(myRank);
            rankType = myRank.getPositionNumber();
        }
    }

    private void loadRaceId(Bundle arguments) {
        // A FinishRace is preferred over a Race; with neither present, race is null and
        // getRaceId() throws.
        if (raceId == 0) {
            FinishRace finishRace = (FinishRace) arguments.getSerializable("finish_race");
            Race race = (Race) arguments.getSerializable("race");
            if (finishRace != null) {
                raceId = finishRace.getRaceId();
            } else {
                raceId = race.getRaceId();
            }
        }
    }

    /**
     * Requires myRank; loadData calls this only after applyMyRank has found one.
     */
    final void showMyRank() {
        myRankResultLayout.setVisibility(View.VISIBLE);
        usernameText.setText(myRank.getNickName());
        rankingNumberText.setText(rankType + "");
        ImageLoader.getInstance().displayImage(myRank.getLargeAvatar(), faceImage, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        rightCountText.setText(myRank.getSubCorrectCount() + "");
        userTimeNumberText.setText(TimeFormatter.format(myRank.getCostSeconds()));
        if (myRank.isFormal()) {
            supplyRaceText.setVisibility(View.GONE);
        } else {
            supplyRaceText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Bundle arguments=null;
        if (savedInstanceState == null) {
           arguments = getActivity().getIntent().getExtras();
        }else{
            arguments=savedInstanceState;
        }
        loadRaceId(arguments);
        loadData();
    }

    @Override
    protected void loadData() {
        loadingProgressBar.show();
        sendRequest(new RankListRequest(raceId, 20), new RequestCallback<ArrayList<Rank>>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                showToast(error.getMessage());
                showState(2);
            }

            @Override
            public void onSuccess(ArrayList<Rank> ranks) {
                // A null or empty result shows the no-rank layout and leaves the previous items as
                // they were.
                if (ranks != null && ranks.size() > 0) {
                    // Sorting first makes the list index used by applyMyRank match the displayed
                    // order.
                    Collections.sort(ranks);
                    showState(0);
                    applyMyRank(ranks);
                    if (myRank != null) {
                        showMyRank();
                    } else {
                        myRankResultLayout.setVisibility(View.GONE);
                    }
                    items.clear();
                    items.addAll(ranks);
                    // The adapter and header are created on the first successful load only; later
                    // loads reuse the adapter and notify it.
                    if (rankAdapter == null) {
                        rankListHeaderLayout.setVisibility(View.VISIBLE);
                        rankAdapter = new RankListAdapter(getActivity());
                        rankList.setAdapter(rankAdapter);
                        rankAdapter.setItems(items);
                    } else {
                        rankAdapter.setItems(items);
                        rankAdapter.notifyDataSetChanged();
                    }
                } else {
                    loadingProgressBar.hide();
                    noRankLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

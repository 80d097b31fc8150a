/*
 * Provides a shared base for ranking screens: afterCreate binds every view through initViews,
 * gives the ranking RecyclerView a vertical linear layout and then applies a custom font, while
 * subclasses supply loadData to fetch and fill the list. showState swaps among the ranking panel,
 * the network-failure panel and the load-failure panel. A tap on the load-failure panel retries
 * loadData when the network is up. onResume retries by itself when the network-failure panel is
 * still showing and the network has come back.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.adapter.RankListAdapter;

import java.util.ArrayList;

public abstract class RankFragment extends BaseFragment implements View.OnClickListener
{

    public TextView supplyRaceText;
    public TextView rankingNumberText;
    public TextView rightCountText;
    public TextView usernameText;
    public TextView rankListHeaderTitle;
    public TextView myRankRightText;
    public TextView userTimeNumberText;
    public TextView rightCountHeaderText;

    public ImageView faceImage;
    public RecyclerView rankList;
    protected RelativeLayout networkFailLayout;
    protected RelativeLayout loadFailLayout;
    protected RelativeLayout noRankLayout;
    public RelativeLayout rankListHeaderLayout;

    public ProgressBarCircularIndeterminate loadingProgressBar;

    public LinearLayout myRankResultLayout;
    protected LinearLayout rankLayout;

    protected RankListAdapter rankAdapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * These three codes are the only values showState acts on; any other value hides the progress
     * bar but changes no panel.
     */
    protected final int STATE_RANK_LIST = 0;
    protected final int STATE_NETWORK_FAIL = 1;
    protected final int STATE_LOAD_FAIL = 2;
    protected final int PAGE_SIZE = 20;

    protected int rankType;

    protected ArrayList<Object> items = new ArrayList<>();

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_race_rank;
    }

    /**
     * The loading spinner is hidden first in every case, then exactly one of the three panels is
     * made visible. noRankLayout is not touched here, so its visibility stays as subclasses set
     * it.
     */
    protected void showState(int state){
        loadingProgressBar.hide();
        if (state==STATE_RANK_LIST){
            rankLayout.setVisibility(View.VISIBLE);
            loadFailLayout.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.GONE);
        }else if (state==STATE_NETWORK_FAIL){
            rankLayout.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            loadFailLayout.setVisibility(View.GONE);
        }else if (state==STATE_LOAD_FAIL){
            rankLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            networkFailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        // initViews must run before initTypeface, because initTypeface reads rankingNumberText,
        // which initViews binds.
        initViews();
        initTypeface();
    }

    abstract protected void loadData();

    protected void initViews(){
        myRankResultLayout = (LinearLayout) findView(R.id.rl_my_rank_result);
        supplyRaceText = (TextView) findView(R.id.tv_supply_race);
        rankingNumberText = (TextView) findView(R.id.tv_ranking_number);
        rightCountHeaderText = (TextView) findView(R.id.tv_list_header_rigth_count);
        myRankRightText = (TextView) findView(R.id.tv_myrank_right);
        rankListHeaderTitle = (TextView) findView(R.id.tv_rank_list_header_title);
        faceImage = (ImageView) findView(R.id.iv_face);
        usernameText = (TextView) findView(R.id.tv_username);
        userTimeNumberText = (TextView) findView(R.id.tv_user_time_number);
        rightCountText = (TextView) findView(R.id.tv_right_count);
        rankList = (RecyclerView) findView(R.id.rv_rank);
        rankListHeaderLayout = (RelativeLayout) findView(R.id.rb_list_header);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        noRankLayout = (RelativeLayout) findView(R.id.rl_no_rank);
        rankLayout = (LinearLayout) findView(R.id.ll_rank);
        loadingProgressBar = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
        layoutManager = new LinearLayoutManager(getActivity());
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // laying itself out again on item updates.
        rankList.setHasFixedSize(true);
        rankList.setLayoutManager(layoutManager);
        // Only the load-failure panel gets this class as its click listener here, so onClick is
        // reached by a retry tap on that panel.
        loadFailLayout.setOnClickListener(this);
    }

    protected void initTypeface()
    {
        // The font is loaded from the app's assets each time the views are set up, and only the
        // ranking number uses it.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "time.otf");
        rankingNumberText.setTypeface(typeface);
    }

    @Override
    public void onClick(View v){
        // Without a network, a retry switches to the network-failure panel, and from there
        // onResume can retry later.
        if (NetworkChecker.isNetworkAvailable(getActivity())){
            loadData();
        }else{
            showState(STATE_NETWORK_FAIL);
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // The null check keeps this from failing if the views are not bound yet. The visible
        // network panel serves as the mark that a load is still pending.
        if (networkFailLayout!=null && networkFailLayout.getVisibility()== View.VISIBLE){
            if (NetworkChecker.isNetworkAvailable(getActivity())){
                loadData();
            }
        }
    }
}

/*
 * Feeds a RecyclerView with race results: one summary row built from RaceStatistics, one row per
 * CatalogStat, and optionally a trailing advertisement row. setStatistics must run before the list
 * is shown, because items starts null and getItemCount reads it; it rebuilds the rows and records
 * the race start and end times. getItemViewType picks a row type from each item's class and
 * position, createHolder inflates the matching layout, and bindItem fills it. addAdvertisement and
 * addThirdAdvertisement store ad data and insert a marker item, which createHolder reads when the
 * ad row is inflated; clearAdvertisements drops both.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.customview.ScoreDistributeView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.race.Area;
import com.up91.android.exercise.service.model.race.CatalogStat;
import com.up91.android.exercise.service.model.race.RaceStatistics;

import java.util.ArrayList;
import java.util.List;

public class RaceStatisticsAdapter extends RecyclerView.Adapter {

    /**
     * Row model: index 0 is the RaceStatistics, followed by its CatalogStats; a String marker in
     * the last slot becomes the ad row. It is null until setStatistics runs.
     */
    private List<Object> items;
    private final int TYPE_STATISTICS = 0;
    private final int TYPE_CATALOG = 1;//考点分析
    private final int TYPE_AD = 2;// 广告
    /**
     * Read by bindItem to show or hide the knowledge-point heading on the summary row.
     */
    private boolean hasCatalog = true;// 是否有考点 true:有

    private Context context;
    /**
     * Race start and end in epoch milliseconds, set by setStatistics; the race time is only shown
     * when both are nonzero.
     */
    private long beginMillis, endMillis;
    private Advertisement advertisement;
    /**
     * Passed unchanged as the second argument to both ad banners.
     */
    private int typeAbilityData = 3;
    private AdResDealResult thirdAdvertisement;

    public RaceStatisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Buckets a correct rate into a score band: exactly 1 gives SCORE_PERFECT, [0.8, 1) SCORE_100,
     * [0.6, 0.8) SCORE_80, [0.4, 0.6) SCORE_60, below 0.4 SCORE_40. Only rates above 1 or NaN
     * reach the final else, which also gives SCORE_100.
     */
    private ScoreDistributeView.ScoreDistribute toScoreDistribute(double correctRate) {
        if (correctRate == 1) {
            return ScoreDistributeView.ScoreDistribute.SCORE_PERFECT;
        } else if (correctRate < 1 && correctRate >= 0.8) {
            return ScoreDistributeView.ScoreDistribute.SCORE_100;
        } else if (correctRate < 0.8 && correctRate >= 0.6) {
            return ScoreDistributeView.ScoreDistribute.SCORE_80;
        } else if (correctRate < 0.6 && correctRate >= 0.4) {
            return ScoreDistributeView.ScoreDistribute.SCORE_60;
        } else if (correctRate < 0.4) {
            return ScoreDistributeView.ScoreDistribute.SCORE_40;
        } else {
            return ScoreDistributeView.ScoreDistribute.SCORE_100;
        }
    }

    /**
     * Fills the summary row. The rate computed here is the share of participants ranked below the
     * user: rank 3 of 20 gives (20 - 3) / 20 = 0.85, so the A icon is used and 0.85 feeds the
     * surpass text. A join count of 0 gives 0.0 / 0 = NaN, which falls through to the D icon.
     */
    private void bindStatistics(StatisticsViewHolder holder, RaceStatistics statistics) {
        int rank = statistics.getUserPosition();
        int totalCount = statistics.getJoinCount();
        double correctRate = (double) (totalCount - rank) / totalCount;
        holder.resultTypeIcon.setImageResource(resultIconFor(correctRate));

        // surpassCountView
        String userCorrectCount = NetworkChecker.formatPercent(correctRate, 0);
        holder.surpassCountView.setText(String.format(context.getString(R.string.surpass_user_count), userCorrectCount));
        // correctCountView
        holder.correctCountView.setText(statistics.getUserCorrectCount() + "");
        // totalSubjectCountView
        holder.totalSubjectCountView.setText(statistics.getTotalQuestionCount() + "");
        // answerTimeView
        holder.answerTimeView.setText(TimeFormatter.format(statistics.getUserCostSeconds()));
        // raceTimeView
        if (beginMillis != 0 && endMillis != 0) {
            // Race length in whole seconds, truncated: times 90 500 ms apart give 90.
            int raceSeconds = (int) ((endMillis - beginMillis) / 1000);
            holder.raceTimeView.setText(TimeFormatter.format(raceSeconds));
        }
        // myAccuracyView
        holder.myAccuracyView.setText(NetworkChecker.formatPercent((double) statistics.getUserCorrectCount() / statistics.getTotalQuestionCount(), 1));
        // avgAccuracyView
        holder.avgAccuracyView.setText(String.format(context.getString(R.string.avg),
                NetworkChecker.formatPercent(statistics.getAvgCorrectRate(), 1)));
        // myRankView
        holder.myRankView.setText(statistics.getUserPosition() + "");
        // totalCountView
        holder.totalCountView.setText(String.format(context.getString(R.string.total_subject),
                statistics.getJoinCount(), (statistics.getAdditionalCount())));
        // ScoreDistributeView
        final List<Area> areaList = statistics.getAreaList();
        if (areaList != null && areaList.size() > 0) {
            // The distribution is rebuilt 200 ms later through a Handler on the calling thread's
            // Looper. The view's list is cleared first, so binding again replaces entries instead
            // of appending duplicates.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    long temp = 0;
                    holder.scoreDistributeView.scoreDistributes().clear();
                    for (Area area : areaList) {
                        // Areas become consecutive time slices. An end of 0 is replaced by the
                        // user's total seconds, and each slice begins where the previous one
                        // ended, starting at 0. Ends 30, 0 with a cost of 75 give 0–30 and 30–75.
                        // These calls change the Area objects held by the statistics.
                        if (area.getEndSeconds() == 0) {
                            area.setEndSeconds(statistics.getUserCostSeconds());
                        }
                        area.setScoreDistribute(toScoreDistribute(area.getCorrectRate()));
                        // 默认的起始时间是0，第一个否则为前面一个区间的时间
                        area.setBeginSeconds(temp);
                        temp = area.getEndSeconds();
                        holder.scoreDistributeView.scoreDistributes().add(area);
                    }
                }
            }, 200);

        }
        // Made visible when every question was answered correctly, e.g. 10 of 10.
        if (statistics.getUserCorrectCount() == statistics.getTotalQuestionCount()) {
            holder.allCorrectIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a rate to a theme icon: at least 0.95 gives S, [0.8, 0.95) A, [0.6, 0.8) B, [0.4, 0.6)
     * C, and everything else D, NaN included.
     */
    private int resultIconFor(double correctRate) {

        if (correctRate >= 0.95) {
            return ThemeHelper.resolveThemeAttr(R.attr.ic_result_s);
        } else if (0.95 > correctRate && correctRate >= 0.8) {
            return ThemeHelper.resolveThemeAttr(R.attr.ic_result_a);
        } else if (0.8 > correctRate && correctRate >= 0.6) {
            return ThemeHelper.resolveThemeAttr(R.attr.ic_result_b);
        } else if (0.6 > correctRate && correctRate >= 0.4) {
            return ThemeHelper.resolveThemeAttr(R.attr.ic_result_c);
        } else {
            return ThemeHelper.resolveThemeAttr(R.attr.ic_result_d);
        }
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so setStatistics must have run before the adapter is attached.
        return items.size();
    }

    /**
     * Inflates the layout for a view type. The ad row's banners are filled only here, at creation,
     * from whichever ad fields are set. If both are set, the third-party block runs second, so its
     * banner ends up visible and the other hidden.
     */
    public StatisticsViewHolder createHolder(ViewGroup parent, int viewType) {
        StatisticsViewHolder holder;
        if (viewType == TYPE_CATALOG) {
            View catalogView = LayoutInflater.from(context)
                    .inflate(R.layout.knowledge_point_analysys_item, parent, false);
            holder = new StatisticsViewHolder(catalogView, viewType);
        } else if (viewType == TYPE_AD) {
            View adView = LayoutInflater.from(context)
                    .inflate(R.layout.ad_banner, parent, false);
            AdView adBanner = (AdView) adView.findViewById(R.id.ad_bander);
            AdWebView thirdAdBanner = (AdWebView) adView.findViewById(R.id.third_ad_banner);
            if (advertisement != null) {
                adBanner.setAds(advertisement.getItems(), typeAbilityData);
                adBanner.setVisibility(View.VISIBLE);
                thirdAdBanner.setVisibility(View.GONE);
            }

            if (thirdAdvertisement != null) {
                thirdAdBanner.setAdData(thirdAdvertisement, typeAbilityData);
                thirdAdBanner.setVisibility(View.VISIBLE);
                adBanner.setVisibility(View.GONE);
            }
            holder = new StatisticsViewHolder(adView, viewType);
        } else {
            View statisticsView = LayoutInflater.from(context)
                    .inflate(R.layout.ability_analysys_data, parent, false);
            holder = new StatisticsViewHolder(statisticsView, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A String is the ad row only in the last position. A String anywhere else, and any other
        // object such as the RaceStatistics, gets TYPE_STATISTICS.
        if (items.get(position) instanceof CatalogStat) {
            return TYPE_CATALOG;
        } else if (items.get(position) instanceof String && position == items.size() - 1) {
            return TYPE_AD;
        }
        return TYPE_STATISTICS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates StatisticsViewHolder instances.
        StatisticsViewHolder statisticsViewHolder = (StatisticsViewHolder) holder;
        bindItem(statisticsViewHolder, position);
    }

    // Public methods
    public void setStatistics(RaceStatistics statistics) {
        // A null or empty list is replaced with a new ArrayList; otherwise the list is cleared in
        // place, which also drops any ad markers. No change notification is sent here.
        if (items == null || items.size() <= 0) {
            items = new ArrayList<Object>();
        } else {
            items.clear();
        }
        items.add(statistics);

        if (statistics.getCatalogStats() != null && statistics.getCatalogStats().size() > 0) {
            items.addAll(statistics.getCatalogStats());
            hasCatalog = true;
        } else {
            // hasCatalog follows the catalog stats of the latest call.
            hasCatalog = false;
        }
        //初始化开始答题时间
        if (statistics.getBeginTime() != null || statistics.getEndTime() != null) {
            beginMillis = DateUtil.parseDate(statistics.getBeginTime()).getTime();
            endMillis = DateUtil.parseDate(statistics.getEndTime()).getTime();
        }
    }

    /**
     * Binds a row by its item's class. CatalogStat rows get the title, the count and both rates,
     * with an up arrow when the user's rate is at least the average. String markers bind nothing,
     * since the ad view was filled at creation. Anything else is cast to RaceStatistics.
     */
    public void bindItem(StatisticsViewHolder holder, int position) {
        // This view is looked up only for summary rows, so it is null on catalog and ad holders.
        if (holder.knowledgePointAnalysisView != null) {
            holder.knowledgePointAnalysisView.setVisibility(hasCatalog ? View.VISIBLE : View.GONE);
        }
        // Index of the item whose divider is hidden. A trailing Integer or String marker is
        // excluded: [stats, c1, c2, 7] gives 2.
        int itemSize = (items.get(items.size() - 1) instanceof Integer || items.get(items.size() - 1) instanceof String) ? items.size() - 2 : items.size() - 1;

        Object object = items.get(position);
        if (object instanceof CatalogStat) {
            CatalogStat catalogStat = (CatalogStat) object;
            holder.knowledgePointNameView.setText(catalogStat.getCatalogTitle());
            holder.subjectCountView.setText(catalogStat.getTotalSubQuestionCount() + "");
            holder.avgCorrectRateView.setText(NetworkChecker.formatPercent(catalogStat.getAverageCorrectRate(), 0));
            holder.myCorrectRateView.setText(NetworkChecker.formatPercent(catalogStat.getUserCorrectRate(), 0));
            if (catalogStat.getUserCorrectRate() >= catalogStat.getAverageCorrectRate()) {
                holder.arrowIcon.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_arrow_up));
            } else {
                holder.arrowIcon.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_arrow_down));
            }
            if (position == itemSize) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        } else if (object instanceof String) {

        } else {
            bindStatistics(holder, (RaceStatistics) object);
        }
    }

    /**
     * The marker must be a String at the end of items for getItemViewType to treat it as the ad
     * row. The ad data must be set before that row is created, because createHolder reads it then.
     */
    public void addAdvertisement(Object ad, int index, Advertisement ads) {
        this.advertisement = ads;
        items.add(index, ad);
        notifyItemInserted(index);
    }

    /**
     * Works like addAdvertisement but refreshes the whole list instead of a single inserted
     * position.
     */
    public void addThirdAdvertisement(Object ad, int index, AdResDealResult ads) {
        this.thirdAdvertisement = ads;
        items.add(index, ad);
        notifyDataSetChanged();
    }

    /**
     * Clears both ad data fields and removes the first item equal to each marker string, then
     * refreshes every row.
     */
    public void clearAdvertisements() {
        advertisement = null;
        thirdAdvertisement = null;
        if (items.contains("AD_BANNER"))
            items.remove("AD_BANNER");
        if (items.contains("THIRD_AD_BANNER"))
            items.remove("THIRD_AD_BANNER");
        notifyDataSetChanged();
    }

    /**
     * Looks up only the views of its row type: catalog views for TYPE_CATALOG and summary views
     * for TYPE_STATISTICS. Ad holders look up none, so the fields they don't use stay null.
     */
    public class StatisticsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView resultTypeIcon;
        public TextView surpassCountView, correctCountView, totalSubjectCountView, answerTimeView, raceTimeView;
        public TextView myAccuracyView, avgAccuracyView, myRankView, totalCountView;
        public ScoreDistributeView scoreDistributeView;
        public TextView knowledgePointAnalysisView;
        public ImageView allCorrectIcon;
        // 考点
        TextView knowledgePointNameView, subjectCountView, avgCorrectRateView, myCorrectRateView;
        ImageView arrowIcon;
        View dividerLine;


        public StatisticsViewHolder(View row, int viewType) {
            super(row);

            if (TYPE_CATALOG == viewType) {
                knowledgePointNameView = (TextView) row.findViewById(R.id.tv_knowledge_point_name);
                subjectCountView = (TextView) row.findViewById(R.id.tv_subject_count);
                avgCorrectRateView = (TextView) row.findViewById(R.id.tv_avg_correct_rate);
                myCorrectRateView = (TextView) row.findViewById(R.id.tv_my_correct_rate);
                arrowIcon = (ImageView) row.findViewById(R.id.iv_arrow);
                dividerLine = row.findViewById(R.id.view_line);
            } else if (viewType == TYPE_STATISTICS) {
                resultTypeIcon = (ImageView) row.findViewById(R.id.iv_result_type_icon);
                surpassCountView = (TextView) row.findViewById(R.id.tv_surpass_count);
                correctCountView = (TextView) row.findViewById(R.id.tv_correct_count);
                totalSubjectCountView = (TextView) row.findViewById(R.id.tv_total_subject_count);
                answerTimeView = (TextView) row.findViewById(R.id.tv_answer_time);
                raceTimeView = (TextView) row.findViewById(R.id.tv_race_time);
                myAccuracyView = (TextView) row.findViewById(R.id.tv_my_accuracy);
                avgAccuracyView = (TextView) row.findViewById(R.id.tv_avg_accuracy);
                myRankView = (TextView) row.findViewById(R.id.tv_my_rank);
                totalCountView = (TextView) row.findViewById(R.id.tv_total_count);
                scoreDistributeView = (ScoreDistributeView) row.findViewById(R.id.sdv_area);
                knowledgePointAnalysisView = (TextView) row.findViewById(R.id.tv_knowledge_point_analysys);
                allCorrectIcon = (ImageView) row.findViewById(R.id.iv_all_correct);
                applyTypeface();
            }

        }

        private void applyTypeface() {

            // The font is loaded from the app's assets each time a summary holder is created.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "time.otf");

            answerTimeView.setTypeface(typeface);
            correctCountView.setTypeface(typeface);
        }

        @Override
        public void onClick(View v) {
        }
    }
}

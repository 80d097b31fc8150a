/*
 * Builds a RecyclerView list from a SmartStatistics result. The row count and the view type of
 * each position are worked out from the catalog count and the ad state, not from a stored row
 * list. Totals come first, then one row per catalog, then at most one ad row. Two kinds of ad feed
 * that last row: an own Advertisement, which needs adVisible set as well, and a third-party
 * AdResDealResult, which sets adVisible itself. hideAd clears both kinds.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.up91.android.exercise.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.smart.SmartCatalogs;
import com.up91.android.exercise.service.model.smart.SmartStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a smart exercise as the server counted it: row 0 holds the totals, one row follows
 * per catalog, and an ad row may close the list.
 */
public class SmartStatisticsAdapter extends RecyclerView.Adapter<SmartStatisticsAdapter.SmartViewHolder> {

    private static final int TYPE_STATISTICS = 0;
    private static final int TYPE_CATALOG = 1;
    private static final int TYPE_AD = 2;

    private Context context;
    /**
     * While this is null getItemCount returns 0, so no row binding reads it.
     */
    private SmartStatistics statistics;
    /**
     * The adapter's own copy of the catalogs; catalog row n reads index n - 1.
     */
    private List<SmartCatalogs> catalogs = new ArrayList<SmartCatalogs>();
    /**
     * Gates both ad kinds. setAdData sets it and setAdvertisement does not.
     */
    private boolean adVisible;
    private Advertisement advertisement;
    private AdResDealResult adResult;
    /**
     * Passed unchanged to AdView.setAds or AdWebView.setAdData when the ad row is bound.
     */
    private int adPosition = 4;

    public SmartStatisticsAdapter(Context context) {
        this.context = context;
    }

    public void setStatistics(SmartStatistics statistics) {
        this.statistics = statistics;
        catalogs.clear();
        if (statistics != null && statistics.getCatalogses() != null) {
            // The elements are copied into this list, so a later change to the statistics' own
            // list does not change the row count without a refresh.
            catalogs.addAll(statistics.getCatalogses());
        }
        notifyDataSetChanged();
    }

    public void setAdVisible(boolean adVisible) {
        // Does not notify; the change shows at the next refresh, such as the one setAdvertisement
        // triggers.
        this.adVisible = adVisible;
    }

    /**
     * Shows the banner ad as the last row, once setAdVisible(true) has been called.
     */
    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        notifyDataSetChanged();
    }

    /**
     * Shows the third-party ad as the last row.
     */
    public void setAdData(AdResDealResult adResult) {
        this.adResult = adResult;
        // Third-party data brings the ad row up on its own, with no setAdVisible call.
        adVisible = true;
        notifyDataSetChanged();
    }

    public void hideAd() {
        adVisible = false;
        advertisement = null;
        adResult = null;
        notifyDataSetChanged();
    }

    private boolean hasAdRow() {
        // Both parts must hold: with adVisible true but no ad data of either kind there is no ad
        // row.
        return adVisible && (advertisement != null || adResult != null);
    }

    @Override
    public int getItemCount() {
        if (statistics == null) {
            return 0;
        }
        // Example: 3 catalogs and an ad give 5 rows: 0 totals, 1 to 3 catalogs, 4 ad.
        return 1 + catalogs.size() + (hasAdRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_STATISTICS;
        } else if (position <= catalogs.size()) {
            return TYPE_CATALOG;
        }
        return TYPE_AD;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_STATISTICS) {
            layoutId = R.layout.list_item_smart_statistics;
        } else if (viewType == TYPE_CATALOG) {
            layoutId = R.layout.list_item_smart_catalog;
        } else {
            layoutId = R.layout.ad_banner;
        }
        View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new SmartViewHolder(row, viewType);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_STATISTICS) {
            // The rate is shown as the server gives it with a percent sign, so 75 becomes "75%".
            holder.correctRateView.setText(statistics.getCorrectRate() + "%");
            // The format string gets the correct count and then the total count, the same order
            // used for catalog rows.
            holder.correctCountView.setText(String.format(context.getString(R.string.smart_correct_count),
                    statistics.getCorrectCount(), statistics.getTotalCount()));
            holder.doneCountView.setText(String.format(context.getString(R.string.smart_done_count),
                    statistics.getDoneCount()));
            holder.costTimeView.setText(TimeFormatter.format(statistics.getCostSeconds()));
            // The catalog section title is hidden when there are no catalog rows below it.
            holder.catalogTitleView.setVisibility(catalogs.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (viewType == TYPE_CATALOG) {
            // Minus one skips the totals row, so row 1 reads catalog 0.
            SmartCatalogs catalog = catalogs.get(position - 1);
            holder.catalogNameView.setText(catalog.getCatalogTitle());
            holder.catalogCountView.setText(String.format(context.getString(R.string.smart_correct_count),
                    catalog.getAnswerRightCount(), catalog.getTotalCount()));
            holder.catalogRateView.setText(catalog.getCorrectRate() + "%");
            // The last catalog row sits at position catalogs.size() and has no divider; with 3
            // catalogs that is row 3.
            holder.dividerLine.setVisibility(position == catalogs.size() ? View.GONE : View.VISIBLE);
        } else {
            // Third-party data wins over the own advertisement. The else branch relies on
            // hasAdRow: when adResult is null, advertisement is not.
            if (adResult != null) {
                holder.thirdAdView.setAdData(adResult, adPosition);
                holder.thirdAdView.setVisibility(View.VISIBLE);
                holder.adView.setVisibility(View.GONE);
            } else {
                holder.adView.setAds(advertisement.getItems(), adPosition);
                holder.adView.setVisibility(View.VISIBLE);
                holder.thirdAdView.setVisibility(View.GONE);
            }
        }
    }

    static class SmartViewHolder extends RecyclerView.ViewHolder {
        TextView correctRateView, correctCountView, doneCountView, costTimeView, catalogTitleView;
        TextView catalogNameView, catalogCountView, catalogRateView;
        View dividerLine;
        AdView adView;
        AdWebView thirdAdView;

        SmartViewHolder(View row, int viewType) {
            super(row);
            if (viewType == TYPE_STATISTICS) {
                correctRateView = (TextView) row.findViewById(R.id.tv_smart_correct_rate);
                correctCountView = (TextView) row.findViewById(R.id.tv_smart_correct_count);
                doneCountView = (TextView) row.findViewById(R.id.tv_smart_done_count);
                costTimeView = (TextView) row.findViewById(R.id.tv_smart_cost_time);
                catalogTitleView = (TextView) row.findViewById(R.id.tv_knowledge_point_analysys);
            } else if (viewType == TYPE_CATALOG) {
                catalogNameView = (TextView) row.findViewById(R.id.tv_catalog_name);
                catalogCountView = (TextView) row.findViewById(R.id.tv_catalog_correct_count);
                catalogRateView = (TextView) row.findViewById(R.id.tv_catalog_correct_rate);
                dividerLine = row.findViewById(R.id.view_line);
            } else {
                adView = (AdView) row.findViewById(R.id.ad_bander);
                thirdAdView = (AdWebView) row.findViewById(R.id.third_ad_banner);
            }
        }
    }
}

/*
 * Shows a finished paper's per-catalog results in a RecyclerView. setStatistics rebuilds a single
 * mixed list, and each row's view type comes from the runtime class of its element.
 * setAdvertisement can add a String marker at the index that getBannerPosition returns, and
 * removeAd takes it off again; binding that marker fills or hides the banner. The adapter also
 * holds the retry button given through setRetryView and turns it on or off as the header row is
 * attached to or detached from the window.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.race.CatalogStat;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalog statistics of a finished paper. Row 0 is an empty header that keeps the room of the
 * page's score block, the catalog rows follow, and an ad marker (a String) may close the list.
 */
public class PaperEvaluationAdapter extends RecyclerView.Adapter<PaperEvaluationAdapter.PaperViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CATALOG = 1;
    private static final int TYPE_AD = 2;

    private Context context;
    /**
     * Element classes set the row types: first the PaperStatistics object, then CatalogStat
     * entries, then at most one String marker. setStatistics and removeAd find the marker only by
     * its place as the last element.
     */
    private List<Object> items = new ArrayList<Object>();
    private Advertisement advertisement;
    /**
     * Passed unchanged to AdView.setAds, together with the ad items, each time the ad row is
     * bound.
     */
    private int adPosition = 3;
    /**
     * The retry button of the score block over the header row.
     */
    private TextView retryView;
    /**
     * Set by setStatistics; the header binding shows its knowledge-point title only when this is
     * true.
     */
    private boolean hasCatalog;

    public PaperEvaluationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; an ad marker already in the list is kept at the end. Call
     * notifyDataSetChanged afterwards when the adapter is already attached.
     */
    public void setStatistics(PaperStatistics statistics) {
        // The marker is carried over so that refreshing the statistics keeps an ad row that was
        // already inserted.
        Object adMarker = null;
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof String) {
            adMarker = items.get(items.size() - 1);
        }
        items.clear();
        // Row 0 is the statistics object itself. A null argument throws at the next line, where
        // getCatalogStats is called on it.
        items.add(statistics);
        // A null or empty catalog list leaves only the header, plus the marker if there was one,
        // for example 2 rows in all.
        hasCatalog = statistics.getCatalogStats() != null && statistics.getCatalogStats().size() > 0;
        if (hasCatalog) {
            items.addAll(statistics.getCatalogStats());
        }
        if (adMarker != null) {
            items.add(adMarker);
        }
    }

    public void setRetryView(TextView retryView) {
        this.retryView = retryView;
    }

    /**
     * The ad row goes after the last catalog row.
     */
    public int getBannerPosition() {
        // Equal to the row count, so an insert at this index appends. With a header and 4 catalog
        // rows and no marker it returns 5.
        return items.size();
    }

    public void setAdvertisement(Object marker, int position, Advertisement advertisement) {
        this.advertisement = advertisement;
        // A marker already in the list (compared with equals) is not added twice; the rows are
        // only rebound so the ad row picks up the new advertisement. The position must lie in
        // 0..size, or add throws IndexOutOfBoundsException.
        if (items.contains(marker)) {
            notifyDataSetChanged();
        } else {
            items.add(position, marker);
            notifyItemInserted(position);
        }
    }

    public void removeAd() {
        advertisement = null;
        // Only a String in the last place counts as the marker. The full refresh rebinds every
        // row.
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof String) {
            items.remove(items.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is neither a CatalogStat nor a String, which means the PaperStatistics
        // in row 0, gets the header type.
        Object item = items.get(position);
        if (item instanceof CatalogStat) {
            return TYPE_CATALOG;
        } else if (item instanceof String) {
            return TYPE_AD;
        }
        return TYPE_HEADER;
    }

    @Override
    public PaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_CATALOG) {
            // Inflating with the parent and false uses the parent's layout params without
            // attaching the view, because RecyclerView attaches it itself.
            return new PaperViewHolder(inflater.inflate(R.layout.knowledge_point_analysys_item, parent, false), viewType);
        } else if (viewType == TYPE_AD) {
            return new PaperViewHolder(inflater.inflate(R.layout.ad_banner, parent, false), viewType);
        }
        return new PaperViewHolder(inflater.inflate(R.layout.paper_evaluation_header, parent, false), viewType);
    }

    /**
     * The header row keeps the room of the score block, which lies over the list. Once the header
     * row has left the screen the white layer covers the block, so its retry button stops taking
     * taps until the header row comes back.
     */
    @Override
    public void onViewAttachedToWindow(PaperViewHolder holder) {
        if (holder.getItemViewType() == TYPE_HEADER && retryView != null) {
            retryView.setEnabled(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(PaperViewHolder holder) {
        if (holder.getItemViewType() == TYPE_HEADER && retryView != null) {
            retryView.setEnabled(false);
        }
    }

    @Override
    public void onBindViewHolder(PaperViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof CatalogStat) {
            CatalogStat catalogStat = (CatalogStat) item;
            holder.knowledgePointNameView.setText(catalogStat.getCatalogTitle());
            holder.subjectCountView.setText(catalogStat.getTotalSubQuestionCount() + "");
            holder.avgCorrectRateView.setText(NetworkChecker.formatPercent(catalogStat.getAverageCorrectRate(), 0));
            holder.myCorrectRateView.setText(NetworkChecker.formatPercent(catalogStat.getUserCorrectRate(), 0));
            // Equal rates count as at or above average, so a user rate of 50% against an average
            // of 50% shows the up arrow.
            if (catalogStat.getUserCorrectRate() >= catalogStat.getAverageCorrectRate()) {
                holder.arrowIcon.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_arrow_up));
            } else {
                holder.arrowIcon.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_arrow_down));
            }
            // The || short-circuits, so get(position + 1) never runs past the end. Example:
            // header, 3 catalogs and a marker give row 3 as the last catalog, because row 4 is a
            // String, and row 3 then has no divider.
            boolean lastCatalog = position == items.size() - 1
                    || !(items.get(position + 1) instanceof CatalogStat);
            holder.dividerLine.setVisibility(lastCatalog ? View.GONE : View.VISIBLE);
        } else if (item instanceof String) {
            // With no advertisement the marker row stays in the list but collapses to GONE. The
            // third-party banner is always hidden in this adapter.
            if (advertisement != null) {
                holder.adView.setAds(advertisement.getItems(), adPosition);
                holder.adView.setVisibility(View.VISIBLE);
            } else {
                holder.adView.setVisibility(View.GONE);
            }
            holder.thirdAdView.setVisibility(View.GONE);
        } else {
            // The header's only bound view.
            holder.knowledgePointAnalysisView.setVisibility(hasCatalog ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PaperViewHolder extends RecyclerView.ViewHolder {
        TextView knowledgePointAnalysisView;
        TextView knowledgePointNameView, subjectCountView, avgCorrectRateView, myCorrectRateView;
        ImageView arrowIcon;
        View dividerLine;
        AdView adView;
        View thirdAdView;

        /**
         * Only the views of this type's layout are looked up and the rest stay null, so each
         * holder must be bound only as its own type.
         */
        PaperViewHolder(View row, int viewType) {
            super(row);
            if (viewType == TYPE_CATALOG) {
                knowledgePointNameView = (TextView) row.findViewById(R.id.tv_knowledge_point_name);
                subjectCountView = (TextView) row.findViewById(R.id.tv_subject_count);
                avgCorrectRateView = (TextView) row.findViewById(R.id.tv_avg_correct_rate);
                myCorrectRateView = (TextView) row.findViewById(R.id.tv_my_correct_rate);
                arrowIcon = (ImageView) row.findViewById(R.id.iv_arrow);
                dividerLine = row.findViewById(R.id.view_line);
            } else if (viewType == TYPE_AD) {
                adView = (AdView) row.findViewById(R.id.ad_bander);
                thirdAdView = row.findViewById(R.id.third_ad_banner);
            } else {
                knowledgePointAnalysisView = (TextView) row.findViewById(R.id.tv_knowledge_point_analysys);
            }
        }
    }
}

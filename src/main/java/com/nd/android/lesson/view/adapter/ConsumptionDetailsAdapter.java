/*
 * Turns one mixed list into header room, a heading and detail rows. The "HEADER" and "TAG" strings
 * mark the first two kinds, and every other item is cast to ConsumptionDetail. The list is held by
 * reference, so changes the caller makes to it show after a notify.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.ConsumptionDetail;

import java.util.List;

/**
 * The consumption page's list: "HEADER" keeps room for the balance shown behind the list,
 * "TAG" heads the records, then one row per record (course, time, amount, coupon used).
 */
public class ConsumptionDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TAG = 1;
    private static final int TYPE_DETAIL = 2;

    private final Context context;
    private final List<Object> items;
    private String balance;
    private int headerHeight;

    public ConsumptionDetailsAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Read only when the header view is created, so it has to be set before the header row is
     * first laid out; a later value does not resize a header that already exists.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The markers are compared with equals, so any String with the same text works; any other
        // item, of any type, counts as a detail.
        if ("HEADER".equals(item)) {
            return TYPE_HEADER;
        }
        return "TAG".equals(item) ? TYPE_TAG : TYPE_DETAIL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            View space = new View(context);
            space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
            return new RecyclerView.ViewHolder(space) {
            };
        }
        if (viewType == TYPE_TAG) {
            // The heading's layout carries its own text; onBindViewHolder binds nothing for it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_consumption_tag, parent, false)) {
            };
        }
        return new DetailHolder(inflater.inflate(R.layout.item_consumption_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The header row has no visible content of its own, so the balance goes only into its
        // content description, formatted with chapter_buy_price.
        if (type == TYPE_HEADER) {
            // the balance itself shows behind this room
            holder.itemView.setContentDescription(context.getString(R.string.chapter_buy_price, balance));
        } else if (type == TYPE_DETAIL) {
            ConsumptionDetail detail = (ConsumptionDetail) items.get(position);
            DetailHolder row = (DetailHolder) holder;
            row.title.setText(detail.getResTitle());
            row.time.setText(detail.formatUpdateTime());
            row.amount.setText(detail.getSignedAmount());
            // A coupon id of 0 means no coupon was used, and the coupon line is hidden. Otherwise
            // the line shows the coupon's title and its shown amount.
            if (detail.getUserCouponId() != 0) {
                row.coupon.setVisibility(View.VISIBLE);
                row.coupon.setText(context.getString(R.string.consumption_coupon, detail.getUserCouponTitle(),
                        detail.getShowCouponAmount()));
            } else {
                row.coupon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DetailHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView amount;
        final TextView coupon;

        DetailHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_consumption_title);
            time = (TextView) itemView.findViewById(R.id.tv_consumption_time);
            amount = (TextView) itemView.findViewById(R.id.tv_consumption_amount);
            coupon = (TextView) itemView.findViewById(R.id.tv_consumption_coupon);
        }
    }
}

/*
 * Binds coupon rows from a list whose items are cast to Coupon. Each row's state text is chosen by
 * expiry first, then by start time, then by the selectable flag. Rows that can't be used yet, or
 * can't be used any more, are drawn at half opacity.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Coupon;

import java.util.ArrayList;

/**
 * A user's coupons: value, threshold, title, validity and state; a tap hands the coupon to the
 * listener. Selectable (when a coupon is picked for a payment) marks the coupons as choices.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    public interface OnItemClickListener {
        void onCouponSelected(Coupon coupon);
    }

    private final Context context;
    private final ArrayList<Object> coupons;
    private final OnItemClickListener listener;
    private boolean selectable;

    public CouponAdapter(Context context, ArrayList<Object> coupons, OnItemClickListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.listener = listener;
    }

    /**
     * Redraws every row, because the state text of usable coupons depends on this flag.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        final Coupon coupon = (Coupon) coupons.get(position);
        holder.price.setText(context.getString(R.string.course_price, coupon.getShowPrice()));
        // A limit price of 0 means there is no threshold, so the no-limit text replaces it.
        holder.limit.setText(coupon.getLimitPrice() != 0
                ? context.getString(R.string.coupon_limit_price, coupon.getShowLimitPrice())
                : context.getString(R.string.coupon_no_limit));
        holder.title.setText(coupon.getTitle());
        holder.time.setText(context.getString(R.string.coupon_valid_time, coupon.getBeginTime(), coupon.getEndTime()));
        // Usable means not expired and already started. Example: a coupon whose start time hasn't
        // arrived shows coupon_not_arrive at alpha 0.5, and an expired coupon shows coupon_expired
        // whatever its start time.
        boolean usable = !coupon.isExpired() && coupon.isTimeArrive();
        if (coupon.isExpired()) {
            holder.state.setText(R.string.coupon_expired);
        } else if (!coupon.isTimeArrive()) {
            holder.state.setText(R.string.coupon_not_arrive);
        } else {
            holder.state.setText(selectable ? R.string.coupon_select : R.string.coupon_go_use);
        }
        holder.itemView.setAlpha(usable ? 1f : 0.5f);
        // Every row passes its coupon to the listener, usable or not; any check on usability is
        // left to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponSelected(coupon);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, but onBindViewHolder still needs every item in the list to be
        // a Coupon.
        return coupons == null ? 0 : coupons.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView price;
        final TextView limit;
        final TextView title;
        final TextView time;
        final TextView state;

        CouponHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.tv_coupon_price);
            limit = (TextView) itemView.findViewById(R.id.tv_coupon_limit);
            title = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            time = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            state = (TextView) itemView.findViewById(R.id.tv_coupon_state);
        }
    }
}

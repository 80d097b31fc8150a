/*
 * Builds the pay dialog's list from the chapters plus two fixed rows, a coupon row and a
 * payment-channel row. Positions past the chapters map to those two rows by index, and click
 * listeners are set once when a row is created. The bind step reads the coupon fields and the
 * checked flag to draw the coupon text and the two radio buttons. The setters only store values,
 * and rows show them when they are next bound.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.listener.DialogActionListener;
import com.nd.android.lesson.model.Chapter;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;

import java.util.List;

/**
 * The pay dialog's rows: the chapters ordered, the coupon row (tap: pick a coupon) and the pay
 * channel (Alipay or WeChat).
 */
public class CoursePayAdapter extends RecyclerView.Adapter<CoursePayAdapter.ViewHolder> {

    private static final int TYPE_CHAPTER = 0;
    private static final int TYPE_COUPON = 1;
    private static final int TYPE_CHANNEL = 2;

    private final Context context;
    private final List<Chapter> chapters;
    /**
     * Set through setOnCouponClickListener; like checked it is package-private, so other classes
     * in this package can reach it.
     */
    DialogActionListener listener;
    /** Alipay picked (the default); WeChat otherwise. */
    boolean checked = true;
    /**
     * Setting this or couponPrice redraws nothing by itself; the coupon row shows the new value
     * only when it is bound again.
     */
    private boolean useCoupon;
    private int couponPrice;

    public CoursePayAdapter(Context context, List<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public boolean isAlipay() {
        return checked;
    }

    public void setOnCouponClickListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows always follow the chapters: with 3 chapters the count is 5, positions 0
        // to 2 are chapters, 3 is the coupon row and 4 the channel row. An empty list still gives
        // the two fixed rows.
        return chapters.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < chapters.size()) {
            return TYPE_CHAPTER;
        }
        return position == chapters.size() ? TYPE_COUPON : TYPE_CHANNEL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CHAPTER ? R.layout.item_course_pay_chapter
                : viewType == TYPE_COUPON ? R.layout.item_course_pay_coupon : R.layout.item_course_pay_channel;
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
        // The coupon and channel rows carry no per-position data, so their listeners go on once
        // here rather than in onBindViewHolder; the channel row's listeners also get the holder.
        if (viewType == TYPE_COUPON) {
            holder.itemView.setOnClickListener(new ActionClickListener(this));
        } else if (viewType == TYPE_CHANNEL) {
            holder.alipayView.setOnClickListener(new CheckedClickListener(this, holder));
            holder.wechatView.setOnClickListener(new UncheckedClickListener(this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CHAPTER) {
            Chapter chapter = chapters.get(position);
            holder.titleView.setText(chapter.getTitle());
            holder.priceView.setText(NetworkChecker.formatPrice(chapter.getPrice()));
        } else if (type == TYPE_COUPON) {
            // A positive couponPrice wins over useCoupon: with couponPrice 500 the row shows a
            // minus sign before the formatted 500; at 0 or below it shows the select text when
            // useCoupon is true and the no-coupon text otherwise.
            holder.priceView.setText(couponPrice > 0 ? "-" + NetworkChecker.formatPrice(couponPrice)
                    : context.getString(useCoupon ? R.string.coupon_select : R.string.no_use_coupon));
        } else {
            refreshItem(holder);
        }
    }

    /** Draws the channel row with the channel picked. */
    void refreshItem(ViewHolder item) {
        // Both buttons are set from the one flag, always opposite each other, so exactly one
        // channel shows as picked.
        item.alipayButton.setChecked(checked);
        item.wechatButton.setChecked(!checked);
    }

    /**
     * One holder class serves all three layouts; findViewById gives null for an id its layout
     * lacks, so only the fields that belong to the row's type may be used.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView priceView;
        final View alipayView;
        final View wechatView;
        final RadioButton alipayButton;
        final RadioButton wechatButton;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_pay_item_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_pay_item_price);
            alipayView = itemView.findViewById(R.id.rl_alipay);
            wechatView = itemView.findViewById(R.id.rl_wechat);
            alipayButton = (RadioButton) itemView.findViewById(R.id.rb_alipay);
            wechatButton = (RadioButton) itemView.findViewById(R.id.rb_wechat);
        }
    }
}

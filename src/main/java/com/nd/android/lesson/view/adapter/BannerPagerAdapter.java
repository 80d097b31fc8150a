package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hy.android.hermes.assist.listener.OnCourseSelectedListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.util.List;

/**
 * The course tab's banner: one page per advertisement picture, endless when there are more than
 * one (page position shows picture position % count). A tap on a picture opens the course its
 * advertisement promotes.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final List<ImageView> images;
    private final List<Advertisement.AdvertisementItem> items;
    private final OnCourseSelectedListener listener;

    public BannerPagerAdapter(Context context, List<ImageView> images, List<Advertisement.AdvertisementItem> items,
                              OnCourseSelectedListener listener) {
        this.images = images;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        int size = images.size();
        return size > 1 ? Integer.MAX_VALUE : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Advertisement.AdvertisementItem item = items.get(position % images.size());
        ImageView image = images.get(position % images.size());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCourseSelected(item.getCourseId(), null, null, null);
            }
        });
        // the same picture serves every page of its index, so it moves from where it was
        if (image.getParent() != null) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the picture stays until a page of the same index takes it
    }
}

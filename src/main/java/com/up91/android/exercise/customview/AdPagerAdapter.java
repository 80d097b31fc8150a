package com.up91.android.exercise.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.up91.android.exercise.action.CourseJumpInfo;

/**
 * 广告图片的适配器：多于一张时无限循环，第 position 页显示第 position % 张图片
 */
class AdPagerAdapter extends PagerAdapter implements View.OnClickListener {

    final AdView adView;

    AdPagerAdapter(AdView adView) {
        this.adView = adView;
    }

    @Override
    public int getCount() {
        if (adView.adImages == null) {
            return 0;
        }
        int size = adView.adImages.size();
        return size > 1 ? Integer.MAX_VALUE : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % adView.adImages.size();
        ImageView imageView = adView.adImages.get(index);
        // The same image serves every page with this index, so it is moved from where it was.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        imageView.setTag(index);
        imageView.setOnClickListener(this);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The image stays until a page of the same index needs it (instantiateItem moves it).
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        Advertisement.AdvertisementItem item = adView.adItems.get(index);
        if (adView.adClickListener != null) {
            adView.adClickListener.onAdClick(item, adView.adSourceType);
        }
        if (adView.jump2CourseDetailsListener != null) {
            adView.jump2CourseDetailsListener.jump2CourseDetails(item);
        } else {
            // A plain post: only the result screen shown receives it, so no ad leaves a jump behind.
            EventBus.post("JUMP_COURSE_DETAIL", new CourseJumpInfo(item.getCourseId(), null, item.getPicUrl()));
        }
    }
}

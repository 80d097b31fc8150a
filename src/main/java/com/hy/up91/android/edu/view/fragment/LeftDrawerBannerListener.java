/*
 * Advertisement callback for the left drawer banner. An empty result hides vpBanner. Loaded ads
 * are set on the banner with the drawer's bannerConfig and scrolling turned off. The banner's
 * height is then sized from the header width, the drawer is registered as its jump listener, and
 * the banner is shown.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdvertisementCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

// 广告监听
class LeftDrawerBannerListener implements AdvertisementCallback {

    //侧边栏
    final LeftDrawerBannerCallback leftDrawerBanner;

    LeftDrawerBannerListener(LeftDrawerBannerCallback leftDrawerBannerIn) {
        leftDrawerBanner = leftDrawerBannerIn;
    }

    @Override
    public void onAdvertisementEmpty() {
        // Only the empty path checks for null; the loaded path uses vpBanner directly, so it must
        // exist before ads arrive.
        if (null != leftDrawerBanner.leftDrawerFragment.vpBanner) {
            leftDrawerBanner.leftDrawerFragment.vpBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdvertisementLoaded(Advertisement data) {
        leftDrawerBanner.leftDrawerFragment.vpBanner.setIsCanScroll(false);
        leftDrawerBanner.leftDrawerFragment.vpBanner.setAds(data.getItems()
                , leftDrawerBanner.leftDrawerFragment.bannerConfig);
        // The banner's height is its width times this ratio, e.g. 240 / 720 gives a third. The
        // width comes from mLlHeaderRoot's measured width, which is 0 before a measure pass.
        leftDrawerBanner.leftDrawerFragment.vpBanner.adjustBannerHeight(1.0f * leftDrawerBanner.leftDrawerFragment.bannerHeight / leftDrawerBanner.leftDrawerFragment.bannerWidth,
                leftDrawerBanner.leftDrawerFragment.mLlHeaderRoot.getMeasuredWidth(), false);
        leftDrawerBanner.leftDrawerFragment.vpBanner.setiJump2CourseDetailsListener(leftDrawerBanner.leftDrawerFragment);
        // Visibility is set last, after ads, size and listener are in place, so the banner appears
        // already configured.
        leftDrawerBanner.leftDrawerFragment.vpBanner.setVisibility(View.VISIBLE);
    }
}

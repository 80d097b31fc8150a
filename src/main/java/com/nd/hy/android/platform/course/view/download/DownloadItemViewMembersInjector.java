/*
 * Dagger members injector for DownloadItemView, which the view runs from its constructor when the
 * ViewInjector holder exists. A null target is rejected before any provider is touched. Otherwise
 * the superclass injector runs first, and the data layer is fetched from its provider on each
 * call.
 */
package com.nd.hy.android.platform.course.view.download;

import android.widget.RelativeLayout;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills DownloadItemView's dataLayer from the provider after running the superclass injector.
 */
public final class DownloadItemViewMembersInjector implements MembersInjector<DownloadItemView> {
    private final MembersInjector<RelativeLayout> superInjector;
    private final Provider<CourseDataLayer> dataLayerProvider;

    public DownloadItemViewMembersInjector(MembersInjector<RelativeLayout> superInjector, Provider<CourseDataLayer> dataLayerProvider) {
        this.superInjector = superInjector;
        this.dataLayerProvider = dataLayerProvider;
    }

    @Override
    public void injectMembers(DownloadItemView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs first, so any injected RelativeLayout members are set before dataLayer.
        superInjector.injectMembers(instance);
        instance.dataLayer = dataLayerProvider.get();
    }

    public static MembersInjector<DownloadItemView> create(MembersInjector<RelativeLayout> superInjector, Provider<CourseDataLayer> dataLayerProvider) {
        return new DownloadItemViewMembersInjector(superInjector, dataLayerProvider);
    }
}

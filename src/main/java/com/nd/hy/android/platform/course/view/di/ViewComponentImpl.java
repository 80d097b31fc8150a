/*
 * Wires the course view layer's dependency graph. Builder supplies a CourseDataModule, initialize
 * wraps its factories in scoped providers, and each inject overload passes the object to its
 * matching members injector. All five injectors share one dataLayerProvider, so every view
 * injected by one component gets the same CourseDataLayer, built on the same resource manager.
 * Each superclass injector is a no-op.
 */
package com.nd.hy.android.platform.course.view.di;

import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.base.CourseActivityMembersInjector;
import com.nd.hy.android.platform.course.view.base.CourseDialogFragmentMembersInjector;
import com.nd.hy.android.platform.course.view.base.CourseFragmentMembersInjector;
import com.nd.hy.android.platform.course.view.di.module.CourseDataLayerFactory;
import com.nd.hy.android.platform.course.view.di.module.CourseDataModule;
import com.nd.hy.android.platform.course.view.di.module.ResourceManagerFactory;
import com.nd.hy.android.platform.course.view.download.DownloadItemView;
import com.nd.hy.android.platform.course.view.download.DownloadItemViewMembersInjector;
import com.nd.hy.android.platform.course.view.download.DownloadListView;
import com.nd.hy.android.platform.course.view.download.DownloadListViewMembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ViewComponentImpl implements ViewComponent {
    /**
     * These are all assigned once in initialize and only read afterwards by the inject methods.
     */
    private Provider<CourseDataLayer.Resources> resourceManagerProvider;
    private Provider<CourseDataLayer> dataLayerProvider;
    private MembersInjector<BaseCourseActivity> activityInjector;
    private MembersInjector<BaseCourseFragment> fragmentInjector;
    private MembersInjector<BaseCourseDialogFragment> dialogFragmentInjector;
    private MembersInjector<DownloadItemView> downloadItemViewInjector;
    private MembersInjector<DownloadListView> downloadListViewInjector;

    private ViewComponentImpl(Builder builder) {
        // The constructor is private, so instances come only from Builder.build.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The ScopedProvider caches the first ResourceManager the factory creates, so later
        // lookups reuse it.
        this.resourceManagerProvider = dagger.internal.ScopedProvider.create(ResourceManagerFactory.create(builder.courseDataModule));

        // The order matters: resourceManagerProvider must be assigned first. Otherwise the factory
        // would capture a null provider and fail on its first get.
        this.dataLayerProvider = dagger.internal.ScopedProvider.create(CourseDataLayerFactory.create(builder.courseDataModule, resourceManagerProvider));

        // The no-op super injectors mean nothing is injected into the hermes frame base classes;
        // only the course fields are set.
        this.activityInjector = CourseActivityMembersInjector.create(MembersInjectors.<AbsRxCompatActivity>noOp(), dataLayerProvider);

        this.fragmentInjector = CourseFragmentMembersInjector.create(MembersInjectors.<AbsRxHermesFragment>noOp(), dataLayerProvider);

        this.dialogFragmentInjector = CourseDialogFragmentMembersInjector.create(MembersInjectors.<AbsRxHermesDialogFragment>noOp(), dataLayerProvider);

        // The download views draw on the same cached data layer as the activities and fragments.
        this.downloadItemViewInjector = DownloadItemViewMembersInjector.create(MembersInjectors.<RelativeLayout>noOp(), dataLayerProvider);

        this.downloadListViewInjector = DownloadListViewMembersInjector.create(MembersInjectors.<RelativeLayout>noOp(), dataLayerProvider);
    }

    @Override
    public void inject(DownloadListView obj) {
        downloadListViewInjector.injectMembers(obj);
    }

    @Override
    public void inject(DownloadItemView obj) {
        downloadItemViewInjector.injectMembers(obj);
    }

    @Override
    public void inject(BaseCourseActivity obj) {
        // A null obj reaches CourseActivityMembersInjector, which throws NullPointerException.
        activityInjector.injectMembers(obj);
    }

    @Override
    public void inject(BaseCourseDialogFragment obj) {
        dialogFragmentInjector.injectMembers(obj);
    }

    @Override
    public void inject(BaseCourseFragment obj) {
        fragmentInjector.injectMembers(obj);
    }

    /**
     * courseDataModule is assigned only inside build, so each build uses a new module. Each
     * component also gets its own scoped providers, so two components hold different
     * CourseDataLayer instances.
     */
    public static final class Builder {
        private CourseDataModule courseDataModule;

        private Builder() {
        }

        public ViewComponent build() {
            if (courseDataModule == null) {
                this.courseDataModule = new CourseDataModule();
            }
            return new ViewComponentImpl(this);
        }
    }
}

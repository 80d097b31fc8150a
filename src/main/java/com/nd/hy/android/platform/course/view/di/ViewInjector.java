/*
 * Interface with one inject overload per course view base type. The nested holder stores the
 * single process-wide injector that those base classes call from their constructors. It must be
 * set before any course fragment is built; activities skip injection while it is null.
 */
package com.nd.hy.android.platform.course.view.di;

import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.download.DownloadItemView;
import com.nd.hy.android.platform.course.view.download.DownloadListView;

public interface ViewInjector {

    void inject(BaseCourseActivity obj);

    void inject(BaseCourseFragment obj);

    void inject(BaseCourseDialogFragment obj);

    void inject(DownloadListView obj);

    void inject(DownloadItemView obj);

    // Holds the injector shared by the course views; stays null until one is set.
    public static class ViewInjectorHolder {
        private static ViewInjector instance;

        public static ViewInjector getInstance() {
            return instance;
        }

        /**
         * Replacing the injector affects only views constructed afterwards. Already-built views
         * keep their data layer.
         */
        public static void setInstance(ViewInjector injector) {
            instance = injector;
        }
    }
}

package com.nd.hy.android.platform.course.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.di.ViewInjector.ViewInjectorHolder;

/**
 * A row of the course's download list; it gets the course data layer injected when made.
 */
public class DownloadItemView extends RelativeLayout {

    CourseDataLayer dataLayer;

    public DownloadItemView(Context context) {
        this(context, null);
    }

    public DownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (ViewInjectorHolder.getInstance() != null) {
            ViewInjectorHolder.getInstance().inject(this);
        }
    }

    public CourseDataLayer getDataLayer() {
        return dataLayer;
    }
}

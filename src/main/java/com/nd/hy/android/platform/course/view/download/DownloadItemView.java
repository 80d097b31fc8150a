package com.nd.hy.android.platform.course.view.download;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.di.ViewInjector.ViewInjectorHolder;
import com.nd.hy.android.platform.course.view.player.CoursePlayerActivity;

/**
 * A row of the course's download list: a task's title and state. A downloaded one opens in the
 * offline player (CoursePlayerActivity, which plays a video or shows a document from its files).
 * It gets the course data layer injected when made.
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

    public void bind(final DownloadTask task) {
        DownloadStatus state = task.getStatus();
        ((TextView) findViewById(R.id.tv_download_title)).setText(task.getTitle());
        ((TextView) findViewById(R.id.tv_download_status)).setText(state.isRunning()
                ? state + " " + task.getProgress() + "%" : state.toString());
        setOnClickListener(!state.isCompleted() ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), CoursePlayerActivity.class)
                        .putExtra("downloadTaskId", task.getTaskId()));
            }
        });
    }
}

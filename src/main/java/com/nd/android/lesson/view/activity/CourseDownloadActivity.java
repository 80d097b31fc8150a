/*
 * Shows the offline downloads of one course. The title comes from the course passed in the intent,
 * and the download list is narrowed to that user's tasks for the course. The back button closes
 * the screen.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.platform.course.view.download.DownloadListView;

/**
 * <Desc> 课程下载（离线课程） <p>
 * Extras: COURSE_INFO (the course), OFFLINE_FROM_COURSE_STUDY (opened from the course study screen).
 * The course's downloads are the user's tasks of it ("{userId}_{courseId}").
 */
public class CourseDownloadActivity extends AssistActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The back button is the only view given this listener, which is why onClick simply
        // finishes.
        findViewById(R.id.ib_left).setOnClickListener(this);
        // Only COURSE_INFO is read here. OFFLINE_FROM_COURSE_STUDY is not used by this screen.
        CourseInfo courseInfo = (CourseInfo) getIntent().getSerializableExtra("COURSE_INFO");
        // Without the course, the header keeps its layout text and no task filter is set on the
        // list. For example, user "123" and course 45 give the filter "123_45".
        if (courseInfo != null) {
            ((TextView) findViewById(R.id.tv_header_title)).setText(courseInfo.getTitle());
            ((DownloadListView) findViewById(R.id.dlv_course_download)).setTaskFilter(
                    AssistModule.INSTANCE.getUserState().getUserId() + "_" + courseInfo.getCourseId());
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

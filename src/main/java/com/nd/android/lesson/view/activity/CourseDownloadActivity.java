package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

/**
 * <Desc> 课程下载（离线课程） <p>
 * Extras: COURSE_INFO (the course), OFFLINE_FROM_COURSE_STUDY (opened from the course study screen).
 */
public class CourseDownloadActivity extends AssistActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViewById(R.id.ib_left).setOnClickListener(this);
        CourseInfo courseInfo = (CourseInfo) getIntent().getSerializableExtra("COURSE_INFO");
        if (courseInfo != null) {
            ((TextView) findViewById(R.id.tv_header_title)).setText(courseInfo.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

package com.nd.hy.android.umengtool.message;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.nd.android.lesson.action.LessonCommandsTest;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.up91.p17.R;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pushes turn on with the first page of the course shop the user opens; a message the push
 * channel brings then reaches the app's push receiver, and one that names a course opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    @Test
    public void aPushMessageOpensTheCourseItNames() throws Exception {
        LessonCommandsTest.detailFromCourseTab("初级会计实务").finish();

        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        push.receive("{\"msg_id\":\"m1\",\"extra\":{\"course_id\":\"1780\"}");
        push.receive("{\"msg_id\":\"m2\",\"body\":{\"title\":\"新课上线\"},\"extra\":{\"course_id\":\"1901\"}}");

        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        assertEquals(1901L, detail.getIntent().getLongExtra("COURSE_ID", 0));
        TextView title = (TextView) detail.findViewById(R.id.tv_course_title);
        AppHost.runUntil(() -> title.getText().toString().equals("初级会计实务 · 资产"));
    }
}

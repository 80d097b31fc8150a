package com.nd.hy.android.umengtool.message;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.up91.p17.R;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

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
        BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        main.findViewById(R.id.rb_tab_course).performClick();
        int[] row = {-1};
        AppHost.runUntil(() -> {
            RecyclerView courses = (RecyclerView) main.findViewById(R.id.orv_all_course);
            for (int i = 0; courses != null && courses.getAdapter() != null && i < courses.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = courses.getAdapter().createViewHolder(courses, courses.getAdapter().getItemViewType(i));
                courses.getAdapter().bindViewHolder(holder, i);
                TextView title = (TextView) holder.itemView.findViewById(R.id.tv_course_title);
                if (title != null && title.getText().toString().equals("初级会计实务")) {
                    courses.scrollToPosition(row[0] = i);
                    return courses.findViewHolderForAdapterPosition(i) != null;
                }
            }
            return false;
        });
        ((RecyclerView) main.findViewById(R.id.orv_all_course)).findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        AppHost.nextActivity(CourseDetailActivity.class).finish();

        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        push.receive("{\"msg_id\":\"m1\",\"extra\":{\"course_id\":\"1780\"}");
        push.receive("{\"msg_id\":\"m2\",\"body\":{\"title\":\"新课上线\"},\"extra\":{\"course_id\":\"1901\"}}");

        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        assertEquals(1901L, detail.getIntent().getLongExtra("COURSE_ID", 0));
        TextView title = (TextView) detail.findViewById(R.id.tv_course_title);
        AppHost.runUntil(() -> title.getText().toString().equals("初级会计实务 · 资产"));
    }
}

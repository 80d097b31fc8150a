package com.nd.hy.android.umengtool.message;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.up91.p17.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.up91.android.exercise.view.activity.SmartExerciseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/**
 * Pushes turn on with the first exercise page the user opens; a message the push channel brings
 * then reaches the listener of the app's push receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private final List<UMessage> received = new ArrayList<>();
    private final MessageListener listener = (context, message) -> received.add(message);

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    @Test
    public void aPushMessageReachesTheReceiversListener() throws Exception {
        BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        ListView courses = (ListView) main.findViewById(R.id.lv_courses);
        AppHost.runUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        RecyclerView tree = (RecyclerView) main.findViewById(R.id.rv_refresh_question_tree);
        AppHost.runUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.btn_smart_exercise).performClick();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        AppHost.runUntil(() -> page.getChildFragmentManager().findFragmentByTag("smart_exercise") != null);
        ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("smart_exercise"))
                .getDialog().findViewById(R.id.btn_ok).performClick();
        AppHost.nextActivity(SmartExerciseActivity.class);
        PushMessageReceiver.setListener(listener);

        PushAgent.getInstance(RuntimeEnvironment.getApplication())
                .receive("{\"msg_id\":\"m1\",\"body\":{\"title\":\"新课上线\",\"text\":\"初级会计实务开课了\"}}");
        AppHost.runUntil(() -> !received.isEmpty());

        assertEquals("新课上线", received.get(0).getRaw().getJSONObject("body").getString("title"));
    }
}

package com.hy.up91.android.edu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.up91.p17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.BackendServer;

/**
 * The app's start, as a new user goes through it: the Application, the launcher and the screens
 * after it, with the stand-in server on this machine. Each screen reached is saved as a PNG.
 * Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static void show(Activity screen, String name) throws Exception {
        AppHost.runUntil(() -> true);
        System.out.println("screen " + name + ": " + AppHost.snapshot(screen, name).getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        BackendServer.start();
        show(Robolectric.buildActivity(SplashActivity.class).setup().get(), "1-splash");

        GuideActivity guide = AppHost.nextActivity(GuideActivity.class);
        show(guide, "2-guide");
        guide.findViewById(R.id.btn_enter).performClick();

        MainActivity main = AppHost.nextActivity(MainActivity.class);
        show(main, "3-main");

        ListView courses = (ListView) main.findViewById(R.id.lv_courses);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(main.findViewById(R.id.fl_left_drawer), false);
        AppHost.runUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        show(main, "4-drawer");

        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        RecyclerView tree = (RecyclerView) main.findViewById(R.id.rv_refresh_question_tree);
        AppHost.runUntil(() -> tree.getAdapter().getItemCount() > 0);
        show(main, "5-practice");
    }
}

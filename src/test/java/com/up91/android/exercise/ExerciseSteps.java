package com.up91.android.exercise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.hy.up91.android.edu.view.user.RegisterActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the exercise tests on the bank 1771 of the stand-in server, from the app's start: its
 * tree holds 第一章 总论 (会计的概念与目标: 1001 single choice B, 1002, 1003; 会计要素: 1004 with
 * an image, 1005 with a GIF, 1006) and 第二章 (会计科目: 1007, 1008, 1009, the fill-in 1010).
 */
final class ExerciseSteps {

    private ExerciseSteps() {
    }

    /** A first launch: the guide and a tourist account, then the course 1771 picked in the drawer. */
    static MainActivity touristOnBank1771() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = AppHost.nextActivity(GuideActivity.class);
        guide.findViewById(R.id.btn_enter).performClick();
        return pickBank1771(AppHost.nextActivity(MainActivity.class));
    }

    /** Someone who signed up with an account name, returning to the app, on the course 1771. */
    static MainActivity memberOnBank1771(String username) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_username)).setText(username);
        ((EditText) register.findViewById(R.id.et_password)).setText("pass01");
        register.findViewById(R.id.btn_register).performClick();
        AppHost.nextActivity(MainActivity.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("guide_shown", Context.MODE_PRIVATE)
                .edit().putBoolean("guide_shown", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return pickBank1771(AppHost.nextActivity(MainActivity.class));
    }

    private static MainActivity pickBank1771(MainActivity main) throws Exception {
        ListView courses = (ListView) main.findViewById(R.id.lv_courses);
        AppHost.runUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        AppHost.runUntil(() -> AssistModule.INSTANCE.getUserState().getCourseId() == 1771);
        RecyclerView tree = (RecyclerView) main.findViewById(R.id.rv_refresh_question_tree);
        AppHost.runUntil(() -> tree.getAdapter().getItemCount() > 0);
        return main;
    }

    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The brush of a node of 第一章 (1 = 会计的概念与目标, 2 = 会计要素), in the normal mode. */
    static BrushExerciseActivity brush(MainActivity main, int node) throws Exception {
        return brush(main, 0, node);
    }

    /** The brush of the node at a row of the tree once the chapter at chapterRow is opened. */
    static BrushExerciseActivity brush(MainActivity main, int chapterRow, int node) throws Exception {
        RecyclerView tree = (RecyclerView) main.findViewById(R.id.rv_refresh_question_tree);
        row(tree, chapterRow).findViewById(R.id.tv_expand).performClick();
        AppHost.runUntil(() -> tree.getAdapter().getItemCount() > 2);
        row(tree, node).performClick();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        AppHost.runUntil(() -> page.getChildFragmentManager().getFragments().size() > 0);
        ((DialogFragment) page.getChildFragmentManager().getFragments().get(0))
                .getDialog().findViewById(R.id.btn_normal_mode).performClick();
        BrushExerciseActivity brush = AppHost.nextActivity(BrushExerciseActivity.class);
        AppHost.runUntil(() -> pager(brush).getAdapter() != null && pager(brush).getAdapter().getCount() > 0);
        return brush;
    }

    static ViewPager pager(FragmentActivity activity) {
        return (ViewPager) activity.findViewById(R.id.vp_exercise);
    }

    /** The question page at a position of the exercise's pager, once its question is shown. */
    static Fragment page(FragmentActivity activity, int position) throws Exception {
        ViewPager pager = pager(activity);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        AppHost.runUntil(() -> page.getView() != null && page.getView().findViewById(R.id.lv_question_option) != null);
        return page;
    }

    static void tapOption(FragmentActivity activity, int position, int option) throws Exception {
        ListView options = (ListView) page(activity, position).getView().findViewById(R.id.lv_question_option);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
    }

    static void pressBack(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** An item of the exercise's "more" menu: 0 font size, 1 report an error. */
    static void moreMenu(FragmentActivity activity, int item) throws Exception {
        activity.findViewById(R.id.ib_wrong_alarm).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_question_more);
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
    }

    /** The dialog shown last among the fragments of the exercise's host fragment. */
    static DialogFragment hostDialog(FragmentActivity activity) throws Exception {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        AppHost.runUntil(() -> lastDialog(host) != null);
        return lastDialog(host);
    }

    static DialogFragment lastDialog(Fragment parent) {
        DialogFragment last = null;
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                last = (DialogFragment) fragment;
            }
        }
        return last;
    }
}

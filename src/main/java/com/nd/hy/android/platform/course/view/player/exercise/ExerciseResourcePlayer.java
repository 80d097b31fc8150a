/*
 * Plays exercise and paper resources by placing a fragment in the player's container rather than
 * rendering media. attachProvider reads the fragment class from the course info's extra data and
 * builds it by reflection. It then hands the fragment the provider as an argument, swaps it into
 * the player view and records its tag in a static field. stopPlayback removes the fragment found
 * under that tag, and startPlayback clears it the same way before forcing portrait and leaving
 * full screen.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.LogUtil;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerController;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

public class ExerciseResourcePlayer extends AbsPlayerController {

    /**
     * Static, so it is shared by all instances and keeps the last tag after a player is gone.
     * stopPlayback finds the fragment only if this still matches the tag used in attachProvider.
     */
    public static String currentFragmentTag;

    public ExerciseResourcePlayer(CoursePlayerScreen activity, CoursePlayer coursePlayer) {
        super(activity, coursePlayer);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void attachProvider(ResourceProvider provider) {
        PlatformCourseInfo info = provider.getPlatformCourseInfo();

        // The course info must carry a Fragment subclass under "exerciseClass"; without it,
        // nothing is attached.
        Class<? extends Fragment> exerciseClass = (Class<? extends Fragment>) info.getExData().get("exerciseClass");

        if (exerciseClass == null) {
            LogUtil.log("未配置练习准备页！");
            return;
        }

        Fragment exerciseFragment = null;
        try {
            // newInstance needs an accessible no-argument constructor. If it fails,
            // exerciseFragment stays null and the check below stops here.
            exerciseFragment = exerciseClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (exerciseFragment == null) {
            LogUtil.log("Exercise Fragment Create Fail! " + exerciseClass.getName());
            return;
        }

        try {
            Bundle bundle = new Bundle();
            // ResourceProvider is Serializable, which is what lets it travel in the fragment's
            // arguments Bundle.
            bundle.putSerializable("exercise_provider", provider);
            exerciseFragment.setArguments(bundle);

            currentFragmentTag = exerciseFragment.getClass().getSimpleName();

            //请使用support中的FragmentManger
            FragmentTransaction ft = mHost.getSupportFragmentManager().beginTransaction();
            // replace removes fragments already added to the player's container before adding this
            // one under the recorded tag.
            ft.replace(mPlayer.getId(), exerciseFragment, currentFragmentTag);
            // Commits even after the host has saved its state, at the cost that this change can be
            // lost if the activity is later restored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    @Override
    public void startPlayback() {
        // Removes any fragment registered under currentFragmentTag before changing orientation and
        // screen mode.
        stopPlayback();
        mHost.getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mHost.setFullScreen(false, true);
    }

    @Override
    public void stopPlayback() {
        try {
            Fragment fragment = mHost.getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            if (fragment != null) {
                FragmentTransaction ft = mHost.getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }
}

/*
 * Full-screen dialog that hosts the course player for one resource of a course and acts as the
 * player's screen. afterCreate finds the player view, records this dialog as the launcher's
 * current screen, hooks the back key and calls loadPlayer. loadPlayer resets the player, applies
 * full-screen state, opens the resource and tells the study expander it was opened. Passing a new
 * bundle to loadPlayer leaves the old resource and switches to another in the same dialog. Both
 * close and finish release the player and post the close event before dismissing, but only close
 * keeps the launcher's reference to this screen.
 */
package com.nd.hy.android.platform.course.view.player.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.video.engine.model.ScaleType;

import java.lang.ref.WeakReference;

public abstract class AbsPlayerDialogFragment extends BaseCourseDialogFragment implements CoursePlayerScreen {
    @Restore("fullScreen")
    protected boolean       mIsFullScreen;
    @Restore("miniPlay")
    protected boolean       mCanMiniPlay;
    @Restore("course")
    protected PlatformCourseInfo mPlatformCourseInfo;
    @Restore("resource")
    protected PlatformResource   mPlatformResource;
    @Restore("width")
    protected int           mMinWidth;
    @Restore("height")
    protected int           mMinHeight;
    @Restore("scaleType")
    protected ScaleType     mScaleType;
    @Restore("fitWidth")
    protected boolean       mReaderFitWidth;

    public static final String TAG = AbsPlayerDialogFragment.class.getSimpleName();

    protected CoursePlayer  mCoursePlayer;

    /**
     * Set only by close, so onDismiss can tell a close from a finish or another dismissal.
     */
    protected boolean       mIsClosed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window is stretched to match the parent in both directions, so the player fills the
        // screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plt_course_player, null);
    }

    protected void loadResource(PlatformCourseInfo courseInfo, PlatformResource resource) {
        mCoursePlayer.applyConfig();
        mCoursePlayer.openResource(new ResourceProvider(getDataLayer(), courseInfo, resource));
    }

    @Override
    public void loadPlayer(Bundle data) {
        if (data != null) {
            // The resource played so far is left, as close leaves it
            leaveResource();
            // The arguments are replaced rather than merged, so keys the new bundle lacks do not
            // carry over from the previous resource.
            getArguments().clear();
            getArguments().putAll(data);
            RestoreUtil.loadState(data, this);
        }

        // With null data, as from afterCreate, the fields already held are used; setupPlayer must
        // run before loadResource because it releases and restarts the player that loadResource
        // then configures and opens.
        setupPlayer();
        setFullScreen(mIsFullScreen, false);
        loadResource(mPlatformCourseInfo, mPlatformResource);

        // Any exception while looking up or notifying the expander plugin is printed and ignored,
        // so a missing or failing plugin does not stop the resource from loading.
        try {
            CourseStudyExpander courseStudyExpander = (CourseStudyExpander) PluginRegistry.getInstance()
                    .getHost("com.nd.hy.android.platform.course.view.CourseStudyExpander").getReference().get();
            courseStudyExpander.afterResourceAction(OnResourceListener.Action.OPEN, mPlatformResource);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCoursePlayer = findView(R.id.cp_course_player, CoursePlayer.class);
        // Held weakly, so the launcher's static reference does not keep this dialog alive after it
        // goes away.
        CoursePlayerLauncher.sCurrentFragment = new WeakReference<CoursePlayerScreen>(this);
        getDialog().setOnKeyListener(new BackKeyListener(this));

        // 初始化播放器
        loadPlayer(null);
    }

    // ================isFullScreen
    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Back leaves full screen first; out of it, back closes the player.
     */
    @Override
    public boolean isEnabled() {
        return mIsFullScreen;
    }

    // ================close
    @Override
    public void close() {
        // Set before dismiss runs, since onDismiss reads it to decide whether to clear the
        // launcher's current screen.
        mIsClosed = true;
        leaveResource();
        dismiss();
    }

    /**
     * The player stops first (as the full screen player's finish does), leaving in the resource
     * where the user is in it, then the resource is reported closed.
     */
    private void leaveResource() {
        releasePlayer();
        EventBus.post("eOnCloseResource", mPlatformResource);
    }

    @Override
    public void releasePlayer() {
        // mCoursePlayer is only assigned in afterCreate, so a release before that does nothing.
        if (mCoursePlayer != null) {
            mCoursePlayer.release();
        }
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    protected abstract void onPlayerBackPressed();

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    public void finish() {
        // The activity is null once the fragment is detached, and then the orientation is left
        // alone.
        if (this.getActivity() != null) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        leaveResource();
        dismiss();
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Fragments shown through this manager are nested in this dialog rather than in the
        // activity.
        return getChildFragmentManager();
    }

    protected void setupPlayer() {
        // Releasing first clears what the player held from an earlier resource before it is
        // reconfigured; mPlatformResource and mPlatformCourseInfo must be non-null here.
        mCoursePlayer.release();
        mCoursePlayer.setActivity(this).setResourceType(mPlatformResource.getType());

        mCoursePlayer.setCover(mPlatformCourseInfo.getImageUrl());
        mCoursePlayer.setCanMiniPlay(mCanMiniPlay);
        mCoursePlayer.setReaderFitWidth(mReaderFitWidth);
        mCoursePlayer.setScaleType(mScaleType);
        mCoursePlayer.start();
    }

    protected void notifyFullScreenOn() {
        EventBus.post("eventPlayerFullScreenChanged", true);
    }

    protected void notifyFullScreenOff() {
        EventBus.post("eventPlayerFullScreenChanged", false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full-screen state is reapplied only when the player view, dialog and activity all exist,
        // which skips changes before creation or after detachment.
        if (mCoursePlayer != null && this.getDialog() != null && getActivity() != null) {
            setFullScreen(mIsFullScreen, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because it must be in place before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NO_FRAME, R.style.StudyCourseCoursePlayer);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // After close the launcher keeps its reference to this screen; any other dismissal clears
        // it.
        if (!mIsClosed) {
            CoursePlayerLauncher.sCurrentFragment = null;
        }
    }
}

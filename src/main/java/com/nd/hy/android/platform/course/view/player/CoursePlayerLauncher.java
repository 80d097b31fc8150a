/*
 * Opens, reuses and closes the player for course resources, holding a weak link to the study
 * activity and the resource last asked for. openPlayer reads the "resource" argument. If
 * sCurrentFragment still yields a screen, it hands that screen the whole Bundle. Otherwise it
 * shows a full screen or a simple dialog fragment, chosen by the "fullScreen" flag.
 * PlayerParamsBuilder produces that Bundle, computing the flag by masking the configured full
 * screen types with a flag taken from the resource type. The two static weak references are shared
 * by every launcher. closePlayer clears sCurrentFragment.
 */
package com.nd.hy.android.platform.course.view.player;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.video.engine.model.ScaleType;

import java.lang.ref.WeakReference;

/**
 * Opens the study screen's resources in the player: over the screen's header
 * (SimplePlayerDialogFragment), or full screen (FullScreenPlayerDialogFragment) for the types
 * the configuration's full screen type names. The players publish themselves here.
 */
public class CoursePlayerLauncher {

    /** The full screen player activity while it runs. */
    public static WeakReference<CoursePlayerActivity> activityRef;

    /** The player dialog while it is open. */
    public static WeakReference<CoursePlayerScreen> sCurrentFragment;

    /**
     * Weak, so the launcher does not keep a destroyed study activity alive; openPlayer opens
     * nothing once it has been collected.
     */
    private final WeakReference<CourseStudyActivity> activity;
    /**
     * Set by openPlayer and updateResource and only compared, by resource id, in
     * isPlayingResource.
     */
    private PlatformResource currentResource;

    public CoursePlayerLauncher(CourseStudyActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Null both when no screen has been published and when the published one has been garbage
     * collected.
     */
    private static CoursePlayerScreen current() {
        return sCurrentFragment == null ? null : sCurrentFragment.get();
    }

    public boolean isPlaying() {
        return current() != null;
    }

    /**
     * Matches by resource id rather than by object, so a separate PlatformResource with the same
     * id counts; it is false whenever no screen is open, even if currentResource is still set.
     */
    public boolean isPlayingResource(PlatformResource resource) {
        return isPlaying() && currentResource != null && resource != null
                && currentResource.getResourceId().equals(resource.getResourceId());
    }

    /**
     * These are the same four types that build maps to a full screen flag; any other type falls to
     * FULLSCREEN_NONE there.
     */
    public boolean isSupportedType(ResourceType type) {
        return type == ResourceType.VIDEO || type == ResourceType.DOCUMENT
                || type == ResourceType.EXERCISE || type == ResourceType.PAPER;
    }

    /**
     * Plays the resource: in the open player, or in a new one.
     */
    public void openPlayer(Bundle params) {
        // Recorded before branching, so both the reuse path and the new-dialog path leave it
        // naming the requested resource; it stays recorded even when the host is gone and nothing
        // opens.
        currentResource = (PlatformResource) params.getSerializable("resource");
        CoursePlayerScreen player = current();
        // An open screen loads the new resource in place; the fullScreen flag is not consulted on
        // this path, so the open screen's mode stays as it is.
        if (player != null) {
            player.loadPlayer(params);
            return;
        }
        CourseStudyActivity host = activity.get();
        if (host == null) {
            return;
        }
        // A Bundle without "fullScreen" reads false here and gets the simple dialog.
        DialogFragment fragment = params.getBoolean("fullScreen")
                ? FullScreenPlayerDialogFragment.newInstance(params)
                : SimplePlayerDialogFragment.newInstance(params);
        // Both kinds of fragment are shown under the same tag.
        fragment.show(host.getSupportFragmentManager(), AbsPlayerDialogFragment.TAG);
    }

    /**
     * Clears the static reference even when the screen was already collected, so isPlaying reports
     * false right after.
     */
    public void closePlayer() {
        CoursePlayerScreen player = current();
        if (player != null) {
            player.close();
        }
        sCurrentFragment = null;
    }

    /**
     * The resource the screen shows now, though no player plays it.
     */
    public void updateResource(ResourcePlayerParams params) {
        // Only the record changes; no screen is opened or reloaded.
        currentResource = params.getResource();
    }

    public static class ResourcePlayerParams {

        private PlatformResource resource;

        public PlatformResource getResource() {
            return resource;
        }

        public void setResource(PlatformResource resource) {
            this.resource = resource;
        }
    }

    /**
     * The player's arguments: course, resource, width, height, scaleType, fitWidth, fullScreen.
     */
    public static class PlayerParamsBuilder {

        private PlatformCourseInfo courseInfo;
        private PlatformResource resource;
        private int width;
        private int height;
        /**
         * A bit mask of CourseStudyConfiguration FULLSCREEN_* flags, tested against the resource
         * type's flag in build.
         */
        private int fullScreenType;
        private ScaleType scaleType = ScaleType.FitOriginal;
        private boolean readerFitWidth;

        public PlayerParamsBuilder setCourseInfo(PlatformCourseInfo courseInfo) {
            this.courseInfo = courseInfo;
            return this;
        }

        public PlayerParamsBuilder setResource(PlatformResource resource) {
            this.resource = resource;
            return this;
        }

        public PlayerParamsBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PlayerParamsBuilder setFullScreenType(int fullScreenType) {
            this.fullScreenType = fullScreenType;
            return this;
        }

        public PlayerParamsBuilder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public PlayerParamsBuilder setReaderFitWidth(boolean readerFitWidth) {
            this.readerFitWidth = readerFitWidth;
            return this;
        }

        /**
         * The resource must be set before build, because its type is read first. fullScreen
         * becomes true only when fullScreenType shares at least one bit with the type's flag;
         * EXERCISE and PAPER share FULLSCREEN_EXERCISE.
         */
        public Bundle build() {
            int typeFlag;
            switch (resource.getType()) {
                case VIDEO:
                    typeFlag = CourseStudyConfiguration.FULLSCREEN_VIDEO;
                    break;
                case DOCUMENT:
                    typeFlag = CourseStudyConfiguration.FULLSCREEN_DOC;
                    break;
                case EXERCISE:
                case PAPER:
                    typeFlag = CourseStudyConfiguration.FULLSCREEN_EXERCISE;
                    break;
                default:
                    typeFlag = CourseStudyConfiguration.FULLSCREEN_NONE;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", courseInfo);
            bundle.putSerializable("resource", resource);
            bundle.putSerializable("width", width);
            bundle.putSerializable("height", height);
            bundle.putSerializable("scaleType", scaleType);
            bundle.putSerializable("fitWidth", readerFitWidth);
            // For example, a VIDEO resource is full screen exactly when the mask includes a bit of
            // FULLSCREEN_VIDEO.
            bundle.putSerializable("fullScreen", (fullScreenType & typeFlag) != 0);
            return bundle;
        }
    }
}

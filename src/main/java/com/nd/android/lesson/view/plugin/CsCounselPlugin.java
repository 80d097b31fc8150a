/*
 * Drives the course study page's counsel and offline-download buttons and a red dot marking unseen
 * offline courses. The buttons are wired in onCreated, based on a config value and a stored flag.
 * The plugin hides when a resource opens and reappears when it closes or when the player leaves
 * full screen, except for live resources and videos whose extra data holds gensee_record. Clicks
 * open counselling for the current course or the download screen, and each logs an analytics
 * event.
 */
package com.nd.android.lesson.view.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.counsel.CounselHelper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.hy.android.hermes.assist.util.ConfigUtil;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CsCounselPlugin extends AbsCsPlugin implements View.OnClickListener {
    private ImageButton mIbCounsel;
    private ImageButton mIbDownload;
    private ImageView mIvRedDot;
    /**
     * Flag name for the red dot. It is read in onCreated and cleared after the download screen is
     * opened.
     */
    private String offLineCourseSpCacheName = "off_line_course_sp_name";
    public CsCounselPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mIbCounsel = (ImageButton) findViewById(R.id.ib_counsel);
        mIbDownload = (ImageButton) findViewById(R.id.ib_download);
        mIvRedDot = (ImageView) findViewById(R.id.iv_red_dot);

        // Only the exact values off and on are handled. Any other or missing value leaves the
        // counsel button's layout visibility unchanged and attaches no click listener.
        if ("off".equals(ConfigUtil.getConfigValue("CourseDetailsHasOpenCounsel"))) {
            mIbCounsel.setVisibility(View.GONE);
        } else if ("on".equals(ConfigUtil.getConfigValue("CourseDetailsHasOpenCounsel"))) {
            mIbCounsel.setVisibility(View.VISIBLE);
            mIbCounsel.setOnClickListener(this);
        }

        if (NetworkChecker.hasFlag(getContext(), offLineCourseSpCacheName)) { //是否显示离线课程红点
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.GONE);
        }
        mIbDownload.setOnClickListener(this);
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        // Hides on OPEN except for LIVE resources and for VIDEO resources carrying gensee_record,
        // whose visibility stays unchanged. The base result is still returned.
        if (action == OnResourceListener.Action.OPEN && platformResource.getType() != ResourceType.LIVE && !(platformResource.getType() == ResourceType.VIDEO && platformResource.getExData().containsKey("gensee_record"))) {
            hide();
        }
        return super.onBeforeResourceAction(action, platformResource);
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        // Mirrors the open rule: the resources that were hidden on OPEN are shown again on CLOSE.
        if (action == OnResourceListener.Action.CLOSE && platformResource.getType() != ResourceType.LIVE && !(platformResource.getType() == ResourceType.VIDEO && platformResource.getExData().containsKey("gensee_record"))){
            show();
        }
        super.onResourceAction(action, platformResource);
    }

    @Override
    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
        super.onPlayerScreenSizeChanged(isFullScreen);
        // Leaving full screen always shows the plugin; entering it changes nothing here.
        if (!isFullScreen) {
            show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_counsel) {
            // The source page and the counsel path are the same text: the study page label
            // followed by the course title.
            CounselHelper.setSourcePage(getContext().getString(R.string.course_study_page) + getExpander().getCourseInfo().getTitle());
            String path = getContext().getString(R.string.course_study_page) + getExpander().getCourseInfo().getTitle();
            CounselHelper.openCounsel(getContext(), path, Long.valueOf(getExpander().getCourseInfo().getCourseId()));
            HashMap<String, String> map = new HashMap<>();
            map.put("from", "courseStudyPage");
            MobclickAgent.onEvent(getContext(), "COUNCEL_CLICK", map);

        } else if (view.getId() == R.id.ib_download) {
            Intent intent = new Intent(getContext(), CourseDownloadActivity.class);
            // The CourseInfo is taken from the course's extra data under CourseInfo.TAG, and the
            // OFFLINE_FROM_COURSE_STUDY extra is set to true.
            intent.putExtra("COURSE_INFO", (CourseInfo) getExpander().getCourseInfo().getExData().get(CourseInfo.TAG));
            intent.putExtra("OFFLINE_FROM_COURSE_STUDY", true);
            getContext().startActivity(intent);
            MobclickAgent.onEvent(getContext(), "COURSE_STUDY_DOWNLOAD_CLICK");
            // Clearing happens only while the dot is visible, so hiding the dot and clearing its
            // stored flag always happen together.
            if (mIvRedDot.getVisibility() == View.VISIBLE) {
                mIvRedDot.setVisibility(View.GONE);
                NetworkChecker.clearFlag(getContext(), offLineCourseSpCacheName);

            }

        }
    }

}

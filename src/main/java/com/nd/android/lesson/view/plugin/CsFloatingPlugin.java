/*
 * Shows a floating comment input bar only while the selected study tab holds CourseCommentFragment
 * or a subclass and the SHOW_FLOAT_COMMENT event hasn't turned it off. Tapping the hint opens the
 * comment edit dialog. The isShow flag gates both the app-start and tab-change checks, and bus
 * registration spans onLoad to onUnLoad.
 */
package com.nd.android.lesson.view.plugin;

import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.fragment.CourseCommentFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * 浮动布局
 */
public class CsFloatingPlugin extends AbsCsPlugin implements View.OnClickListener {
    private TextView mTvComment;
    /**
     * Last value received from SHOW_FLOAT_COMMENT; defaults to shown.
     */
    private boolean isShow = true;

    public CsFloatingPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @ReceiveEvents(name = "SHOW_FLOAT_COMMENT")
    private void showComment(boolean isShow) {
        // Applied at once whatever the current tab; the next tab change checks the tab again.
        this.isShow = isShow;
        if (isShow) {
            show();
        } else {
            hide();
        }
    }

    private void showEditDialog(final boolean hasComment) {
        com.nd.hy.android.commons.ui.dialog.DialogUtils.show(getExpander().getSupportFragmentManager(),
                new CommentEditDialogFactory(this, hasComment), "CommentEditDialogFragment");
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        StudyTabItem studyTabItem = getStudyTabItem();
        // Checks the tab present at start, which may be null.
        if (studyTabItem != null && CourseCommentFragment.class.isAssignableFrom(studyTabItem.getFragmentClazz()) && isShow) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Always opens the editor with hasComment set to true.
        showEditDialog(true);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvComment = (TextView) findViewById(R.id.tv_input_hint);
        // Listener is set in onCreated, so the view must exist by then.
        mTvComment.setOnClickListener(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        com.nd.hy.android.commons.bus.EventBus.register(this);
    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        super.onStudyTabChanged(studyTabItem);
        if (CourseCommentFragment.class.isAssignableFrom(studyTabItem.getFragmentClazz()) && isShow) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        com.nd.hy.android.commons.bus.EventBus.unregister(this);
    }
}

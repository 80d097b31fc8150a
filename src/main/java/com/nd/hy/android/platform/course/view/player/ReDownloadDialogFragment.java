/*
 * A dialog asking whether to download a resource again. Its cancel and confirm buttons hand the
 * dialog and the ResourcePlayerParams to a RedownloadListener. Params come through the constructor
 * and the listener through setListener. Neither click dismisses the dialog here; that is left to
 * the listener.
 */
package com.nd.hy.android.platform.course.view.player;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;

public class ReDownloadDialogFragment extends BaseCourseDialogFragment implements View.OnClickListener {
    Button cancelButton;
    Button confirmButton;
    RedownloadListener listener;
    /**
     * Set only by the one-argument constructor. A fragment recreated through the no-argument
     * constructor holds null here and passes that null to the listener.
     */
    CoursePlayerLauncher.ResourcePlayerParams downloadTask;

    /**
     * Used by the framework when the fragment is recreated.
     */
    public ReDownloadDialogFragment() {
    }

    public ReDownloadDialogFragment(CoursePlayerLauncher.ResourcePlayerParams downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Because a non-null root is given, the layout is attached to parent and the returned view
        // is parent, not the layout's own root.
        View rootView = inflater.inflate(R.layout.plt_course_resource_redownload, parent);
        return rootView;
    }

    public void setListener(RedownloadListener listener) {
        // Not saved with the fragment, so after recreation clicks do nothing until it is set
        // again.
        this.listener = listener;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Both ids must exist in plt_course_resource_redownload, or the setOnClickListener calls
        // below throw NullPointerException.
        this.cancelButton = this.findView(R.id.btn_cancel, Button.class);
        this.confirmButton = this.findView(R.id.btn_confirm, Button.class);

        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the two buttons. Clicks from any other view are ignored, as
        // are clicks made before a listener is set.
        if (v == cancelButton) {
            if (this.listener != null) {
                this.listener.onCancel(this, this.downloadTask);
            }
        } else if (v == confirmButton) {
            if (this.listener != null) {
                this.listener.onConfirm(this, this.downloadTask);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
        setStyle(1, 0);
    }

    public interface RedownloadListener {
        public void onCancel(DialogFragment dialog, CoursePlayerLauncher.ResourcePlayerParams downloadTask);

        public void onConfirm(DialogFragment dialog, CoursePlayerLauncher.ResourcePlayerParams downloadTask);
    }
}

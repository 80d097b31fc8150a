package com.nd.android.lesson.view.study;

import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.CatalogItem;
import com.nd.hy.android.platform.course.view.common.CatalogViewHolder;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.view.content.status.ResourceDownloadStatus;
import com.nd.hy.android.platform.course.view.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceStatus;

/**
 * How the study screen shows a course of the shop: its data from LessonDataProvider, chapter
 * rows and resource rows with the user's progress and download in each; the rest as the
 * simple policy (it opens the resources it can play).
 */
public class LessonStudyPolicy extends SimpleCourseStudyPolicy {

    private final LessonDataProvider dataProvider;

    public LessonStudyPolicy(long courseId) {
        this.dataProvider = new LessonDataProvider(courseId);
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        return dataProvider;
    }

    @Override
    public int getItemLayoutId(ItemType type) {
        return type == ItemType.RESOURCE ? R.layout.item_lesson_study_resource : R.layout.item_lesson_study_chapter;
    }

    @Override
    public CatalogViewHolder getViewHolderFromType(View view, ItemType type) {
        return type == ItemType.RESOURCE ? new ResourceHolder(view) : new ChapterHolder(view);
    }

    static class ChapterHolder extends CatalogViewHolder {

        ChapterHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(int position, CatalogItem<?> item) {
            ((TextView) itemView.findViewById(R.id.tv_chapter_title)).setText(item == null ? "" : item.getTitle());
        }
    }

    /**
     * A resource: its title, where the user is in it (not started, studying, finished) and its
     * download with the control for it.
     */
    static class ResourceHolder extends CatalogViewHolder {

        ResourceHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(int position, CatalogItem<?> item) {
            PlatformResource resource = item == null ? null : (PlatformResource) item.getData();
            ((TextView) itemView.findViewById(R.id.tv_resource_title)).setText(resource == null ? "" : resource.getTitle());
            TextView status = (TextView) itemView.findViewById(R.id.tv_resource_status);
            ResourceStatus state = resource == null ? null : resource.getStatus();
            status.setText(state == ResourceStatus.FINISH ? R.string.study_status_finished
                    : state == ResourceStatus.STUDYING ? R.string.study_status_studying : R.string.study_status_undo);
            if (resource != null) {
                bindDownload(resource);
            }
        }

        /**
         * The state of the resource's download task (the content list's latest, else the task's
         * own) and the control: download (the study screen starts it, eOnDownloadResource), pause
         * while it runs, go on when paused or failed (the same start finds the task again), delete
         * when done.
         */
        private void bindDownload(final PlatformResource resource) {
            final DownloadTask task = CourseSettings.findTask(resource.getType(), resource.getResourceId());
            ResourceDownloadStatus status = task == null ? null : ResourceStatusProvider.INSTANCE.getDownloadStatus(task.getTaskId());
            if (task != null && status == null) {
                status = new ResourceDownloadStatus(task.getStatus(), task.getProgress(), task.getFileSize());
                ResourceStatusProvider.INSTANCE.putDownloadStatus(task.getTaskId(), status);
            }
            final DownloadStatus state = status == null ? null : status.getStatus();
            ((TextView) itemView.findViewById(R.id.tv_resource_download_status)).setText(state == null ? ""
                    : state.isRunning() ? state + " " + status.getProgress() + "%" : state.toString());
            TextView control = (TextView) itemView.findViewById(R.id.tv_resource_download);
            control.setText(state == null ? R.string.study_download : state.isRunning() ? R.string.study_download_pause
                    : state.isCompleted() ? R.string.study_download_delete : R.string.study_download_resume);
            control.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state != null && state.isRunning()) {
                        DownloadManager.getInstance().pauseTask(task.getTaskId());
                    } else if (state != null && state.isCompleted()) {
                        // The manager's delete: startTask(id, deleteFile).
                        DownloadManager.getInstance().startTask(task.getTaskId(), true);
                    } else {
                        EventBus.post("eOnDownloadResource", resource);
                    }
                }
            });
        }
    }
}

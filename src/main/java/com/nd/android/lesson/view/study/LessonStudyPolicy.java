package com.nd.android.lesson.view.study;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.CatalogItem;
import com.nd.hy.android.platform.course.view.common.CatalogViewHolder;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceStatus;

/**
 * How the study screen shows a course of the shop: its data from LessonDataProvider, chapter
 * rows and resource rows with the user's progress in each; it opens the resources it can play.
 */
public class LessonStudyPolicy implements ICourseStudyPolicy {

    private final LessonDataProvider dataProvider;

    public LessonStudyPolicy(long courseId) {
        this.dataProvider = new LessonDataProvider(courseId);
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource platformResource) {
        return true;
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource platformResource) {
        return false;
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

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public boolean hasListHeader() {
        return false;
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
     * A resource: its title and where the user is in it (not started, studying, finished).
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
        }
    }
}

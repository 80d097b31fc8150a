package com.nd.hy.android.platform.course.view.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.Serializable;

/**
 * What the host app decides on the study screen: where the data comes from, the content list's
 * rows, and which resources the screen opens itself.
 */
public interface ICourseStudyPolicy extends Serializable {

    void setFragmentManager(FragmentManager fragmentManager);

    boolean isSupportOpenResource(PlatformResource platformResource);

    /**
     * Opens a resource the screen can't play; false when nothing could open it.
     */
    boolean openUnsupportedResource(FragmentActivity activity, PlatformResource platformResource);

    BasePlatformDataProvider getPlatformDataProvider();

    int getItemLayoutId(ItemType type);

    CatalogViewHolder getViewHolderFromType(View view, ItemType type);

    boolean isSwipeRefreshEnabled();

    boolean hasListHeader();
}

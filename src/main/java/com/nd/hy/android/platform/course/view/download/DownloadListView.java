/*
 * Lists the download tasks that DownloadDao returns for a task filter and keeps them current.
 * setTaskFilter, attaching to a window and each accepted download-service broadcast all reread the
 * tasks and notify the inner adapter. The receiver is registered only while the view is attached,
 * so changes made while it is detached are caught by the reread in onAttachedToWindow. Each row is
 * a DownloadItemView bound to one task. The course data layer is injected in the constructor when
 * the view injector holder exists.
 */
package com.nd.hy.android.platform.course.view.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.DownloadEvent;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.di.ViewInjector.ViewInjectorHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The course's download list: the download tasks of a task filter (their extra data), each with
 * its state as the download service reports it; it gets the course data layer injected when made.
 */
public class DownloadListView extends RelativeLayout {

    /**
     * Stays null when the view injector holder was not set up at construction.
     */
    CourseDataLayer dataLayer;

    private final ListView listView;
    private final TaskAdapter adapter = new TaskAdapter();
    /**
     * Null until setTaskFilter is called; while it is null, the list shows no tasks.
     */
    private String taskFilter;
    /**
     * Replaced as a whole on each refresh rather than edited; the adapter reads it on every
     * getCount and getItem.
     */
    private List<DownloadTask> tasks = new ArrayList<>();

    /**
     * Only intents that DownloadEvent.isDownloadServiceIntent accepts trigger a reread, and each
     * one rereads the full task list, not just the task it concerns.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadEvent.isDownloadServiceIntent(intent)) {
                refresh();
            }
        }
    };

    public DownloadListView(Context context) {
        this(context, null);
    }

    public DownloadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs before the list view exists; when the holder is null it is skipped and
        // dataLayer stays null.
        if (ViewInjectorHolder.getInstance() != null) {
            ViewInjectorHolder.getInstance().inject(this);
        }
        listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public CourseDataLayer getDataLayer() {
        return dataLayer;
    }

    /**
     * Shows the tasks of the filter ("{userId}_{courseId}" for a user's course).
     */
    public void setTaskFilter(String taskFilter) {
        this.taskFilter = taskFilter;
        refresh();
    }

    /**
     * Reads the tasks again: one came, went or changed its state.
     */
    private void refresh() {
        // Example: with a null filter, tasks becomes empty and the view shows zero rows; a
        // non-null filter replaces tasks with the DAO's result. notifyDataSetChanged must come
        // after the assignment, because the adapter reads the field.
        tasks = taskFilter == null ? new ArrayList<DownloadTask>() : DownloadDao.getTasksByExtraData(taskFilter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("com.nd.hy.android.component.download.DownloadService");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        // Rereads here because broadcasts sent while the view was detached were not received.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow: each attach registers once, so each
        // detach unregisters once.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    private class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public DownloadTask getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getTaskId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a DownloadItemView; otherwise
            // plt_item_download is inflated, and the cast requires that layout's root to be a
            // DownloadItemView.
            DownloadItemView item = convertView instanceof DownloadItemView ? (DownloadItemView) convertView
                    : (DownloadItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.plt_item_download, parent, false);
            item.bind(getItem(position));
            return item;
        }
    }
}

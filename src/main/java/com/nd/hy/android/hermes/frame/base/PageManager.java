/*
 * Tracks registered activities through weak references, so the list never keeps them in memory.
 * Each registration first drops entries whose activity has been collected and then appends the new
 * one. It is synchronized so that calls from several threads do not corrupt the list.
 */
package com.nd.hy.android.hermes.frame.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the pages that are alive, without keeping them alive.
 */
public enum PageManager {

    INSTANCE;

    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public synchronized void registerActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        activities.add(new WeakReference<Activity>(activity));
    }
}

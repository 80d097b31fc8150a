/*
 * Builds a download-task event as Bundle extras and broadcasts it inside the app with
 * LocalBroadcastManager; receivers read it back with the static helpers. A sender calls one event
 * method, such as progress(id, 42), on a new instance and then calls send(context). Each event
 * method writes the event name under actionKey, the task id and any payload. A receiver checks the
 * intent with isDownloadServiceIntent, then passes its extras to getEventKey or an isX check and
 * to the matching getters. Getters for absent values fall back to fixed defaults, except
 * getPauseStatus.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * 下载任务事件，通过本地广播发送
 */
public class DownloadEvent {

    /**
     * Bundle keys for the event name and its payload; the event methods and the public getters
     * must use the same keys for a round trip to work.
     */
    private static final String actionKey = "actionKey";
    private static final String actionTaskId = "actionTaskId";
    private static final String actionTaskProgress = "actionTaskProgress";
    private static final String actionTaskSpeed = "actionTaskSpeed";
    private static final String actionErrorMsg = "actionErrorMsg";
    private static final String actionPauseStatus = "actionPauseStatus";

    /**
     * Values stored under actionKey; receivers compare getEventKey against these to tell events
     * apart.
     */
    public static final String eventAdd = "eventAdd";
    public static final String eventStart = "eventStart";
    public static final String eventPrepared = "eventPrepared";
    public static final String eventProgress = "eventProgress";
    public static final String eventPause = "eventPause";
    public static final String eventError = "eventError";
    public static final String eventWait = "eventWait";
    public static final String eventCompleted = "eventCompleted";
    public static final String eventSpeed = "eventSpeed";
    public static final String eventDeleted = "eventDeleted";
    public static final String eventReDownload = "eventReDownload";

    /**
     * One Bundle per instance. A second event method overwrites actionKey but keeps earlier
     * payload keys, so use a fresh DownloadEvent for each event.
     */
    private Bundle extras = new Bundle();

    /**
     * Returns false for a null intent, and true only when the action equals the one send uses.
     */
    public static boolean isDownloadServiceIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        if (intent.getAction().equals("com.nd.hy.android.component.download.DownloadService")) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when the extras carry no event name; the isX checks call equals on this result,
     * so they expect extras produced by send.
     */
    public static String getEventKey(Bundle extras) {
        return extras.getString(DownloadEvent.actionKey);
    }

    public DownloadEvent speed(long taskId, long speed) {
        extras.putString(actionKey, eventSpeed);
        putTaskId(taskId);
        extras.putLong(actionTaskSpeed, speed);
        return this;
    }

    /**
     * Defaults to 0 when no speed was put, as for every event other than speed.
     */
    public static long getSpeed(Bundle extras) {
        return extras.getLong(DownloadEvent.actionTaskSpeed, 0);
    }

    public static boolean isSpeed(Bundle extras) {
        return getEventKey(extras).equals(eventSpeed);
    }

    public DownloadEvent error(long taskId, String errorMsg) {
        extras.putString(actionKey, eventError);
        extras.putString(actionErrorMsg, errorMsg);
        putTaskId(taskId);
        return this;
    }

    public static String getErrorMsg(Bundle extras) {
        return extras.getString(DownloadEvent.actionErrorMsg);
    }

    public static boolean isError(Bundle extras) {
        return getEventKey(extras).equals(eventError);
    }

    public DownloadEvent progress(long taskId, int progress) {
        extras.putString(actionKey, eventProgress);
        putTaskId(taskId);
        extras.putInt(actionTaskProgress, progress);
        return this;
    }

    /**
     * Defaults to -1 when absent; start events also carry a progress, so this works for them as
     * well as for progress events.
     */
    public static int getProgress(Bundle extras) {
        return extras.getInt(actionTaskProgress, -1);
    }

    public static boolean isProgress(Bundle extras) {
        return getEventKey(extras).equals(eventProgress);
    }

    public DownloadEvent prepared(long taskId) {
        extras.putString(actionKey, eventPrepared);
        putTaskId(taskId);
        return this;
    }

    public static boolean isPrepared(Bundle extras) {
        return getEventKey(extras).equals(eventPrepared);
    }

    public DownloadEvent start(long taskId, int progress) {
        extras.putString(actionKey, eventStart);
        extras.putInt(actionTaskProgress, progress);
        putTaskId(taskId);
        return this;
    }

    public static boolean isStart(Bundle extras) {
        return getEventKey(extras).equals(eventStart);
    }

    /**
     * Stores the status as its enum name so the Bundle holds only a String; getPauseStatus turns
     * it back into the enum.
     */
    public DownloadEvent pause(long taskId, DownloadStatus status) {
        extras.putString(actionKey, eventPause);
        extras.putString(actionPauseStatus, status.name());
        putTaskId(taskId);
        return this;
    }

    /**
     * Enum.valueOf throws when the name is missing or unknown, so call this only after isPause
     * returns true.
     */
    public static DownloadStatus getPauseStatus(Bundle extras) {
        return DownloadStatus.valueOf(extras.getString(actionPauseStatus));
    }

    public static boolean isPause(Bundle extras) {
        return getEventKey(extras).equals(eventPause);
    }

    public DownloadEvent add(long taskId) {
        extras.putString(actionKey, eventAdd);
        putTaskId(taskId);
        return this;
    }

    public static boolean isAdd(Bundle extras) {
        return getEventKey(extras).equals(eventAdd);
    }

    public DownloadEvent waiting(long taskId) {
        extras.putString(actionKey, eventWait);
        putTaskId(taskId);
        return this;
    }

    public static boolean isWait(Bundle extras) {
        return getEventKey(extras).equals(eventWait);
    }

    public DownloadEvent completed(long taskId) {
        extras.putString(actionKey, eventCompleted);
        putTaskId(taskId);
        return this;
    }

    public static boolean isCompleted(Bundle extras) {
        return getEventKey(extras).equals(eventCompleted);
    }


    public DownloadEvent deleted(long taskId) {
        extras.putString(actionKey, eventDeleted);
        putTaskId(taskId);
        return this;
    }

    public static boolean isDeleted(Bundle extras) {
        return getEventKey(extras).equals(eventDeleted);
    }

    public DownloadEvent reDownload(long taskId) {
        extras.putString(actionKey, eventReDownload);
        putTaskId(taskId);
        return this;
    }

    public static boolean isReDownload(Bundle extras) {
        return getEventKey(extras).equals(eventReDownload);
    }

    /**
     * Every event method calls this, so each broadcast carries a task id.
     */
    private DownloadEvent putTaskId(long taskId) {
        extras.putLong(actionTaskId, taskId);
        return this;
    }

    /**
     * Returns -1 when no task id is present.
     */
    public static long getTaskId(Bundle extras) {
        return extras.getLong(DownloadEvent.actionTaskId,-1);
    }

    /**
     * Each call builds a new Intent from the current extras; LocalBroadcastManager delivers it
     * only to receivers registered in this process.
     */
    public void send(Context context) {
        Intent intent = new Intent("com.nd.hy.android.component.download.DownloadService");
        intent.putExtras(extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

/*
 * Posts the system notifications for an app download under id 1000 and for a new version under id
 * 1001, both built from one shared NotificationCompat.Builder. A tap on either sends a broadcast
 * with notifyAction and a "request" extra of 1 or 2, which the BetaReceiver registered in the
 * constructor receives. showDownloadProgress must run before updateProgress: it stores the task,
 * its starting length and its notify flag, and creates the builder that updateProgress reuses.
 */
package com.tencent.bugly.beta.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.BetaReceiver;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.global.GlobalConfig;
import com.tencent.bugly.proguard.BetaUtils;
import com.tencent.bugly.proguard.UpgradeInfo;

/**
 * Beta download notification.
 */
public final class DownloadNotifier {

    /**
     * Built on first access, so GlobalConfig.INSTANCE.context must be set before then.
     */
    public final static DownloadNotifier INSTANCE = new DownloadNotifier();
    public final String notifyAction;
    private NotificationManager notificationManager;
    private Context context;
    private NotificationCompat.Builder builder;
    private Notification notification;
    /**
     * Saved byte count at the last redraw, used to throttle updateProgress.
     */
    private long lastSavedLength;
    /**
     * Copied from the task; when false, no progress notification is posted or updated.
     */
    private boolean needNotify = true;
    public DownloadTask downloadTask;
    /**
     * Stored here; nothing in this class reads it.
     */
    public BetaFragment upgradeDialog;

    private DownloadNotifier() {
        context = GlobalConfig.INSTANCE.context;
        // The package name plus .beta.DOWNLOAD_NOTIFY, the action the receiver below filters on.
        notifyAction = context.getPackageName() + ".beta.DOWNLOAD_NOTIFY";

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        context.registerReceiver(new BetaReceiver(), new IntentFilter(notifyAction));
    }

    public synchronized void updateProgress() {
        if (!needNotify || downloadTask == null) {
            return;
        }

        // status 1: download succeeded, status 5: download failed
        if (downloadTask.getSavedLength() - lastSavedLength > 300 * 1024
                || downloadTask.getStatus() == 1 || downloadTask.getStatus() == 5) {
            // Redraws only after more than 300 KiB (307200 bytes) since the last redraw, or on
            // status 1 or 5: going from 0 to 350000 bytes redraws and records 350000.
            lastSavedLength = downloadTask.getSavedLength();
            if (downloadTask.getStatus() == 1) {
                // On success a tap also removes the notification; on failure it stays.
                builder.setAutoCancel(true).setContentText(Beta.strNotificationClickToInstall)
                        .setContentTitle(String.format("%s %s", GlobalConfig.INSTANCE.appName, Beta.strNotificationDownloadSucc));
            } else if (downloadTask.getStatus() == 5) {
                builder.setAutoCancel(false).setContentText(Beta.strNotificationClickToRetry)
                        .setContentTitle(String.format("%s %s", GlobalConfig.INSTANCE.appName, Beta.strNotificationDownloadError));
            } else {
                // Percentage in long arithmetic: 350000 of 1000000 gives 35, and a zero total
                // shows 0 instead of dividing.
                int progress = (int) (downloadTask.getTotalLength() != 0 ? downloadTask.getSavedLength() * 100 / downloadTask.getTotalLength() : 0);
                builder.setContentTitle(String.format("%s %s %d%%", Beta.strNotificationDownloading, GlobalConfig.INSTANCE.appName, progress))
                        .setContentText(Beta.strNotificationClickToView).setAutoCancel(false);
            }
            notification = builder.build();
            notificationManager.notify(1000, notification);
        }
    }

    public synchronized void showDownloadProgress(DownloadTask task) {
        this.downloadTask = task;
        this.lastSavedLength = downloadTask.getSavedLength();
        this.needNotify = task.isNeededNotify();

        if (!needNotify) {
            return;
        }

        // The old progress notification is removed before a new one is posted under the same id.
        notificationManager.cancel(1000);

        Intent intent = new Intent(notifyAction);
        // Request 1 marks a tap on the download notification; showNewVersion sends 2.
        intent.putExtra("request", 1);

        if (builder == null) {
            builder = new NotificationCompat.Builder(context);
        }

        int progress = (int) (downloadTask.getTotalLength() != 0 ? downloadTask.getSavedLength() * 100 / downloadTask.getTotalLength() : 0);
        // Request codes 1 and 2 keep the two PendingIntents apart, and FLAG_CANCEL_CURRENT
        // replaces an earlier one with the same code so the fresh extras are used.
        builder.setTicker(Beta.strNotificationDownloading + GlobalConfig.INSTANCE.appName)
                .setContentTitle(String.format("%s %s %d%%", Beta.strNotificationDownloading, GlobalConfig.INSTANCE.appName, progress))
                .setContentIntent(PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT)).setAutoCancel(false)
                .setContentText(Beta.strNotificationClickToView);

        // Falls back to the app's own icon when no small icon is configured; with neither, none is
        // set.
        if (GlobalConfig.INSTANCE.smallIconResId > 0) {
            builder.setSmallIcon(GlobalConfig.INSTANCE.smallIconResId);
        } else if (GlobalConfig.INSTANCE.packageInfo != null && GlobalConfig.INSTANCE.packageInfo.applicationInfo != null) {
            builder.setSmallIcon(GlobalConfig.INSTANCE.packageInfo.applicationInfo.icon);
        }

        if (GlobalConfig.INSTANCE.largeIconResId > 0) {
            // The configured drawable is turned into a Bitmap for the large icon.
            Drawable drawable = context.getResources().getDrawable(GlobalConfig.INSTANCE.largeIconResId);
            builder.setLargeIcon(BetaUtils.drawableToBitmap(drawable));
        }

        notification = builder.build();
        notificationManager.notify(1000, notification);
    }

    public synchronized void showNewVersion(UpgradeInfo upgradeInfo, BetaFragment upgradeDialog) {
        // The builder is shared, so the calls below overwrite the title, text and tap intent left
        // by the progress notification.
        this.upgradeDialog = upgradeDialog;
        notificationManager.cancel(1001);

        Intent intent = new Intent(notifyAction);
        intent.putExtra("request", 2);

        if (builder == null) {
            builder = new NotificationCompat.Builder(context);
        }

        // The text reads versionName(versionCode), for example 2.1(21).
        builder.setTicker(GlobalConfig.INSTANCE.appName + Beta.strNotificationHaveNewVersion)
                .setContentTitle(String.format("%s %s", GlobalConfig.INSTANCE.appName, Beta.strNotificationHaveNewVersion))
                .setContentIntent(PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT)).setAutoCancel(true)
                .setContentText(String.format("%s(%s)", upgradeInfo.versionInfo.versionName, upgradeInfo.versionInfo.versionCode));

        if (GlobalConfig.INSTANCE.smallIconResId > 0) {
            builder.setSmallIcon(GlobalConfig.INSTANCE.smallIconResId);
        } else if (GlobalConfig.INSTANCE.packageInfo != null && GlobalConfig.INSTANCE.packageInfo.applicationInfo != null) {
            builder.setSmallIcon(GlobalConfig.INSTANCE.packageInfo.applicationInfo.icon);
        }

        if (GlobalConfig.INSTANCE.largeIconResId > 0) {
            Drawable drawable = context.getResources().getDrawable(GlobalConfig.INSTANCE.largeIconResId);
            builder.setLargeIcon(BetaUtils.drawableToBitmap(drawable));
        }

        notification = builder.build();
        notificationManager.notify(1001, notification);
    }
}

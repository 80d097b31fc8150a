/*
 * Reacts to the DownloadService binding by switching DownloadManager between a placeholder and the
 * real service. On connect it accepts only a DownloadService.LocalBinder, so only a service in the
 * same process is used. It then pushes the settings cached while unbound and marks the manager
 * connected. On disconnect it restores the placeholder, clears the flag and binds again with the
 * same connection.
 */
package com.nd.hy.android.download.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.nd.hy.android.download.core.service.DownloadService;
import com.nd.hy.android.download.core.service.NotReadyDownloadManager;

/**
 * DownloadServiceConnection
 *
 */
class DownloadServiceConnection implements ServiceConnection {

    final DownloadManager manager;

    DownloadServiceConnection(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d(DownloadManager.TAG, "onServiceConnected");
        Log.d(DownloadManager.TAG, "service: " + iBinder.getClass().toString());
        // Any other binder type is ignored, leaving the placeholder active and connected false.
        if (iBinder instanceof DownloadService.LocalBinder ) {
            DownloadService.LocalBinder localService = (DownloadService.LocalBinder) iBinder;
            manager.downloadService = localService.getService();
            if (manager.serviceCallback != null) {
                manager.downloadService.setDefaultRepositoryHandler(manager.serviceCallback);
            }

            if (manager.notifier != null) {
                manager.downloadService.setDownloadThreadFactory(manager.notifier);
            }

            if (!manager.serviceCallbacks.isEmpty()) {
                for (String name : manager.serviceCallbacks.keySet()) {
                    manager.downloadService.setRepositoryHandler(name, manager.serviceCallbacks.get(name));
                }
            }

            // -1 is the manager's "never set" value, so the service keeps its own default unless
            // setMaxDownloadThreadCount was called.
            if (manager.maxThreadCount != -1) {
                manager.downloadService.setMaxDownloadThreadCount(manager.maxThreadCount);
            }
            manager.connected = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.d(DownloadManager.TAG, "onServiceDisconnected");
        manager.downloadService = new NotReadyDownloadManager();
        manager.connected = false;

        // Rebinding with BIND_AUTO_CREATE brings the service back, and onServiceConnected then
        // replays the cached settings again.
        Intent intent = new Intent(manager.context, DownloadService.class);
        manager.context.bindService(intent, manager.serviceConnection, Context.BIND_AUTO_CREATE);
    }
}

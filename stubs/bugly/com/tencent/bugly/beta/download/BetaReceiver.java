/*
 * Stand-in for Bugly's notification receiver (its upgrade library for this support-library build is
 * not served): a tap on the download notification (request 1) retries a failed download or opens
 * the downloaded package with the installer; a tap on the new-version notification (request 2)
 * shows the upgrade dialog again.
 */
package com.tencent.bugly.beta.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.bugly.beta.ui.BetaActivity;
import com.tencent.bugly.beta.ui.BetaFragment;
import com.tencent.bugly.beta.ui.DownloadNotifier;
import com.tencent.bugly.beta.ui.FragmentRegistry;

public class BetaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int request = intent.getIntExtra("request", 0);
        if (request == 1) {
            DownloadTask task = DownloadNotifier.INSTANCE.downloadTask;
            if (task != null && task.getStatus() == 5) {
                task.download();
            } else if (task != null && task.getStatus() == 1) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(task.getSaveFile()), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        } else if (request == 2) {
            BetaFragment dialog = DownloadNotifier.INSTANCE.upgradeDialog;
            if (dialog != null) {
                int id = dialog.hashCode();
                FragmentRegistry.fragments.put(id, dialog);
                context.startActivity(new Intent(context, BetaActivity.class).putExtra("frag", id)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}

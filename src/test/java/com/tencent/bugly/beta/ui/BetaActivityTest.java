/*
 * Serves an upgrade package from a local HTTP server, sets up the shared GlobalConfig singleton,
 * and registers an UpgradeDialog in FragmentRegistry. It then opens BetaActivity with the matching
 * "frag" extra, checks the dialog's texts, and clicks confirm. That click builds a DownloadTask
 * from the static url, hands it to DownloadNotifier and starts the download. The test then waits
 * for the task status and for notification 1000. Everything the dialog reads (the url, the
 * download dir, the app name) must be set before the activity starts or the button is clicked.
 */
package com.tencent.bugly.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.download.DownloadTaskFactory;
import com.tencent.bugly.beta.global.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The upgrade UI with the host's part the README shows: a dialog registered, BetaActivity started.
 */
@RunWith(RobolectricTestRunner.class)
public class BetaActivityTest {

    /**
     * Served as the package body; its content is never checked, only its length of 4096, which is
     * compared with the downloaded file at the end.
     */
    private static final byte[] PACKAGE = new byte[4096];

    private HttpServer server;

    /** The host's upgrade dialog (as in the README). */
    public static class UpgradeDialog extends BaseUpgradeDialog {

        /**
         * Static so the confirm listener reads the address at click time; the test sets it after
         * the server has picked its port.
         */
        static String url;

        /**
         * Fills the title, message area and both buttons, which are fields the dialog inherits;
         * the test later finds the title and confirm button by the tags "beta_title" and
         * "beta_confirm_button".
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            titleView.setText("发现新版本");
            TextView message = new TextView(context);
            message.setText("修复了一些问题");
            messageLayout.addView(message);
            cancelButton.setText("以后再说");
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(v -> dismiss());
            confirmButton.setText("立即更新");
            confirmButton.setVisibility(View.VISIBLE);
            // The task is handed to DownloadNotifier before download() runs; the test later polls
            // DownloadNotifier.INSTANCE.downloadTask for its status.
            confirmButton.setOnClickListener(v -> {
                DownloadTask task = new DownloadTaskFactory()
                        .createTask(url, GlobalConfig.INSTANCE.downloadDir.getAbsolutePath(), null, null);
                DownloadNotifier.INSTANCE.showDownloadProgress(task);
                task.download();
                dismiss();
            });
        }

        /**
         * Back dismisses the dialog and reports the key as handled; any other key returns false
         * and is left to the caller.
         */
        @Override
        public boolean handleKeyDown(int keyCode) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void upgradeDialogShowsAndConfirmStartsTheDownloadNotifier() throws Exception {
        // Port 0 lets the system choose a free port; the actual port is read back from
        // getAddress() when the url is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The header gives the exact body length before the bytes are written; closing the stream
        // through try-with-resources ends the exchange.
        server.createContext("/p17.apk", exchange -> {
            exchange.sendResponseHeaders(200, PACKAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PACKAGE);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        GlobalConfig.INSTANCE.context = context;
        GlobalConfig.INSTANCE.appName = "p17";
        GlobalConfig.INSTANCE.downloadDir = new File(context.getCacheDir(), "beta");
        UpgradeDialog.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p17.apk";

        // Key 1 here must equal the "frag" extra passed to BetaActivity just below.
        FragmentRegistry.fragments.put(1, new UpgradeDialog());
        BetaActivity activity = Robolectric.buildActivity(BetaActivity.class,
                new Intent(context, BetaActivity.class).putExtra("frag", 1)).setup().get();

        View root = activity.findViewById(android.R.id.content);
        assertEquals("发现新版本", ((TextView) root.findViewWithTag("beta_title")).getText().toString());
        UpgradeDialog dialog = (UpgradeDialog) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("修复了一些问题", ((TextView) dialog.messageLayout.getChildAt(0)).getText().toString());
        TextView confirm = (TextView) root.findViewWithTag("beta_confirm_button");
        assertEquals("立即更新", confirm.getText().toString());
        confirm.performClick();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title expected here starts with the appName set above ("p17"), and the wait ends
        // only once the task reports status 1.
        AppHost.runUntil(() -> DownloadNotifier.INSTANCE.downloadTask.getStatus() == 1
                && "p17 下载完成".equals(String.valueOf(shadowOf(shadowOf(manager).getNotification(1000)).getContentTitle())));
        Notification notification = shadowOf(manager).getNotification(1000);
        assertEquals("点击安装", shadowOf(notification).getContentText().toString());
        // The file is named after the url's last path segment inside downloadDir, and its size
        // must equal the served 4096 bytes.
        assertEquals(PACKAGE.length, new File(GlobalConfig.INSTANCE.downloadDir, "p17.apk").length());
    }
}

package com.nd.hy.android.error.log.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.JsonNode;
import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.config.ErrorLogConfig;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.monitor.NetMonitor;
import com.nd.hy.android.error.log.util.ErrorMessageFactory;
import com.nd.up91.p17.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * What the video player's error log plugin does with a play error, on the main screen of a first
 * launch: the error uploader set up and its monitors started, then the error handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorUploaderTest {

    @Test
    public void aPlayErrorIsStoredThenUploadedWithTheDeviceState() throws Exception {
        // The server handle is kept so its logged error reports can be counted and read.
        BackendServer server = BackendServer.start();
        // The launch path of a first start: splash, then the guide's enter button, then the main
        // screen, which is the Activity the uploader is given.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted but no location fix is supplied, and the report is
        // expected to carry 0.0,0.0 as its location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A sticky broadcast stays available to receivers registered later, so the uploader can
        // still read it. Level 45 of scale 50 is the 90.0 the report's b field must hold.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // init comes before startMonitors, and both run before handleError, so the device state is
        // gathered before the error is handed over.
        ErrorUploader uploader = new ErrorUploader();
        uploader.init(main);
        uploader.startMonitors(main);
        // The monitor fills the address asynchronously, so waiting here lets the report's ip field
        // be compared with 127.0.0.1.
        AppHost.runUntil(() -> NetMonitor.getInstance().getIp() != null);
        // The report count is taken first, so get(before) below is this test's report even when
        // earlier reports are in the log.
        int before = server.logs.errorReports().size();
        String url = "http://127.0.0.1:8917/video/1771/1.mp4";

        uploader.handleError(main, UploadErrorMessage.builder()
                .errorMessage(ErrorMessage.builder().code(1005).message("播放失败(-38)").detail("MediaPlayer error -38").build())
                .resourceMessage(ErrorMessageFactory.createResourceMessage(ResourceType.VIDEO, "总论", "1771-1", url))
                .requestMessage(ErrorMessageFactory.createRequestMessage(url, "", "", ""))
                .build());
        // Both conditions are needed: the report reached the server, and the stored copy was
        // removed from the local table, showing the message was stored and then uploaded.
        AppHost.runUntil(() -> server.logs.errorReports().size() > before
                && new Select().from(UploadErrorMessage.class).execute().isEmpty());

        JsonNode report = server.logs.errorReports().get(before);
        assertEquals("播放失败(-38)", report.at("/error/message").asText());
        assertEquals(1005, report.at("/error/code").asInt());
        assertEquals("VIDEO", report.at("/resource/type").asText());
        assertEquals(90.0, report.at("/deviceState/b").asDouble(), 0.001);
        assertEquals("127.0.0.1", report.at("/deviceState/ip").asText());
        assertEquals("0.0,0.0", report.at("/deviceState/lc").asText());
        // Memory is only checked for its shape, for example 512M/2048M, because the numbers depend
        // on the JVM running the test.
        assertTrue(report.at("/deviceState/m").asText().matches("\\d+M/\\d+M"));
        assertEquals("1.0", report.at("/app/version").asText());
        assertEquals("3002", report.at("/device/p").asText());
    }

    @Test
    public void aDnsProbeThatFailsIsNotRepeatedAtOnce() throws Exception {
        // the probe's host answers with an error, as an unreachable trace host does
        AtomicInteger probes = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back when the probe address is
        // built.
        HttpServer probeHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probeHost.createContext("/getdns.php", exchange -> {
            probes.incrementAndGet();
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        probeHost.start();
        BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppHost.nextActivity(MainActivity.class);
        ErrorLogConfig config = ErrorLogManager.getInstance().getConfig();
        try {
            // Only the DNS address is replaced; the upload address, mode and user fields are
            // passed back unchanged.
            ErrorLogManager.getInstance().setConfig("http://127.0.0.1:" + probeHost.getAddress().getPort() + "/getdns.php",
                    config.getUploadUrl(), config.getUploadMode(), config.getUserId(), config.getUserName());
            new ErrorUploader().init(main);
            // The first probe is awaited, then one second is given for any repeat to arrive before
            // the count is checked.
            AppHost.runUntil(() -> probes.get() > 0);
            Thread.sleep(1000);
            assertEquals(1, probes.get());
        } finally {
            // The saved config is put back even if an assertion failed, and the probe server is
            // stopped with no delay.
            ErrorLogManager.getInstance().setConfig(config.getDnsUrl(), config.getUploadUrl(), config.getUploadMode(),
                    config.getUserId(), config.getUserName());
            probeHost.stop(0);
        }
    }
}

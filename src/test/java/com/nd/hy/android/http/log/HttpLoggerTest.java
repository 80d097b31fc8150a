package com.nd.hy.android.http.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.hy.androd.cache.log.model.DbDataBean;
import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.hy.androd.cache.log.support.LogFileUtils;
import com.nd.hy.androd.cache.log.util.JsonUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.BackendServer;

/**
 * The app's requests in the log cache: its database and today's log file.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLoggerTest {

    /**
     * Decodes each stored entry as an HttpMessage and returns the first entry of type 0 whose
     * method matches exactly and whose url ends with the given path, or null when none does.
     */
    private static HttpMessage logged(String method, String url) {
        for (DbDataBean entry : new Select().from(DbDataBean.class).queryList()) {
            HttpMessage message = JsonUtils.fromJson(entry.getLogContent(), HttpMessage.class);
            if (entry.getLogType() == 0 && message.method.equals(method) && message.url.endsWith(url)) {
                return message;
            }
        }
        return null;
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    @Test
    public void eachRequestOfTheRunningAppIsLoggedWithItsBodiesAndStatus() throws Exception {
        BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        AppHost.nextActivity(MainActivity.class);
        // The path includes the current user's id, so it matches only the request made for this
        // session's user.
        String profile = "/app/users/" + AssistModule.INSTANCE.getUserState().getUserId() + "/personal_info";
        AppHost.runUntil(() -> logged("GET", profile) != null);

        HttpMessage profileRequest = logged("GET", profile);
        // The status is stored as text, so it is compared with "200" as a string.
        assertEquals("200", profileRequest.stateCode);
        assertTrue(profileRequest.responseBody.contains("游客"));
        assertTrue(logged("POST", "/auth/tokens").requestBody.contains("\"grantType\""));
        // Every .txt file the log utility lists is read as UTF-8 and joined, so the path may
        // appear in any of them.
        String lines = "";
        for (File file : LogFileUtils.listLogFiles()) {
            if (file.getName().endsWith(".txt")) {
                lines += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        }
        assertTrue(lines.contains(profile));
    }
}

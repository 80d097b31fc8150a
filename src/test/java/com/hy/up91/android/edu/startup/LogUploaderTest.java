/*
 * Runs the app's log upload under Robolectric against a local backend and checks the results both
 * on disk and on the server. The first test launches through the guide so the app logs its
 * requests, waits for the startup upload to end, plants an oversized zip and calls upload once
 * more. The second test zips the current logs, re-initialises the log cache as a relaunch would,
 * and checks where new lines land. Both tests poll the static LogUploader.uploading flag, which
 * the application subclass clears at creation.
 */
package com.hy.up91.android.edu.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.EduApplication;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.hy.androd.cache.log.CacheLogManager;
import com.nd.hy.androd.cache.log.support.LogFileUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import standin.server.BackendServer;
import standin.server.LogBackend;

/**
 * The startup job that zips the app's logs and hands them to the server, run again as the next
 * launch would once the app has logged its requests; and the log cache of a launch that finds
 * zips still to upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogUploaderTest.NewProcess.class)
public class LogUploaderTest {

    /** The app in a new process: no upload run of an earlier test's app still holds the flag. */
    public static class NewProcess extends EduApplication {
        @Override
        public void onCreate() {
            // Cleared before super.onCreate runs the app's startup, so this app starts from false
            // even if a previous test left the static value true.
            LogUploader.uploading = false;
            super.onCreate();
        }
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    @Test
    public void theLogsAreZippedAndUploadedAndAZipOverTheLimitIsDropped() throws Exception {
        BackendServer server = BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        AppHost.nextActivity(MainActivity.class);
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        // The launch starts an upload of its own. Waiting for the flag to drop keeps that run from
        // overlapping the one started below, and from being counted in before.
        AppHost.runUntil(() -> !LogUploader.uploading);
        // Precondition: the launch has written at least one log file, else index 0 throws. The zip
        // is planted in that file's folder.
        File dir = LogFileUtils.listLogFiles()[0].getParentFile();
        File big = new File(dir, "1700000000_20231114.txt.zip");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 3 * 1024 * 1024 + 1 = 3,145,729 bytes, one byte past 3 MiB. The test expects this
            // zip to be deleted (big.exists below) rather than sent.
            file.setLength(3 * 1024 * 1024 + 1);
        }
        // Counted after the startup run, so the size check below isolates the uploads of this one
        // call.
        int before = server.logs.uploads().size();

        LogUploader.upload();
        AppHost.runUntil(() -> !LogUploader.uploading);

        List<LogBackend.Upload> uploads = server.logs.uploads();
        // Exactly one new upload, so the oversized zip produced none.
        assertEquals(before + 1, uploads.size());
        LogBackend.Upload upload = uploads.get(before);
        assertEquals(userId, upload.fields.get("user_pk"));
        // The uploaded file's name begins with the ten characters that are also sent as the
        // timestamp field.
        assertEquals(upload.fileName.substring(0, 10), upload.fields.get("timestamp"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.file));
        assertTrue(zip.getNextEntry().getName().endsWith(".txt"));
        // The \A delimiter matches only at the start of input, so next() returns the whole entry
        // as one string.
        String log = new Scanner(zip, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        // The log holds the personal_info request made for this user, so the real request log was
        // zipped.
        assertTrue(log.contains("/app/users/" + userId + "/personal_info"));
        assertFalse(big.exists());
        // The sent zip is removed from the folder, as is the dropped one.
        assertFalse(new File(dir, upload.fileName).exists());
    }

    /** The total size of the zips in the log folder, and the text of its logs. */
    private static long zipsLength(StringBuilder logs) throws Exception {
        long length = 0;
        for (File file : LogFileUtils.listLogFiles()) {
            // Zips count only by byte length. Every other file is read as UTF-8 text into logs, so
            // a caller can compare zip size and also search the plain logs.
            if (file.getName().endsWith(".zip")) {
                length += file.length();
            } else {
                logs.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return length;
    }

    @Test
    public void aLaunchWithZipsStillToUploadLogsToANewFileNotIntoAZip() throws Exception {
        BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The startup upload is waited out first, so its zipping cannot change the folder between
        // the two measurements.
        AppHost.runUntil(() -> !LogUploader.uploading);
        CacheLogManager.getInstance().writeLog(0, "before");
        // Zips the current logs, including the line before. The zip total measured next is the
        // baseline.
        LogUploader.collectLogFiles();
        // The remaining log text is not needed here, so a throwaway builder takes it.
        long zipped = zipsLength(new StringBuilder());

        // Re-initialising the log cache acts as the next launch, which finds zips still waiting to
        // be uploaded.
        CacheLogManager.getInstance().init(RuntimeEnvironment.getApplication(), null, "p17", "local", 0);
        CacheLogManager.getInstance().writeLog(0, "after");

        StringBuilder logs = new StringBuilder();
        // An unchanged zip total means after was not appended into an existing zip. It turns up
        // instead in a plain log file.
        assertEquals(zipped, zipsLength(logs));
        assertTrue(logs.toString().contains("after"));
    }
}

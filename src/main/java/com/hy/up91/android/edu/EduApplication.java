/*
 * Starts the app in a fixed order. The asset config is read first, since it sets AppConfig and
 * names the error-report urls. The libraries and the user state come next, and the log cache and
 * error log are given the user's id. The components, downloads and push listener follow, and
 * readiness is announced before the startup jobs run. A missing or unreadable config stops
 * start-up with an IllegalStateException.
 */
package com.hy.up91.android.edu;

import com.activeandroid.ActiveAndroid;
import com.hy.up91.android.edu.base.EduUserState;
import com.hy.up91.android.edu.base.Platform;
import com.hy.up91.android.edu.injection.EduComponent;
import com.hy.up91.android.edu.injection.EduComponentImpl;
import com.hy.up91.android.edu.startup.LogUploader;
import com.hy.up91.android.edu.startup.ParamPreloader;
import com.hy.up91.android.edu.startup.PushCourseListener;
import com.nd.android.lesson.inject.component.LessonComponent;
import com.nd.android.lesson.inject.component.LessonComponentImpl;
import com.nd.hy.androd.cache.log.CacheLogManager;
import com.nd.hy.android.platform.course.view.CourseDownloadHelper;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistFlags;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.hermes.frame.HermesApp;
import com.nd.hy.android.umengtool.message.MessageListener;
import com.nd.hy.android.umengtool.message.PushMessageReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.up91.p17.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app: reads its config, sets up the libraries (the log cache and the error reports among
 * them), then marks itself ready and starts its startup jobs.
 */
public class EduApplication extends HermesApp {

    /**
     * Its getApiConfig() names the asset file that loadConfig opens.
     */
    private static final Platform PLATFORM = Platform.RELEASE;

    /** The log size limit the log cache is told of, in bytes: the largest zip LogUploader sends. */
    private static final int LOG_SIZE_LIMIT = 3 * 1024 * 1024;

    /** Stored error reports are uploaded once a day. */
    private static final int ERROR_UPLOAD_MODE = 1;

    /**
     * Null until onCreate builds it, so getComponent() cannot be relied on before the Application
     * has been created.
     */
    private static EduComponent component;

    /** Held here: the push receiver keeps its listener only weakly. */
    private final MessageListener pushListener = new PushCourseListener();

    public static EduComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read before anything else: AppConfig.channel, which the log cache below uses, is set
        // inside loadConfig.
        JSONObject config = loadConfig();
        ActiveAndroid.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        EduUserState userState = new EduUserState();
        userState.init(this);
        AssistModule.INSTANCE.setUserState(userState);
        // getUserId() is null when nobody is signed in, so the log cache and the error log can be
        // handed a null id here.
        CacheLogManager.getInstance().init(this, userState.getUserId(), getString(R.string.app_name),
                AppConfig.channel, LOG_SIZE_LIMIT);
        // optString with a null fallback hands null to the error log when a url key is absent from
        // the config.
        ErrorLogManager.getInstance().setConfig(config.optString("errorLogDnsUrl", null),
                config.optString("errorLogReportUrl", null), ERROR_UPLOAD_MODE, userState.getUserId(),
                userState.getNickname());
        component = EduComponentImpl.builder().build();
        LessonComponent.Instance.init(new LessonComponentImpl());
        CourseDownloadHelper.init(this);
        PushMessageReceiver.setListener(pushListener);
        // Announced only after every library above is set up, and before the startup jobs start.
        notifyApplicationReady();
        ParamPreloader.preloadParams();
        LogUploader.upload();
    }

    private JSONObject loadConfig() {
        try {
            InputStream in = getAssets().open(PLATFORM.getApiConfig());
            JSONObject config;
            try {
                // The \A delimiter makes the whole stream one token; an empty file makes next()
                // throw NoSuchElementException, which neither catch below takes.
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
            // getString throws JSONException for any of these four keys that is missing, and that
            // ends as the unreadable-config error.
            AppConfig.configure(config.getString("baseUrl"), config.getString("appVersion"),
                    config.getString("channel"), config.getString("secret"));
            // optBoolean gives false when the key is absent.
            AssistFlags.debugEnabled = config.optBoolean("debug");
            AssistFlags.testEnabled = config.optBoolean("test");
            return config;
        } catch (IOException e) {
            throw new IllegalStateException("config missing: " + PLATFORM.getApiConfig(), e);
        } catch (JSONException e) {
            throw new IllegalStateException("config unreadable: " + PLATFORM.getApiConfig(), e);
        }
    }
}

package com.hy.up91.android.edu;

import com.activeandroid.ActiveAndroid;
import com.hy.up91.android.edu.base.EduUserState;
import com.hy.up91.android.edu.base.Platform;
import com.hy.up91.android.edu.injection.EduComponent;
import com.hy.up91.android.edu.injection.EduComponentImpl;
import com.hy.up91.android.edu.startup.ParamPreloader;
import com.nd.android.lesson.inject.component.LessonComponent;
import com.nd.android.lesson.inject.component.LessonComponentImpl;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistFlags;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.hermes.frame.HermesApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app: reads its config, sets up the libraries, then marks itself ready.
 */
public class EduApplication extends HermesApp {

    private static final Platform PLATFORM = Platform.RELEASE;

    private static EduComponent component;

    public static EduComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadConfig();
        ActiveAndroid.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        EduUserState userState = new EduUserState();
        userState.init(this);
        AssistModule.INSTANCE.setUserState(userState);
        component = EduComponentImpl.builder().build();
        LessonComponent.Instance.init(new LessonComponentImpl());
        notifyApplicationReady();
        ParamPreloader.preloadParams();
    }

    private void loadConfig() {
        try {
            InputStream in = getAssets().open(PLATFORM.getApiConfig());
            JSONObject config;
            try {
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
            AppConfig.configure(config.getString("baseUrl"), config.getString("appVersion"),
                    config.getString("channel"), config.getString("secret"));
            AssistFlags.debugEnabled = config.optBoolean("debug");
            AssistFlags.testEnabled = config.optBoolean("test");
        } catch (IOException e) {
            throw new IllegalStateException("config missing: " + PLATFORM.getApiConfig(), e);
        } catch (JSONException e) {
            throw new IllegalStateException("config unreadable: " + PLATFORM.getApiConfig(), e);
        }
    }
}

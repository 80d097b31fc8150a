/*
 * Singleton holding the application context and the named appenders that every Logger writes to.
 * init loads the asset logger.properties, builds each appender named in the comma-separated
 * appenders key by reflection and sets its fields from NAME.field keys. It then swaps the new map
 * in and activates each appender. init is static synchronized and Logger.log locks
 * LogManager.class, so the two share one lock and a log call never sees a half-built set.
 */
package com.nd.hy.android.logger.core;

import android.content.Context;

import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.hy.android.logger.core.internal.InternalLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Holds the appenders every logger writes to. init reads them from the app's asset
 * "logger.properties": "appenders" lists their names, each name gives the appender's class, and
 * "NAME.field" sets a field of that appender.
 */
public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private Context context;
    private Map<String, Appender> appenders = new LinkedHashMap<String, Appender>();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds and activates the configured appenders; a second call (a new application) replaces
     * them.
     */
    public static synchronized void init(Context context) {
        // Set first, because activating file appenders below resolves relative file paths through
        // getContext.
        INSTANCE.context = context.getApplicationContext();
        Properties config = new Properties();
        try {
            InputStream in = context.getAssets().open("logger.properties");
            try {
                config.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file leaves config empty, so no appenders are built and
            // messages go nowhere.
            InternalLogger.error("No logger.properties: " + e);
        }
        Map<String, Appender> built = new LinkedHashMap<String, Appender>();
        // Example: appenders = file, db yields the names file and db after trimming; empty entries
        // left by stray commas are skipped.
        for (String name : config.getProperty("appenders", "").split(",")) {
            name = name.trim();
            if (name.length() == 0) {
                continue;
            }
            try {
                // The name's own key holds the class name. A missing key or class, a class without
                // an accessible no-argument constructor, or one that is not an Appender drops only
                // this appender.
                Appender appender = (Appender) Class.forName(config.getProperty(name)).newInstance();
                for (String key : config.stringPropertyNames()) {
                    // Example: for name file, the key file.fileName sets the field fileName; a key
                    // like files.x does not match because the dot is part of the prefix.
                    if (key.startsWith(name + ".")) {
                        setField(appender, key.substring(name.length() + 1), config.getProperty(key));
                    }
                }
                built.put(name, appender);
            } catch (Exception e) {
                InternalLogger.error("Appender " + name + " not built: " + e);
            }
        }
        // The new map replaces the old one whole; an appender that fails to activate stays in it
        // and still receives messages.
        INSTANCE.appenders = built;
        for (Map.Entry<String, Appender> appender : built.entrySet()) {
            if (!appender.getValue().activateHandler()) {
                InternalLogger.error("Appender " + appender.getKey() + " not activated.");
            }
        }
    }

    private static void setField(Object target, String name, String value) throws Exception {
        // Walks up the class chain, so a field declared in a superclass, such as Appender's
        // format, can be set too.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Class<?> kind = field.getType();
                // Only int, long and boolean fields are converted, and any other field gets the
                // raw string. A bad number or a field of another type throws, and the caller drops
                // the appender.
                field.set(target, kind == int.class ? Integer.valueOf(value) : kind == long.class ? Long.valueOf(value)
                        : kind == boolean.class ? Boolean.valueOf(value) : value);
                return;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Logger getLogger(String name) {
        // Each call makes a new Logger that holds only its name.
        return new Logger(name);
    }

    public Appender getAppender(String name) {
        return appenders.get(name);
    }

    Map<String, Appender> getAppenders() {
        return appenders;
    }

    public Context getContext() {
        return context;
    }
}

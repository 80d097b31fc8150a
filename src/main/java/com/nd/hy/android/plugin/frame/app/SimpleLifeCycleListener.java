package com.nd.hy.android.plugin.frame.app;

import com.nd.hy.android.plugin.frame.PluginApplication;

/**
 * A LifeCycleCallback that also hears when the plugins are created and when their screen pauses
 * and resumes. Every method does nothing; override what is needed.
 */
public class SimpleLifeCycleListener implements PluginApplication.LifeCycleCallback<Object> {

    public void onCreated() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public void onApplicationStart(Object host) {
    }

    @Override
    public void onApplicationStop(Object host) {
    }
}

/*
 * Fans exercise events out to the plugin components registered under a key. One dispatcher exists
 * per key in a static map: create adds it once, and getInstance returns it, or null if create was
 * never called for that key. Each event looks up the host's components again through
 * PluginRegistry, so changes between events are picked up. The event is then forwarded to every
 * component that implements the matching listener interface, in list order. onEnterQuestion stops
 * at the first listener that returns true.
 */
package com.nd.hy.android.video.exercise;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginInstance;
import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.video.exercise.listener.OnEnterQuestionListener;
import com.nd.hy.android.video.exercise.listener.OnExerciseListener;
import com.nd.hy.android.video.exercise.listener.OnQuestionPickListener;
import com.nd.hy.android.video.exercise.mode.ExerciseMode;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseDispatcher implements VideoExerciseCallback.ModeListener, OnExerciseListener,
        OnEnterQuestionListener, OnQuestionPickListener {

    private static final String TAG = ExerciseDispatcher.class.getSimpleName();

    /**
     * This is the plugin host key, and also the key under which the dispatcher is stored in the
     * map.
     */
    private String key;
    private ExerciseDispatcher(String key) {
        this.key = key;
    }

    /**
     * The map is shared by all keys; only create adds entries, and nothing in this class removes
     * them.
     */
    private static Map<String, ExerciseDispatcher> instances = new HashMap<String, ExerciseDispatcher>();

    /**
     * Returns null, not an empty list, when no host is registered for the key or the host has no
     * instance; every caller checks for null.
     */
    private List<PluginComponent> getListeners() {
        List<PluginComponent> components = null;
        PluginApplication host = PluginRegistry.getInstance().getHost(key);
        if (host != null) {
            PluginInstance instance = host.getInstance();
            if (instance != null) {
                components = instance.getComponents();
            }
        }

        return components;
    }

    public static void create(String key) {
        // Calling create twice for one key keeps the first dispatcher, so references already
        // handed out stay valid.
        if (!instances.containsKey(key)) {
            instances.put(key, new ExerciseDispatcher(key));
        }
    }

    public static ExerciseDispatcher getInstance(String key) {
        return instances.get(key);
    }

    @Override
    public void onModeChanged(ExerciseMode mode) {
        List<PluginComponent> components = getListeners();
        if (components != null) {
            for (PluginComponent component : components) {
                // Components of other types are skipped; a component that implements several
                // listener interfaces receives each matching event.
                if (component instanceof  VideoExerciseCallback.ModeListener) {
                    VideoExerciseCallback.ModeListener listener = (VideoExerciseCallback.ModeListener) component;
                    listener.onModeChanged(mode);
                }
            }
        }
    }

    @Override
    public void onQuestionPick(VideoQuestion question, int questionIndex, int totalQuestion) {
        List<PluginComponent> components = getListeners();
        if (components != null) {
            for (PluginComponent component : components) {
                if (component instanceof OnQuestionPickListener) {
                    OnQuestionPickListener listener = (OnQuestionPickListener) component;
                    listener.onQuestionPick(question, questionIndex, totalQuestion);
                }
            }
        }
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion question, boolean isForce) {
        List<PluginComponent> components = getListeners();
        if (components != null) {
            for (PluginComponent component : components) {
                if (component instanceof OnEnterQuestionListener) {
                    OnEnterQuestionListener listener = (OnEnterQuestionListener) component;
                    // The first listener that claims the question ends the loop, so later
                    // listeners are not asked; the result is false if none claims it or there are
                    // no components.
                    if (listener.onEnterQuestion(question, isForce)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onStartExercise(VideoQuestion question, Mode type) {
        List<PluginComponent> components = getListeners();
        if (components != null) {
            for (PluginComponent component : components) {
                // Start and stop events both go to OnExerciseListener components.
                if (component instanceof OnExerciseListener) {
                    OnExerciseListener listener = (OnExerciseListener) component;
                    listener.onStartExercise(question, type);
                }
            }
        }
    }

    @Override
    public void onStopExercise(VideoQuestion question) {
        List<PluginComponent> components = getListeners();
        if (components != null) {
            for (PluginComponent component : components) {
                if (component instanceof OnExerciseListener) {
                    OnExerciseListener listener = (OnExerciseListener) component;
                    listener.onStopExercise(question);
                }
            }
        }
    }

}

/*
 * Keeps one manager per player key and relays that player's events to the plugins of its plugin
 * instance, finding the player again on each call through the plugin registry. Engine callbacks
 * arrive through VideoEngineListener and go out to every VideoPlugin. Content, error and retry
 * events go to the components that implement the matching listener. The guard methods ask all
 * plugins and combine their answers into one yes or no before the player acts. create registers a
 * manager under its key, and release removes it.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginInstance;
import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ErrorLogListener;
import com.nd.hy.android.video.core.listener.PlayErrorListener;
import com.nd.hy.android.video.core.listener.TryPlayListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The events of one player (by its plugin id) handed to its plugins, and the plugins' say over
 * playing, seeking and trying again. Made by the player before its plugins exist; released when
 * the player is destroyed.
 */
public class PlaybackManager {

    /**
     * Only create adds entries and only release removes them; get never writes here.
     */
    private static final Map<String, PlaybackManager> instances = new HashMap<>();

    private final String key;
    private boolean fullScreen;
    private Video lastPlayed;
    private long lastSeek = -1;

    private PlaybackManager(String key) {
        this.key = key;
    }

    public static PlaybackManager create(String key) {
        PlaybackManager manager = new PlaybackManager(key);
        // A second create with the same key replaces the first manager in the map, so get hands
        // out only the newest one.
        instances.put(key, manager);
        return manager;
    }

    /**
     * The manager of a player; a released player's key gets a new, detached one, so late events
     * reach nobody.
     */
    public static PlaybackManager get(String key) {
        PlaybackManager manager = instances.get(key);
        // A key with no registered manager gets a fresh one that is not stored, so each such call
        // builds another, and fields set on it (lastPlayed, lastSeek) do not carry over to the
        // next call.
        return manager != null ? manager : new PlaybackManager(key);
    }

    /**
     * getInstance and getPlayer both just return get(key).
     */
    public static PlaybackManager getInstance(String key) {
        return get(key);
    }

    public static PlaybackManager getPlayer(String key) {
        return get(key);
    }

    private VideoPlayer player() {
        // The player is looked up by key on every call; a missing host, an empty reference or a
        // referent that is not a VideoPlayer all give null.
        PluginApplication host = PluginRegistry.getInstance().getHost(key);
        Object player = host == null ? null : host.getReference().get();
        return player instanceof VideoPlayer ? (VideoPlayer) player : null;
    }

    private List<PluginComponent> plugins() {
        VideoPlayer player = player();
        PluginInstance instance = player == null ? null : player.getPluginInstance();
        // A copy of the components is returned, so the dispatch loops walk a fixed snapshot; with
        // no player or no plugin instance the list is empty and every dispatch does nothing.
        return instance == null ? new ArrayList<>() : new ArrayList<>(instance.getComponents());
    }

    private List<VideoPlugin> videoPlugins() {
        List<VideoPlugin> plugins = new ArrayList<>();
        for (PluginComponent component : plugins()) {
            if (component instanceof VideoPlugin) {
                plugins.add((VideoPlugin) component);
            }
        }
        return plugins;
    }

    // region playback guards

    /**
     * Playing video from position is blocked when a plugin says no.
     */
    public boolean isBlocked(Video video, long position) {
        boolean blocked = false;
        for (VideoPlugin plugin : videoPlugins()) {
            // The |= does not short-circuit, so every plugin is asked even after one has refused;
            // for example, answers true then false give blocked = false | true = true.
            blocked |= !plugin.onBeforeVideoPlay(video, position);
        }
        return blocked;
    }

    public void recordPlay(Video video, long position) {
        lastPlayed = video;
    }

    public boolean isSeekBlocked(long position) {
        boolean blocked = false;
        for (VideoPlugin plugin : videoPlugins()) {
            // In this method and in isPlayBlocked, a plugin blocks by returning true, and any
            // single true blocks; all plugins are still asked.
            blocked |= plugin.onBeforeVideoSeek(position);
        }
        return blocked;
    }

    /**
     * The video plays on from the position sought.
     */
    public void recordSeek(long position) {
        lastSeek = position;
        VideoPlayer player = player();
        if (player != null && player.getCurrentVideo() != null) {
            // setLastPosition also moves the video's previous last position into its backed-up
            // one, so the position from before the seek stays readable.
            player.getCurrentVideo().setLastPosition(position);
        }
    }

    public boolean isPlayBlocked() {
        boolean blocked = false;
        for (VideoPlugin plugin : videoPlugins()) {
            blocked |= plugin.onBeforeVideoPlayStart();
        }
        return blocked;
    }

    /**
     * Pausing is blocked only when nothing plays.
     */
    public boolean isPauseBlocked() {
        VideoPlayer player = player();
        // This also returns true when no player is found, as it does in the Finish state; Loading,
        // Pause and Error are not blocked.
        return player == null || player.getVideoState() == VideoState.Finish;
    }

    // endregion

    public void onBeforeFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * The plugins are told the player goes (onBeforeAppDestroy, onAppDestroy); the manager leaves.
     */
    public void release() {
        List<VideoPlugin> plugins = videoPlugins();
        // Two passes are made so that every plugin hears onBeforeAppDestroy before any plugin
        // hears onAppDestroy; both passes use the same snapshot.
        for (VideoPlugin plugin : plugins) {
            plugin.onBeforeAppDestroy();
        }
        for (VideoPlugin plugin : plugins) {
            plugin.onAppDestroy();
        }
        // The manager is removed last, so get(key) still returns it during the callbacks;
        // afterwards get returns unstored managers.
        instances.remove(key);
    }

    // region content

    public void onContentLoadingStart() {
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onContentLoadingStart();
        }
    }

    public void onContentLoadingComplete(List<Video> videos) {
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onContentLoadingComplete(videos);
        }
    }

    public void onContentLoadingFailed(Exception e) {
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onContentLoadingFailed(e);
        }
    }

    /**
     * The videos are checked: the first of them plays.
     */
    public void onCheckEnd(List<Video> videos) {
        VideoPlayer player = player();
        // Null or empty input, or no player found, means nothing is played.
        if (player == null || videos == null || videos.isEmpty()) {
            return;
        }
        // Identity check: if videos is the player's own list, clearing it first would also empty
        // the source, so in that case the list is kept as it is.
        if (player.getVideoList() != videos) {
            player.getVideoList().clear();
            player.getVideoList().addAll(videos);
        }
        player.playIndex(0);
    }

    /**
     * Plays again from the first of videos (what is left after a failed one).
     */
    public void onReload(List<Video> videos) {
        // The copy is never the player's own list, so onCheckEnd always replaces the player's list
        // with these videos.
        onCheckEnd(new ArrayList<>(videos));
    }

    // endregion

    // region errors

    public void onVideoError(UploadErrorMessage message) {
        // Error reports go to any component implementing ErrorLogListener, not only to
        // VideoPlugins; reportError does the same for PlayErrorListener.
        for (PluginComponent plugin : plugins()) {
            if (plugin instanceof ErrorLogListener) {
                ((ErrorLogListener) plugin).onVideoError(message);
            }
        }
    }

    public void reportError(PlayError error) {
        for (PluginComponent plugin : plugins()) {
            if (plugin instanceof PlayErrorListener) {
                ((PlayErrorListener) plugin).onPlayErrorFinish(error);
            }
        }
    }

    /**
     * A try to play video again from position: forced, or when every TryPlayListener lets it go
     * ahead; each is then told whether it does.
     */
    public void onTryPlay(Video video, long position, boolean force) {
        List<TryPlayListener> listeners = new ArrayList<>();
        for (PluginComponent plugin : plugins()) {
            if (plugin instanceof TryPlayListener) {
                listeners.add((TryPlayListener) plugin);
            }
        }
        boolean shouldTry = true;
        for (TryPlayListener listener : listeners) {
            // &= on booleans always evaluates its right side, so every listener is asked; with no
            // listeners, shouldTry stays true.
            shouldTry &= listener.onBeforeTryPlay(video, position);
        }
        // force overrides the vetoes: listeners answering true and false give false, or true when
        // forced.
        shouldTry |= force;
        for (TryPlayListener listener : listeners) {
            listener.onTryPlay(video, position, shouldTry);
        }
    }

    // endregion

    // region engine

    void onVideoLoading(float percent) {
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onVideoLoading(percent);
        }
    }

    void onVideoPlayStart() {
        VideoPlayer player = player();
        if (player != null && player.getCurrentVideo() != null) {
            // The length is taken from the player before plugins hear of the start, so it is
            // already set when they run.
            player.getCurrentVideo().setLength(player.getDuration());
        }
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onVideoPlayStart();
        }
    }

    void onVideoPositionChanged(long position) {
        VideoPlayer player = player();
        if (player != null && player.getCurrentVideo() != null) {
            // Each tick writes the position into the current video, which also shifts its
            // backed-up position; plugins are then told without the position itself.
            player.getCurrentVideo().setLastPosition(position);
        }
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onVideoPositionChanged();
        }
    }

    void onVideoPause() {
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onVideoPause();
        }
    }

    void onVideoFinish(VideoState state) {
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onVideoFinish(state);
        }
    }

    void onPlayError(VideoState state, PlayError error) {
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onPlayError(state, error);
        }
    }

    // endregion
}

/*
 * Keeps one subtitle state per key and turns a subtitle source's list into timed cues. The
 * source's callback stores the list and starts a background download of the first entry's URL. The
 * response is parsed as SRT, and the cue list is swapped in on the main thread through the
 * handler, where textAt reads it for a playback position. Instances stay in a static map until
 * release drops them.
 */
package com.nd.hy.android.video.plugins.subtitle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hy.nd.android.video.common.log.ErrorLogger;
import com.nd.hy.android.video.core.model.Subtitle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The subtitles of one player (by its plugin id): the sources give the files, the first file is
 * fetched and read (SRT), and its cues are what the player's SubtitlePlugin shows.
 */
public class SubtitleManager {

    /**
     * One cue of an SRT file: its text from start to end (ms).
     */
    public static class Cue {
        final long start;
        final long end;
        final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /**
     * Keyed by the caller's id; getInstance and release are synchronized on the class, so a lookup
     * and a removal never interleave.
     */
    private static final Map<String, SubtitleManager> instances = new HashMap<>();
    /**
     * Matches a timing line such as 00:01:02,500 --> 00:01:04,000: groups 1 to 4 are the start,
     * groups 5 to 8 the end, and a comma or a dot may come before the milliseconds.
     */
    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /**
     * Bound to the main looper, so every write of cues runs on one thread in the order it was
     * posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Subtitle> subtitles = new ArrayList<>();
    private List<Cue> cues = new ArrayList<>();

    /**
     * Creates and stores a manager the first time a key is asked for, so a lookup after release
     * yields a new, empty one.
     */
    public static synchronized SubtitleManager getInstance(String key) {
        SubtitleManager manager = instances.get(key);
        if (manager == null) {
            manager = new SubtitleManager();
            instances.put(key, manager);
        }
        return manager;
    }

    public static synchronized void release(String key) {
        instances.remove(key);
    }

    public void addSubtitleSource(Context context, SubtitleSource source) {
        // The clear is posted before loading starts, so old cues stop showing even if the new
        // download fails, and it runs before the later post from fetch.
        handler.post(() -> cues = new ArrayList<>());
        source.loadSubtitles(loaded -> {
            subtitles = loaded;
            if (!loaded.isEmpty()) {
                // Only the first subtitle is downloaded; an empty list leaves the cues cleared.
                fetch(loaded.get(0).getUrl());
            }
        });
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    /**
     * The text to show at position (ms); "" between cues.
     */
    public String textAt(long position) {
        // Linear scan with both ends inclusive; where cues overlap, the earliest in file order
        // wins.
        for (Cue cue : cues) {
            if (position >= cue.start && position <= cue.end) {
                return cue.text;
            }
        }
        return "";
    }

    private void fetch(String url) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                List<Cue> read = new ArrayList<>();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    read = parse(in);
                } finally {
                    connection.disconnect();
                }
                // Copied into an effectively final local so the lambda below can capture it.
                List<Cue> result = read;
                handler.post(() -> cues = result);
            } catch (Exception e) {
                // A failure in connecting, reading or parsing is only logged, and the cues keep
                // their cleared state.
                ErrorLogger.log(e);
            }
        }, "subtitle").start();
    }

    /**
     * Index lines and any text before the first timing line are skipped because times is still
     * null. A cue is added at the blank line after its text or at the end of input. A new timing
     * line that comes before a blank line starts the text over.
     */
    static List<Cue> parse(BufferedReader in) throws java.io.IOException {
        List<Cue> cues = new ArrayList<>();
        String line;
        Matcher times = null;
        StringBuilder text = new StringBuilder();
        while ((line = in.readLine()) != null) {
            Matcher m = TIMES.matcher(line);
            if (m.find()) {
                times = m;
                text.setLength(0);
            } else if (line.trim().isEmpty()) {
                if (times != null) {
                    cues.add(new Cue(ms(times, 1), ms(times, 5), text.toString()));
                }
                times = null;
            } else if (times != null) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        if (times != null) {
            cues.add(new Cue(ms(times, 1), ms(times, 5), text.toString()));
        }
        return cues;
    }

    /**
     * Turns the hours, minutes, seconds and fraction starting at the given group into ms:
     * 00:01:02,500 gives ((0*60+1)*60+2)*1000+500 = 62500.
     */
    private static long ms(Matcher m, int group) {
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }
}

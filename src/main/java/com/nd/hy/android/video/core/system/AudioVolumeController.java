/*
 * Wraps Android's AudioManager for the music stream only. It reads the current and maximum volume,
 * and sets a volume clamped to the range 0 to the maximum. The constructor fetches the service
 * once, and setVolume reads the maximum again before each clamp.
 */
package com.nd.hy.android.video.core.system;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频管理器
 */
public class AudioVolumeController {

    private AudioManager audioManager;

    // 最大声音
    private int maxVolume;

    public AudioVolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置音量，限制在 0 到最大音量之间
     *
     * @param volume 要设置音量大小
     */
    public void setVolume(float volume) {
        // The maximum is read again here, so the cached field matches the stream's current range
        // before clamping.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volume < 0) {
            volume = 0;
        }
        // With a maximum of 15, a request of 20.7 becomes 15. A request of 7.9 becomes 7, because
        // the int cast below truncates it.
        if (volume > maxVolume) {
            volume = maxVolume;
        }
        // Flag 0 asks for no volume UI or sound on the change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
    }

    /**
     * This asks the system on each call and does not return the cached maxVolume field.
     */
    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}

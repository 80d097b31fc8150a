/*
 * Wraps a player in a Runnable whose run hides that player's cover view, so the hide can be handed
 * to anything that runs a Runnable.
 */
package com.nd.hy.android.video;

final class PlayerRunnable implements Runnable {

    private final VideoPlayer player;

    private PlayerRunnable(VideoPlayer player) {
        this.player = player;
    }

    public static Runnable of(VideoPlayer player) {
        return new PlayerRunnable(player);
    }

    @Override
    public void run() {
        player.hideCoverView();
    }
}

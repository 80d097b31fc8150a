/*
 * Runnable that LocalVideoView.open posts to the view's queue. When it runs, it makes the view
 * visible if needed and then tells the view's VideoCapture to open the camera.
 */
package com.gensee.view;

import android.view.View;

class LocalVideoCameraOpener implements Runnable {
    final LocalVideoView owner;

    LocalVideoCameraOpener(LocalVideoView view) {
        owner = view;
    }

    public void run() {
        if (owner.getVisibility() != View.VISIBLE) {
            owner.setVisibility(View.VISIBLE);
        }

        owner.capture.cameraOpen();
    }
}

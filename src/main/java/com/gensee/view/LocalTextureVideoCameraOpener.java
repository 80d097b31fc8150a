/*
 * Runnable that LocalTextureVideoView.open posts to the view's queue. When it runs later, it makes
 * the view visible if needed and then tells the view's VideoCapture to open the camera.
 */
package com.gensee.view;

import android.view.View;

class LocalTextureVideoCameraOpener implements Runnable {
    final LocalTextureVideoView owner;

    LocalTextureVideoCameraOpener(LocalTextureVideoView view) {
        owner = view;
    }

    public void run() {
        if (owner.getVisibility() != View.VISIBLE) {
            owner.setVisibility(View.VISIBLE);
        }

        owner.capture.cameraOpen();
    }
}

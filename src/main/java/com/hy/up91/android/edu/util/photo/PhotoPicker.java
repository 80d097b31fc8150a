package com.hy.up91.android.edu.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Lets the user pick an image of the device for a fragment, and tells the listener which one.
 */
public class PhotoPicker {

    public interface ImagePickListener {
        void onImagePicked(Uri uri);
    }

    static final int REQUEST_PICK_IMAGE = 0x51;

    private final Fragment fragment;
    private final ImagePickListener listener;

    public PhotoPicker(Fragment fragment, ImagePickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void pickImage() {
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
    }

    /**
     * Called from the fragment's onActivityResult; a picked image goes to the listener, a
     * cancelled pick nowhere.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            listener.onImagePicked(data.getData());
        }
    }
}

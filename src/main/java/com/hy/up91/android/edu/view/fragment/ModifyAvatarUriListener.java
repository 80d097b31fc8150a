/*
 * Image pick callback for the avatar dialog: it posts the picked Uri on the EventBus as
 * CHANGE_PHOTO, then schedules a MoreFragmentRunnable 200 ms later on a new Handler.
 */
package com.hy.up91.android.edu.view.fragment;

import android.net.Uri;
import android.os.Handler;

import com.hy.up91.android.edu.util.photo.PhotoPicker;
import com.nd.hy.android.commons.bus.EventBus;

// 修改头像监听
class ModifyAvatarUriListener implements PhotoPicker.ImagePickListener {

    final ModifyAvartarFragmentDialog modifyAvartarFragmentDialog;

    ModifyAvatarUriListener(ModifyAvartarFragmentDialog modifyAvartarFragmentDialogIn) {
        modifyAvartarFragmentDialog = modifyAvartarFragmentDialogIn;
    }

    @Override
    public void onImagePicked(Uri uri) {
        EventBus.post("CHANGE_PHOTO", uri);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new MoreFragmentRunnable(this), 200);
    }
}

/*
 * An untitled dialog that slides in from the bottom with two actions: picking a photo starts the
 * PhotoPicker, and any other click dismisses. Activity results that reach this fragment are
 * forwarded to the picker. The picker's URI listener is built with this dialog, and updateAvatar
 * closes the dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.hy.up91.android.edu.util.photo.PhotoPicker;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;

/**
 * Changes the user's avatar: the image picked goes out as "CHANGE_PHOTO" to the page that shows
 * the avatar.
 */
public class ModifyAvartarFragmentDialog extends AssistDialogFragment implements View.OnClickListener {

    private PhotoPicker photoPicker;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_modify_avatar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        photoPicker = new PhotoPicker(this, new ModifyAvatarUriListener(this));
        findView(R.id.tv_pick_photo).setOnClickListener(this);
        findView(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pick_photo) {
            // Cancel, and any other clickable view wired to this listener, lands in the else
            // branch and dismisses.
            photoPicker.pickImage();
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker starts its pick from this fragment, so the result must be forwarded here, or
        // the chosen image never reaches the picker.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The page has the new avatar by now: the dialog is done.
     */
    void updateAvatar() {
        // The result can arrive after the dialog is detached or after state is saved, hence the
        // isAdded check and the state-loss dismiss.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}

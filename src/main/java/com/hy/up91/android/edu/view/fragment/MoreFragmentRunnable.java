/*
 * Runnable that refreshes the avatar in the owning listener's avatar-modify dialog, so the update
 * can be posted to run later.
 */
package com.hy.up91.android.edu.view.fragment;

class MoreFragmentRunnable implements Runnable {
    final ModifyAvatarUriListener owner;

    MoreFragmentRunnable(ModifyAvatarUriListener owner) {
    this.owner = owner;
    }

    @Override
    public void run() {
        owner.modifyAvartarFragmentDialog.updateAvatar();
    }
}

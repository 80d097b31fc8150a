package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.view.fragment.ModifyPlaceOfReceiptFragmentDialog;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;

/**
 * Builds the area picker of the address page; the picked area goes to the page.
 */
class AreaDialogBuilder implements DialogUtils.DialogBuilder<ModifyPlaceOfReceiptFragmentDialog> {
    final PlaceOfReceiptActivity activity;

    AreaDialogBuilder(PlaceOfReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public ModifyPlaceOfReceiptFragmentDialog build() {
        ModifyPlaceOfReceiptFragmentDialog dialog = new ModifyPlaceOfReceiptFragmentDialog();
        dialog.setOnAreaSelectListener(activity);
        return dialog;
    }
}

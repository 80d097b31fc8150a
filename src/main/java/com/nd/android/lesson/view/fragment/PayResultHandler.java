/*
 * Acts on the payment status that PayResultListener stores in the pay dialog's discountAmount. It
 * shows a toast for each status, and on success it also posts events and closes the dialog.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

class PayResultHandler implements Runnable {
    final CoursePayDialogFragment fragment;

    PayResultHandler(CoursePayDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any value outside 1 to 3, including the reset value 0, falls to default and shows
        // nothing.
        switch (fragment.discountAmount) {
            case 1:
                fragment.showToast(AppContextHolder.getString(R.string.pay_success));
                EventBus.post("COURSE_OPEN_SUCCESS");
                EventBus.post("PAY_SUCCESS");
                fragment.dismiss();
                break;
            case 2:
                fragment.showToast(AppContextHolder.getString(R.string.is_paying));
                break;
            case 3:
                fragment.showToast(AppContextHolder.getString(R.string.pay_fail));
                break;
            default:
                //Do nothing.
                break;
        }
        // The status is reset after every run, so running again without a new callback result
        // shows no second toast and posts no second event.
        fragment.discountAmount = 0;
    }
}

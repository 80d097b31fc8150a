package com.hy.up91.android.edu.view.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hy.up91.android.edu.action.FetchPersonalInfoAction;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

/**
 * What the sign-in and sign-up pages share: showing an error, and entering the app once signed in.
 */
final class UserPages {

    private UserPages() {
    }

    static void showError(AssistActivity page, TextView errorView, String message) {
        errorView.setText(message);
        page.showToast(message);
    }

    /** Fetches the new user's profile, then opens the main screen in place of the user pages. */
    static void enterApp(final AssistActivity page) {
        page.sendRequest(new FetchPersonalInfoAction(), new RequestCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                open(page);
            }

            @Override
            public void onFail(RequestError error) {
                open(page);
            }
        });
    }

    private static void open(Activity page) {
        page.startActivity(new Intent(page, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        page.finish();
    }
}

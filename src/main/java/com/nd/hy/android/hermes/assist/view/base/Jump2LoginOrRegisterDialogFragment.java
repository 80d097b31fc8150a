/*
 * Dialog that offers registration or login: it uses a no-title style and a bottom-entry animation,
 * and binds both buttons after creation. A click opens the matching page through the user state
 * and then dismisses the dialog. On resume the dialog is widened to size[0] minus 32 dp.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;

public class Jump2LoginOrRegisterDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    Button registerButton;
    Button loginButton;

    private void bindViews() {
        registerButton = (Button) (getView().findViewById(R.id.btn_register_at_once));
        loginButton = (Button) getView().findViewById(R.id.btn_login);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        bindViews();
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_jump2_login_or_register;
    }

    @Override
    public void onClick(View v) {
        // Any click other than the register button, which means the login button, opens the login
        // page.
        if (v.getId() == R.id.btn_register_at_once) {
            AssistModule.INSTANCE.getUserState().openAccountPage(true);
        } else {
            AssistModule.INSTANCE.getUserState().openLoginPage();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the no-title form and the
        // dialog theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early when there is no dialog or window, for example when the fragment is not
        // shown as a dialog.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // Example: if size[0] is 1080 px and 32 dp converts to 96 px, the width becomes 984 px;
        // the height stays at the window's current value.
        int[] size = ScreenUtil.getScreenSize(getActivity());
        getDialog().getWindow()
            .setLayout(size[0] - DensityUtil.dpToPx(getActivity(), 32.0F), getDialog().getWindow()
                                                             .getAttributes().height);
    }
}

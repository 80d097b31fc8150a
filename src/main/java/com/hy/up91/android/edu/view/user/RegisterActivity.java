/*
 * Sign-up page with two routes, and both go to UserPages.enterApp on success. The name route
 * checks that the account name is free, then registers it. The mobile route sends a code through
 * three chained requests: check the number, fetch a register token for it, then ask for the sms by
 * that token. A second button then registers with the number, a password and the typed code. Every
 * callback is a Step, so a failure at any stage lands in the same error view and toast, and each
 * later request starts only from the previous one's onSuccess.
 */
package com.hy.up91.android.edu.view.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.up91.android.edu.action.FetchMobileRegisterTokenAction;
import com.hy.up91.android.edu.action.RegisterAction;
import com.hy.up91.android.edu.action.RegisterByMobileAction;
import com.hy.up91.android.edu.action.SendRegisterSmsByTokenAction;
import com.hy.up91.android.edu.action.ValidateMobileAction;
import com.hy.up91.android.edu.action.ValidateUsernameAction;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;

/**
 * Sign-up with an account name and a password, or with a mobile number, the sms code sent to
 * it, and a password.
 */
public class RegisterActivity extends AssistActivity implements View.OnClickListener {

    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText mobileEdit;
    private EditText smsCodeEdit;
    private EditText mobilePasswordEdit;
    private TextView errorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
        mobilePasswordEdit = (EditText) findViewById(R.id.et_mobile_password);
        errorView = (TextView) findViewById(R.id.tv_error);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_mobile_register).setOnClickListener(this);
    }

    /**
     * Base for every callback on this page. It supplies the shared failure handling, so each step
     * writes only onSuccess.
     */
    private abstract class Step<T> implements RequestCallback<T> {
        @Override
        public void onFail(RequestError error) {
            UserPages.showError(RegisterActivity.this, errorView, error.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Three buttons share this listener, and any click that is neither the register button nor
        // the send-code button is treated as the mobile-register button.
        if (v.getId() == R.id.btn_register) {
            registerByUsername(usernameEdit.getText().toString(), passwordEdit.getText().toString());
        } else if (v.getId() == R.id.btn_send_code) {
            sendSmsCode(mobileEdit.getText().toString());
        } else {
            // None of the three fields is checked here before sending, so an empty or wrong code
            // is only caught if the request fails.
            sendRequest(new RegisterByMobileAction(mobileEdit.getText().toString(),
                    mobilePasswordEdit.getText().toString(), smsCodeEdit.getText().toString()), new Step<String>() {
                @Override
                public void onSuccess(String token) {
                    UserPages.enterApp(RegisterActivity.this);
                }
            });
        }
    }

    private void registerByUsername(final String username, final String password) {
        sendRequest(new ValidateUsernameAction(username), new Step<String>() {
            @Override
            public void onSuccess(String available) {
                // A null reply means the name is taken. Any non-null string, even an empty one,
                // counts as free.
                if (available == null) {
                    UserPages.showError(RegisterActivity.this, errorView, getString(R.string.username_taken));
                    return;
                }
                // The name and password captured when the button was tapped are sent, not the
                // fields' current text. The first argument is passed as null.
                sendRequest(new RegisterAction(null, username, password), new Step<String>() {
                    @Override
                    public void onSuccess(String token) {
                        UserPages.enterApp(RegisterActivity.this);
                    }
                });
            }
        });
    }

    private void sendSmsCode(final String mobile) {
        sendRequest(new ValidateMobileAction(mobile), new Step<String>() {
            @Override
            public void onSuccess(String available) {
                // Same rule as for account names: null means the number is already in use.
                if (available == null) {
                    UserPages.showError(RegisterActivity.this, errorView, getString(R.string.mobile_taken));
                    return;
                }
                // The number captured at the tap is used, and the request's other two arguments
                // are passed as null.
                sendRequest(new FetchMobileRegisterTokenAction(mobile, null, null), new Step<String>() {
                    @Override
                    public void onSuccess(String token) {
                        // The token from the previous step is the only input here, and the number
                        // is not sent again.
                        sendRequest(new SendRegisterSmsByTokenAction(token), new Step<String>() {
                            @Override
                            public void onSuccess(String sent) {
                                // Success shows only a toast, so the error view keeps any earlier
                                // message.
                                showToast(getString(R.string.sms_code_sent));
                            }
                        });
                    }
                });
            }
        });
    }
}

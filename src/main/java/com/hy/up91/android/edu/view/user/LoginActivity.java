/*
 * Sign-in page. A tap on the login button first asks the server whether normal sign-in is allowed,
 * and only a true answer sends the typed name and password. Success hands over to
 * UserPages.enterApp. A refusal or a failed request is shown in the error text view and as a
 * toast. The register link opens the sign-up page instead.
 */
package com.hy.up91.android.edu.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.up91.android.edu.action.CheckLoginSolutionAction;
import com.hy.up91.android.edu.action.LoginAction;
import com.hy.up91.android.edu.service.model.LoginSolutionType;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;

/**
 * Sign-in with an account name, or a mobile number, and its password.
 */
public class LoginActivity extends AssistActivity implements View.OnClickListener {

    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView errorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        errorView = (TextView) findViewById(R.id.tv_error);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the login button and the register link use this listener, so any click other than
        // the register link is treated as a login.
        if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
            return;
        }
        sendRequest(new CheckLoginSolutionAction(LoginSolutionType.NORMAL), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean allowed) {
                // Boolean.TRUE.equals treats a null reply like false, so a missing answer shows
                // the generic failure message instead of throwing on unboxing.
                if (Boolean.TRUE.equals(allowed)) {
                    login();
                } else {
                    UserPages.showError(LoginActivity.this, errorView, getString(R.string.login_fail_please_try_agin));
                }
            }

            @Override
            public void onFail(RequestError error) {
                UserPages.showError(LoginActivity.this, errorView, error.getMessage());
            }
        });
    }

    private void login() {
        // The fields are read when the check's reply arrives, not at the tap, so text edited while
        // waiting is what gets sent.
        sendRequest(new LoginAction(usernameEdit.getText().toString(), passwordEdit.getText().toString()),
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        // The returned token is not read here.
                        UserPages.enterApp(LoginActivity.this);
                    }

                    @Override
                    public void onFail(RequestError error) {
                        UserPages.showError(LoginActivity.this, errorView, error.getMessage());
                    }
                });
    }
}

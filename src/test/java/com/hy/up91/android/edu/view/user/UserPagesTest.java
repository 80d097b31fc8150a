package com.hy.up91.android.edu.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    private static void type(android.app.Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    private void registerByUsername(String username, String password) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_username, username);
        type(register, R.id.et_password, password);
        register.findViewById(R.id.btn_register).performClick();
        AppHost.nextActivity(MainActivity.class);
    }

    @Test
    public void aRegisteredUserSignsInAndAWrongPasswordShowsTheError() throws Exception {
        registerByUsername("reader01", "pass01");
        AssistModule.INSTANCE.getUserState().logout();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "reader01");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        TextView error = (TextView) login.findViewById(R.id.tv_error);
        AppHost.runUntil(() -> error.getText().length() > 0);
        assertEquals("帐号或密码错误", error.getText().toString());

        type(login, R.id.et_password, "pass01");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.nextActivity(MainActivity.class);
        assertEquals("reader01", AssistModule.INSTANCE.getUserState().getNickname());
    }

    @Test
    public void aUsernameCanBeTakenOnlyOnce() throws Exception {
        registerByUsername("reader02", "pass02");

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.et_username, "reader02");
        type(again, R.id.et_password, "other");
        again.findViewById(R.id.btn_register).performClick();
        TextView error = (TextView) again.findViewById(R.id.tv_error);
        AppHost.runUntil(() -> error.getText().length() > 0);

        assertEquals("用户名已被使用", error.getText().toString());
    }

    @Test
    public void aMobileNumberSignsUpWithTheSmsCodeSentToIt() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_mobile, "13900000001");
        register.findViewById(R.id.btn_send_code).performClick();
        AppHost.runUntil(() -> server.auth.smsCodeSentTo("13900000001") != null);

        type(register, R.id.et_sms_code, server.auth.smsCodeSentTo("13900000001"));
        type(register, R.id.et_mobile_password, "pass03");
        register.findViewById(R.id.btn_mobile_register).performClick();
        AppHost.nextActivity(MainActivity.class);

        assertNotNull(AssistModule.INSTANCE.getUserState().getUserId());
        assertEquals("13900000001", AssistModule.INSTANCE.getUserState().getPhone());
    }
}

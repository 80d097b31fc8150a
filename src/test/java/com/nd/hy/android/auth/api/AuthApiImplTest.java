/*
 * Calls AuthApiImpl directly against the backend server's auth handler to check phone registration
 * by SMS code, sign-in by password, and renewal by refresh token. register follows a user's steps:
 * request a code, read the code the server records as sent to that number, then register with it.
 * A result's code carries the access token and its message an error. Outcomes are read back
 * through AuthSessionStore and verifyAuth, which returns a valid token and throws for one that was
 * renewed away.
 */
package com.nd.hy.android.auth.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.nd.hy.android.auth.auth.AuthSessionStore;
import com.nd.hy.android.auth.model2.AuthResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * The arguments go where AuthClient reads them, whatever AuthApiImpl's parameter names say.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthApiImplTest {

    /**
     * Passed unchanged as client type and client id on every call.
     */
    private static final int CLIENT_TYPE = 1;
    private static final String CLIENT_ID = "p17";

    private BackendServer server;
    private final AuthApiImpl api = new AuthApiImpl();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    /**
     * Asserts that no error message came back, then returns the code, which the renewal test keeps
     * as the first access token.
     */
    private String register(String mobile, String password) throws Exception {
        api.sendRegisterSmsCodeByToken(context, CLIENT_TYPE, CLIENT_ID, mobile, null, null);
        String smsCode = server.auth.smsCodeSentTo(mobile);
        AuthResult registered = api.registerByPhone(context, CLIENT_TYPE, CLIENT_ID, mobile, smsCode, password, null, null);
        assertNull(registered.getMessage());
        return registered.getCode();
    }

    @Test
    public void aRegisteredUserSignsInWithTheRightPasswordOnly() throws Exception {
        // Each test registers its own phone number.
        register("13800000001", "secret1");

        AuthResult wrong = api.authenticate(context, "13800000001", "guess", CLIENT_TYPE, CLIENT_ID, null, null, null, null);
        assertNull(wrong.getCode());
        assertEquals("帐号或密码错误", wrong.getMessage());

        AuthResult right = api.authenticate(context, "13800000001", "secret1", CLIENT_TYPE, CLIENT_ID, null, null, null, null);
        assertNotNull(right.getCode());
        // A successful sign-in also writes the token into the session store.
        assertEquals(right.getCode(), new AuthSessionStore(context).getUserAccessToken());
        assertEquals(right.getCode(), api.verifyAuth(right.getCode()));
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() throws Exception {
        api.sendRegisterSmsCodeByToken(context, CLIENT_TYPE, CLIENT_ID, "13800000002", null, null);

        AuthResult registered = api.registerByPhone(context, CLIENT_TYPE, CLIENT_ID, "13800000002", "x", "pw", null, null);

        assertNull(registered.getCode());
        assertEquals("无效验证码", registered.getMessage());
    }

    @Test
    public void theRefreshTokenRenewsTheSessionOnce() throws Exception {
        String first = register("13800000003", "secret3");
        // The refresh token is read before renewing, so the test can check that it is replaced as
        // well.
        String refresh = new AuthSessionStore(context).getUserRefreshToken();

        String renewed = api.renewToken(context, CLIENT_TYPE, CLIENT_ID);

        assertNotEquals(first, renewed);
        assertEquals(renewed, new AuthSessionStore(context).getUserAccessToken());
        assertEquals(renewed, api.verifyAuth(renewed));
        assertNotEquals(refresh, new AuthSessionStore(context).getUserRefreshToken());
        // The replaced access token must now fail with the message invalid_token.
        try {
            api.verifyAuth(first);
            fail("the renewed-away token still works");
        } catch (Exception expected) {
            assertEquals("invalid_token", expected.getMessage());
        }
    }
}

package com.hy.up91.android.edu.base;

import com.hy.up91.android.edu.service.model.LoginSolutionType;

/**
 * The app's identity towards its servers.
 */
public final class Config {

    /** The app's id at the auth server, and its online-parameter package. */
    public static final String APP_ID = "p17";

    /** The client type the app signs in as. */
    public static final int APP_CLIENT = 1;

    public static final String PACKAGE_ID = "p17";

    /** The WeChat public account that About lets the user copy. */
    public static final String WEIXIN_NAME = "题库学习";

    private Config() {
    }

    /** The account solution the app signs its users in with. */
    public static int getSolution() {
        return LoginSolutionType.NORMAL.ordinal();
    }
}

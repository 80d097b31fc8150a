package com.nd.hy.android.error.log.model;

import java.io.Serializable;

/**
 * The app an error report comes from.
 */
public class AppMessage implements Serializable {

    public String appName;
    public String version;
    public String versionCode;
    public String packageName;
    public String clientId;
}

/*
 * Stand-in for Bugly's upgrade configuration (its upgrade library for this support-library build is
 * not served): what the host sets before the upgrade UI is used.
 */
package com.tencent.bugly.beta.global;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

public class GlobalConfig {

    public static final GlobalConfig INSTANCE = new GlobalConfig();

    public Context context;
    public File downloadDir;
    public String appName;
    public int smallIconResId;
    public int largeIconResId;
    public PackageInfo packageInfo;
}

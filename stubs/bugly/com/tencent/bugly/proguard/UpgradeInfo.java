/*
 * Stand-in for Bugly's upgrade information (its upgrade library for this support-library build is
 * not served): the version offered.
 */
package com.tencent.bugly.proguard;

public class UpgradeInfo {

    public final VersionInfo versionInfo = new VersionInfo();

    public static class VersionInfo {
        public String versionName;
        public int versionCode;
    }
}

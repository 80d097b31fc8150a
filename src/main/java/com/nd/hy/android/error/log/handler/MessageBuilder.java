/*
 * Builds the app and device descriptions attached to error reports and writes the user identity
 * onto an error message. App details are read from PackageManager on every call. Device details
 * come from the database, and are built from Build and the activity's display and then saved only
 * when no row exists yet, so later calls reuse the stored values.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.log.logreport.model.DeviceMessage;
import com.nd.hy.android.error.log.model.ErrorMessage;

public class MessageBuilder {
    public MessageBuilder() {
    }

    /**
     * Returns null if either package lookup fails, since the message object is created only after
     * both lookups succeed.
     */
    public AppMessage buildAppMessage(Context context, String clientId) {
        AppMessage message = null;

        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            PackageInfo pkg = packageManager.getPackageInfo(context.getPackageName(), 0);
            message = new AppMessage();
            message.appName = (String)packageManager.getApplicationLabel(appInfo);
            message.version = pkg.versionName;
            // Concatenating with an empty string turns the int into text, so a version code of 57
            // becomes "57".
            message.versionCode = "" + pkg.versionCode;
            message.packageName = pkg.packageName;
            message.clientId = clientId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return message;
    }

    public DeviceMessage buildDeviceMessage(Activity activity) {
        // Returns the first stored row when one exists, so values such as resolution reflect the
        // first time this ran, not the current display.
        DeviceMessage deviceMessage = (DeviceMessage)(new Select()).from(DeviceMessage.class).executeSingle();
        if(deviceMessage == null) {
            deviceMessage = new DeviceMessage();
            deviceMessage.platform = "3002";
            deviceMessage.deviceName = Build.MODEL;
            deviceMessage.version = Build.VERSION.RELEASE;
            deviceMessage.supported = Build.CPU_ABI + "," + Build.CPU_ABI2;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Height comes first: a display 1920 pixels high and 1080 wide gives "1920x1080".
            deviceMessage.resolution = dm.heightPixels + "x" + dm.widthPixels;
            deviceMessage.save();
        }

        return deviceMessage;
    }

    /**
     * Null user fields become empty strings, so a filled message never carries a null identity; a
     * null message is left untouched.
     */
    public void fillUser(ErrorMessage message, String userId, String userName) {
        if(message != null) {
            if(userId != null) {
                message.userId = userId;
            } else {
                message.userId = "";
            }

            if(userName != null) {
                message.username = userName;
            } else {
                message.username = "";
            }

        }
    }
}

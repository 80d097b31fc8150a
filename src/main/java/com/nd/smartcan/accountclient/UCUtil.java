/*
 * Static helpers for the account client. They build the uc-coll request header from application
 * and device details, compute a salted MD5 digest for passwords, make random codes, check
 * processes and packages, and escape SQLite search keywords. The device name is looked up once and
 * kept in a static field for later header builds. One Random instance serves all code generation.
 */
package com.nd.smartcan.accountclient;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.smartcan.accountclient.utils.DeviceInfoUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class UCUtil implements Serializable {

    private static final Random random = new Random();

    private UCUtil() {
        //util class
    }

    /**
     * Set by the first getDeviceName call and reused afterwards, so a later rename of the device
     * is not picked up in this process.
     */
    private static String cachedDeviceName;


    /**
     * Tries the device_name system setting, then the Secure bluetooth_name setting, then
     * Build.MODEL, keeping the first non-empty value.
     */
    private static String getDeviceName(Context context) {
        if (cachedDeviceName == null) {
            cachedDeviceName = Settings.System.getString(context.getContentResolver(), "device_name");
            if (TextUtils.isEmpty(cachedDeviceName)) {
                cachedDeviceName = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
            }

            if (TextUtils.isEmpty(cachedDeviceName)) {
                cachedDeviceName = Build.MODEL;
            }
        }

        return cachedDeviceName;
    }


    /**
     * A null resource is ignored. Otherwise the header value is recomputed from the application
     * context on every call, apart from the cached device name.
     */
    public static void addUcColl(ClientResource resource) {
        if (resource != null) {
            resource.addHeader("uc-coll", getUcColl(AppContextUtils.getContext()));
        }
    }


    /**
     * 生产密码时 要先加盐，然后md5
     *
     * @param password 密码
     * @return String
     */
    public static String encryptMD5WithSalt(String password) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};

        String salts = "SALT_PLACEHOLDER";

        byte[] bt = salts.getBytes();
        byte[] pt = password.getBytes();
        // Buffer layout is password bytes, a 4-byte separator, then salt bytes, so it is 4 bytes
        // longer than password and salt combined. getBytes uses the platform default charset, so
        // non-ASCII passwords depend on it.
        byte[] bs = new byte[bt.length + 4 + pt.length];

        int k = 0;
        for (byte b : pt) {
            bs[k] = b;
            k++;
        }

        byte[] rs = new byte[]{-93, -84, -95, -93};// GBK 方式编码 不在汉字范围内的间隔符号
        bs[k] = rs[0];
        k++;
        bs[k] = rs[1];
        k++;
        bs[k] = rs[2];
        k++;
        bs[k] = rs[3];
        k++;

        for (byte aBt : bt) {
            bs[k] = aBt;
            k++;
        }

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(bs);
            bt = md.digest();

            char str[] = new char[bt.length * 2];
            k = 0;

            // Each digest byte becomes two lowercase hex digits, high nibble first, giving 32
            // characters. For byte -1, the sign-extended int shifted right by 4 and masked still
            // yields 0xf, so the output is ff.
            for (byte aBt : bt) {
                byte byte0 = aBt;
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
            Logger.w("UCUtil", e.getMessage());
        }

        // If the digest cannot be computed, the warning is logged and an empty string is returned.
        return "".toLowerCase();
    }

    /**
     * 产生长度为count的随机英文大小写和数字字符串
     *
     * @param count 字符串长度
     * @return 随机字符串
     */
    public static String generateMixRandomCode(int count) {
        // Each character is drawn uniformly from 62 letters and digits; a count of zero or less
        // returns an empty string.
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }

        return builder.toString();
    }

    public static String getApplicationName(Context context) {
        final int labelRes = context.getApplicationInfo().labelRes;
        // labelRes is 0 when the label is not a string resource, and an empty name is returned
        // then.
        if (labelRes == 0) {
            return "";
        } else {
            return context.getString(labelRes);
        }
    }

    public static String getProcessName() {
        BufferedReader br = null;
        FileReader fr = null;
        String name = null;
        try {
            // This process's cmdline holds its name followed by NUL bytes, which trim removes
            // because they are below space. Any failure, including readLine returning null on an
            // empty file, leaves the result null.
            fr = new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline");
            br = new BufferedReader(fr);
            name = br.readLine().trim();
        } catch (Exception e) {
            Logger.w("UCUtil", "getProcessName:" + e.getMessage());
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                Logger.w("UCUtil", e.getMessage());
            }
        }

        return name;
    }

    /**
     * Returns a fresh mutable map with the _maf_no_authorization flag set to true, so callers can
     * add their own entries.
     */
    @NonNull
    public static Map<String, Object> getNoAuthOption() {
        Map<String, Object> option = new HashMap<String, Object>();
        option.put("_maf_no_authorization", true);
        return option;
    }

    /**
     * An unknown process name counts as the main process; a secondary process named like
     * package:remote does not match and returns false.
     */
    public static boolean isMainProcess() {
        String name = getProcessName();
        return TextUtils.isEmpty(name) || name.equals(AppContextUtils.getContext().getPackageName());
    }

    /**
     * 获取 uc-coll 请求头的值
     * {app_name}/{app_version} {app_version_code} ({model};Android {sdk_int};{height}x{width};{network};{deviceId};{devicename})
     */
    public static String getUcColl(Context context){
        String versionColl = "";
        try{
            String appname = getApplicationName(context);
            String encodeAppName = Uri.encode(appname);

            String MANUFACTURER = android.os.Build.MODEL;
            String encode_manufacturer = Uri.encode(MANUFACTURER);

            int versionCode = Tools.getVersionCode(context);
            String versionName  = Tools.getVersionName(context);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            String networkTypeName = SystemInfoUtil.getNetworkTypeName(context);

            String deviceId =  DeviceInfoUtil.getUcDeviceId();

            String name = getDeviceName (context);
            name = Uri.encode(name);
            int OS_version = Build.VERSION.SDK_INT;

             // Example result: MyApp/1.2.0 12 (Pixel;Android
             // 30;2340x1080;<network>;<deviceId>;My%20Phone). The application name, model and
             // device name are URL-encoded; the other values go in as returned. Locale.ENGLISH
             // keeps the numbers in ASCII digits.
             versionColl = String.format(Locale.ENGLISH,"%s/%s %s (%s;Android %s;%sx%s;%s;%s;%s)"
                    ,encodeAppName,versionName,versionCode,encode_manufacturer
                    ,OS_version,dm.heightPixels,dm.widthPixels,networkTypeName,deviceId, name);
        }catch (Exception e){
            // Any failure while collecting the values leaves the header value empty.
            Logger.w("UCUtil","getUcColl:"+e.getMessage());
        }
        return versionColl;
    }

    /**
     * Maps request method codes to names; any code not listed falls back to GET, the same as 0.
     */
    public static String methodToString(int method) {
        switch (method){
            case 0:
                return "GET";
            case 1:
                return "POST";
            case 4:
                return "HEAD";
            case 5:
                return "OPTIONS";
            case 7:
                return "PATCH";
            case 3:
                return "DELETE";
            case 2:
                return "PUT";
            case 6:
                return "TRACE";
            case -1:
                return "DEPRECATED_GET_OR_POST";
            default:
                return "GET";
        }
    }

    /**
     * 判断是否安装过某包
     *
     * @param context
     * @param packageName 包名
     * @return 是否已安装
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 针对 /,',[,],%,&,_,(,) 这几个的 转义
     */
    public static String sqliteEscape(String keyWord) {
        // Slashes are doubled first so the / escapes added by the later replacements are not
        // doubled again. Single quotes are doubled rather than prefixed. Example: a_b%'c becomes
        // a/_b/%''c. Null or empty input is returned unchanged.
        String keywordTempResult = keyWord;
        if (!TextUtils.isEmpty(keywordTempResult)) {
            keywordTempResult = keyWord.replace("/", "//");
            keywordTempResult = keywordTempResult.replace("'", "''");
            keywordTempResult = keywordTempResult.replace("[", "/[");
            keywordTempResult = keywordTempResult.replace("]", "/]");
            keywordTempResult = keywordTempResult.replace("%", "/%");
            keywordTempResult = keywordTempResult.replace("&", "/&");
            keywordTempResult = keywordTempResult.replace("_", "/_");
            keywordTempResult = keywordTempResult.replace("(", "/(");
            keywordTempResult = keywordTempResult.replace(")", "/)");
        }
        return keywordTempResult;

    }
}

/*
 * Groups unrelated static helpers: a connectivity check; text formatting of percentages, prices
 * and scores; showing the login-or-register dialog unless one is already present; and boolean
 * flags. Each flag is stored in its own SharedPreferences file under the same name as its key.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.hermes.assist.view.base.Jump2LoginOrRegisterDialogFragment;

import java.math.BigDecimal;
import java.util.Locale;

public final class NetworkChecker {

    private NetworkChecker() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 比例格式化为百分数，如 0.853 保留0位为 "85%"，保留1位为 "85.3%"
     */
    public static String formatPercent(double ratio, int decimals) {
        // Negative decimals are clamped to 0, so -2 builds the format "%.0f%%".
        return String.format(Locale.US, "%." + Math.max(decimals, 0) + "f%%", ratio * 100);
    }

    /**
     * 价格（分）格式化为元，如 1990 为 "¥19.90"
     */
    public static String formatPrice(int cents) {
        // Example: 5 cents gives "¥0.05".
        return String.format(Locale.US, "¥%.2f", cents / 100.0);
    }

    /**
     * 分数去掉多余的小数0，如 "85.0" 为 "85"，"85.50" 为 "85.5"
     */
    public static String formatScore(String score) {
        if (score == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(score.trim()).stripTrailingZeros();
            // Example: "100.0" strips to 1E+2 with scale -2, and setScale(0) brings it back to
            // 100, printed "100".
            return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text is returned unchanged.
            return score;
        }
    }

    /**
     * 未注册的用户：提示登录或注册
     */
    public static void showRegisterDialog(FragmentManager fragmentManager) {
        // The tag lookup keeps a second call from stacking another dialog over one that is still
        // shown.
        if (fragmentManager.findFragmentByTag("Jump2LoginOrRegisterDialogFragment") == null) {
            new Jump2LoginOrRegisterDialogFragment().show(fragmentManager, "Jump2LoginOrRegisterDialogFragment");
        }
    }

    /**
     * 是否有名为 name 的标记（存在同名 SharedPreferences 中）
     */
    public static boolean hasFlag(Context context, String name) {
        // A flag never set reads as false.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(name, false);
    }

    /**
     * 清除名为 name 的标记
     */
    public static void clearFlag(Context context, String name) {
        // Removes only the key and leaves the preferences file in place; commit writes
        // synchronously.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(name).commit();
    }
}

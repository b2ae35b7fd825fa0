/*
 * Gives app and device values as strings: the version name, two telephony identifiers, a random id
 * kept through SPHelper, and a connection label. getAppVersionName and the two telephony getters
 * catch their failures and return "" instead of throwing.
 */
package org.cocos2dx.javascript.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * App and device info. The phone identifiers are "" where the permission is not granted or the
 * device has none.
 */
public class PhoneInfoUtils {

    private static final String KEY_UNIQUE_ID = "KEY_UNIQUE_ID";

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // The broad catch covers the SecurityException thrown without READ_PHONE_STATE; a null id
        // from the platform also becomes "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return emptyIfNull(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return emptyIfNull(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 首次调用时生成并保存，清除数据后重新生成
     */
    public static String getUniqueId(Context context) {
        // The cast holds because the "" default sends SPHelper to getString; an empty stored value
        // counts as absent and is replaced.
        String uniqueId = (String) SPHelper.getValue(context, KEY_UNIQUE_ID, "");
        if (uniqueId.isEmpty()) {
            uniqueId = UUID.randomUUID().toString();
            // putValue uses apply, which writes to disk later, but the in-memory preferences
            // already hold the id, so the next call in this process returns the same value.
            SPHelper.putValue(context, KEY_UNIQUE_ID, uniqueId);
        }
        return uniqueId;
    }

    /**
     * "wifi" or "mobile", else "unknown"
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any other connected type, such as ethernet, ends here as "unknown".
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "unknown";
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}

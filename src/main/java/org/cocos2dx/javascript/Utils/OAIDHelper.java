package org.cocos2dx.javascript.Utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Keeps the OAID that the device's identifier service (MSA) hands over after init.
 */
public class OAIDHelper {

    private static String oaid = "";

    public static void init(Context context) {
        MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            if (isSupport && supplier != null && supplier.getOAID() != null) {
                oaid = supplier.getOAID();
            }
        });
    }

    public static String getOAID() {
        return oaid;
    }
}

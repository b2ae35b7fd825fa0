// Stand-in for Reyun's tracking SDK: it logs what it is given.
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {

    public static String getDeviceId() {
        return "unknown";
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d("Tracking", "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d("Tracking", "login " + accountId);
    }
}

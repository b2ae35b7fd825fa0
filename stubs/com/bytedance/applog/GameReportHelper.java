// Stand-in for Bytedance's game report helper: it logs what it is given.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d("GameReportHelper", "register " + method + " " + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        Log.d("GameReportHelper", "login " + method + " " + isSuccess);
    }
}

// Stand-in for UMeng's game analytics, which no registry serves: it logs each call and hands levels,
// resume and pause on to the real MobclickAgent of UMeng common.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    private static final String TAG = "UMGameAgent";
    private static Context mContext;

    public static void init(Context context) {
        Log.d(TAG, "init");
        mContext = context;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
        MobclickAgent.onPause(context);
    }

    public static void startLevel(String level) {
        Log.d(TAG, "startLevel " + level);
        MobclickAgent.onEvent(mContext, "level_start", level);
    }

    public static void finishLevel(String level) {
        Log.d(TAG, "finishLevel " + level);
        MobclickAgent.onEvent(mContext, "level_finish", level);
    }
}

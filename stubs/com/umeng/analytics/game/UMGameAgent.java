// Stand-in for UMeng's game analytics, which no registry serves: it hands levels, resume and pause
// on to the real MobclickAgent of UMeng common.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void startLevel(String level) {
        MobclickAgent.onEvent(mContext, "level_start", level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.onEvent(mContext, "level_finish", level);
    }
}

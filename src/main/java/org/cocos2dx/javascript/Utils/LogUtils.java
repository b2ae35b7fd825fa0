/*
 * Wraps Log.d at debug level; with IS_DEBUG false, every call does nothing.
 */
package org.cocos2dx.javascript.Utils;

import android.util.Log;

import org.cocos2dx.javascript.Constants;

/**
 * Logs only in debug mode.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        if (Constants.IS_DEBUG) {
            Log.d(tag, msg);
        }
    }
}

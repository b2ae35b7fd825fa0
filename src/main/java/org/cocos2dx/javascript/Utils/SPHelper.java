/*
 * Stores app settings in the private preferences file sp_data. getValue picks the typed getter
 * from the default's class, and putValue picks the typed setter from the value's class. Boolean
 * and Long have their own branches; anything else is cast to String, so an Integer or other type
 * fails with ClassCastException.
 */
package org.cocos2dx.javascript.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one preferences file. A value is read and written by the type of the default
 * or of the value given.
 */
public class SPHelper {

    private static final String FILE_NAME = "sp_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored type must match the default's: a key written as a String and read with a Boolean
     * default makes getBoolean throw ClassCastException.
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply returns before the disk write finishes; readers in the same process see the new
        // value at once.
        editor.apply();
    }

    public static void clearAll(Context context) {
        // commit writes synchronously, so the file is already empty when clearAll returns.
        sp(context).edit().clear().commit();
    }
}

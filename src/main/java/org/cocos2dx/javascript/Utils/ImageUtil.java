/*
 * Loads a bitmap from the app's assets. try-with-resources closes the stream. A file that cannot
 * be opened gives null, and decodeStream also gives null for data it cannot decode.
 */
package org.cocos2dx.javascript.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    /**
     * 从assets读取图片，读不到时返回null
     */
    public static Bitmap getBitmapFromAssetsFile(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }
}

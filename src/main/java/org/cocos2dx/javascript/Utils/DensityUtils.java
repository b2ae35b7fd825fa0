/*
 * Converts dp to pixels with rounding: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to
 * 28.
 */
package org.cocos2dx.javascript.Utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Keeps the activity for subclasses, which load an ad into a container and report to an
 * AdListener.
 */
package org.cocos2dx.javascript.Framework.AdImpl;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 开屏广告基类
 */
public abstract class BaseSplashAd {

    protected Activity mContext;

    public BaseSplashAd(Activity context, String unitId) {
        mContext = context;
    }

    public abstract void loadAd(ViewGroup container, AdListener adListener);
}

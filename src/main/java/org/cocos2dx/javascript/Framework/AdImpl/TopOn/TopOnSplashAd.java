/*
 * Wraps a TopOn splash ad behind the BaseSplashAd interface. loadAd stores the container and
 * listener, builds an ATSplashAd sized to the container, and either shows a ready ad at once or
 * starts a load. The SDK then calls back into this object: a successful load shows the ad in the
 * stored container, and show, click, dismiss, no-fill and timeout are passed on to the stored
 * AdListener. The callbacks read state that loadAd sets, so events that arrive before loadAd are
 * dropped.
 */
package org.cocos2dx.javascript.Framework.AdImpl.TopOn;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.Constants;
import org.cocos2dx.javascript.Framework.AdImpl.AdListener;
import org.cocos2dx.javascript.Framework.AdImpl.BaseSplashAd;
import org.cocos2dx.javascript.Utils.LogUtils;

public class TopOnSplashAd extends BaseSplashAd implements ATSplashAdListener {
    private static final String TAG = "TopOnSplashAd";
    /**
     * Set by loadAd. Both the immediate show path and onAdLoaded use it as the ad's parent view.
     */
    private ViewGroup splashAdContainer;
    private String mUnitId;
    private ATSplashAd mSplashAd;
    /**
     * Held from the last loadAd call. Every callback checks it for null before forwarding.
     */
    private AdListener mAdlistener;

    public TopOnSplashAd(Activity context, String unitId) {
        super(context, unitId);
        mUnitId = unitId;
    }

    /**
     * 加载开屏广告
     */
    @Override
    public void loadAd(ViewGroup container, final AdListener adListener) {
        LogUtils.log(TAG, "loadAd");
        this.mAdlistener = adListener;

        splashAdContainer = container;
        // Each loadAd builds a fresh ATSplashAd and replaces any earlier one. Passing this as the
        // listener routes all SDK callbacks to the overrides below.
        mSplashAd = new ATSplashAd(mContext, mUnitId, this);
        Map<String, Object> localMap = new HashMap<>();
        // 按容器的宽高请求广告
        localMap.put("key_width", splashAdContainer.getLayoutParams().width);
        // The container must already have layout params. Their width and height can be the
        // MATCH_PARENT or WRAP_CONTENT constants rather than pixel sizes.
        localMap.put("key_height", splashAdContainer.getLayoutParams().height);
        mSplashAd.setLocalExtra(localMap);

        // If the SDK already holds a ready ad for this unit, it is shown right away without a new
        // load request.
        if (mSplashAd.isAdReady()) {
            mSplashAd.show(mContext, splashAdContainer);
        } else {
            // 加载开屏广告，加载成功后展示
            mSplashAd.loadAd();
        }

        if (Constants.IS_DEBUG) {
            // Runs only in debug builds, as a check of the unit's default splash configuration.
            ATSplashAd.checkSplashDefaultConfigList(mContext, mUnitId, null);
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        //开屏广告加载成功
        LogUtils.log(TAG, "onAdLoaded");
        // An ad that arrives after the timeout was reported is not shown. Nothing is shown if
        // loadAd has not set a container yet.
        if (!isTimeout && mContext != null && splashAdContainer != null)
            mSplashAd.show(mContext, splashAdContainer);
    }

    @Override
    public void onAdLoadTimeout() {
        //开屏广告加载超时
        if (mAdlistener != null) {
            // Code 1001 marks a timeout and 1000 marks no fill, so the listener can tell them
            // apart. An ad loaded after the timeout comes to onAdLoaded with isTimeout set and is
            // not shown.
            mAdlistener.onError(1001, "splash load timeout");
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        //开屏广告加载失败
        LogUtils.log(TAG, "onNoAdError" + adError.printStackTrace());

        if (mAdlistener != null) {
            mAdlistener.onError(1000, adError.getDesc());
        }
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        //开屏广告展示
        LogUtils.log("SplashAdShowActivity", "onAdShow:\n" + entity.toString());
        if (mAdlistener != null) {
            mAdlistener.onAdShow();
        }
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        //开屏广告点击
        LogUtils.log("SplashAdShowActivity", "onAdClick:\n" + entity.toString());
        if (mAdlistener != null) {
            mAdlistener.onAdClick();
        }

    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        //开屏广告关闭
        LogUtils.log("SplashAdShowActivity", "onAdDismiss:\n" + entity.toString());
        if (mAdlistener != null) {
            // A dismissed splash is reported to the listener as onAdClose.
            mAdlistener.onAdClose();
        }
    }

}

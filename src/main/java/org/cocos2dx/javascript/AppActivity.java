/*
 * Starts the game activity and holds back the consent-bound SDKs until privacy consent exists.
 * onCreate always hands the activity to SDK, Analysis and Platform. It then reads the boolean
 * KEY_PRIVACY_SHOW through SPHelper and either calls initSDK at once or passes it as the privacy
 * dialog's callback. initSDK starts analytics, YSDKHelper and the OAID lookup, then lays a
 * full-screen splash container over the game view. The activity's lifecycle steps go to Analysis,
 * and activity results go to YSDKHelper.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.Framework.AdImpl.AdListener;
import org.cocos2dx.javascript.Framework.AdImpl.TopOn.TopOnSplashAd;
import org.cocos2dx.javascript.Framework.Analysis;
import org.cocos2dx.javascript.Framework.Platform;
import org.cocos2dx.javascript.Framework.PlatformImpl.PrivacyAndPolicyDialog;
import org.cocos2dx.javascript.Framework.SDK;
import org.cocos2dx.javascript.Framework.YSDKHelper;
import org.cocos2dx.javascript.Utils.OAIDHelper;
import org.cocos2dx.javascript.Utils.SPHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The SDKs start only once the privacy consent is stored.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These three calls run on every start, before the consent check.
        super.onCreate(savedInstanceState);
        SDK.init(this);
        Analysis.initActivity(this);
        Platform.init(this);

        // 同意过隐私协议直接初始化，否则同意后再初始化
        if (Boolean.TRUE.equals(SPHelper.getValue(this, "KEY_PRIVACY_SHOW", false))) {
            initSDK();
        } else {
            // The lambda ignores the clicked view; if the dialog never calls it, no SDK and no
            // splash start in this process.
            PrivacyAndPolicyDialog.showPrivacyDialog(this, v -> initSDK());
        }
    }

    private void initSDK() {
        Analysis.init(getApplication());
        YSDKHelper.init();
        OAIDHelper.init(this);
        showSplashAd();
    }

    /**
     * 开屏广告盖在游戏上，关闭或失败时移除
     */
    private void showSplashAd() {
        FrameLayout container = new FrameLayout(this);
        // addContentView appends the container to the content frame after the game view, so the
        // MATCH_PARENT container draws on top of it.
        addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new TopOnSplashAd(this, Constants.TOPON_SPLASH_ID).loadAd(container, new AdListener() {
            @Override
            public void onError(int code, String msg) {
                removeSplash(container);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                removeSplash(container);
            }
        });
    }

    /**
     * Only onError and onAdClose reach this method; onAdShow and onAdClick leave the cover in
     * place.
     */
    private void removeSplash(ViewGroup container) {
        ((ViewGroup) container.getParent()).removeView(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step reaches Analysis only after the superclass has handled it.
        Analysis.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analysis.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analysis.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YSDKHelper.onActivityResult(requestCode, resultCode, data);
    }
}

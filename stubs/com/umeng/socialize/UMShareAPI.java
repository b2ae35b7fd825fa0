// Stand-in for UMeng's share SDK (no WeChat sign-in here): it fails where WeChat is not installed,
// else it signs in the stand-in account and hands over its profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, 2, new Throwable("没有安装应用 \"微信\""));
            return;
        }
        listener.onStart(platform);
        Map<String, String> profile = new HashMap<>();
        profile.put("name", "stand-in");
        profile.put("gender", "0");
        profile.put("iconurl", "");
        profile.put("openid", "stand-in-openid");
        profile.put("uid", "stand-in-unionid");
        profile.put("accessToken", "stand-in-token");
        listener.onComplete(platform, 2, profile);
    }
}

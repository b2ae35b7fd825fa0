/*
 * Gives JavaScript static access to device and app details, channel values, feature switches and a
 * WeChat profile query, all sharing the activity stored by init. The device getters return fixed
 * literal strings when init has not run. getAppVersion, the methods that post to runOnUiThread and
 * getWechatUserInfo use the activity directly and need init first. getWechatUserInfo asks UMeng
 * for the WeChat profile and reports the outcome by evaluating a script call on the Cocos GL
 * thread.
 */
package org.cocos2dx.javascript.Framework;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.Constants;
import org.cocos2dx.javascript.Utils.LogUtils;
import org.cocos2dx.javascript.Utils.OAIDHelper;
import org.cocos2dx.javascript.Utils.PhoneInfoUtils;
import org.cocos2dx.javascript.Utils.SPHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SDK {

    private static final String TAG = SDK.class.getSimpleName();

    private static Cocos2dxActivity mContext;
    /**
     * Cached activity channel; it stays empty until a non-empty value is read from storage.
     */
    private static String actChannel = "";

    public static void init(Cocos2dxActivity activity){
        mContext = activity;
    }

    public static String getAppVersion(){
        return PhoneInfoUtils.getAppVersionName(mContext);
    }

    public static String getChannel(){
        return Constants.CHANEL;
    }

    /**
     * Once a non-empty value is cached, storage is no longer read. While the stored value is empty
     * or the activity is unset, each call returns the empty string, and each call with the
     * activity set reads storage again.
     */
    public static String getActChannel(){
        if(mContext != null && TextUtils.isEmpty(actChannel)) {
            Object object = SPHelper.getValue(mContext, "KEY_ACTIVITY_CHANNEL", "");
            if(object != null && !TextUtils.isEmpty(object.toString())) {
                actChannel = object.toString();
            }
        }
        return actChannel;
    }

    public static String getIMEI(){
        if(mContext == null){return "imei";}
        return PhoneInfoUtils.getIMEI(mContext);
    }

    public static String getOAID(){
        return OAIDHelper.getOAID();
    }

    /**
     * Joins the two identifiers with a pipe. For example, unique id abc and IMSI 123 give
     * "abc|123".
     */
    public static String getOpenIdAndIMSI(){
        if(mContext == null){return "openId|imsi";}
        final String uniqueId = PhoneInfoUtils.getUniqueId(mContext);
        final String imsi = PhoneInfoUtils.getIMSI(mContext);
        LogUtils.log(TAG, uniqueId + "|" + imsi);
        return uniqueId + "|" + imsi;
    }

    public static String getNetworkType(){
        if(mContext == null){return "unknown";}
        return PhoneInfoUtils.getNetworkType(mContext);
    }

    public static void uploadGameData(String jsonData){
        mContext.runOnUiThread(() -> {
        });
    }

    public static void fetchGameData(){
        mContext.runOnUiThread(() -> {
        });

    }

    /**
     * Each enable switch below returns false, so the matching branches in Analysis.sendEvent never
     * run.
     */
    public static boolean enableTongChenTracking(){
        //是否使用同辰sdk相关接入
        return false;
    }

    public static boolean enableTTTracking(){
        //是否使用抖音sdk相关接入
        return false;
    }


    public static boolean enableOppoCallBack(){
        //是否使用oppo游戏快应用监测埋点
        return false;
    }

    public static boolean enableWifiCallBack(){
        //是否使用联盟回传api设置wifi
        return false;
    }

    public static void clearGameData(){
        mContext.runOnUiThread(() -> {
        });
    }

    public static void getGoldAwardList(){
        mContext.runOnUiThread(() -> {
        });
    }

    public static void getWechatUserInfo() {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.log(TAG, "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.log(TAG, "onComplete");
                // Only these four profile fields are forwarded to JavaScript; any other entries in
                // the map UMeng returns are dropped.
                String[] keys = new String[]{"name", "gender", "iconurl", "openid"};
                Map<String, String> usedInfo = new HashMap<>();
                for (String key : keys) {
                    usedInfo.put(key, map.get(key));
                }

                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                String json = gson.toJson(usedInfo);
                // The JSON is Base64-encoded because Base64 output has no quotes or backslashes,
                // so the JSON cannot break out of the double-quoted JavaScript string literal.
                String arg = String.format("Sdk.impl._queryWxUserInfoSuccess(\"%s\")", base64Str(json));
                // evalString is posted to the GL thread, where the Cocos JavaScript engine runs,
                // rather than run on the thread UMeng calls back on.
                mContext.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(arg));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.log(TAG, throwable.getMessage());
                // escape the message so it stays inside the JS string literal
                String message = String.valueOf(throwable.getMessage())
                        .replace("\\", "\\\\")
                        .replace("\"", "\\\"")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r");
                // String.valueOf turns a null message into the text null, so the failure callback
                // is still invoked with a string.
                String arg = String.format("Sdk.impl._queryWxUserInfoFail(\"%s\")", message);
                mContext.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(arg));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.log(TAG, "onCancel");
                // Cancellation passes no details to the script.
                String arg = "Sdk.impl._queryWxUserInfoCancel()";
                mContext.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(arg));
            }
        };
        // UMShareAPI needs the activity, so init must have run; the result arrives through the
        // listener's complete, error or cancel callback.
        UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * NO_WRAP keeps the output on one line, because a newline would end the JavaScript string
     * literal. Returns the empty string if UTF-8 encoding throws.
     */
    private static String base64Str(String json) {
        String base64Str = "";
        try {
            base64Str = Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64Str;
    }

}

/*
 * Sends game analytics events to a UMeng-backed IAnalysis that init creates, and uses the activity
 * given to initActivity to post work to the UI thread. Every public method returns without effect
 * until both calls have run. sendEvent parses a query-style argument into a key/value map and, on
 * the UI thread, passes it to the backend. For the login-success event it first runs the enabled
 * attribution reports and starts a YSDK guest login.
 */
package org.cocos2dx.javascript.Framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.Constants;
import org.cocos2dx.javascript.Framework.AnalysisImpl.IAnalysis;
import org.cocos2dx.javascript.Framework.AnalysisImpl.UMengAnalysis;
import org.cocos2dx.javascript.Utils.LogUtils;
import org.cocos2dx.lib.Cocos2dxActivity;

public class Analysis {

    private static final String TAG = Analysis.class.getSimpleName();

    private static final String LOGIN_SUCCESS = "start_user_login_success";
    private static final String NEW_USER = "new_user";

    /**
     * Held statically for the life of the process; it posts UI-thread work and is the Context
     * given to the backend's onResume and onPause.
     */
    @SuppressLint("StaticFieldLeak")
    private static Cocos2dxActivity mContext;
    private static IAnalysis analysis;

    public static void init(Context context){
        analysis = new UMengAnalysis();
        analysis.init(context);
    }

    public static void initActivity(Cocos2dxActivity activity){
        mContext = activity;
    }

    /**
     * arg has the form key=value&key=value. For example, "new_user=true&score=5" becomes
     * {new_user: "true", score: "5"}; the map is built on the calling thread and read only inside
     * the posted task.
     */
    public static void sendEvent(String eventId, String arg){
        if(mContext == null){return;}
        if(analysis == null){return;}

        final HashMap<String, String> map = new HashMap<>();
        try {
            String[] split;
            if (arg.contains("&")) {
                split = arg.split("&");
            } else {
                split = new String[]{arg};
            }

            for (String keyPairStr : split) {
                // Pieces without '=' are dropped. Because split drops trailing empty strings, "a="
                // yields one element and stores a with the empty string, "a=b=c" keeps only b, and
                // "=x" stores x under the empty key.
                if (keyPairStr.contains("=")) {
                    String[] keyValue = keyPairStr.split("=");
                    if (keyValue.length == 1) {
                        map.put(keyValue[0], "");
                    } else {
                        map.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        }catch (Exception e){
            // Reached, for example, when arg is null. The event is still sent below with whatever
            // entries were parsed, possibly none.
            Log.e(TAG, "sendEvent: parse extraStr exception ");
        }

        LogUtils.log(TAG, "sendEvent******************************************************");
        LogUtils.log(TAG, "eventId:   "+eventId);
        if (Constants.IS_DEBUG){
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtils.log(TAG, entry.getKey() + "  " + entry.getValue());
            }
        }
        LogUtils.log(TAG, "sendEvent******************************************************");
        final boolean isLoginSuccess = LOGIN_SUCCESS.equals(eventId);
        mContext.runOnUiThread(() -> {
            if(isLoginSuccess) {
                final String isNewUserStr = map.get(NEW_USER);
                // parseBoolean gives true only for "true" in any letter case, so a missing
                // new_user key (null) or any other text counts as a returning user.
                boolean isNewUser = Boolean.parseBoolean(isNewUserStr);
                // At most one of the Tracking and GameReportHelper reports runs because of the
                // else-if. The Oppo and Wifi calls below are independent of these switches and
                // fire only for new users.
                if(SDK.enableTongChenTracking()) {
                    final String accountId = Tracking.getDeviceId();
                    LogUtils.log(TAG, "setAccountID: " + accountId + ", isNewUser: " + isNewUserStr);
                    if (isNewUser) {
                        Tracking.setRegisterWithAccountID(accountId);//仅限新用户
                    } else {//用deviceId代替账号Id
                        Tracking.setLoginSuccessBusiness(accountId);
                    }
                }else if(SDK.enableTTTracking()){
                    if (isNewUser) {
                        LogUtils.log(TAG, "注册用户");
                        GameReportHelper.onEventRegister(Constants.CHANEL, true);
                    } else {
                        LogUtils.log(TAG, "非注册用户");
                        GameReportHelper.onEventLogin(Constants.CHANEL, true);
                    }
                }
                if (isNewUser && SDK.enableOppoCallBack()){
                    Platform.requestActiveOrRegister(false);
                }
                if (isNewUser && SDK.enableWifiCallBack()){
                    Platform.reportWifi(false);
                }

                // Runs on every login-success event, for new and returning users alike, after the
                // reports above.
                YSDKApi.login(ePlatform.Guest);
            }
            // Login success also reaches the backend; in the same task it runs after the login
            // handling.
            analysis.sendEvent(mContext, eventId, map);
        });
    }

    public static void startLevel(String level){
        if(mContext == null){return;}
        if(analysis == null){return;}

        mContext.runOnUiThread(() -> analysis.startLevel(level));
    }

    public static void finishLevel(String level){
        if(mContext == null){return;}
        if(analysis == null){return;}

        mContext.runOnUiThread(() -> analysis.finishLevel(level));
    }

    /**
     * Unlike the event and level methods, lifecycle calls run on the caller's thread rather than
     * being posted.
     */
    public static void onResume(){
        if(mContext == null){return;}
        if(analysis == null){return;}

        analysis.onResume(mContext);
    }

    public static void onPause(){
        if(mContext == null){return;}
        if(analysis == null){return;}

        analysis.onPause(mContext);
    }

    public static void onDestroy(){
        if(mContext == null){return;}
        if(analysis == null){return;}

        analysis.onDestroy();
    }

}

/*
 * Wraps YSDK setup, guest login and anti-addiction handling. init starts YSDK and registers one
 * YSDKCallBack as the user, anti-addiction and register-window-close listener. Activity results
 * must be forwarded through onActivityResult. Anti-addiction notifications with a zero result go
 * to executeInstruction, which acts on an instruction and reports it back to YSDK. It then ignores
 * further instructions until changeExecuteState clears the shared static flag. Closing the
 * register window starts a new guest login.
 */
package org.cocos2dx.javascript.Framework;

import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.cocos2dx.javascript.Utils.LogUtils;

public class YSDKHelper {
    public static final String TAG = "YSDKHelper";

    /**
     * 抗沉迷非游戏模式指令执行状态
     */
    public static boolean mAntiAddictExecuteState;

    public static void init() {
        YSDKApi.init();
        LogUtils.log(TAG, "YSDKApi.init()");
        // 关闭抗沉迷日志
        YSDKApi.setAntiAddictLogEnable(false);
        // 用于获取游戏是否登录的结果
        // 用于获取游戏防沉迷信息
        // 关闭登录窗口监听
        YSDKCallBack callBack = new YSDKCallBack();
        YSDKApi.setUserListener(callBack);
        YSDKApi.setAntiAddictListener(callBack);
        YSDKApi.setAntiRegisterWindowCloseListener(callBack);
    }

    /**
     * Should be called from the hosting activity's onActivityResult with the arguments passed
     * through unchanged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 执行游客登录
     */
    public static void login() {
        // This is the same guest login that Analysis.sendEvent starts on a login-success event and
        // that onWindowClose repeats.
        YSDKApi.login(ePlatform.Guest);
    }

    /**
     * 游戏执行抗沉迷指令
     */
    public static void executeInstruction(AntiAddictRet ret) {
        // ret.type selects the action. Types 1 and 2 only report execution, type 3 also opens
        // ret.url through Platform.openInnerUrl, and other types are ignored without touching the
        // flag.
        switch (ret.type) {
            case 1: // 提示弹窗
                // Skipped while an earlier instruction is still marked as executed, so repeated
                // notifications are not reported twice.
                if (!mAntiAddictExecuteState) {
                    // Without a platform context the method returns before setting the flag, so a
                    // later notification can still be executed.
                    if (Platform.getContext() == null) {
                        return;
                    }
                    LogUtils.log(TAG, "executeInstruction => TYPE_TIPS");
                    mAntiAddictExecuteState = true;
                    // Reports the execution with the current wall-clock time in milliseconds.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 2: // 账号下线
                if (!mAntiAddictExecuteState) {
                    if (Platform.getContext() == null) {
                        return;
                    }
                    LogUtils.log(TAG, "executeInstruction => TYPE_LOGOUT");
                    mAntiAddictExecuteState = true;
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3: //跳转url
                if (!mAntiAddictExecuteState) {
                    if (Platform.getContext() == null) {
                        return;
                    }
                    mAntiAddictExecuteState = true;
                    // The URL is opened before the report is sent, with null as the second
                    // argument.
                    Platform.openInnerUrl(ret.url, null);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置防沉迷指令是否已执行的状态
     */
    public static void changeExecuteState(boolean state) {
        // Passing false lets the next type 1 to 3 instruction run; passing true blocks all of
        // them.
        mAntiAddictExecuteState = state;
    }

    static class YSDKCallBack implements UserListener, AntiAddictListener, AntiRegisterWindowCloseListener {

        //==============================UserListener begin=========================================
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // A zero ret means success. Both outcomes are only logged, and no other state changes.
            if (ret.ret == 0) {
                Log.d(TAG, "OnLoginNotify: login success");
            } else {
                Log.d(TAG, "OnLoginNotify: login fail");
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {

        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {

        }
        //==============================UserListener end=========================================

        //==============================AntiAddictListener begin=========================================
        @Override
        public void onLoginLimitNotify(AntiAddictRet ret) {
            // Non-zero results are ignored. Every ruleFamily case only breaks, so any successful
            // result reaches executeInstruction, where ret.type rather than ruleFamily decides the
            // action.
            if (ret.ret == 0) {
                switch (ret.ruleFamily) {
                    case "xg_guset": // 游客模式
                        // 参考 instruction指引执行
                        break;
                    case "xg_alltime_noplaytime": // 宵禁
                        // 参考 instruction指引执行
                        break;
                    case "xg_holiday_noplay": // 节假日限制
                        // 参考 instruction指引执行
                        break;
                    case "xg_work_noplay": //强制下线
                        // 参考 instruction指引执行
                        break;
                    case "xg_holiday_tip":
                        // 参考 instruction指引执行
                        break;
                    case "xg_work_tip":
                        // 参考 instruction指引执行
                        break;
                    default:
                        break;
                }
                YSDKHelper.executeInstruction(ret);
            }
        }

        @Override
        public void onTimeLimitNotify(AntiAddictRet ret) {
            // Handled the same way as onLoginLimitNotify.
            if (ret.ret == 0) {
                switch (ret.ruleFamily) {
                    case "xg_guset": // 游客模式
                        // 参考 instruction指引执行
                        break;
                    case "xg_alltime_noplaytime": // 宵禁
                        // 参考 instruction指引执行
                        break;
                    case "xg_holiday_noplay": // 节假日限制
                        // 参考 instruction指引执行
                        break;
                    case "xg_work_noplay": //强制下线
                        // 参考 instruction指引执行
                        break;
                    case "xg_holiday_tip":
                        // 参考 instruction指引执行
                        break;
                    case "xg_work_tip":
                        // 参考 instruction指引执行
                        break;
                    default:
                        break;
                }
                YSDKHelper.executeInstruction(ret);
            }
        }
        //==============================AntiAddictListener end=========================================

        //==============================AntiRegisterWindowCloseListener begin=========================================
        @Override
        public void onWindowClose() {
            LogUtils.log(TAG, "onWindowClose ------");
            // Starts another guest login each time the anti-addiction register window closes.
            login();
        }
        //==============================AntiRegisterWindowCloseListener end=========================================
    }

}

/*
 * Implements IAnalysis on top of the Umeng SDK. init configures the common SDK, the share
 * FileProvider, the game agent, automatic page tracking and logging. The other methods pass
 * lifecycle, page, event and level calls straight through to UMGameAgent or MobclickAgent.
 */
package org.cocos2dx.javascript.Framework.AnalysisImpl;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;

import org.cocos2dx.javascript.Constants;
import org.cocos2dx.javascript.Utils.LogUtils;

/**
 * 友盟统计实现
 */
public class UMengAnalysis implements IAnalysis {

    private static final String TAG = UMengAnalysis.class.getSimpleName();

    @Override
    public void init(Context app) {
        //在此处初始化sdk
        LogUtils.log(TAG, "init ......");
        //参数依次为上下文、appkey、渠道、设备类型、推送密钥
        UMConfigure.init(app, Constants.UM_APPKEY, Constants.CHANEL, UMConfigure.DEVICE_TYPE_PHONE, null);

        //设置微信分享使用的FileProvider
        String wxFileProvider = app.getPackageName() + ".fileprovider";
        Log.i(TAG, wxFileProvider);
        PlatformConfig.setWXFileProvider(wxFileProvider);

        UMGameAgent.init(app);
        //自动页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 打开统计SDK调试模式
        UMConfigure.setLogEnabled(Constants.IS_DEBUG);
        // 友盟预置事件采集配置设置
        UMConfigure.setProcessEvent(true);
    }

    @Override
    public void onResume(Context context) {
        UMGameAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        UMGameAgent.onPause(context);
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void sendEvent(Context context, String eventId, HashMap<String, String> params) {
        // A null or empty map sends the event without attributes, using the overload that takes
        // only the event id.
        if (params == null || params.isEmpty()) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, params);
        }
    }

    @Override
    public void startLevel(String level) {
        // startLevel and finishLevel should be called with the same level string so the game agent
        // can pair them.
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }
}

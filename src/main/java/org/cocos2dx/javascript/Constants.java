package org.cocos2dx.javascript;

/**
 * Build settings of the app: the debug switch, the channel and the SDK keys.
 */
public class Constants {

    // 调试模式：打开日志与广告配置检查
    public static final boolean IS_DEBUG = true;

    // 渠道
    public static final String CHANEL = "yyb";

    // 友盟appkey
    public static final String UM_APPKEY = "5f0000000000000000000000";

    // TopOn开屏广告位id
    public static final String TOPON_SPLASH_ID = "b5f0000000000";
}

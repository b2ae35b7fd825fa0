/*
 * Checks the SDK-facing classes under Robolectric: TopOnSplashAd's callbacks and error codes, and
 * the way Analysis.sendEvent parses its parameter string. It also checks SDK's values before and
 * after start, the way getWechatUserInfo answers the scripts, and YSDKHelper's single listener
 * object. Results come from log lines read per tag through TestApp.logs, and for YSDKApi from its
 * static fields read by reflection.
 */
package org.cocos2dx.javascript.Framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Constants;
import org.cocos2dx.javascript.Framework.AdImpl.AdListener;
import org.cocos2dx.javascript.Framework.AdImpl.TopOn.TopOnSplashAd;
import org.cocos2dx.javascript.TestApp;
import org.cocos2dx.javascript.Utils.SPHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void splashAdReportsShowClickCloseAndItsErrorCodes() {
        AppActivity app = TestApp.start();
        FrameLayout container = new FrameLayout(app);
        // -1 is MATCH_PARENT for both sides, giving the ad a full-size container.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        AdListener listener = new AdListener() {
            public void onError(int code, String msg) { calls.add(code + " " + msg); }
            public void onAdShow() { calls.add("show"); }
            public void onAdClick() { calls.add("click"); }
            public void onAdClose() { calls.add("close"); }
        };
        // The whole ad runs in order: idling shows it, a click on its first child reports a click,
        // and ten seconds later it closes and leaves the container empty.
        new TopOnSplashAd(app, Constants.TOPON_SPLASH_ID).loadAd(container, listener);
        ShadowLooper.idleMainLooper();
        container.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, container.getChildCount());

        // An empty unit id fails at load with code 1000. The forced timeout then adds 1001, while
        // onAdLoaded afterwards adds nothing and puts no view in the container.
        TopOnSplashAd noUnit = new TopOnSplashAd(app, "");
        noUnit.loadAd(container, listener);
        ShadowLooper.idleMainLooper();
        noUnit.onAdLoadTimeout();
        noUnit.onAdLoaded(true);
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("show", "click", "close", "1000 placement id is empty", "1001 splash load timeout"), calls);
    }

    @Test
    public void eventsFollowTheParsingRulesAndLoginSuccessLogsIn() {
        TestApp.start();
        // Pairs split on & and then on =. "a=" logs a with an empty value, and "b=c=d" logs b with
        // c, dropping d. "nokey" has no = and is dropped, and the second k replaces the first,
        // leaving 2.
        Analysis.sendEvent("level_up", "a=&b=c=d&nokey&k=1&k=2");
        assertEquals(Set.of("a  ", "b  c", "k  2"), entries());
        // An ordinary event id gives no YSDKHelper line.
        assertTrue(TestApp.logs("YSDKHelper").isEmpty());

        // A null parameter string still logs the event id line but no entries.
        Analysis.sendEvent("level_up", null);
        assertTrue(TestApp.logs("Analysis").contains("eventId:   level_up"));
        assertEquals(Set.of(), entries());

        // The event id start_user_login_success also makes YSDKHelper report a login.
        Analysis.sendEvent("start_user_login_success", "new_user=true");
        assertEquals(List.of("OnLoginNotify: login success"), TestApp.logs("YSDKHelper"));

        Analysis.startLevel("3");
        Analysis.finishLevel("3");
        assertEquals(List.of("startLevel 3", "finishLevel 3"), TestApp.logs("UMGameAgent"));

        ShadowLog.clear();
        // After initActivity(null), sendEvent and startLevel log nothing under any of the three
        // tags, the login event included.
        Analysis.initActivity(null);
        Analysis.sendEvent("start_user_login_success", "a=1");
        Analysis.startLevel("4");
        assertTrue(TestApp.logs("Analysis").isEmpty());
        assertTrue(TestApp.logs("UMGameAgent").isEmpty());
        assertTrue(TestApp.logs("YSDKHelper").isEmpty());
    }

    /** The "key  value" lines that Analysis.sendEvent logged, then the log is cleared. */
    private static Set<String> entries() {
        Set<String> entries = new TreeSet<>();
        for (String line : TestApp.logs("Analysis")) {
            // Header lines start with sendEvent or eventId, and the remaining lines are entries.
            // The TreeSet drops duplicates and ignores log order.
            if (!line.startsWith("sendEvent") && !line.startsWith("eventId")) {
                entries.add(line);
            }
        }
        ShadowLog.clear();
        return entries;
    }

    @Test
    public void infoGivesPlaceholdersBeforeInitThenTheDevicesValues() {
        // Before any activity exists, SDK answers with fixed placeholder strings, "unknown" for
        // the network and "" for the activity channel.
        SDK.init(null);
        assertEquals("imei", SDK.getIMEI());
        assertEquals("openId|imsi", SDK.getOpenIdAndIMSI());
        assertEquals("unknown", SDK.getNetworkType());
        assertEquals("", SDK.getActChannel());

        AppActivity app = TestApp.start();
        // After start, the channel matches Constants.CHANEL. IMEI is "" because READ_PHONE_STATE
        // is not yet granted.
        assertEquals("1.0.0", SDK.getAppVersion());
        assertEquals("yyb", SDK.getChannel());
        assertEquals("mobile", SDK.getNetworkType());
        assertTrue(SDK.getOAID().length() > 0);
        assertEquals("", SDK.getIMEI());
        // Granting the permission and setting ids on the telephony shadow changes the next
        // answers, so SDK reads the ids on each call.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setDeviceId("860000000000001");
        phone.setSubscriberId("460001234567890");
        assertEquals("860000000000001", SDK.getIMEI());
        // The part before | stays the same across calls, and clearing SPHelper's file changes it,
        // so it is kept in those preferences.
        String openId = SDK.getOpenIdAndIMSI().split("\\|")[0];
        assertEquals(openId + "|460001234567890", SDK.getOpenIdAndIMSI());
        SPHelper.clearAll(app);
        assertNotEquals(openId + "|460001234567890", SDK.getOpenIdAndIMSI());

        // getActChannel reads KEY_ACTIVITY_CHANNEL from the same preferences file, and gives ""
        // while it is absent.
        SPHelper.putValue(app, "KEY_ACTIVITY_CHANNEL", "ch_7");
        assertEquals("ch_7", SDK.getActChannel());
    }

    @Test
    public void wechatProfileReachesTheScriptsAsBase64OrAsFailure() {
        AppActivity app = TestApp.start();
        // Without the package the method looks for, the bridge gets the failure call with a quoted
        // message whose inner quotes arrive escaped.
        SDK.getWechatUserInfo();
        assertEquals(List.of("Sdk.impl._queryWxUserInfoFail(\"没有安装应用 \\\"微信\\\"\")"),
                TestApp.logs("Cocos2dxJavascriptJavaBridge"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ShadowLog.clear();
        // With the package installed, the success call carries UTF-8 JSON in NO_WRAP Base64 inside
        // the quotes. The test strips the prefix and the two closing characters before decoding.
        SDK.getWechatUserInfo();
        String call = TestApp.logs("Cocos2dxJavascriptJavaBridge").get(0);
        String prefix = "Sdk.impl._queryWxUserInfoSuccess(\"";
        assertTrue(call.startsWith(prefix) && call.endsWith("\")"));
        String json = new String(Base64.decode(call.substring(prefix.length(), call.length() - 2), Base64.NO_WRAP),
                StandardCharsets.UTF_8);
        Map<?, ?> profile = new Gson().fromJson(json, Map.class);
        // The profile has exactly these four keys.
        assertEquals(Set.of("name", "gender", "iconurl", "openid"), profile.keySet());
        assertEquals("stand-in-openid", profile.get("openid"));
    }

    @Test
    public void oneCallbackTakesNoticesAndRunsOneInstructionAtATime() throws Exception {
        TestApp.start();
        // Clearing the execute state first lets the next valid notice run.
        YSDKHelper.changeExecuteState(false);
        // One object serves as the user, anti-addiction and window-close listener, read from
        // YSDKApi's static fields.
        Object callBack = kept("userListener");
        assertSame(callBack, kept("antiAddictListener"));
        assertSame(callBack, kept("windowCloseListener"));
        AntiAddictListener antiAddict = (AntiAddictListener) callBack;

        // login reports success at once here.
        YSDKHelper.login();
        assertEquals(List.of("OnLoginNotify: login success"), TestApp.logs("YSDKHelper"));

        // The ret 1 notice is ignored, and the first ret 0 notice reports type 1. The type 2
        // notice arrives while that one is still marked as executing and is dropped. After the
        // state is cleared, type 3 reports and opens its url in the app.
        antiAddict.onLoginLimitNotify(notice(1, 1, null));
        antiAddict.onLoginLimitNotify(notice(0, 1, null));
        antiAddict.onTimeLimitNotify(notice(0, 2, null));
        YSDKHelper.changeExecuteState(false);
        antiAddict.onTimeLimitNotify(notice(0, 3, "https://example.com/limit"));
        assertEquals(List.of("reportAntiAddictExecute: type 1", "reportAntiAddictExecute: type 3"), TestApp.logs("YSDKApi"));
        assertEquals("https://example.com/limit", TestApp.openedPage());

        ShadowLog.clear();
        ((AntiRegisterWindowCloseListener) callBack).onWindowClose();
        assertTrue(TestApp.logs("YSDKHelper").contains("OnLoginNotify: login success"));
    }

    private static AntiAddictRet notice(int ret, int type, String url) {
        AntiAddictRet notice = new AntiAddictRet();
        notice.ret = ret;
        notice.ruleFamily = "xg_guset";
        notice.type = type;
        notice.url = url;
        return notice;
    }

    /** A listener that the YSDK stand-in keeps. */
    private static Object kept(String name) throws Exception {
        // getDeclaredField also finds private fields, and get(null) works because the fields are
        // static.
        Field field = YSDKApi.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}

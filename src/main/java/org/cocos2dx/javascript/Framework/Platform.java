/*
 * Keeps the activity given to init in a static field and serves UI and system calls from it. These
 * are an in-app web page dialog, a wipe of the app's user data, and two report hooks that only
 * log. openInnerUrl and clearOriginData dereference mContext, so init must run before either is
 * called.
 */
package org.cocos2dx.javascript.Framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cocos2dx.javascript.Utils.LogUtils;

/**
 * Holds the activity given at start and serves the platform calls of the other classes.
 */
public class Platform {

    private static final String TAG = Platform.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static Activity mContext;

    public static void init(Activity activity) {
        mContext = activity;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 应用内打开网页，title为空时不显示标题
     */
    public static void openInnerUrl(String url, String title) {
        // runOnUiThread lets callers on any thread ask for the page, while the views and the
        // dialog are built on the UI thread.
        mContext.runOnUiThread(() -> {
            LinearLayout page = new LinearLayout(mContext);
            page.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                TextView tv_title = new TextView(mContext);
                tv_title.setText(title);
                tv_title.setTextSize(18);
                tv_title.setPadding(24, 24, 24, 24);
                page.addView(tv_title);
            }
            WebView webView = new WebView(mContext);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // URLs to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
            page.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // The dialog uses a light theme with no title bar and holds the optional title row
            // above the WebView.
            Dialog dialog = new Dialog(mContext, android.R.style.Theme_Light_NoTitleBar);
            dialog.setContentView(page);
            dialog.show();
        });
    }

    /**
     * 清除应用本地数据，系统随后结束进程
     */
    public static void clearOriginData() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Clearing user data also deletes SPHelper's sp_data preferences, so the stored privacy
        // consent is gone and the dialog is asked again on the next start.
        am.clearApplicationUserData();
    }

    /**
     * oppo游戏快应用激活/注册回传
     */
    public static void requestActiveOrRegister(boolean isActive) {
        // Nothing is sent here; the line appears only when Constants.IS_DEBUG is true.
        LogUtils.log(TAG, "requestActiveOrRegister: " + isActive);
    }

    /**
     * 联盟回传wifi
     */
    public static void reportWifi(boolean isWifi) {
        LogUtils.log(TAG, "reportWifi: " + isWifi);
    }
}

package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.cocos2dx.javascript.Utils.SPHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a returning user and reads what it showed and logged.
 */
public class TestApp {

    /** AppActivity with the consent stored, so the SDKs and the splash ad start at once. */
    public static AppActivity start() {
        SPHelper.putValue(RuntimeEnvironment.getApplication(), "KEY_PRIVACY_SHOW", true);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowLog.clear();
        return activity;
    }

    public static List<String> logs(String tag) {
        ShadowLooper.idleMainLooper();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The title and url of the page that Platform.openInnerUrl opened last. */
    public static String openedPage() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) content.getChildAt(0);
        String url = shadowOf((WebView) page.getChildAt(page.getChildCount() - 1)).getLastLoadedUrl();
        return page.getChildCount() == 1 ? url : ((TextView) page.getChildAt(0)).getText() + " " + url;
    }
}

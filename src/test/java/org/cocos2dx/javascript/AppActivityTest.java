/*
 * Drives one AppActivity under Robolectric through first start, consent, the splash timeout,
 * lifecycle forwarding and a second start. It checks SDK work through the log lines that
 * TestApp.logs returns for a tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.czgame.bkxtw.R;

import org.cocos2dx.javascript.Utils.OAIDHelper;
import org.cocos2dx.javascript.Utils.SPHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void consentStartsSdksAndSplashOnce() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Back does not close the privacy dialog, and touches outside it do not cancel it. Until
        // consent, nothing is laid over the content and UMGameAgent has logged no init.
        privacy.onBackPressed();
        assertTrue(privacy.isShowing());
        assertFalse(shadowOf(privacy).isCancelableOnTouchOutside());
        assertEquals(0, content.getChildCount());
        assertFalse(TestApp.logs("UMGameAgent").contains("init"));

        privacy.findViewById(R.id.btn_alert_ok).performClick();
        // Idling the main looper runs the tasks posted by the consent click before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(privacy.isShowing());
        assertEquals(true, SPHelper.getValue(activity, "KEY_PRIVACY_SHOW", false));
        assertTrue(TestApp.logs("UMGameAgent").contains("init"));
        assertEquals(List.of("init"), TestApp.logs("YSDKApi"));
        // A non-empty OAID shows that the identifier callback has already run.
        assertFalse(OAIDHelper.getOAID().isEmpty());
        ViewGroup splash = (ViewGroup) content.getChildAt(0);
        assertEquals("AD", ((TextView) splash.getChildAt(0)).getText().toString());

        // Advancing the clock ten seconds lets the splash end, and its container then leaves the
        // content frame.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, content.getChildCount());

        ShadowLog.clear();
        // With the log cleared first, the lists hold only the pause, resume and activity-result
        // lines.
        controller.pause().resume();
        activity.onActivityResult(7, -1, null);
        assertEquals(List.of("onPause", "onResume"), TestApp.logs("UMGameAgent"));
        assertEquals(List.of("onActivityResult: 7, -1"), TestApp.logs("YSDKApi"));

        ShadowDialog.reset();
        ShadowLog.clear();
        // The second activity finds the consent in preferences, so no dialog appears and init runs
        // directly, followed by onResume.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("init", "onResume"), TestApp.logs("UMGameAgent"));
    }
}

package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void consentStartsSdksAndSplashOnce() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(0, content.getChildCount());

        privacy.findViewById(R.id.btn_alert_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(privacy.isShowing());
        assertEquals(true, SPHelper.getValue(activity, "KEY_PRIVACY_SHOW", false));
        assertFalse(OAIDHelper.getOAID().isEmpty());
        ViewGroup splash = (ViewGroup) content.getChildAt(0);
        assertEquals("AD", ((TextView) splash.getChildAt(0)).getText().toString());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, content.getChildCount());

        ShadowDialog.reset();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Exercises the privacy dialogs, the settings dialog, ModalDialog and ToastDialog on a live
 * AppActivity under Robolectric, finding shown views by resource id. The helper click presses a
 * view and returns the newest dialog, which is how each test reaches a dialog that a click opened.
 * Listeners append to calls, so the order of their reports can be compared at the end.
 */
package org.cocos2dx.javascript.Framework.PlatformImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.czgame.bkxtw.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.cocos2dx.javascript.Utils.SPHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // The result is the dialog the click opened, or the clicked dialog itself when no new
        // dialog appeared.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusingConsentAsksFirstThenEndsTheProcess() {
        // setup runs onCreate; with no consent stored, the privacy dialog is the latest dialog.
        Robolectric.buildActivity(AppActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The first refusal opens a confirm dialog instead of quitting.
        Dialog confirm = click(privacy, R.id.btn_alert_cancel);
        assertEquals("温馨提示", text(confirm, R.id.tv_alert_title));
        assertEquals("我再想想", text(confirm, R.id.btn_alert_ok));

        // The confirm's OK button closes only the confirm dialog; the privacy dialog stays up and
        // the process lives on.
        click(confirm, R.id.btn_alert_ok);
        assertFalse(confirm.isShowing());
        assertTrue(privacy.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Refusing through the confirm's cancel button kills the process; ShadowProcess records
        // the kill so the test JVM keeps running.
        confirm = click(privacy, R.id.btn_alert_cancel);
        assertEquals("不同意并退出", text(confirm, R.id.btn_alert_cancel));
        click(confirm, R.id.btn_alert_cancel);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyLinksOpenThePagesInTheApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_click_content);
        Spanned text = (Spanned) hint.getText();
        // Each clickable span is clicked, and its entry joins the span's visible text with the
        // title and address that TestApp.openedPage reports. The expected list puts the user
        // agreement link before the privacy policy link.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(hint);
            calls.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " " + TestApp.openedPage());
        }
        assertEquals(List.of("《用户协议》 用户协议 https://cdn.example/H5/user_agreement.html",
                "《隐私政策》 隐私政策 https://cdn.example/H5/privacy_policy.html"), calls);
    }

    @Test
    public void permissionTipStoresTheTimeAndClosesBeforeItsListener() {
        AppActivity app = TestApp.start();
        // Each entry records the clicked view's id and whether the newest dialog still shows, so
        // "false" proves the tip closed before its listener ran.
        View.OnClickListener record = v -> calls.add(v.getId() + " " + ShadowDialog.getLatestDialog().isShowing());
        PrivacyAndPolicyDialog.showPermissionTipDialog(app, record, record);
        // Showing the tip is enough to store a positive KEY_PERMISSION_CHECK_TIME; the 0L default
        // makes SPHelper read it with getLong.
        assertTrue((Long) SPHelper.getValue(app, "KEY_PERMISSION_CHECK_TIME", 0L) > 0);
        click(ShadowDialog.getLatestDialog(), R.id.btn_alert_ok);
        // A second tip is needed to test the cancel path, since the first one closed on OK.
        PrivacyAndPolicyDialog.showPermissionTipDialog(app, record, record);
        click(ShadowDialog.getLatestDialog(), R.id.btn_alert_cancel);
        assertEquals(List.of(R.id.btn_alert_ok + " false", R.id.btn_alert_cancel + " false"), calls);
    }

    @Test
    public void settingsOpenPagesWithdrawConsentAndDeleteTheAccount() {
        AppActivity app = TestApp.start();
        PrivacyAndPolicyDialog.showNativeSettingDialog(app, v -> calls.add("ok"));
        Dialog settings = ShadowDialog.getLatestDialog();
        // Settings buttons 1 and 2 open the policy and the agreement in the app; openedPage
        // reports the newest page's title and address.
        click(settings, R.id.btn_setting_1);
        assertEquals("隐私政策 https://cdn.example/H5/privacy_policy.html", TestApp.openedPage());
        click(settings, R.id.btn_setting_2);
        assertEquals("用户协议 https://cdn.example/H5/user_agreement.html", TestApp.openedPage());

        // Button 3 asks before withdrawing consent. Cancel keeps KEY_PRIVACY_SHOW true, while OK
        // sets it to false and kills the process.
        Dialog ask = click(settings, R.id.btn_setting_3);
        click(ask, R.id.btn_alert_cancel);
        assertEquals(true, SPHelper.getValue(app, "KEY_PRIVACY_SHOW", false));
        click(click(settings, R.id.btn_setting_3), R.id.btn_alert_ok);
        assertEquals(false, SPHelper.getValue(app, "KEY_PRIVACY_SHOW", false));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Button 4 warns before deleting the account; OK ends in a user-data wipe, which the
        // ActivityManager shadow records.
        ask = click(settings, R.id.btn_setting_4);
        assertEquals("警告", text(ask, R.id.tv_alert_title));
        click(ask, R.id.btn_alert_ok);
        assertTrue(shadowOf(app.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());

        // The settings dialog's own OK closes it and calls the listener passed in exactly once.
        click(settings, R.id.btn_alert_ok);
        assertFalse(settings.isShowing());
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void modalDialogHidesEmptyPartsAndReportsItsButtons() {
        AppActivity app = TestApp.start();
        // With an empty title, null content and empty button texts, the title, cancel button and
        // divider are hidden, the content reads "", and OK gets a default label. The window is 290
        // dp wide in pixels, so density 1.5 gives 435.
        AlertDialog bare = ModalDialog.showDialog(app, "", null, "", "", false, null, (d, which) -> calls.add("sure " + which));
        assertEquals(View.GONE, visibility(bare, R.id.tv_alert_title));
        assertEquals(View.GONE, visibility(bare, R.id.btn_alert_cancel));
        assertEquals(View.GONE, visibility(bare, R.id.v_alert_line));
        assertEquals("", text(bare, R.id.tv_alert_content));
        assertEquals("确定", text(bare, R.id.btn_alert_ok));
        assertEquals(Math.round(290 * app.getResources().getDisplayMetrics().density), bare.getWindow().getAttributes().width);
        click(bare, R.id.btn_alert_ok);

        // With every text set, all parts show. The cancel listener gets which = -2
        // (DialogInterface.BUTTON_NEGATIVE) and the OK listener gets -1 (BUTTON_POSITIVE).
        AlertDialog full = ModalDialog.showDialog(app, "标题", "内容", "算了", "好", false, (d, which) -> calls.add("cancel " + which), null);
        assertEquals("标题", text(full, R.id.tv_alert_title));
        assertEquals(View.VISIBLE, visibility(full, R.id.v_alert_line));
        assertEquals("算了", text(full, R.id.btn_alert_cancel));
        assertEquals("好", text(full, R.id.btn_alert_ok));
        click(full, R.id.btn_alert_cancel);
        assertEquals(List.of("sure -1", "cancel -2"), calls);
    }

    @Test
    public void toastFollowsItsIconRulesAndDismissesItself() {
        AppActivity app = TestApp.start();
        // The 2000 ms toast still shows after 1500 ms and is gone after 2500 ms in total. The icon
        // "tick" loads ic_success, and FLAG_NOT_FOCUSABLE keeps input focus off the toast window.
        ToastDialog toast = new ToastDialog.Builder(app).setTitle("已保存").setIcon("tick").setDuration(2000).create();
        toast.show();
        ImageView image = toast.findViewById(R.id.toast_image);
        assertEquals("已保存", text(toast, R.id.toast_text));
        assertEquals(R.drawable.ic_success, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNotEquals(0, toast.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(toast.isShowing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(toast.isShowing());

        // A masked toast drops FLAG_NOT_FOCUSABLE, so its window can take focus. The icon
        // "loading" loads dialog_loading.
        ToastDialog loading = new ToastDialog.Builder(app).setIcon("loading").setMask(true).create();
        image = loading.findViewById(R.id.toast_image);
        assertEquals(R.drawable.dialog_loading, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(0, loading.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The icon "none" hides the image view entirely.
        assertEquals(View.GONE, visibility(new ToastDialog.Builder(app).setIcon("none").create(), R.id.toast_image));
        // An image set by setImage takes the place of the loading icon; an asset that cannot be
        // read leaves a BitmapDrawable with a null bitmap.
        image = new ToastDialog.Builder(app).setIcon("loading").setImage("absent.png").create().findViewById(R.id.toast_image);
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}

package org.cocos2dx.javascript.Framework.PlatformImpl;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.czgame.bkxtw.R;

import org.cocos2dx.javascript.Framework.Platform;
import org.cocos2dx.javascript.Utils.SPHelper;

/**
 * Static helpers for the privacy consent flow. showPrivacyDialog shows a non-dismissable consent
 * dialog until the user agrees, which stores KEY_PRIVACY_SHOW through SPHelper. Declining opens a
 * ModalDialog whose exit button kills the process. showPermissionTipDialog records when it was
 * shown and shows an explanation with optional callbacks. showNativeSettingDialog links to the
 * policy pages and offers two confirmed actions through showCommonTip: withdrawing consent, which
 * clears all stored values and kills the process, and deleting the account via
 * Platform.clearOriginData.
 */
public class PrivacyAndPolicyDialog {

    /**
     * 隐私协议弹框
     */
    public static void showPrivacyDialog(Context context, View.OnClickListener onClickListener) {
        // 如果显示过隐私协议，不再多次显示
        Object privacyShow = SPHelper.getValue(context, "KEY_PRIVACY_SHOW", false);
        // The dialog is skipped only when a Boolean true is stored. A missing key, false or a
        // non-Boolean value all show it.
        if (privacyShow != null && (privacyShow instanceof Boolean && (boolean) privacyShow)) {
            return;
        }

        showRealPrivacyDialog(context, onClickListener);
    }

    /**
     * 权限弹框
     */
    public static void showPermissionTipDialog(Context context, View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        // 记录当前授权弹出相关的时间
        SPHelper.putValue(context, "KEY_PERMISSION_CHECK_TIME", System.currentTimeMillis());

        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View inflate = View.inflate(context, R.layout.dialog_permission_tip, null);

        // Each button dismisses the dialog before running its callback. Either callback may be
        // null.
        inflate.findViewById(R.id.btn_alert_ok).setOnClickListener(v -> {
            dialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });

        inflate.findViewById(R.id.btn_alert_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // Back or an outside touch closes this tip without running either callback.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 个人信息与权限对话框
     */
    public static void showNativeSettingDialog(Context context, View.OnClickListener cancelClickListener) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View inflate = View.inflate(context, R.layout.dialog_native_setting, null);

        // This dialog's ok button runs the listener named cancelClickListener.
        inflate.findViewById(R.id.btn_alert_ok).setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
        });

        // 隐私政策
        inflate.findViewById(R.id.btn_setting_1).setOnClickListener(v -> {
            String url = "https://cdn.example/H5/privacy_policy.html";
            // Policy pages open in the in-app web view through Platform, and the settings dialog
            // stays open behind them.
            Platform.openInnerUrl(url, "隐私政策");
        });

        // 用户协议
        inflate.findViewById(R.id.btn_setting_2).setOnClickListener(v -> {
            String url = "https://cdn.example/H5/user_agreement.html";
            Platform.openInnerUrl(url, "用户协议");
        });

        // 撤回隐私协议
        inflate.findViewById(R.id.btn_setting_3).setOnClickListener(v -> {
            showCommonTip(context, "温馨提示", "　　撤回同意收集个人信息后，为保护您的隐私，APP需要退出软件彻底关闭进程和SDK访问数据。" +
                            "\n　　然后您可以手动打开APP，下次打开软件会重新弹出隐私权限对话框。" +
                            "\n　　您确定要撤回吗？", true, "取消", "确定"
                    , null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing everything also removes KEY_PRIVACY_SHOW, so the consent
                            // dialog appears again on the next launch. The process is then killed
                            // at once.
                            SPHelper.clearAll(context);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
        });

        // 注销帐号
        inflate.findViewById(R.id.btn_setting_4).setOnClickListener(v -> {
            showCommonTip(context, "警告", "　　注销账号将删除您的金币值和关卡进度等所有游戏数据，为了您的游戏体验请谨慎选择。" +
                            "\n\n　　确定注销后将在3个工作日内删除您同步服务器的游戏数据，本地数据将立即删除。" +
                            "\n　　如果后续重新使用本应用，将生成新的账号来保存您的数据，已注销的数据将不会恢复。" +
                            "\n　　为保护您的隐私，确定注销需要退出软件彻底关闭进程和SDK访问数据。\n\n　　您确定要注销吗？", true, "取消", "确定注销"
                    , null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirm modal is already dismissed by showCommonTip before this
                            // runs, but the settings dialog itself stays open.
                            Platform.clearOriginData();
                        }
                    });
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Adapts View listeners to ModalDialog. When showCancel is false the cancel text becomes null,
     * which hides that button. Each wrapper dismisses the modal first, then calls the listener
     * with a null View, so listeners must not use their argument. The modal never closes on an
     * outside touch.
     */
    private static void showCommonTip(Context context, String title, String content, boolean showCancel
            , String cancelText, String sureText, final View.OnClickListener cancelListener, View.OnClickListener okListener) {
        ModalDialog.showDialog(context, title, content,
                showCancel ? cancelText : null , sureText, false
                , (dialog, which) -> {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(null);
                    }
                }
                , (dialog, which) -> {
                    dialog.dismiss();
                    if (okListener != null) {
                        okListener.onClick(null);
                    }
                });
    }

    private static void showRealPrivacyDialog(Context context, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View inflate = View.inflate(context, R.layout.dialog_privacy_policy, null);

        TextView tv_hint = inflate.findViewById(R.id.tv_click_content);
        // The span offsets below index into this exact string: 《用户协议》 spans indices 4 to 9 (end 10
        // exclusive) and 《隐私政策》 spans 11 to 16 (end 17). Any edit before or inside them means
        // moving both offsets.
        String hintContent = "你可阅读《用户协议》和《隐私政策》了解详细信息。提示：在`设置`页面可以随时查阅内，为保护隐私选择不同意后隐私相关功能不能提供使用。";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hintContent);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "https://cdn.example/H5/user_agreement.html";
                Platform.openInnerUrl(url, "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text in the theme's link color without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 4, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "https://cdn.example/H5/privacy_policy.html";
                Platform.openInnerUrl(url, "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 11, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_hint.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tv_hint.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining opens a confirmation. Its negative button, "不同意并退出", kills the process, while
        // "我再想想" only closes the tip and leaves the consent dialog up.
        inflate.findViewById(R.id.btn_alert_cancel).setOnClickListener(v -> {
            ModalDialog.showDialog(context, "温馨提示"
                    , "受隐私政策相关内容限制，您需要同意隐私协议内容我们才能继续为宁服务哦！", "不同意并退出", "我再想想", false
                    , (tipDialog, which) -> {
                        tipDialog.dismiss();
                        // 退出游戏
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    , (tipDialog, which) -> tipDialog.dismiss());
        });

        inflate.findViewById(R.id.btn_alert_ok).setOnClickListener(v -> {
            dialog.dismiss();
            // Unlike the other helpers, this listener is called without a null check, so it must
            // be non-null. The consent flag is written only after the listener has run.
            onClickListener.onClick(v);
            SPHelper.putValue(context, "KEY_PRIVACY_SHOW", true);
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        // The consent dialog ignores back and outside touches, so the two buttons are the only
        // ways out.
        dialog.setCancelable(false);
        dialog.show();
    }


}

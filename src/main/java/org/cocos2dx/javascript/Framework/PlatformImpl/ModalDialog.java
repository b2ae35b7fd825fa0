/*
 * Builds and shows a modal dialog from a custom layout and returns it, so the caller can dismiss
 * it later. The title, the cancel button and its divider are hidden when their text is empty. The
 * sure button falls back to "确定". Button clicks go to the given DialogInterface listeners as
 * BUTTON_NEGATIVE or BUTTON_POSITIVE. Nothing here dismisses the dialog on click, so the listeners
 * must call dismiss themselves.
 */
package org.cocos2dx.javascript.Framework.PlatformImpl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.czgame.bkxtw.R;

import org.cocos2dx.javascript.Utils.DensityUtils;

/**
 * 模态对话框
 */
public class ModalDialog {

    /**
     * @param context               上下文
     * @param title                 标题
     * @param content               内容
     * @param cancelBtn             取消按钮文字(为空表示不显示)
     * @param sureBtn               确定按钮文字(为空时显示"确定")
     * @param canceledOnTouchOutside 点击外部是否关闭
     * @param cancelListener        取消事件响应
     * @param sureListener          确认事件响应
     */
    public synchronized static AlertDialog showDialog(Context context, String title, String content, String cancelBtn, String sureBtn,
                                                      boolean canceledOnTouchOutside,
                                                      DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener sureListener) {
        // create() is used rather than show() because the alert's body is replaced by the inflated
        // layout after showing.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        // Android's Dialog turns cancelable back on when setCanceledOnTouchOutside(true) is
        // called. So passing true here also lets the back key close the dialog, despite the line
        // above.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        View inflate = View.inflate(context, R.layout.dialog_modal, null);
        TextView tv_title = inflate.findViewById(R.id.tv_alert_title);
        TextView tv_content = inflate.findViewById(R.id.tv_alert_content);
        Button btn_cancel = inflate.findViewById(R.id.btn_alert_cancel);
        Button btn_ok = inflate.findViewById(R.id.btn_alert_ok);
        View view_line = inflate.findViewById(R.id.v_alert_line);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        tv_content.setText(TextUtils.isEmpty(content) ? "" : content);

        // With no cancel text, both the button and the divider line are hidden, which leaves a
        // single full-width sure button.
        if (TextUtils.isEmpty(cancelBtn)) {
            btn_cancel.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            btn_cancel.setText(cancelBtn);
        }
        btn_ok.setText(TextUtils.isEmpty(sureBtn) ? "确定" : sureBtn);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are called without a null check, so each must be non-null
                // whenever its button is visible.
                cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        // A transparent window background lets the layout's own background and shape show through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Sets the width to 290 dp converted to pixels and the height to the content height. This
        // is done after show(), once the window is live.
        dialog.getWindow().setLayout(DensityUtils.dip2px(context, 290.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting the content after show() replaces the empty AlertDialog body with the custom
        // layout.
        dialog.setContentView(inflate);
        return dialog;
    }

}

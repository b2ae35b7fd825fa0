/*
 * A Dialog used as an auto-closing toast. Its Builder collects a title, an icon kind, an optional
 * asset image, a duration in milliseconds and a mask flag. create() inflates the layout, picks the
 * theme and image, and schedules a dismiss. create() does not show the dialog, so the caller must
 * call show(). The dismiss timer starts at create() and not at show().
 */
package org.cocos2dx.javascript.Framework.PlatformImpl;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.czgame.bkxtw.R;

import org.cocos2dx.javascript.Utils.ImageUtil;

/**
 * 自动关闭的提示框
 */
public class ToastDialog extends Dialog {
    public ToastDialog(@NonNull Context context) {
        super(context);
    }

    public ToastDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        private String title;
        /**
         * Only "success", "loading" and "none" are accepted. setIcon ignores any other value and
         * keeps the current one, and it needs a non-null argument because it calls equals on it.
         */
        private String icon = "success";
        private String image;
        /**
         * Milliseconds until dismiss, so 1500 closes the dialog 1.5 s after create().
         */
        private int duration = 1500;
        private Boolean mask = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(String icon) {
            if (icon.equals("success") || icon.equals("loading") || icon.equals("none")) {
                this.icon = icon;
            }
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setMask(Boolean mask) {
            this.mask = mask;
            return this;
        }

        public ToastDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_toast, null);
            // A masked toast uses MyDialogStyle. An unmasked one uses ToastDialogStyle and is also
            // made non-focusable below.
            ToastDialog dialog = new ToastDialog(context, mask ? R.style.MyDialogStyle : R.style.ToastDialogStyle);
            TextView textView = layout.findViewById(R.id.toast_text);
            ImageView imageView = layout.findViewById(R.id.toast_image);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            textView.setText(title);
            // A non-empty asset image takes precedence over the icon. "none" hides the image view
            // altogether.
            if (image != null && !image.isEmpty()) {
                imageView.setImageBitmap(ImageUtil.getBitmapFromAssetsFile(context, image));
            } else if (icon.equals("success")) {
                imageView.setImageResource(R.drawable.ic_success);
            } else if (icon.equals("loading")) {
                imageView.setImageResource(R.drawable.dialog_loading);
            } else {
                imageView.setVisibility(View.GONE);
            }
            if (!mask) {
                // A window with FLAG_NOT_FOCUSABLE gets no key input and lets touches outside it
                // reach the windows behind, so an unmasked toast does not block the game.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            // new Handler() binds to the calling thread's Looper, so create() must run on a thread
            // that has one, such as the UI thread. For example, with the default duration the
            // dialog is dismissed 1500 ms after create(), even if show() is called later.
            new Handler().postDelayed(dialog::dismiss, duration);
            return dialog;
        }
    }

}

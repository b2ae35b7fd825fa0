// Stand-in for TopOn's splash ad (no ad network here). A load succeeds for any non-empty placement
// id; the ad is a plain placeholder marked "AD" that closes itself after a short countdown.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * READY is static, so a load by one instance readies every instance with that placement id, and a
 * show by any of them clears it.
 */
public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000;
    // placements loaded and not yet shown
    private static final Set<String> READY = new HashSet<>();

    private final String placementId;
    private final ATSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Extras are ignored in this stub, unlike TopOn, which passes them on to the ad load.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("3001", "placement id is empty"));
                return;
            }
            READY.add(placementId);
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        READY.remove(placementId);
        ATAdInfo info = new ATAdInfo(placementId);
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(info);
        handler.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, SHOW_MILLIS);
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
        Log.d("ATSplashAd", "checkSplashDefaultConfigList: " + placementId);
    }
}

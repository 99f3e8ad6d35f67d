// Stand-in for Xiaomi's ad mediation SDK (an ad service, not rebuilt): the splash ad is a solid
// placeholder view that fills the container and is dismissed when the splash time runs out.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdSplash {
    private final Context mContext;

    public MMAdSplash(Context context, String adCodeId) {
        mContext = context;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (!MiMoNewSdk.isInitialized(mContext)) {
            listener.onError(new MMAdError(-1, "sdk not initialized"));
            return;
        }
        // Draws a local placeholder and ignores the ad code; the real SDK fetches an ad, so its
        // callbacks come later.
        TextView ad = new TextView(mContext);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0, 90, 160));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClicked());
        config.splashContainer.addView(ad, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, config.splashAdTimeOut);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdSkip();
    }
}

// Stand-in for Xiaomi's ad mediation SDK (an ad service, not rebuilt): a reward video loads at
// once after MiMoNewSdk.init, and fails before it.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo {
    private final Context mContext;

    public MMAdRewardVideo(Context context, String adCodeId) {
        mContext = context;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (!MiMoNewSdk.isInitialized(mContext)) {
            listener.onRewardVideoAdLoadError(new MMAdError(-1, "sdk not initialized"));
            return;
        }
        // Ignores the config and ad code and answers before load returns; the real SDK fetches the
        // video first.
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}

// Stand-in for Xiaomi's ad mediation SDK (an ad service, not rebuilt): init always succeeds and
// marks the SDK initialised for the running application; ads load only after that.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static Context sApplication;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        sApplication = context.getApplicationContext();
        // Ignores appId, appName and config; the real SDK can call onFailed.
        listener.onSuccess();
    }

    public static boolean isInitialized(Context context) {
        return sApplication != null && sApplication == context.getApplicationContext();
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
    }
}

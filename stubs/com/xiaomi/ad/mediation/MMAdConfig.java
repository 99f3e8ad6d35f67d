// Stand-in for Xiaomi's ad mediation SDK (an ad service, not rebuilt).
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public String userId;
    public int rewardCount;
    public int splashAdTimeOut;
    public Integer imageWidth;
    public Integer imageHeight;
    public Integer viewWidth;
    public Integer viewHeight;
    public ViewGroup splashContainer;

    public void setSplashActivity(Activity activity) {
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}

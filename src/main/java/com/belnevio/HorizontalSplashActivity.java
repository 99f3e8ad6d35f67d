/*
 * Shows a landscape splash ad through the mediation SDK, then opens OverrideUnityActivity and
 * closes itself. onCreate reads the timeout, enables personalized ads and calls requestAd, which
 * configures the ad and loads it into the splash container. The mCanJump flag is shared by
 * onResume and the ad callbacks so that the jump happens only once the ad is done and the activity
 * is in front.
 */
package com.belnevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ad.res.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * Description : 横屏开屏广告界面
 */
public class HorizontalSplashActivity extends Activity {
    public static final String adCodeId0 = "YOUR_AD_CODE_ID";

    /**
     * False until the first onResume and again after an ad click; a dismiss or skip that arrives
     * while it is false only sets it, deferring the jump to the next onResume.
     */
    private boolean mCanJump;
    private ViewGroup mContainer;
    private MMAdSplash mAdSplash;
    private int mTimeout = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置开屏广告展示界面
        setContentView(R.layout.activity_splash);
        mContainer = findViewById(R.id.splash_container); // com.ad.res.R文件

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 1000 when the extra is absent, matching the field default.
            mTimeout = intent.getIntExtra("timeout", 1000);
        }

        CarLog.Info("InAndroid-mTimeout: " + mTimeout);

        MiMoNewSdk.setPersonalizedAdEnabled(true);
        requestAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a click the user comes back here from the ad: if the dismiss callback already set
        // the flag, jump now; otherwise set it so the pending dismiss performs the jump.
        if (mCanJump) {
            goUnityActivity();
        }
        mCanJump = true;
    }

    /**
     * 请求开屏广告
     */
    private void requestAd() {
        CarLog.Info("InAndroid-requestAd");

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.splashAdTimeOut = mTimeout;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(mContainer);

        mAdSplash = new MMAdSplash(this, adCodeId0);
        mAdSplash.onCreate();
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                CarLog.Info("InAndroid-onAdShow");
            }

            @Override
            public void onAdClicked() {
                CarLog.Info("InAndroid-onAdClicked");
                mCanJump = false;
            }

            @Override
            public void onAdDismissed() {
                CarLog.Info("InAndroid-onAdDismissed");
                if (mCanJump) {
                    goUnityActivity();
                } else {
                    mCanJump = true;
                }
            }

            @Override
            public void onError(MMAdError error) {
                CarLog.Info("InAndroid-error: " + error.errorCode + ", " + error.errorMessage);
                // A load or show failure skips the flag check and leaves at once.
                goUnityActivity();
            }

            @Override
            public void onAdSkip() {
                CarLog.Info("InAndroid-onAdSkip");
                if (mCanJump) {
                    goUnityActivity();
                } else {
                    mCanJump = true;
                }
            }
        });
    }

    /**
     * 跳转到Unity界面
     */
    private void goUnityActivity() {
        Intent intent = new Intent(HorizontalSplashActivity.this, OverrideUnityActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }

}

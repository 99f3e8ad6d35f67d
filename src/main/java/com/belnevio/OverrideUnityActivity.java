/*
 * Bridges a Unity game to a game-center SDK and a mediation ad SDK. Unity calls the public Sdk*
 * methods with JSON strings, and results go back through UnityPlayer.UnitySendMessage to the
 * object named in mReceiverName. SdkSetReceiverName therefore has to run before any call that
 * replies. SdkInitialize opens a splash activity once the mediation config loads, SdkLoadVideo
 * caches a reward ad that SdkShowVideo later plays, and login results are signed with HMAC-SHA1
 * before they reach Unity.
 */
package com.belnevio;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class OverrideUnityActivity extends UnityPlayerActivity 
{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no activity is alive; other
	 * code must check it before use.
	 */
	public static OverrideUnityActivity instance;
	
	public final static String adCodeId0 = "YOUR_AD_CODE_ID_0";
	/**
	 * Ad slot id that SdkLoadVideo passes to MMAdRewardVideo.
	 */
	public final static String adCodeId1 = "YOUR_AD_CODE_ID_1";

	/**
	 * Used both to initialize the mediation SDK and as the appId field of the signed login string;
	 * miAppSecret is the HMAC key for that signature.
	 */
	public static String miAppId = "YOUR_MI_APP_ID";
	public static String miAppSecret = "YOUR_MI_APP_SECRET";

	private MiAccountInfo mAccountInfo;

	private final Gson mGson = new Gson();
	/**
	 * Target GameObject for every UnitySendMessage call; it stays null until SdkSetReceiverName
	 * runs.
	 */
	private String mReceiverName;

	private MMAdSplash mMMAdSplash;
	/**
	 * Holds the latest loaded reward ad, which each successful load replaces; nothing in this
	 * class resets it after it is shown.
	 */
	private MMRewardVideoAd mMMRewardVideoAd;
	private UserData mUserData;
	
	/**
	 * 获取AndroidManifest.xml中Mete-data值
	 */
	public String GetMetaData(String key)
	{
		// Remains empty only when the package lookup throws; a missing key makes Bundle.getString
		// return null instead.
		String value = "";
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return value;
	}

	public void LoadSplashAd()
	{
		Intent horizontalIntent = new Intent(OverrideUnityActivity.this,
			HorizontalSplashActivity.class);
		horizontalIntent.putExtra("timeout", 1000);
		startActivity(horizontalIntent);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Published after super.onCreate so static callers see the activity only once it exists.
		OverrideUnityActivity.instance = this;

		CarLog.Info("InAndroid-onCreate");
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void SdkSetReceiverName(String receiverName){
		CarLog.Info("InAndroid-SdkSetReceiverName: " + receiverName);
		mReceiverName = receiverName;
	}

	public void SdkConsentAgreement(String jSon){
		CarLog.Info("InAndroid-SdkConsentAgreement");
	    // Consent is recorded with the game-center SDK before Unity is told it finished.
	    MiCommplatform.getInstance().onUserAgreed(OverrideUnityActivity.this);
		UnityPlayer.UnitySendMessage(mReceiverName, "OnConsentAgreementFinished", "");
	}

	public void SdkInitialize(String jSon){
		CarLog.Info("InAndroid-SdkInitialize: " + jSon);
		// Init runs asynchronously; the splash ad opens only from onSuccess, and a failure is just
		// logged with its code.
		MiMoNewSdk.init(getApplicationContext(),
				miAppId,
				"MiSdk",
			new MIMOAdSdkConfig.Builder()
				.setDebug(true)
				.build(),
			new IMediationConfigInitListener() {
			@Override
			public void onSuccess() {
			    CarLog.Info("InAndroid-mediation config init success");
				LoadSplashAd();
			}

			@Override
			public void onFailed(int i) {
			    CarLog.Info("InAndroid-mediation config init failed: " + i);
			}
		});

		// Sent right after init is started, before onSuccess or onFailed fire, so it does not mean
		// the config is ready.
		UnityPlayer.UnitySendMessage(mReceiverName, "OnInitializeFinished", "");
	}

	public void SdkLogin(String jSon){
		CarLog.Info("InAndroid-SdkLogin: " + jSon);
		// The outcome arrives later in loginProcessListener, not as a return value.
		MiCommplatform.getInstance().miLogin(OverrideUnityActivity.this, loginProcessListener);
	}

	public void SdkSendLoginEvent(String jSon) {
		CarLog.Info("InAndroid-SendLoginEvent: " + jSon);
	}
	
	public void SdkLogout(String jSon){
		CarLog.Info("InAndroid-SdkLogout: " + jSon);
		MiCommplatform.getInstance().miLogin(OverrideUnityActivity.this, loginProcessListener);
	    UnityPlayer.UnitySendMessage(mReceiverName, "OnLogoutFinished", "");
	}

	public void SdkEnterGame(String jSon){
		CarLog.Info("InAndroid-SdkEnterGame: " + jSon);
	}
	
	public void SdkSetUserData(String jSon){
		CarLog.Info("InAndroid-SdkSetUserData: " + jSon);
		// Each call replaces the previous user data with whatever this JSON parses to.
		mUserData = mGson.fromJson(jSon, UserData.class);
	}
	
	public void SdkBeginPay(String jSon){
		CarLog.Info("InAndroid-SdkBeginPay: " + jSon);
	}
	
	public void SdkEndPay(String jSon){
		CarLog.Info("InAndroid-SdkEndPay: " + jSon);
		// Malformed JSON makes Gson throw out of this method; Unity gets OnEndPayFinished only
		// when parsing yields an object.
		EndPayData endPayData = mGson.fromJson(jSon, EndPayData.class);
		if (endPayData != null) {

			UnityPlayer.UnitySendMessage(mReceiverName, "OnEndPayFinished", "");
		}
	}
	
	//加载视频广告
	public void SdkLoadVideo(String jSon)
	{
		CarLog.Info("InAndroid-SdkLoadVideo: " + jSon);
		// On a null parse the method returns without telling Unity anything.
		LoadVideoData loadVideoData = mGson.fromJson(jSon, LoadVideoData.class);
		if (loadVideoData == null)
		{
			return;
		}

		MMAdConfig adConfig = new MMAdConfig();
		adConfig.supportDeeplink = true;
		adConfig.userId = loadVideoData.userId;
		adConfig.rewardCount = loadVideoData.rewardCount;
		// Both the image and view sizes come from viewWidth and viewHeight.
		adConfig.imageWidth = loadVideoData.viewWidth;
		adConfig.imageHeight = loadVideoData.viewHeight;
		adConfig.viewWidth = loadVideoData.viewWidth;
		adConfig.viewHeight = loadVideoData.viewHeight;
		adConfig.setRewardVideoActivity(OverrideUnityActivity.this);


		// A new loader is built on every call, and its onCreate has to run before load.
		MMAdRewardVideo mMMAdRewardVideo = new MMAdRewardVideo(OverrideUnityActivity.this, adCodeId1);
		mMMAdRewardVideo.onCreate();
		mMMAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
			@Override
			public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
				// A null ad means the request succeeded with no fill; that case and a load error
				// both send OnVideoError.
				if (ad != null) {
					mMMRewardVideoAd = ad;
					SendVideoCachedMessage("");
					CarLog.Info("InAndroid-onRewardVideoAdLoaded");
				} else {
					CarLog.Info("InAndroid-广告请求成功，但无填充");
					SendVideoError("");
				}
			}

			@Override
			public void onRewardVideoAdLoadError(MMAdError error) {
				CarLog.Info("InAndroid-广告加载失败"  + error.toString());
				SendVideoError("");
			}
		});
	}
	
	//播放视频
	public void SdkShowVideo(String jSon)
	{
		CarLog.Info("InAndroid-SdkShowVideo: " + jSon);
		// Without a loaded ad this does nothing and Unity gets no reply, so Unity should wait for
		// OnVideoCached before calling it.
		if (mMMRewardVideoAd == null) {
			return;
		}
		
		// The listener is attached before showAd so that playback callbacks reach it.
		mMMRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

			@Override
			public void onAdShown(MMRewardVideoAd ad) {
				CarLog.Info("InAndroid-onAdShown");
			}

			@Override
			public void onAdClicked(MMRewardVideoAd ad) {
				CarLog.Info("InAndroid-onAdClicked");
			}

			@Override
			public void onAdError(MMRewardVideoAd ad, MMAdError error) {
				// Playback errors are only logged; Unity receives no message for them.
				CarLog.Info("InAndroid-onAdError");
			}

			@Override
			public void onAdVideoComplete(MMRewardVideoAd ad) {
				CarLog.Info("InAndroid-onAdVideoComplete");
			}

			@Override
			public void onAdClosed(MMRewardVideoAd ad) {
				CarLog.Info("InAndroid-onAdClosed");
				SendVideoClosedMessage("");
			}

			@Override
			public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
				// 发放激励视频奖励
				CarLog.Info("InAndroid-onAdReward");
				// The reward is reported separately from OnVideoClosed, so Unity has to handle the
				// two messages independently.
				SendRewardArrivedMessage("");
			}

			@Override
			public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
				CarLog.Info("onAdVideoSkipped");
				SendSkippedVideoMessage("");
			}
		});
		mMMRewardVideoAd.showAd(OverrideUnityActivity.this); // 页面有Activity对象传入
	}
	
	public void SendVideoLoadedMessage(String jSon)
	{
		UnityPlayer.UnitySendMessage(mReceiverName, "OnVideoLoaded", jSon);
	}
	
	public void SendVideoCachedMessage(String jSon)
	{
		UnityPlayer.UnitySendMessage(mReceiverName, "OnVideoCached", jSon);
	}
	
	//有奖励发放
	public void SendRewardArrivedMessage(String jSon) 
	{ 
		UnityPlayer.UnitySendMessage(mReceiverName, "OnRewardArrived", jSon);
    }
	
	//跳过视频
	public void SendSkippedVideoMessage(String jSon) 
	{ 
		UnityPlayer.UnitySendMessage(mReceiverName, "OnSkippedVideo", jSon);
    }
	
	//关闭视频
	public void SendVideoClosedMessage(String jSon) 
	{
		UnityPlayer.UnitySendMessage(mReceiverName, "OnVideoClosed", jSon);
    }

	public void SendVideoError(String jSon)
	{
		UnityPlayer.UnitySendMessage(mReceiverName, "OnVideoError", jSon);
	}
	
	/**
	 * Nonzero result codes return early, so a failed or cancelled login sends nothing to Unity.
	 */
	private OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {

		@Override
		public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
			if (code != 0) {
				return;
			}

			mAccountInfo = accountInfo;
			String strUid = mAccountInfo.getUid();
			String strSessionId = mAccountInfo.getSessionId();
			try {
				// The signature is HMAC-SHA1 over "appId=A&session=S&uid=U" with miAppSecret as
				// the key, and userInfo appends it as "&signature=X". A signing exception is
				// printed, and then no login message is sent.
				String signature = HmacSHA1Encryption.HmacSHA1Encrypt("appId=" + miAppId + "&session="+ strSessionId + "&uid=" + strUid, miAppSecret);
				String userInfo = "appId=" + miAppId + "&session=" + strSessionId + "&uid=" + strUid + "&signature=" + signature;
				UnityPlayer.UnitySendMessage(mReceiverName, "OnLoginFinished", userInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here and opens the SDK exit flow; the process is killed
		// only when the callback code is 10001.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MiCommplatform.getInstance().miAppExit(OverrideUnityActivity.this, new OnExitListner() { // 退出游戏
				@Override
				public void onExit(int code) {
					if (code == 10001) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			});
			return true;
		}
		// Keys other than back get the Unity activity's default handling.
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Asserts nothing: it walks through consent, initialisation, splash, login, video, payment, logout
 * and the back key in the order a game would, and the logs printed to standard output are the
 * result to read.
 */
package com.belnevio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * Plays the host's part: Android starts the game, then the game's C# script calls the plug-in by
 * method name with JSON, as AndroidJavaObject.Call does. Run: mvn test -Dtest=UnityScriptExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {
    /**
     * getMethod finds only public methods that take one String, so a wrong name throws
     * NoSuchMethodException; the return value is passed back, as GetMetaData's is printed below.
     */
    private static Object call(String method, String json) throws Exception {
        OverrideUnityActivity game = OverrideUnityActivity.instance;
        return game.getClass().getMethod(method, String.class).invoke(game, json);
    }

    @Test
    public void run() throws Exception {
        // Sends every Android log line, including the messages to "GameManager", to standard
        // output.
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belnevio");
        ActivityController<OverrideUnityActivity> game =
                Robolectric.buildActivity(OverrideUnityActivity.class, launch).setup();

        call("SdkSetReceiverName", "GameManager");
        System.out.println("channel: " + call("GetMetaData", "channel"));
        call("SdkConsentAgreement", "{}");
        call("SdkInitialize", "{}");

        // Android shows the splash ad that SdkInitialize started; its time runs out and the game comes back.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Pauses the game as Android would when the splash comes to the front.
        game.pause();
        Robolectric.buildActivity(HorizontalSplashActivity.class, splash).setup();
        // 1100 ms passes the splash's 1000 ms, so it dismisses and starts the game again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The restart intent goes to the existing game activity, which is then resumed, rather
        // than building a second game activity.
        game.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();

        call("SdkLogin", "{}");
        call("SdkSetUserData", "{\"userId\":\"player-1\"}");
        call("SdkLoadVideo", "{\"rewardCount\":50,\"userId\":\"player-1\"}");
        call("SdkShowVideo", "{\"rewardType\":1}");
        call("SdkBeginPay", "{\"orderId\":\"order-1\",\"count\":1}");
        call("SdkEndPay", "{\"orderId\":\"order-1\",\"isDelivery\":true}");
        call("SdkLogout", "{}");
        game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("Back key, process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}

/*
 * Drives OverrideUnityActivity under Robolectric and judges each call by what it does: messages
 * come back from the "UnityPlayer" log that the UnityPlayer stub writes, started activities come
 * from the application shadow, and process death comes from ShadowProcess. setUp runs the full
 * activity lifecycle from the package's launch intent and names "Game" as the receiver, so every
 * message checked begins with "Game.".
 */
package com.belnevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverrideUnityActivityTest {
    private ActivityController<OverrideUnityActivity> mController;
    private OverrideUnityActivity mGame;
    private long mSplashStart;

    @Before
    public void setUp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belnevio");
        mController = Robolectric.buildActivity(OverrideUnityActivity.class, launch).setup();
        // Read from the static field; the first test checks that it is the activity the controller
        // built.
        mGame = OverrideUnityActivity.instance;
        mGame.SdkSetReceiverName("Game");
    }

    /** Messages sent to "Game" whose method name starts with the given text, in order. */
    private static List<String> sent(String method) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // An empty method matches every message to "Game", which lets tests check a whole
            // sequence.
            if (item.msg.startsWith("Game." + method)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static Intent nextStarted() {
        // Pops one started intent per call and gives null once none is left, so tests can assert
        // that nothing has started yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startSetsAndClearsInstance() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnityApplication);
        assertSame(mController.get(), mGame);
        mController.pause().stop().destroy();
        assertNull(OverrideUnityActivity.instance);
    }

    @Test
    public void getMetaData() {
        assertEquals("xiaomi", mGame.GetMetaData("channel"));
        assertNull(mGame.GetMetaData("unknown"));
    }

    @Test
    public void endPaySendsOnlyForData() {
        // An empty string must send nothing; only the JSON call sends OnEndPayFinished.
        mGame.SdkEndPay("");
        assertEquals(List.of(), sent("OnEndPayFinished"));
        mGame.SdkEndPay("{\"orderId\":\"o1\",\"isDelivery\":true}");
        assertEquals(List.of("Game.OnEndPayFinished()"), sent("OnEndPayFinished"));
    }

    @Test
    public void logOnlyCallsLogTheirJson() {
        mGame.SdkSetUserData("{\"userId\":\"u1\"}");
        mGame.SdkBeginPay("{\"orderId\":\"o2\"}");
        mGame.SdkEnterGame("{\"e\":3}");
        mGame.SdkSendLoginEvent("{\"eventId\":\"e4\"}");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The greedy ".*: " cuts up to the last colon-space, which compact JSON lacks, so each
            // payload stays whole; containsAll ignores order and other log lines.
            logs.add(item.msg.replaceAll(".*: ", ""));
        }
        assertTrue(logs.containsAll(List.of("{\"userId\":\"u1\"}", "{\"orderId\":\"o2\"}", "{\"e\":3}", "{\"eventId\":\"e4\"}")));
    }

    @Test
    public void sendMessagesForwardUnderTheirNames() {
        mGame.SendVideoLoadedMessage("a");
        mGame.SendSkippedVideoMessage("b");
        mGame.SendVideoError("c");
        assertEquals(List.of("Game.OnVideoLoaded(a)", "Game.OnSkippedVideo(b)", "Game.OnVideoError(c)"), sent(""));
    }

    @Test
    public void loginNeedsConsentAndIsSigned() throws Exception {
        // Before consent the stub's miLogin returns code -1, and no OnLoginFinished must follow.
        mGame.SdkLogin("{}");
        assertEquals(List.of(), sent("OnLoginFinished"));

        mGame.SdkConsentAgreement("{}");
        assertEquals(List.of("Game.OnConsentAgreementFinished()"), sent("OnConsent"));
        mGame.SdkLogin("{}");
        String login = sent("OnLoginFinished").get(0);
        // Cuts out the signed text, e.g.
        // "Game.OnLoginFinished(appId=1&session=s&uid=9&signature=ab)" gives
        // "appId=1&session=s&uid=9".
        String signed = login.substring("Game.OnLoginFinished(".length(), login.indexOf("&signature="));
        // The fields come in the order appId, session, uid; session and uid must be non-empty and
        // must not contain "&".
        assertTrue(signed, signed.matches("appId=" + OverrideUnityActivity.miAppId + "&session=[^&]+&uid=[^&]+"));
        assertEquals("Game.OnLoginFinished(" + signed + "&signature="
                + HmacSHA1Encryption.HmacSHA1Encrypt(signed, OverrideUnityActivity.miAppSecret) + ")", login);
        // RFC 2202, test case 2
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                HmacSHA1Encryption.HmacSHA1Encrypt("what do ya want for nothing?", "Jefe"));

        mGame.SdkLogout("{}");
        // "OnLog" matches both login and logout messages, so after the first login, SdkLogout must
        // send a second login and then OnLogoutFinished.
        List<String> logins = sent("OnLog");
        assertEquals(3, logins.size());
        assertNotEquals(login, logins.get(1));
        // Keeping only the text between "&uid=" and "&sig" shows that the uid repeats, because the
        // stub stores it in preferences, while the new session on each login makes the whole
        // message differ.
        assertEquals(login.replaceAll(".*&uid=|&sig.*", ""), logins.get(1).replaceAll(".*&uid=|&sig.*", ""));
        assertEquals("Game.OnLogoutFinished()", logins.get(2));
    }

    @Test
    public void backKeyExitsOtherKeysGoToSuper() {
        assertFalse(mGame.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Back must be consumed and get the process killed, while KEYCODE_A returns false and
        // leaves the process alive.
        assertTrue(mGame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void initializeOpensSplash() {
        mGame.SdkInitialize("{}");
        assertEquals(List.of("Game.OnInitializeFinished()"), sent(""));
        Intent splash = nextStarted();
        assertEquals(HorizontalSplashActivity.class.getName(), splash.getComponent().getClassName());
        // A missing extra reads as 0 and fails rather than matching.
        assertEquals(1000, splash.getIntExtra("timeout", 0));
    }

    @Test
    public void videoLoadsAfterInitAndPlays() {
        String video = "{\"userId\":\"u1\",\"rewardCount\":1}";
        mGame.SdkLoadVideo(video);
        mGame.SdkShowVideo("{}");
        mGame.SdkInitialize("{}");
        mGame.SdkLoadVideo("");
        // Before SdkInitialize the two video calls must give just one OnVideoError, and the empty
        // load afterwards must send nothing.
        assertEquals(List.of("Game.OnVideoError()", "Game.OnInitializeFinished()"), sent(""));

        mGame.SdkLoadVideo(video);
        mGame.SdkShowVideo("{}");
        // subList(2, 5) skips the two earlier messages; the stub's showAd runs through to reward
        // and close at once.
        assertEquals(List.of("Game.OnVideoCached()", "Game.OnRewardArrived()", "Game.OnVideoClosed()"),
                sent("").subList(2, 5));
    }

    private ActivityController<HorizontalSplashActivity> splash(boolean initialized) {
        if (initialized) {
            mGame.SdkInitialize("{}");
            // Pops the splash intent that SdkInitialize started, so assertOpensGame sees only the
            // game restart.
            nextStarted();
        }
        mSplashStart = SystemClock.uptimeMillis();
        // No "timeout" extra is set, so the splash uses its default, which these tests expect to
        // be 1000 ms.
        return Robolectric.buildActivity(HorizontalSplashActivity.class,
                new Intent(mGame, HorizontalSplashActivity.class)).setup();
    }

    private static void assertOpensGame(HorizontalSplashActivity activity) {
        assertEquals(OverrideUnityActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashDismissesAfterDefaultTimeout() {
        HorizontalSplashActivity activity = splash(true).get();
        ViewGroup container = activity.findViewById(com.ad.res.R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // starting the activity moves the clock on a little
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mSplashStart + 999 - SystemClock.uptimeMillis()));
        // At mSplashStart + 999 ms nothing has started yet; e.g. if setup took 10 ms, the idle
        // above ran for 989 ms.
        assertNull(nextStarted());
        // One more millisecond reaches the 1000 ms delay of the stub's posted onAdDismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpensGame(activity);
    }

    @Test
    public void splashClickWaitsForResume() {
        ActivityController<HorizontalSplashActivity> controller = splash(true);
        ViewGroup container = controller.get().findViewById(com.ad.res.R.id.splash_container);
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After a click the dismissal must not open the game; only coming back through pause and
        // resume does.
        assertNull(nextStarted());
        controller.pause().resume();
        assertOpensGame(controller.get());
    }

    @Test
    public void splashErrorBeforeInitOpensGame() {
        // Without SdkInitialize the stub's load calls onError during setup, so the game must
        // already be opening.
        assertOpensGame(splash(false).get());
    }
}

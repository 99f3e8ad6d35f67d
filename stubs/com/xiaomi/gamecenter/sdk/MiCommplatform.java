// Stand-in for Xiaomi's game-center SDK (a sign-in service, not rebuilt): login succeeds once the
// player has agreed, with the app's own uid and a new session each time; exit is always confirmed.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform sInstance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("MiCommplatform", Context.MODE_PRIVATE);
    }

    public void onUserAgreed(Activity activity) {
        prefs(activity).edit().putBoolean("agreed", true).apply();
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        SharedPreferences prefs = prefs(activity);
        if (!prefs.getBoolean("agreed", false)) {
            listener.finishLoginProcess(-1, null);
            return;
        }
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            // Made up locally; the real service assigns the uid.
            uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("uid", uid).apply();
        }
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        // Reports exit with no dialog and ignores the activity; the real SDK asks the player
        // first.
        listener.onExit(10001);
    }
}

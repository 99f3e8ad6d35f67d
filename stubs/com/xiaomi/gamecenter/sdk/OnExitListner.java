// Stand-in for Xiaomi's game-center SDK (a sign-in service, not rebuilt); the name is spelt as imported.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}

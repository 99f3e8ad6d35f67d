// Stand-in for Unity's player (the engine is not rebuilt): a message to the game is logged
// under tag "UnityPlayer" as gameObject.methodName(message).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only logs; Unity calls the named method on the GameObject.
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}

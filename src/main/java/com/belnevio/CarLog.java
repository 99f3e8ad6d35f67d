package com.belnevio;

import android.util.Log;

/**
 * Description : Android日志类
 */
public class CarLog {
    /**
     * Every entry shares the tag "Unity", so filter logcat by it.
     */
    public static final String LogTag = "Unity";

    /**
     * Info日志
     *
     * @param log 日志
     */
    public static void Info(String log) {
        Log.i(LogTag, log);
    }
}

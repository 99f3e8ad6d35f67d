/*
 * An Application subclass that adds nothing beyond the default onCreate.
 */
package com.belnevio;

import android.app.Application;

public class UnityApplication extends Application
{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}

package com.telteren.core.network;

/**
 * Whether a screen of the app is in the foreground, as the screens report it from onResume and
 * onPause. Push messages read it to decide whether to notify.
 */
public class NetworkLifecycle {
    private static boolean appInForeground;

    public static boolean isAppInForeground() {
        return appInForeground;
    }

    public static void onActivityResumed() {
        appInForeground = true;
    }

    public static void onActivityPaused() {
        appInForeground = false;
    }
}

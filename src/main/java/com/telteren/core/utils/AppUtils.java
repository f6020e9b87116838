package com.telteren.core.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.maps.android.SphericalUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

public class AppUtils {
    /** Company id of this build, set by the Application. */
    public static String appTypeId;
    /** Company prefix of this build (socket ids are "appFlavor-userId"), set by the Application. */
    public static String appFlavor;
    /** The server's user type of this app: a rider. */
    public static String appBuildId = "1";

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Starts the app again from its launcher screen on a fresh task.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static String formatTimestamp(String timestamp) {
        return DateFormatter.format(Long.parseLong(timestamp), "dd MMM yyyy");
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The IMEI; callers ask only once READ_PHONE_STATE is granted. Empty when the device has none.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiNumber(Context context) {
        String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return imei == null ? "" : imei;
    }

    /**
     * One of the keys from the homepage's "google_api_keys", picked at random to share the load;
     * its single "google_api_key" when there is no list.
     */
    public static String getGoogleApiKey(Context context, AppPreferences preferences) {
        try {
            JSONArray keys = new JSONArray(preferences.getString("google_api_keys", "[]"));
            if (keys.length() > 0) {
                return keys.getString(new Random().nextInt(keys.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preferences.getString("google_api_key", "");
    }

    /**
     * A Places search bias: the square around center reaching radius metres to each side.
     */
    public static RectangularBounds createSearchBounds(LatLng center, double radius) {
        double corner = radius * Math.sqrt(2.0);
        return RectangularBounds.newInstance(SphericalUtil.computeOffset(center, corner, 225.0),
                SphericalUtil.computeOffset(center, corner, 45.0));
    }

    public static LambdaInvokerFactory createLambdaInvokerFactory(Context context) {
        return LambdaInvokerFactory.builder().context(context).build();
    }

    /**
     * The server's text for an error answer: its "message".
     */
    public static String getErrorMessage(Context context, JSONObject object) {
        return object.optString("message");
    }
}

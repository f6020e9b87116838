/*
 * Shows a full-screen splash and, after a fixed 2000 ms delay, opens the next screen based on
 * stored session and ride state. For a user with a token and phone_verified "Y", it also checks
 * location settings and, when fine-location permission is held, polls the fused location provider
 * through requestLocation. That loop accepts a fix once its accuracy is under 200 m or the attempt
 * limit is reached. The delayed navigation reads lastLatLng only when it runs, so a location is
 * passed on only if the fetch finished within those 2000 ms. onDestroy cancels the polling handler
 * and location updates.
 */
package com.brimenix.user.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.brimenix.user.AppController;
import com.brimenix.user.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telteren.bookingnormal.ui.activities.ChangeLanguageActivity;
import com.telteren.bookingnormal.ui.activities.FindingYourRidesActivity;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.OnRideActivity;
import com.telteren.bookingnormal.ui.activities.outstation.OutStationOnRideActivity;
import com.telteren.bookingnormal.ui.activities.pool.PoolFindingYourRidesActivity;
import com.telteren.bookingnormal.ui.activities.pool.PoolOnRideActivity;
import com.telteren.bookingnormal.ui.activities.rental.RentalOnRideActivity;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.utils.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Splash screen that routes to the next screen after a short delay and
 * fetches the current location for logged-in, verified users.
 */

public class SplashActivity extends BaseActivity {

    /**
     * Counts location tries starting at 1. It is reset to 1 only when a fix is accepted.
     */
    int locationAttempts = 1;
    final int maxLocationAttempts = 6;
    /**
     * Also used as the splash delay in navigateToNextScreen, so changing it changes both the retry
     * gap and how long the splash stays.
     */
    final int retryDelayMs = 2000;
    private Runnable retryLocationRunnable;
    private LatLng lastLatLng;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Used only for location retries. The navigation runnable is posted on a separate Handler, so
     * clearing this one does not cancel navigation.
     */
    private final Handler locationHandler = new Handler();
    /**
     * Passed to requestLocationUpdates and removeLocationUpdates. Fixes are read through
     * getLastLocation, not through this callback.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppController) getApplication()).updateLocale();
        // Assigns LoginActivity to the static field on ApiRequest before any other work on this
        // screen.
        ApiRequest.loginActivityClass = LoginActivity.class;
        // Android requires requestWindowFeature before setContentView, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Logs a Base64 SHA digest of each signing certificate. The catches only log, so
            // startup continues if this fails.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key", new String(Base64.encode(md.digest(), 0)));
            }
        } catch (PackageManager.NameNotFoundException e) {

            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {

            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The location fetch needs phone_verified to equal "Y". Navigation only needs it to differ
        // from "N", so any other value still opens the logged-in screens without a location fetch.
        if (!preferences.getString("token", "").isEmpty()
                && preferences.getValue("phone_verified", "N").equalsIgnoreCase("Y")) {
            checkLocationSettings();
        }

        // Runs whatever happens with location. The two paths meet only through lastLatLng.
        navigateToNextScreen();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The passed animations are ignored, so every transition from this activity fades in and
        // slides out left.
        super.overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        //do not call super
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending retry run, so no location request starts after the
        // activity is gone.
        locationHandler.removeCallbacksAndMessages(null);
        fusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }


    /**
     * To navigate to the next screen according to the value of token
     */
    public void navigateToNextScreen() {
        // The branch is chosen when the delay ends, not when it is posted, so it sees lastLatLng
        // and preference values as they are then. Pool, rental and outstation are checked in that
        // order before the regular flow. When no ride is ongoing, rental and outstation flags are
        // cleared before MainActivity opens.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent activityIntent;
                if (!preferences.getString("token", "").isEmpty()
                        && !preferences.getValue("phone_verified", "N").equalsIgnoreCase("N")) {
                    if (preferences.isPoolRide()) {
                        if (preferences.isFindingDriver()) {
                            activityIntent = new Intent(SplashActivity.this, PoolFindingYourRidesActivity.class);
                        } else if (preferences.isRideOngoing()) {
                            activityIntent = new Intent(SplashActivity.this, PoolOnRideActivity.class);
                        } else {
                            activityIntent = new Intent(SplashActivity.this, MainActivity.class);
                            // Extras are added only if a fix was accepted before the delay ended.
                            // Otherwise MainActivity gets no splash location.
                            if (lastLatLng != null) {
                                activityIntent.putExtra("isLocationSetFromSplash", true);
                                activityIntent.putExtra("splash_lat", lastLatLng.latitude);
                                activityIntent.putExtra("splash_long", lastLatLng.longitude);
                            }
                        }
                    } else if (preferences.isRentalRide()) {
                        if (preferences.isRideOngoing()) {
                            activityIntent = new Intent(SplashActivity.this, RentalOnRideActivity.class);
                        } else {
                            activityIntent = new Intent(SplashActivity.this, MainActivity.class);
                            preferences.setRentalRide(false);
                            if (lastLatLng != null) {
                                activityIntent.putExtra("isLocationSetFromSplash", true);
                                activityIntent.putExtra("splash_lat", lastLatLng.latitude);
                                activityIntent.putExtra("splash_long", lastLatLng.longitude);
                            }
                        }
                    } else if (preferences.isOutstationRide()) {
                        if (preferences.isRideOngoing()) {
                            activityIntent = new Intent(SplashActivity.this, OutStationOnRideActivity.class);
                        } else {
                            activityIntent = new Intent(SplashActivity.this, MainActivity.class);
                            preferences.setOutstationRide(false);
                            if (lastLatLng != null) {
                                activityIntent.putExtra("isLocationSetFromSplash", true);
                                activityIntent.putExtra("splash_lat", lastLatLng.latitude);
                                activityIntent.putExtra("splash_long", lastLatLng.longitude);
                            }
                        }
                    } else {
                        if (preferences.isFindingDriver()) {
                            //finding your driver
                            activityIntent = new Intent(SplashActivity.this, FindingYourRidesActivity.class);
                        } else if (preferences.isRideOngoing()) {
                            //ride is ongoing
                            activityIntent = new Intent(SplashActivity.this, OnRideActivity.class);
                        } else {
                            //ride is not scheduled
                            activityIntent = new Intent(SplashActivity.this, MainActivity.class);
                            if (lastLatLng != null) {
                                activityIntent.putExtra("isLocationSetFromSplash", true);
                                activityIntent.putExtra("splash_lat", lastLatLng.latitude);
                                activityIntent.putExtra("splash_long", lastLatLng.longitude);
                            }
                        }
                    }
                } else {
                    // A logged-out user picks a language first only when the language feature is
                    // on and no language_id is stored.
                    if (preferences.getBoolean("is_language_enabled", false) && TextUtils.isEmpty(preferences.getString("language_id", ""))) {
                        activityIntent = new Intent(SplashActivity.this, ChangeLanguageActivity.class);
                    } else {
                        activityIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                }
                // Every destination gets this extra, logged in or not.
                activityIntent.putExtra("isFromSplash", true);
                startActivity(activityIntent);
                finish();
            }
        }, retryDelayMs);
    }

    /**
     * Requests high accuracy with a 10 s interval and a 5 s fastest interval. It is used both for
     * the settings check and for the location updates.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    public void checkLocationSettings() {
        // Runs if either fine or coarse permission is held. startLocationFetch then needs fine
        // permission, so coarse alone ends with only a log line.
        if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(createLocationRequest());
            Task<LocationSettingsResponse> task =
                    LocationServices.getSettingsClient(SplashActivity.this)
                            .checkLocationSettings(builder.build());
            task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    handleLocationSettings(locationSettingsResponse);
                }

                // Ignores the settings response. A successful settings check always starts the
                // fetch.
                public void handleLocationSettings(LocationSettingsResponse response) {
                    startLocationFetch();
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // The status code is read but not acted on
                    ((ApiException) e).getStatusCode();
                }
            });
        }
    }

    /*request latest location*/
    void requestLocation(int delayMs) {
        // The runnable is built once and reused, so each retry posts the same instance on
        // locationHandler.
        if (retryLocationRunnable == null) {
            retryLocationRunnable = new Runnable() {
                @Override
                public void run() {
                    if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Registers for updates on every run, then reads the most recent known
                        // fix.
                        fusedLocationClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper());
                        fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                // An unsuccessful task ends the loop with no retry and no message.
                                if (task.isSuccessful()) {
                                    Location location = task.getResult();
                                    if (location == null) {
                                        // Null fixes retry until the counter reaches 6. Attempts 1
                                        // to 5 give five reads, and the fifth null shows the
                                        // "cannot locate" toast.
                                        locationAttempts++;
                                        if (locationAttempts < maxLocationAttempts) {
                                            requestLocation(retryDelayMs);
                                        } else {
                                            hideProgress();
                                            messageHelper.showToast(getString(R.string.can_not_locate));
                                        }
                                    } else {
                                        Logger.log("Location accuracy " + location.getAccuracy());
                                        // A fix of 150 m is accepted at once. A fix of 350 m
                                        // retries, and at the sixth attempt any non-null fix is
                                        // accepted whatever its accuracy.
                                        if (location.getAccuracy() < 200 || locationAttempts >= maxLocationAttempts) {
                                            hideProgress();
                                            locationAttempts = 1;
                                            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                        } else {
                                            locationAttempts++;
                                            requestLocation(retryDelayMs);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            };
        }
        // A delay of 0 from startLocationFetch runs the first read at once. Retries wait
        // retryDelayMs.
        locationHandler.postDelayed(retryLocationRunnable, delayMs);
    }

    private void startLocationFetch() {
        if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.log("Permission Check");
        } else {
            requestLocation(0);
        }
    }
}

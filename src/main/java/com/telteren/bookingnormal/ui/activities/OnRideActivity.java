/*
 * Runs the rider's screen during an active trip. Once the map is ready it loads the trip with a
 * "trip/detail" request, then binds the driver, vehicle, payment and fare views and places the
 * pickup, destination and driver markers. After that it reacts to EventBus events for driver
 * location, arrival, start, end and cancellations. A Handler posts a driver-location request on
 * the bus every 30 seconds; each reply moves the car marker and, when the company flag
 * "draw_path_on_ride_enable" is on, may redraw a Directions route. Trip state lives in fields
 * filled by loadTripData and read by most other methods, and every status change passes through
 * updateStatusUi, which also drives the options menu.
 */
package com.telteren.bookingnormal.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.ui.IconGenerator;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.BottomSheetBinding;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.adapter.CancelReasonsAdapter;
import com.telteren.bookingnormal.ui.model.ReasonResponse;
import com.telteren.core.api.PlacesLambdaApi;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.geocode.GeocodeTask;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.ApiService;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.DirectionsAsync;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
import com.telteren.core.utils.JsonCallback;
import com.telteren.core.utils.Logger;
import com.telteren.core.utils.markerutils.LatLngInterpolator;
import com.telteren.core.utils.markerutils.MarkerAnimation;
import com.telteren.payment.ui.model.RideDetails;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * The activity is its own click listener for the call row and its own map-ready callback, so
 * onMapReady is where trip loading actually begins.
 */
public class OnRideActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    private BottomSheetBinding binding;
    /**
     * Delay between driver-location polls. The first poll runs at once, then one follows every
     * 30000 ms (30 s) until onDestroy removes the runnable.
     */
    private final int locationPollIntervalMs = 30000;
    /**
     * Both markers are created lazily. driverMarker appears on the first known position and is
     * animated after that, and destinationMarker is kept so a repeated bind does not add a second
     * one.
     */
    private Marker driverMarker, destinationMarker;
    private GoogleMap googleMap;
    /**
     * Last known driver position. It is seeded from the trip detail in bindDriverInfo and replaced
     * on every location event, and zooming, ETA requests and route drawing all read it.
     */
    private LatLng driverLatLng;
    private FusedLocationProviderClient fusedLocationClient;
    private PlacesLambdaApi directionsService;
    /**
     * Parsed trip detail response; null until "trip/detail" succeeds. The four fields below are
     * its sub-objects, cached by loadTripData.
     */
    private RideDetails tripDetail;
    private RideDetails.Ride tripInfo;
    private RideDetails.Driver driverInfo;
    private RideDetails.Vehicle vehicleInfo;
    /**
     * Only ever set to true, once status 5 is seen. It switches camera framing and ETA from the
     * pickup point to the destination.
     */
    private boolean rideStarted;
    private Handler handler;
    private Runnable locationPollRunnable;
    /**
     * The route line on the map and the points it was drawn from. routePoints stays null until the
     * first Directions result; after that it is the path each driver location is tested against.
     */
    private Polyline routePolyline;
    private ArrayList<LatLng> routePoints;
    /**
     * Cached reasons response; once it is set, reopening the cancel dialog does not fetch the
     * reasons again.
     */
    private ReasonResponse cancelReasonResponse;
    private ProgressListBindingBase cancelDialogBinding;
    /**
     * Vehicle type from the trip detail; its price type decides how the fare label is worded.
     */
    private RideDetails.VehicleType fareInfo;
    /**
     * Reason picked in the cancel dialog. It is kept in a field so that a socket error of type 2
     * can retry the cancel over REST with the same reason.
     */
    private String selectedReasonId = "";
    private AppCompatDialog cancelReasonDialog;
    private CancelReasonsAdapter cancelReasonAdapter;

    /**
     * Launches the OnRideActivity from the given source activity.
     */
    public static void launch(Activity source) {
        // CLEAR_TOP brings an existing instance to the top and removes the activities above it;
        // onNewIntent then swaps in the new intent.
        Intent intent = new Intent(source, OnRideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        source.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When opened from a notification, chat is started before the layout is even set; this
        // activity keeps creating itself underneath.
        if (getIntent().getBooleanExtra("is_from_notification", false)) {
            startChatFromNotification();
        }

        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_on_ride);

        // Marks the rider as on a ride. The cancel dialogs, REST cancel and payment paths clear
        // this flag again.
        preferences.setOnRide(true);

        // Order matters: the socket service is started before polling begins. The first poll
        // posted right away does nothing until driverInfo is loaded by the detail request.
        startSocketService();
        setupViews();
        setupToolbar();
        startLocationPolling();
    }

    private void startChatFromNotification() {
        ChatActivity.start(this, getIntent().getStringExtra("driver_id"));
    }

    private void setupViews() {
        if (preferences.getCompanyBoolean("draw_path_on_ride_enable", false))
            directionsService = AppUtils.createLambdaInvokerFactory(this).build(PlacesLambdaApi.class);

        // The estimated-fare label is shown only when the company flag is set.
        binding.includeToolbar.tvEstFareLabel.setVisibility(preferences.getCompanyBoolean("show_est_fare_label", false) ? View.VISIBLE : View.GONE);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        binding.linCall.setOnClickListener(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById
                (AppResources.ViewIds.current_ride_map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored first so that the detail callback triggered below can add markers and
        // move the camera.
        this.googleMap = googleMap;

        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                this, AppResources.RawRes.map_style));

        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        fetchTripDetail(preferences.getTripId());

        // The my-location layer is turned on only when fine or coarse location is already granted;
        // no permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);

        }
    }

    private void fetchTripDetail(String id) {
        ApiRequest request = new ApiRequest(this, "trip/detail");
        request.setCallback(new ApiCallback() {

            @Override
            public void onStart() {
                // The progress shown here is hidden in both onSuccess and onFailure.
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject jsonResponse) {
                hideProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body maps to null. Any exception thrown while parsing or binding
                    // below is caught and printed, so the screen stays as far as it got.
                    tripDetail = TextUtils.isEmpty(jsonResponse.toString()) ? null : gson.fromJson(jsonResponse.toString(), RideDetails.class);
                    // loadTripData must run first: it fills tripInfo, driverInfo and driverLatLng,
                    // which the status, camera and ETA calls that follow all read.
                    loadTripData();
                    updateStatusUi(tripInfo.getStatus());
                    updateRouteOverview();
                    updateRouteTimeEstimate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, String message) {
                hideProgress();
                // The server message is shown as a snackbar anchored to the payment-type icon; the
                // trip stays unloaded until something calls fetchTripDetail again.
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", id);
        HashMap<String, String> headers = new HashMap<>();
        // Authorization is the stored token-type value, a space, then the token; both default to
        // empty strings when missing.
        headers.put("Authorization", preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * Copies the sub-objects out of tripDetail, then binds vehicle, driver and payment views in
     * that order. Driver binding may start a route request, and payment binding adds the markers.
     */
    public void loadTripData() {
        try {

            fareInfo = tripDetail.getVehicleType();
            tripInfo = tripDetail.getRide();
            driverInfo = tripDetail.getDriver();
            vehicleInfo = tripDetail.getVehicle();
            bindVehicleInfo();
            bindDriverInfo();
            bindPaymentInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocationPolling() {
        // Created in onCreate, so the runnable runs on the main thread.
        handler = new Handler();
        locationPollRunnable = new Runnable() {
            @Override
            public void run() {
                requestDriverLocation();
                // The runnable reschedules itself after each run, so polling continues until
                // onDestroy removes it.
                handler.postDelayed(this, locationPollIntervalMs);
            }
        };
        // Zero delay means the first poll is posted right away; requestDriverLocation simply
        // returns while driverInfo is still null.
        handler.postDelayed(locationPollRunnable, 0);
    }

    // Shows cancelled request by admin dialog
    private void showRequestCancelledByAdminDialog() {
        // Clears all of the app's notifications and both ride flags before showing a dialog that
        // cannot be dismissed by back or outside touch; only OK leaves the screen.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                .NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancelAll();
        preferences.setRequestOnGoing(false);
        preferences.setOnRide(false);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AppResources.StringRes.request_cancelled_admin)
                .setMessage(AppResources.StringRes.driver_cancel_request_text_admin)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The main screen is opened before this activity finishes.
                        dialog.dismiss();
                        MainActivity.start(OnRideActivity.this);
                        finish();
                    }
                }).create().show();
    }

    /**
     * Same cleanup as the admin case, with driver-cancellation texts; here finish is called before
     * the main screen starts, but both still happen because finish does not stop this method.
     */
    private void showRideCancelledByDriverDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                .NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancelAll();
        preferences.setRequestOnGoing(false);
        preferences.setOnRide(false);
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.request_cancelled)
                .setCancelable(false)
                .setMessage(AppResources.StringRes.driver_cancel_request_text)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        MainActivity.start(OnRideActivity.this);
                    }
                }).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the poll and unregistering from the bus ensure no location requests or event
        // handlers run against a destroyed activity.
        handler.removeCallbacks(locationPollRunnable);
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
    }

    /**
     * Leaves for payment after clearing both ride flags. The ride id comes from the loaded trip,
     * or falls back to the stored trip id if the detail never arrived.
     */
    private void navigateToPayment() {
        preferences.setOnRide(false);
        preferences.setRequestOnGoing(false);
        PaymentInfoActivity.start(this, tripInfo != null ? tripInfo.getRideId()
                : preferences.getTripId());
        finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Cancels over REST with the chosen reason. It is used when the socket service is not running,
     * or when the socket reports an error of type 2.
     */
    public void cancelRideWithReason(final String reasonId) {
        ApiRequest request = new ApiRequest(this, "trip/cancelbypass");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess
                    (int responseCode, JSONObject jsonResponse) {
                hideProgress();
                NotificationManager notificationManager = (NotificationManager) getSystemService
                        (Context.NOTIFICATION_SERVICE);
                assert notificationManager != null;
                notificationManager.cancelAll();
                preferences.setOnRide(false);
                // The reason is stored in preferences before the screen closes.
                preferences.setCancelReason(reasonId);
                finish();
                MainActivity.start(OnRideActivity.this);
            }

            @Override
            public void onFailure(int responseCode, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // The trip id comes from preferences, not tripInfo, so a cancel works even if the detail
        // request failed.
        params.put("trip_id", preferences.getTripId());
        params.put("reason_for_cancel", reasonId);
        HashMap<String, String> headers = new HashMap<>();
        // Same header shape as the other requests, except the separator comes from a string
        // resource.
        headers.put("Authorization", preferences.getAppString("token_token", "") + getString(AppResources.StringRes.space) + preferences.getAppString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkLifecycle.onActivityResumed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkLifecycle.onActivityPaused();
    }

    /**
     * Maps a server status to UI. 3 and 4 show "driver on his way"; 9 shows "driver arrived" with
     * its icon and background; 5 marks the ride started and disables cancelling; 8 goes to
     * payment; 12 and 6/7 show the admin and driver cancellation dialogs. Any other value only
     * updates the stored status and the menu.
     */
    private void updateStatusUi(int status) {
        // The status is stored before invalidating, so onPrepareOptionsMenu sees the new value
        // when it rebuilds the cancel and SOS items.
        if (tripInfo != null) tripInfo.setStatus(status);
        invalidateOptionsMenu();
        switch (status) {
            case 3:
            case 4:
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.driver_on_his_way);
                break;
            case 9:
                binding.includeToolbar.ivAddress.setImageResource
                        (AppResources.DrawableRes.ic_location_black);
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.driver_arrived);
                binding.includeToolbar.tvRideStatus.setBackground(ContextCompat.getDrawable
                        (getBaseContext(), AppResources.DrawableRes.shape_rect_status_arrived));
                break;
            case 5:
                // Setting rideStarted here makes later zoom and ETA calls use the destination.
                rideStarted = true;
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.on_trip);
                binding.includeToolbar.tvRideStatus.setBackground(ContextCompat.getDrawable
                        (getBaseContext(), AppResources.DrawableRes.shape_rect_status_on_trip));
                // Saved in preferences, so cancelling stays disabled for this ride beyond this
                // screen.
                preferences.setRideCancelEnabled(false);
                break;
            case 8:
                navigateToPayment();
                break;
            case 12:
                showRequestCancelledByAdminDialog();
                break;
            case 6:
            case 7:
                showRideCancelledByDriverDialog();
                break;
        }
    }

    /**
     * SOS needs fine location permission; without it the request is only logged and nothing is
     * sent.
     */
    private void sendSos() {
        int permissionCheck = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // An empty callback keeps location updates running while the last known location is
            // read; they are removed as soon as that read completes, whatever its outcome.
            final LocationCallback sosLocationCallback = new LocationCallback() {
            };
            fusedLocationClient.requestLocationUpdates(createLocationRequest(), sosLocationCallback,
                    Looper.getMainLooper());
            fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @SuppressLint("MissingPermission")
                @Override
                public void onComplete(Task<Location> task) {
                    fusedLocationClient.removeLocationUpdates(sosLocationCallback);
                    if (task.isSuccessful()) {
                        Location location = task.getResult();
                        // A failed task or a null last location ends the SOS flow silently.
                        if (location != null) {
                            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                            // Reverse-geocodes the position before sending. Success sends the
                            // found address, failure sends an empty one, so the SOS goes out on
                            // both paths.
                            GeocodeTask gt = new GeocodeTask(OnRideActivity.this, latLng.latitude, latLng.longitude);
                            showProgress(getString(AppResources.StringRes.getting_current_location));
                            gt.setListener(new GeocodeTask.GeocodeListener() {
                                @Override
                                public void onResult(String address, String countryName, int tag) {
                                    hideProgress();
                                    sendSosRequest(latLng.latitude, latLng.longitude, address);
                                }

                                @Override
                                public void onFailure() {
                                    hideProgress();
                                    sendSosRequest(latLng.latitude, latLng.longitude, "");
                                }
                            });
                            gt.start();
                        }
                    }
                }
            });
        } else {
            Logger.log("Permission Checked");
        }

    }

    /**
     * Requests travel time between two points and writes it into the time label. No progress is
     * shown on start, and a failure leaves the label unchanged.
     */
    private void fetchTimeDistance(double srcLat, double srcLong, double destLat, double destLong) {
        ApiRequest request = new ApiRequest(this, "user/timedistance");
        request.setCallback(new ApiCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                hideProgress();

                try {
                    // Duration is read as a string and integer-divided by 60, e.g. "754" becomes
                    // 12. A missing or non-numeric value throws, is caught, and leaves the label
                    // as it was.
                    long duration = Integer.parseInt(response.optString("duration")) / 60;
                    // The localized unit words are concatenated into the format pattern, so 12
                    // renders as the number, the min string, a space, then the away string.
                    binding.includeToolbar.tvTime.setText(String.format(Locale.ENGLISH,
                            "%01d " + getString(AppResources.StringRes.min) + getString(AppResources.StringRes.space) + getString(AppResources.StringRes.away),
                            duration));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, String message) {
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // The trip point goes into the pickup fields and the driver position into the dropoff
        // fields; see fetchPickupEta and fetchDropoffEta.
        params.put("pickup_latitude", String.valueOf(srcLat));
        params.put("pickup_longitude", String.valueOf(srcLong));
        params.put("dropoff_latitude", String.valueOf(destLat));
        params.put("dropoff_longitude", String.valueOf(destLong));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", ""));

        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * Sends the SOS with position and address. The address fills both "comment" and "address", and
     * an empty address is still sent.
     */
    private void sendSosRequest(double latitude, double longitude, String address) {
        ApiRequest request = new ApiRequest(this, "user/sos");
        request.setCallback(new ApiCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                hideProgress();
                try {
                    // On success the fixed SOS confirmation string is shown, not the server
                    // response.
                    messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, getString(AppResources.StringRes.sos_message));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", preferences.getTripId());
        // Trip type is added only when the detail has loaded; otherwise just the stored trip id
        // identifies the trip.
        if (tripDetail != null) {
            params.put("trip_type", String.valueOf(tripDetail.getRide().getRideType()));
        }
        params.put("comment", address);
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("address", address);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times, so registration is checked first. Unregistering happens only
        // in onDestroy, so events are still received while the activity is stopped.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(Wrappers.TripAlreadyCancelled value) {
        Logger.log("Socket Cancelled Request By User Event Bus");
        hideProgress();
        // No dialog is shown while the activity is already finishing.
        if (!this.isFinishing()) {
           showRideCancelledDialog(value.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(Wrappers.RideStarted event) {
        Logger.log("Socket On Ride Started Event Bus");
        rideStarted = true;
        preferences.setRideCancelEnabled(false);
        updateStatusUi(5);
        updateRouteOverview();
        updateRouteTimeEstimate();
        if (preferences.getCompanyBoolean("draw_path_on_ride_enable", false)) {
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
            if (tripInfo != null) {
                if (tripInfo.getStatus() != 9) {
                    drawRoute();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideEnded(Wrappers.RideEnded event) {
        Logger.log("Socket On Ride Ended Event Bus");
        // Ride end goes straight to payment with no dialog.
        navigateToPayment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverLocationUpdate(Wrappers.DriverLocationUpdate event) {
        try {
            // Expects a JSON string with latitude and longitude as strings, e.g.
            // {"latitude":"12.5","longitude":"77.25"}. Malformed JSON or a missing key is caught
            // and the update is dropped.
            JSONObject json = new JSONObject(event.getValue());
            String latitude = json.getString("latitude");
            String longitude = json.getString("longitude");
            driverLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

            Logger.log("LatLong : " + latitude + "," + longitude);

            // The marker moves before any route logic, so the car position updates even when route
            // drawing is off.
            updateDriverMarker(driverLatLng);

            if (preferences.getCompanyBoolean("draw_path_on_ride_enable", false)) {
                if (tripInfo != null && tripInfo.getStatus() != 9) {
                    // The first location after the route is enabled always requests a route; later
                    // ones request a new route only when the driver leaves the current one.
                    if (routePoints == null) {
                        drawRoute();
                    } else {
                        LatLng latLng = new LatLng(driverLatLng.latitude, driverLatLng.longitude);
                        // Geodesic check with a 100 m tolerance. A driver more than 100 m from
                        // every segment of the drawn path triggers a fresh Directions request.
                        boolean isOnPath = PolyUtil.isLocationOnPath(latLng, routePoints, true, 100.0);
                        if (!isOnPath) {
                            drawRoute();
                        }
                    }
                } else {
                    // Once the driver has arrived (status 9), or before the trip loads, any drawn
                    // route is removed instead of updated.
                    if (routePolyline != null) {
                        routePolyline.remove();
                        routePolyline = null;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Wrappers.DriverArriving event) {
        // Arriving reuses status 4, which shows the same "on his way" text as status 3.
        updateStatusUi(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(Wrappers.DriverArrived event) {
        // After arrival the route is removed, and the status-9 checks elsewhere keep it from being
        // drawn again until the ride starts.
        updateStatusUi(9);
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByAdmin(Wrappers.RideCancelledByAdmin event) {
        Logger.log("Socket Cancelled Request By Admin Event Bus");
        // The admin dialog clears the ride flags and notifications itself.
        showRequestCancelledByAdminDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver value) {
        Logger.log("Socket On Ride Cancelled Event Bus");
        showRideCancelledByDriverDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Wrappers.ErrorResponse event) {
        Logger.log("Socket On SocketError Event Bus");
        // Only error type 2 is acted on, by retrying the cancel over REST with the last selected
        // reason; other types, or a body without "type", are ignored.
        String errorJsonResponse = event.toJson();
        if (errorJsonResponse != null) {
            try {
                JSONObject json = new JSONObject(errorJsonResponse);
                int type = json.getInt("type");
                switch (type) {
                    case 2:
                        cancelRideWithReason(selectedReasonId);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(Wrappers.RideRequestCancelled value) {
        Logger.log("Socket Cancelled Ride Request Event Bus");
        // Unlike the dialog paths, this one leaves immediately with no dialog and clears only the
        // request flag.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancelAll();
        preferences.setRequestOnGoing(false);
        finish();
        MainActivity.start(this);
    }

    /**
     * Asks the socket layer to cancel by posting a CancelRideRequest on the bus. The spinner shown
     * after posting is hidden by the already-cancelled handler or by the REST fallback's
     * callbacks.
     */
    private void cancelRideViaSocket(String reasonId) {
        try {
            JSONObject json = new JSONObject();
            json.put("trip_id", preferences.getTripId());
            // The company id falls back to AppUtils.appTypeId when the preference is absent.
            json.put("company_id", preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
            json.put("reason_for_cancel", reasonId);
            EventBusManager.getInstance().post(new Wrappers.CancelRideRequest(json.toString()));
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the camera at once, without animation, to fit both points. Padding is 20% of the
     * screen width, e.g. 1080 px gives 216 px. googleMap must already be set.
     */
    private void zoomToBounds(LatLng latLng1, LatLng latLng2) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng1);
        builder.include(latLng2);
        int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.20);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * Starts the socket service only if it is not already running.
     */
    public void startSocketService() {
        final boolean isServerRunning = AppUtils.isServiceRunning(this,
                SocketService.class);
        Logger.log("Server Running : " + isServerRunning);
        if (isServerRunning) {
            // A running service is posted an empty CheckServiceConnection event instead of being
            // started a second time.
            EventBusManager.getInstance().post(new Wrappers.CheckServiceConnection(""));
        } else {
            startService(new Intent(this, SocketService.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only onCreate reads the notification extras, so a new intent replaces what getIntent
        // returns without opening chat again.
        setIntent(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the call row uses this listener; it does nothing until the driver info has loaded.
        if (id == AppResources.ViewIds.linCall) {
            // initiate call if driver info available
            if (driverInfo != null) {
                // Dial code and number are joined with a space, e.g. "91" and "12345" become "91
                // 12345".
                dialPhone(driverInfo.getDialCode() + " " + driverInfo.getPhoneNo());
            }
        }
    }

    private void dialPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    private void sendSms(String phoneNumber) {
        try {
            // Builds an sms: URI to open a messaging app for the number; when no app can handle
            // it, a snackbar is shown instead.
            Uri uri = Uri.fromParts("sms", phoneNumber, null);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, getString(AppResources.StringRes.message_app_not_found));
        }
    }

    /**
     * The first call adds a flat car marker anchored at its centre. Later calls animate it along a
     * spherical interpolation and rotate it toward the new point. googleMap must already be set.
     */
    private void updateDriverMarker(LatLng mLatLng) {
        if (driverMarker == null) {
            driverMarker = googleMap.addMarker(new MarkerOptions()
                    .position(mLatLng)
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes
                            .ic_marker_car)));
        } else {
            MarkerAnimation.animateMarkerToHC(driverMarker, mLatLng, new LatLngInterpolator
                    .Spherical());
            MarkerAnimation.rotateMarker(driverMarker, driverMarker.getPosition(), mLatLng);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.menu_on_ride_activity, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cancel is offered for statuses 3, 4 and 9 and SOS only for 5. For other statuses, or
        // before the trip loads, the items stay as the menu resource defines them.
        if (tripInfo != null) {
            switch (tripInfo.getStatus()) {
                case 3:
                case 4:
                    menu.findItem(AppResources.ViewIds.actionCancelRide).setVisible(true);
                    menu.findItem(AppResources.ViewIds.actionSOS).setVisible(false);
                    break;
                case 5:
                    menu.findItem(AppResources.ViewIds.actionSOS).setVisible(true);
                    menu.findItem(AppResources.ViewIds.actionCancelRide).setVisible(false);
                    break;
                case 9:
                    menu.findItem(AppResources.ViewIds.actionCancelRide).setVisible(true);
                    menu.findItem(AppResources.ViewIds.actionSOS).setVisible(false);
                    break;
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Message and chat need driver info and do nothing until it loads; cancel and SOS have
        // their own checks.
        if (id == AppResources.ViewIds.actionMessage) {
            if (driverInfo != null) {
                sendSms(driverInfo.getDialCode() + " " + driverInfo.getPhoneNo());
            }
        } else if (id == AppResources.ViewIds.actionChat) {
            if (driverInfo != null) {
                ChatActivity.start(this, driverInfo.getDriverId());
            }
        } else if (id == AppResources.ViewIds.actionCancelRide) {
            showCancelReasonDialog();
        } else if (id == AppResources.ViewIds.actionSOS) {
            sendSos();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.includeSheet.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // The navigation click goes to onBackPressed, which only defers to the default back
        // behaviour.
        binding.includeSheet.toolbar.setNavigationOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * High-accuracy updates every 10 s, at most every 5 s; used only while SOS reads a location.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    private void bindPaymentInfo() {
        if (tripInfo == null) {
            return;
        }

        // Payment mode comes from app preferences and defaults to "1" (cash). Values other than
        // "1" to "4" leave the label and icon as they are.
        switch (preferences.getAppStringOrDefault("payment_mode", "1")) {
            case "1":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.cash);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes
                        .ic_payment_cash);
                break;
            case "2":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.credit_small_caps);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes
                        .ic_payment_card);
                break;
            case "3":
                binding.includeToolbar.tvPaymentMode.setText(preferences.getAppStringOrDefault
                        ("payment_wallet_name", ""));
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes
                        .ic_side_menu_wallet);
                break;
            case "4":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.mobile_money);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes
                        .ic_side_menu_wallet);
                break;
        }

        // A null destination address hides the whole destination row.
        String destination = tripInfo.getLocation().getDestination().getAddress();
        if (destination == null) {
            binding.includeToolbar.linDestination.setVisibility(View.GONE);
        } else {
            binding.includeToolbar.linDestination.setVisibility(View.VISIBLE);

            binding.includeToolbar.tvDestinationLocation.setText(tripInfo.getLocation().getDestination().getAddress() == null ? "" :
                    tripInfo.getLocation().getDestination().getAddress());
        }

        // Price type 2 puts the starting-from text, a space, then the formatted fare; type 1 and
        // every other value show only the formatted fare. fareInfo is read only when vehicle info
        // exists.
        if (vehicleInfo != null) {
            switch (fareInfo.getPriceType()) {
                case 1:
                    binding.includeToolbar.tvFare.setText(FareFormatter.format
                            (preferences.getCompanyBoolean("is_rounded_fare", false),
                                    tripInfo.getFare().getEstimatedFare(), preferences.getAppString("company_currency_symbol", "$")));
                    break;
                case 2:
                    binding.includeToolbar.tvFare.setText(MessageFormat.format("{0} {1}", getString
                                    (AppResources.StringRes.starting_from),
                            FareFormatter.format(preferences.getCompanyBoolean("is_rounded_fare", false),
                                    tripInfo.getFare().getEstimatedFare(), preferences.getAppString("company_currency_symbol", "$"))));
                    break;
                default:
                    binding.includeToolbar.tvFare.setText(FareFormatter.format
                                    (preferences.getCompanyBoolean("is_rounded_fare", false),
                                    tripInfo.getFare().getEstimatedFare(), preferences.getAppString("company_currency_symbol", "$")));
                    break;
            }

        } else {
            binding.includeToolbar.tvFare.setText(FareFormatter.format
                            (preferences.getCompanyBoolean("is_rounded_fare", false),
                            tripInfo.getFare().getEstimatedFare(), preferences.getAppString("company_currency_symbol", "$")));
        }
        // The promo row shows unless the promo id is "0", compared ignoring case.
        binding.includeToolbar.tvPromoCode.setVisibility(!tripInfo.getPromocodeId().equalsIgnoreCase("0") ? View
                        .VISIBLE : View.GONE);
        // The pickup marker (icon style 4) is not kept in a field. The destination marker (style
        // 5) is, and the null check keeps it from being added twice.
        if (tripInfo.getLocation().getOrigin().getAddress() != null) {
            LatLng srcLatLng = new LatLng(Double.parseDouble(tripInfo.getLocation().getOrigin().getLatitude()),
                    Double.parseDouble(tripInfo.getLocation().getOrigin().getLongitude()));
            IconGenerator iconFactory = new IconGenerator(this);
            iconFactory.setStyle(4);
            createMarker(iconFactory, getString
                    (AppResources.StringRes.pickup), srcLatLng, true);
        }
        if (destinationMarker == null && tripInfo.getLocation()
                .getDestination().getAddress() != null) {
            LatLng destLatLng = new LatLng(Double.parseDouble(tripInfo.getLocation()
                    .getDestination().getLatitude()), Double.parseDouble(tripInfo.getLocation()
                    .getDestination().getLongitude()));
            IconGenerator iconFact = new IconGenerator(this);
            iconFact.setStyle(5);
            destinationMarker = createMarker(iconFact, getString
                    (AppResources.StringRes.destination), destLatLng, false);
        }
    }

    /**
     * Renders the label into a bubble icon anchored at the generator's anchor point. Pickup labels
     * become the pickup string plus the passenger's first name when passenger info exists. Returns
     * null if the map is not ready.
     */
    private Marker createMarker(IconGenerator iconGenerator, String name, LatLng latLng, boolean isSrc) {
        if (isSrc && tripDetail.getPassengerInfo() != null) {
            if (tripDetail.getPassengerInfo() != null) {
                name = getString(AppResources.StringRes.pickup) + " : " + tripDetail.getPassengerInfo().getFirstName();
            } else {
                name = getString(AppResources.StringRes.pickup) + " : " + getString(AppResources.StringRes.me);
            }

        }
        MarkerOptions markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(name))).
                position(latLng).
                anchor(iconGenerator.getAnchorU(), iconGenerator.getAnchorV());
        if (googleMap != null) {
            Marker marker = googleMap.addMarker(markerOptions);
            // Tag "m0" marks the pickup marker and "m1" any other marker.
            if (isSrc) {
                marker.setTag("m0");
            } else {
                marker.setTag("m1");
            }
            return marker;
        } else {
            Logger.log("Google Map Not Initialized Yet.");
        }
        return null;
    }

    private void bindDriverInfo() {
        if (driverInfo == null) {
            return;
        }

        // Shows first name, a space and last name.
        binding.includeToolbar.driverInfo.tvDriverName.setText(MessageFormat.format("{0}{1}{2}", driverInfo.getFirstName(),
                getString(AppResources.StringRes.space), driverInfo.getLastName()));

        binding.includeToolbar.driverInfo.tvRatings.setText(driverInfo.getRatings());

        // Seeds the driver position from the trip detail so the marker, zoom and ETA have a start
        // point before any socket update arrives.
        driverLatLng = new LatLng(driverInfo.getLatitude(), driverInfo.getLongitude());
        updateDriverMarker(driverLatLng);

        // A null image URL is passed as an empty string.
        ImageLoader.load(com.bumptech.glide.Glide.with(this),
                driverInfo.getImage() == null ? "" : driverInfo.getImage(),
                binding.includeToolbar.driverInfo.ivDriverImage);

        // Driver names are stored in preferences for use outside this screen.
        preferences.setDriverFirstName(driverInfo.getFirstName());
        preferences.setDriverLastName(driverInfo.getLastName());

        // The first route is requested here when enabled, unless the driver has already arrived.
        if (preferences.getCompanyBoolean("draw_path_on_ride_enable", false)) {
            if (tripInfo != null) {
                if (tripInfo.getStatus() != 9) {
                    drawRoute();
                }
            }
        }
    }

    private void bindVehicleInfo() {
        if (vehicleInfo == null) {
            return;
        }
        // Formats as manufacturer, model, " - ", plate, e.g. "Make Model - AB123".
        binding.includeToolbar.driverInfo.tvCarNo.setText(MessageFormat.format("{0}{1}{2}{3}{4}{5}{6}",
                vehicleInfo.getManufacturer(),
                getString(AppResources.StringRes.space),
                vehicleInfo.getModelName(),
                getString(AppResources.StringRes.space),
                "-",
                getString(AppResources.StringRes.space),
                vehicleInfo.getNumberPlate()));
    }

    /**
     * Only moves the camera: pickup and driver before the ride starts, driver and destination
     * after. No line is drawn here.
     */
    private void updateRouteOverview() {
        if (rideStarted) {
            drawDestinationRoute();
        } else {
            drawPickupRoute();
        }
    }

    private void drawPickupRoute() {
        // Needs tripInfo and driverLatLng; no zoom happens without a pickup address.
        if (tripInfo.getLocation().getOrigin().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(tripInfo.getLocation()
                    .getOrigin().getLatitude()), Double.parseDouble(tripInfo.getLocation().getOrigin().getLongitude()));
            zoomToBounds(latLng, driverLatLng);
        }
    }

    private void drawDestinationRoute() {
        if (tripInfo.getLocation().getDestination().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(tripInfo.getLocation().getDestination().getLatitude()),
                    Double.parseDouble(tripInfo.getLocation().getDestination().getLongitude()));
            zoomToBounds(driverLatLng, latLng);
        }
    }

    /**
     * Picks which leg to time: driver to pickup before the ride starts, the destination after.
     */
    private void updateRouteTimeEstimate() {
        if (rideStarted) {
            fetchDropoffEta();
        } else {
            fetchPickupEta();
        }
    }

    private void fetchPickupEta() {
        if (tripInfo.getLocation().getOrigin().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(tripInfo.getLocation()
                    .getOrigin().getLatitude()), Double.parseDouble(tripInfo.getLocation().getOrigin().getLongitude()));
            // The pickup point is sent as the origin and the driver position as the destination.
            fetchTimeDistance(latLng.latitude, latLng.longitude, driverLatLng.latitude, driverLatLng.longitude);
        }
    }

    private void fetchDropoffEta() {
        if (tripInfo.getLocation().getDestination().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(tripInfo.getLocation()
                    .getDestination().getLatitude()), Double.parseDouble(tripInfo.getLocation().getDestination().getLongitude()));
            fetchTimeDistance(latLng.latitude, latLng.longitude, driverLatLng.latitude, driverLatLng.longitude);
        }
    }

    private void requestDriverLocation() {
        if (driverInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // The company id is the app flavor, a hyphen, then the stored "id" preference (default
            // "0").
            json.put("company_id", AppUtils.appFlavor + "-" + preferences.getString("id", "0"));
            json.put("driver_id", driverInfo.getDriverId());
            // Only posts the request on the bus; any reply arrives through the
            // DriverLocationUpdate handler.
            EventBusManager.getInstance().post(new Wrappers.DriverLocationRequest(json.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message under a fixed title. The dialog cannot be dismissed except by OK,
     * which opens the main screen and finishes.
     */
    private void showRideCancelledDialog(String message) {
        preferences.setRequestOnGoing(false);
        preferences.setOnRide(false);
        new AlertDialog.Builder(OnRideActivity.this)
                .setCancelable(false)
                .setTitle(AppResources.StringRes.ride_cancelled)
                .setMessage(message)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.start(OnRideActivity.this);
                        finish();
                    }
                }).create().show();
    }

    private void showCancelReasonDialog() {
        // The dialog and adapter are built once and reused. The button listeners below are set
        // again on every show, which is harmless because they only read fields.
        if (cancelReasonDialog == null) {
            cancelReasonDialog = new AppCompatDialog(this);
            cancelReasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelReasonDialog.setCancelable(false);
            cancelDialogBinding = DataBindingUtil.inflate(cancelReasonDialog.getLayoutInflater(),
                    AppResources.LayoutIds.dialog_for_cancel_reasons, null, false);
            cancelReasonDialog.setContentView(cancelDialogBinding.getRoot());
            cancelDialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter starts empty and is filled when the reasons response arrives.
            cancelReasonAdapter = new CancelReasonsAdapter(new ArrayList<ReasonResponse.Reason>(), this);
            cancelDialogBinding.recyclerView.setAdapter(cancelReasonAdapter);
        }
        cancelDialogBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReasonId = "";
                // The first selected reason wins; its id is turned into a string.
                for (ReasonResponse.Reason r : cancelReasonAdapter.getReasons()) {
                    if (r.isSelected()) {
                        selectedReasonId = String.valueOf(r.getId());
                        break;
                    }
                }

                if (TextUtils.isEmpty(selectedReasonId)) {
                    messageHelper.showToast(getString(AppResources.StringRes.select_cancel_reason));
                } else {
                    cancelReasonDialog.dismiss();

                    // When the stored trip id is "-1", no cancel is sent: the request flag is
                    // cleared and the screen just closes.
                    if (preferences.getTripId().equalsIgnoreCase("-1")) {
                        Logger.log("Socket Cancelled Ride Request Event Bus");
                        preferences.setRequestOnGoing(false);
                        finish();
                    } else {
                        // A running socket service gets the cancel over the bus; otherwise it goes
                        // over REST.
                        if (AppUtils.isServiceRunning(OnRideActivity.this, SocketService.class)) {
                            cancelRideViaSocket(selectedReasonId);
                        } else {
                            cancelRideWithReason(selectedReasonId);
                        }
                    }
                }
            }
        });
        cancelDialogBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps the adapter's selection for the next time the dialog opens.
                cancelReasonDialog.dismiss();
            }
        });
        cancelReasonDialog.show();

        // Fetches only while nothing is cached, so a failed fetch is retried the next time the
        // dialog opens.
        if (cancelReasonResponse == null) {
            fetchCancelReasons();
        }
    }

    private void fetchCancelReasons() {
        ApiRequest request = new ApiRequest(this, "user/cancelreason");
        request.setCallback(new ApiCallback() {

            @Override
            public void onStart() {
                // Uses the dialog's own progress bar, not the screen-wide one.
                cancelDialogBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    cancelReasonResponse = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), ReasonResponse.class);
                    assert cancelReasonResponse != null;
                    // An empty body leaves the response null; the call that follows then throws
                    // and is caught, so the list stays empty and is fetched again next time.
                    cancelReasonAdapter.addReasons(cancelReasonResponse.getReasons());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, String message) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                // The failure message is anchored to the destination text view.
                messageHelper.showSnackbar(binding.includeToolbar.tvDestinationLocation, message);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * Returns a path relative to the Directions base URL, e.g. points (1.5, 2.5) and (3.5, 4.5)
     * give "json?origin=1.5,2.5&destination=3.5,4.5&sensor=false&key=" followed by the configured
     * key.
     */
    private String buildDirectionsUrl(LatLng src, LatLng dest) {
        String key = AppUtils.getGoogleApiKey(this, preferences);
        String path = "json?origin=" + src.latitude + "," + src.longitude +
                "&destination=" + dest.latitude + "," + dest.longitude +
                "&sensor=false" + "&key=" + key;
        return path;
    }

    private void drawRoute() {
        Retrofit retrofitClient = new Retrofit.Builder().
                baseUrl("https://maps.googleapis.com/maps/api" +
                        "/directions/").build();
        // Nothing is requested until both the trip and a driver position are known.
        if (tripInfo == null || driverLatLng == null) return;
        String destLatLong = null, destLng = null;
        // Status 5 routes from the driver to the destination; every other status routes to the
        // pickup point.
        switch (tripInfo.getStatus()) {
            case 5:
                if (tripInfo.getLocation().getDestination() != null && !TextUtils.isEmpty(tripInfo.getLocation()
                        .getDestination().getAddress())) {
                    destLatLong = tripInfo.getLocation().getDestination().getLatitude();
                    destLng = tripInfo.getLocation().getDestination().getLongitude();
                }
                break;
            default:
                if (tripInfo.getLocation().getOrigin() != null && !TextUtils.isEmpty(tripInfo.getLocation()
                        .getOrigin().getAddress())) {
                    destLatLong = tripInfo.getLocation().getOrigin().getLatitude();
                    destLng = tripInfo.getLocation().getOrigin().getLongitude();
                }
                break;
        }
        ApiService api = retrofitClient.create(ApiService.class);
        try {
            // If the chosen point has no address its coordinates stay null; parsing then throws,
            // the catch ends the call, and the current route stays as it is.
            api.fetchUrl(buildDirectionsUrl(new LatLng(driverLatLng.latitude, driverLatLng.longitude),
                    new LatLng(Double.parseDouble(destLatLong), Double.parseDouble(destLng)))).enqueue(new
                    JsonCallback(this) {

                        @Override
                        @SuppressLint("StaticFieldLeak")
                        protected void onSuccess(int responseCode, JSONObject jsonResponse) {
                            handleDirectionsResponse(jsonResponse);
                        }

                        // A failed Directions call is ignored and the previous route stays on the
                        // map.
                        @Override
                        protected void onFailure(int responseCode, String message) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void handleDirectionsResponse(JSONObject jsonResponse) {
        // DirectionsAsync turns the raw response into points, then calls onGetRoute with them.
        new DirectionsAsync(jsonResponse) {
            @Override
            public void onGetRoute(ArrayList<LatLng> points, String distance, String duration) {
                // Points are stored first so the next location update tests against the new path
                // even if drawing fails.
                routePoints = points;
                try {
                    // The old line is removed before the new one is added, so at most one route is
                    // shown.
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.width(10)
                            .color(ContextCompat.getColor
                                    (OnRideActivity.this, AppResources.ColorRes.colorTextPrimary))
                            .addAll(points);

                    routePolyline = googleMap.addPolyline(polylineOptions);
                    routePolyline.setPoints(points);

                    // With at least one point, the car snaps to the route start and the camera
                    // fits the route from first to last point; an empty route moves nothing.
                    if (points.size() > 0) {
                        updateDriverMarker(points.get(0));
                        zoomToBounds(points.get(0), points.get(points.size() - 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}

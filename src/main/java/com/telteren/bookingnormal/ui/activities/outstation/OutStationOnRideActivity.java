/*
 * Shows a rider's ongoing outstation trip: a Google map with pickup, destination and a moving
 * driver marker, plus toolbar panels for status, fare, payment mode and driver details. Once the
 * map is ready it loads the trip over REST, fills the views, frames the camera and asks the server
 * for the travel time. After that, state changes arrive as EventBus events from SocketService and
 * pass through updateRideStatus, which also rebuilds the options menu. A handler asks for the
 * driver's position every 30 seconds. The shared fields ride, driver and driverLatLng stay null
 * until the detail request succeeds, and most methods read them.
 */
package com.telteren.bookingnormal.ui.activities.outstation;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.maps.android.ui.IconGenerator;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.BottomSheetBinding;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.activities.ChatActivity;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.adapter.CancelReasonsAdapter;
import com.telteren.bookingnormal.ui.model.ReasonResponse;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.geocode.GeocodeTask;
import com.telteren.core.network.ApiClient;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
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

public class OutStationOnRideActivity extends BaseActivity implements
        View.OnClickListener, OnMapReadyCallback {

    /**
     * Root binding for activity_on_ride; it is set in onCreate before any other view access, and
     * every snackbar in this class anchors on one of its views.
     */
    private BottomSheetBinding binding;
    /**
     * Null until onMapReady; marker code and zoomToBounds rely on it having been set.
     */
    private GoogleMap googleMap;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * destinationMarker is created at most once, guarded in setRideDetails; driverMarker is
     * created on the first position and moved on later ones.
     */
    private Marker destinationMarker, driverMarker;
    private Handler handler;
    private Runnable locationRunnable;
    /**
     * Driver position, first taken from the trip details in setDriverInfo and then replaced by
     * each socket update; the route framing and the time requests use it.
     */
    private LatLng driverLatLng;
    /**
     * Selects the trip phase: false frames and times toward pickup, true toward destination.
     * Status 5 or a RideStarted event sets it, and nothing resets it.
     */
    private boolean rideStarted;

    private RideDetails rideDetails;

    /**
     * ride, driver, vehicle and vehicleType are unpacked from rideDetails in populateDetails; ride
     * also holds the current status, which onPrepareOptionsMenu reads.
     */
    private RideDetails.Ride ride;
    private RideDetails.Driver driver;
    private RideDetails.Vehicle vehicle;
    private RideDetails.VehicleType vehicleType;

    /**
     * Built lazily on the first cancel tap and reused, so the reason list loaded into its adapter
     * survives later openings.
     */
    private AppCompatDialog cancelDialog;
    private ProgressListBindingBase dialogBinding;
    private CancelReasonsAdapter cancelReasonsAdapter;
    /**
     * Stays null until a reason list loads; while null, every opening of the cancel dialog
     * requests the list again.
     */
    private ReasonResponse reasonResponse;

    /**
     * CLEAR_TOP removes activities stacked above an existing instance in the task, and NEW_TASK
     * lets the launch start a task when needed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OutStationOnRideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The order matters: setContentView must precede initMap and setupToolbar, which touch binding
     * views. The ride is marked active in preferences at once, before any trip data loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFromNotification = getIntent().getBooleanExtra("is_from_notification", false);
        // When opened from a notification, the chat screen is started on top of this one, so the
        // user lands in chat with the trip screen below it.
        if (isFromNotification) {
            openChatFromNotification();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_ride);
        preferences.setRideActive(true);
        ensureSocketServiceRunning();
        initMap();
        setupToolbar();
        // The first poll runs right away, but sendLocationRequest returns early until the trip
        // details have set driver.
        startDriverLocationTimer();
    }

    private void openChatFromNotification() {
        ChatActivity.start(this, getIntent().getStringExtra("driver_id"));
    }

    /**
     * The map loads asynchronously; onMapReady takes over once it is available.
     */
    private void initMap() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        binding.linCall.setOnClickListener(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.current_ride_map)).getMapAsync(this);
    }

    /**
     * Trip details are fetched only here, so markers that need googleMap can be added as soon as
     * the response arrives.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        fetchRideDetails(preferences.getTripId());
        // setMyLocationEnabled needs a location permission, so the blue position dot is turned on
        // only when fine or coarse access is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Posts trip_id to outstation/detail. The Authorization header is two preference strings
     * joined by one space; each request in this class builds it the same way.
     */
    private void fetchRideDetails(String tripId) {
        ApiRequest request = new ApiRequest(this, "outstation/detail");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int httpCode, JSONObject response) {
                hideProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the whole response onto RideDetails. Any exception in the steps
                    // below, including a null ride, is caught and printed, and the remaining steps
                    // are skipped.
                    rideDetails = TextUtils.isEmpty(response.toString()) ?
                            null :
                            gson.fromJson(response.toString(), RideDetails.class);
                    // The order matters: populateDetails sets ride and driverLatLng,
                    // updateRideStatus then applies the server status, which may set rideStarted,
                    // and only then can drawRoute and updateTimeDistance choose the right phase.
                    populateDetails();
                    updateRideStatus(ride.getStatus());
                    drawRoute();
                    updateTimeDistance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int httpCode, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });


        HashMap<String, String> parram = new HashMap<>();
        parram.put("trip_id", tripId);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));


        request.setHeaders(headers);
        request.execute(parram);
    }

    /**
     * Unpacks the four parts of rideDetails into fields, then fills the vehicle, driver and trip
     * views. A failure is caught and printed, which can leave the views partly filled.
     */
    public void populateDetails() {
        try {
            vehicleType = rideDetails.getVehicleType();
            ride = rideDetails.getRide();
            driver = rideDetails.getDriver();
            vehicle = rideDetails.getVehicle();
            setVehicleInfo();
            setDriverInfo();
            setRideDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Self-rescheduling poll: each run sends one location request and posts itself again after
     * refreshInterval. onDestroy removes it so it stops reposting.
     */
    private void startDriverLocationTimer() {
        handler = new Handler();
        locationRunnable = new Runnable() {
            @Override
            public void run() {
                sendLocationRequest();
                handler.postDelayed(this, refreshInterval);
            }
        };
        handler.postDelayed(locationRunnable, 0);
    }

    /**
     * Clears all app notifications and the requested and active flags, then shows a dialog that
     * can't be dismissed; its OK button opens MainActivity and finishes this screen.
     */
    private void showAdminCancelledDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancelAll();
        preferences.setRideRequested(false);
        preferences.setRideActive(false);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.request_cancelled_admin)
                .setMessage(R.string.driver_cancel_request_text_admin)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.start(OutStationOnRideActivity.this);
                        finish();
                    }
                })
                .create()
                .show();
    }


    /**
     * 30 * 1000 ms gives a driver poll every 30 seconds.
     */
    private final int refreshInterval = 30 * 1000;

    /**
     * Same cleanup as the admin case, with the driver-cancel texts.
     */
    private void showDriverCancelledDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancelAll();
        preferences.setRideRequested(false);
        preferences.setRideActive(false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.request_cancelled)
                .setCancelable(false)
                .setMessage(R.string.driver_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        MainActivity.start(OutStationOnRideActivity.this);
                    }
                })
                .create()
                .show();
    }

    /**
     * Removing the runnable stops the 30-second poll. The bus registration made in onStart is
     * dropped only here, so events keep arriving while the activity is stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(locationRunnable);
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
    }

    /**
     * Clears the active, pending and requested flags and hands off to the payment screen. It uses
     * the loaded ride id, or the stored trip id when the details never loaded.
     */
    private void completeRide() {
        preferences.setRideActive(false);
        preferences.setTripPending(false);
        preferences.setRideRequested(false);
        OutStationPaymentInfoActivity.start(this, ride != null ?
                ride.getRideId() : preferences.getTripId());
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * REST cancel used when the socket service isn't running or the socket reports error type 2.
     * On success it clears notifications, marks the ride inactive and returns to MainActivity.
     */
    public void cancelRideBypass(String cancelReasonId) {
        ApiRequest request = new ApiRequest(this, "outstation/cancelbypass");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int httpCode, JSONObject response) {
                hideProgress();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                assert notificationManager != null;
                notificationManager.cancelAll();
                preferences.setRideActive(false);
                finish();
                MainActivity.start(OutStationOnRideActivity.this);
            }

            @Override
            public void onError(int httpCode, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });


        HashMap<String, String> parram = new HashMap<>();
        parram.put("trip_id", preferences.getTripId());
        // The reason id is the one picked in the cancel dialog, passed as a string.
        parram.put("reason_for_cancel", cancelReasonId);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + getString(R.string.space) + preferences.getString("token", ""));


        request.setHeaders(headers);
        request.execute(parram);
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
     * Stores the status on ride when present and rebuilds the menu. Statuses 3 and 4 show the
     * on-the-way text, 9 the arrived look, 5 the on-trip look and phase, 12 the admin dialog, 8
     * completion, and 6 or 7 the driver dialog. Any other value changes only the stored status and
     * the menu.
     */
    private void updateRideStatus(int status) {
        if (ride != null) ride.setStatus(status);
        invalidateOptionsMenu();
        switch (status) {
            case 3:
                binding.includeToolbar.tvRideStatus.setText(R.string.driver_on_his_way);
                break;
            case 4:
                binding.includeToolbar.tvRideStatus.setText(R.string.driver_on_his_way);
                break;
            case 9:
                binding.includeToolbar.ivAddress.setImageResource(R.drawable.ic_location_black);
                binding.includeToolbar.tvRideStatus.setText(R.string.driver_arrived);
                binding.includeToolbar.tvRideStatus.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.shape_rect_status_arrived));
                break;
            case 5:
                // Setting this flag switches later drawRoute and updateTimeDistance calls to the
                // destination phase.
                rideStarted = true;
                binding.includeToolbar.tvRideStatus.setText(R.string.on_trip);
                binding.includeToolbar.tvRideStatus.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.shape_rect_status_on_trip));
                preferences.setAwaitingPickup(false);
                break;
            case 12:
                showAdminCancelledDialog();
                break;
            case 8:
                completeRide();
                break;
            case 6:
            case 7:
                showDriverCancelledDialog();
                break;
        }
    }

    /**
     * Needs fine location; without it the method logs and sends nothing. It starts high-accuracy
     * updates, reads the last known location and removes the updates once that read completes.
     */
    private void sendSosWithCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("Permission Checked");
            return;
        }
        final LocationCallback sosLocationCallback = new LocationCallback() {
        };
        fusedLocationClient.requestLocationUpdates(createLocationRequest(), sosLocationCallback,
                Looper.getMainLooper());
        fusedLocationClient.getLastLocation()
                .addOnCompleteListener(new OnCompleteListener<Location>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onComplete(Task<Location> task) {
                        fusedLocationClient.removeLocationUpdates(sosLocationCallback);
                        // A failed task or a null location ends here, with no SOS sent and no
                        // message shown.
                        if (task.isSuccessful()) {
                            Location location = task.getResult();
                            if (location != null) {
                                LatLng latlang = new LatLng(location.getLatitude(), location.getLongitude());
                                GeocodeTask geocodeTask = new GeocodeTask(OutStationOnRideActivity.this, latlang.latitude, latlang.longitude);
                                showProgress(getString(R.string.getting_current_location));
                                // The SOS goes out either way: with the geocoded address on
                                // success, or with an empty address when geocoding fails.
                                geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
                                    @Override
                                    public void onResult(String address, String countryName, int tag) {
                                        hideProgress();
                                        sendSos(latlang.latitude, latlang.longitude, address);
                                    }

                                    @Override
                                    public void onFailure() {
                                        hideProgress();
                                        sendSos(latlang.latitude, latlang.longitude, "");
                                    }
                                });
                                geocodeTask.start();
                            }
                        }
                    }
                });
    }

    /**
     * Posts two coordinate pairs to user/timedistance and writes the result into the time view; on
     * error nothing is shown. Callers pass the pickup or destination as the first pair and
     * driverLatLng as the second.
     */
    private void fetchTimeDistance(double pickupLat, double pickupLong, double destinationLat, double destinationLong) {
        ApiRequest request = new ApiRequest(this, "user/timedistance");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int httpCode, JSONObject response) {
                hideProgress();
                try {
                    // duration arrives in seconds
                    long timeInMin = Integer.parseInt(response.optString("duration")) / 60;
                    // Integer division in minutes: a duration of "754" gives 754 / 60 = 12, shown
                    // as "12" followed by the min and away strings. A missing or non-numeric
                    // duration throws and is caught, and the view is left unchanged.
                    binding.includeToolbar.tvTime.setText(String.format(Locale.ENGLISH,
                            "%01d " + getString(R.string.min) + getString(R.string.space) + getString(R.string.away),
                            timeInMin));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int httpCode, String message) {

            }
        });

        HashMap<String, String> parram = new HashMap<>();
        parram.put("pickup_latitude", String.valueOf(pickupLat));
        parram.put("pickup_longitude", String.valueOf(pickupLong));
        parram.put("dropoff_latitude", String.valueOf(destinationLat));
        parram.put("dropoff_longitude", String.valueOf(destinationLong));

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));


        request.setHeaders(headers);
        request.execute(parram);

    }

    /**
     * Sends the SOS for the stored trip id. trip_type is added only once rideDetails has loaded,
     * and the location text fills both comment and address.
     */
    private void sendSos(double latitude, double longitude, String location) {
        ApiRequest request = new ApiRequest(this, "user/sos");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int httpCode, JSONObject response) {
                hideProgress();
                try {
                    messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, getString(R.string.sos_message));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int httpCode, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });


        HashMap<String, String> parram = new HashMap<>();
        parram.put("trip_id", preferences.getTripId());

        if (rideDetails != null) {
            parram.put("trip_type", String.valueOf(rideDetails.getRide().getRideType()));
        }

        parram.put("comment", location);


        parram.put("latitude", String.valueOf(latitude));
        parram.put("longitude", String.valueOf(longitude));
        parram.put("address", location);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));


        request.setHeaders(headers);
        request.execute(parram);
    }

    /**
     * Registers each time the activity starts, guarded so a second start doesn't register twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }

    /**
     * Hides the progress that cancelRideViaSocket left visible. The dialog is skipped when the
     * activity is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(Wrappers.TripAlreadyCancelled response) {
        Logger.debug("Socket Cancelled Request By User Event Bus");
        hideProgress();
        if (!isFinishing()) {
            showRideCancelledDialog(response.getValue());
        }
    }

    /**
     * The flag is set before drawRoute and updateTimeDistance so both take the destination branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(Wrappers.RideStarted response) {
        Logger.debug("Socket On Ride Started Event Bus");
        rideStarted = true;
        preferences.setAwaitingPickup(false);
        updateRideStatus(5);
        drawRoute();
        updateTimeDistance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideEnded(Wrappers.RideEnded response) {
        Logger.debug("Socket On Ride Ended Event Bus");
        completeRide();
    }

    /**
     * Expects a JSON string with latitude and longitude as strings, e.g.
     * {"latitude":"10.0","longitude":"20.0"}; a missing key throws JSONException, which is caught.
     * The new position replaces driverLatLng and moves the marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverLocationUpdate(Wrappers.DriverLocationUpdate response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getValue());
            String latitude = jsonObject.getString("latitude");
            String longitude = jsonObject.getString("longitude");

            driverLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            Logger.debug("LatLong : " + latitude + "," + longitude);
            updateDriverMarker(driverLatLng);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arriving and arrived events reuse updateRideStatus with the fixed codes 4 and 9.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Wrappers.DriverArriving response) {
        updateRideStatus(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(Wrappers.DriverArrived response) {
        updateRideStatus(9);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByAdmin(Wrappers.RideCancelledByAdmin response) {
        Logger.debug("Socket Cancelled Request By Admin Event Bus");
        showAdminCancelledDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver response) {
        Logger.debug("Socket On Ride Cancelled Event Bus");
        showDriverCancelledDialog();
    }

    /**
     * Only error type 2 is handled. It uses cancelReasonId, the reason last chosen in the cancel
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Wrappers.ErrorResponse response) {
        Logger.debug("Socket On SocketError Event Bus");
        String error = response.toJson();
        if (error != null)
            try {
                JSONObject jsonObject = new JSONObject(error);
                int errorType = jsonObject.getInt("type");

                switch (errorType) {
                    case 2:
                        // socket cancel failed, fall back to the REST call
                        cancelRideBypass(cancelReasonId);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Sets the stored trip id to "-1", the same value the cancel dialog checks to finish without a
     * server call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(Wrappers.RideRequestCancelled response) {
        Logger.debug("Socket Cancelled Ride Request Event Bus");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancelAll();
        preferences.setRideRequested(false);
        preferences.setTripId("-1");
        finish();
        MainActivity.start(OutStationOnRideActivity.this);
    }

    /**
     * Last reason id chosen in the cancel dialog; the empty string means none. It is reset on each
     * confirm tap and read again by the socket-error fallback.
     */
    private String cancelReasonId = "";

    /**
     * Asks SocketService to cancel the trip. Progress stays visible until a socket event such as
     * TripAlreadyCancelled hides it. company_id falls back to AppUtils.appTypeId when the setting is
     * absent.
     */
    private void cancelRideViaSocket(String cancelReasonId) {
        try {

            JSONObject object = new JSONObject();
            object.put("trip_id", preferences.getTripId());
            object.put("company_id", preferences.getSetting("company_id", AppUtils.appTypeId));
            object.put("reason_for_cancel", cancelReasonId);

            Wrappers.OutstationCancelRideRequest message = new Wrappers.OutstationCancelRideRequest(object.toString());
            EventBusManager.getInstance().post(message);

            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits both points in view with padding of one fifth of the screen width; a 1080-px-wide
     * screen gives (int) (1080 * 0.2) = 216 px. googleMap must already be set.
     */
    private void zoomToBounds(LatLng start, LatLng end) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(start);
        builder.include(end);
        int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.2);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * If the service is already running, an empty CheckServiceConnection message is posted to it; otherwise the
     * service is started.
     */
    public void ensureSocketServiceRunning() {
        // The socket service is found or started from onCreate, so bus requests for driver
        // location and cancelling have a receiver.
        boolean isServiceRunning = AppUtils.isServiceRunning(this,
                SocketService.class);
        Logger.debug("Server Running : " + isServiceRunning);
        if (isServiceRunning) {
            Wrappers.CheckServiceConnection message = new Wrappers.CheckServiceConnection("");
            EventBusManager.getInstance().post(message);
        } else {
            startService(new Intent(this, SocketService.class));
        }
    }

    /**
     * Replaces the stored intent so later getIntent calls see the newest one; the notification
     * check itself runs only in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onClick(View v) {
        // Acts only after the trip details have loaded driver. The number is the dial code, a
        // space and the phone number.
        if (v.getId() == R.id.linCall && driver != null) {
            dialNumber(driver.getDialCode() + " " +
                    driver.getPhoneNo());
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    private void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * Opens an sms: URI. When no app can handle it, a snackbar says so.
     */
    private void sendSms(String number) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, getString(R.string.message_app_not_found));
        }
    }

    /**
     * The first position creates a flat car marker anchored at its center; later positions animate
     * it along a spherical interpolation and rotate it toward the new point.
     */
    private void updateDriverMarker(LatLng newLatLng) {
        if (driverMarker == null) {
            driverMarker = googleMap.addMarker(new MarkerOptions()
                    .position(newLatLng)
                    .flat(true)
                    .anchor(.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car)));
        } else {
            MarkerAnimation.animateMarkerToHC(driverMarker, newLatLng,
                    new LatLngInterpolator.Spherical());
            MarkerAnimation.rotateMarker(driverMarker, driverMarker.getPosition(), newLatLng);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_on_ride_activity, menu);
        return true;
    }

    /**
     * Before the trip loads, the menu keeps its XML defaults. Statuses 3, 4 and 9 show cancel and
     * hide SOS, status 5 does the opposite, and other statuses leave visibility as it was.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (ride == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        switch (ride.getStatus()) {
            case 3:
            case 4:
                menu.findItem(R.id.actionCancelRide).setVisible(true);
                menu.findItem(R.id.actionSOS).setVisible(false);
                break;
            case 9:
                menu.findItem(R.id.actionCancelRide).setVisible(true);
                menu.findItem(R.id.actionSOS).setVisible(false);
                break;
            case 5:
                menu.findItem(R.id.actionSOS).setVisible(true);
                menu.findItem(R.id.actionCancelRide).setVisible(false);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Message and chat do nothing until driver has loaded. Cancel opens the reason dialog, and SOS
     * starts the location lookup.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionMessage) {
            if (driver != null)
                sendSms(driver.getDialCode() + " " + driver.getPhoneNo());
        } else if (id == R.id.actionChat) {
            if (driver != null)
                ChatActivity.start(this, driver.getDriverId());
        } else if (id == R.id.actionCancelRide) {
            showCancelReasonsDialog();
        } else if (id == R.id.actionSOS) {
            sendSosWithCurrentLocation();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar comes from the included sheet; its navigation icon runs the normal back
     * handling.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.includeSheet.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        binding.includeSheet.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Updates at most every 10 s and no faster than every 5 s, both in milliseconds, at high
     * accuracy; used only while the SOS location is read.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(5000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    /**
     * Fills the payment, destination, fare and promo views and adds the ride markers. It returns
     * early when ride is null.
     */
    private void setRideDetails() {
        if (ride == null) {
            return;
        }
        // Payment mode comes from settings, defaulting to "1" (cash). Modes 1 to 4 set text and
        // icon, and any other value leaves both unchanged.
        String paymentMode = preferences.getSetting("payment_mode", "1");
        switch (paymentMode) {
            case "1":
                binding.includeToolbar.tvPaymentMode.setText(R.string.cash);
                binding.includeToolbar.ivPaymentType.setImageResource(R.drawable.ic_payment_cash);
                break;
            case "2":
                binding.includeToolbar.tvPaymentMode.setText(R.string.credit_small_caps);
                binding.includeToolbar.ivPaymentType.setImageResource(R.drawable.ic_payment_card);
                break;
            case "3":
                binding.includeToolbar.tvPaymentMode.setText(preferences.getSetting("payment_wallet_name", ""));
                binding.includeToolbar.ivPaymentType.setImageResource(R.drawable.ic_side_menu_wallet);
                break;
            case "4":
                binding.includeToolbar.tvPaymentMode.setText(R.string.mobile_money);
                binding.includeToolbar.ivPaymentType.setImageResource(R.drawable.ic_side_menu_wallet);
                break;
        }

        // A null destination address hides the destination row; drawDestinationRoute and
        // fetchDestinationDistance skip that case the same way.
        if (ride.getLocation().getDestination().getAddress() == null) {
            binding.includeToolbar.linDestination.setVisibility(View.GONE);
        } else {
            binding.includeToolbar.linDestination.setVisibility(View.VISIBLE);
            binding.includeToolbar.tvDestinationLocation.setText(ride.getLocation().getDestination().getAddress() == null ? "" :
                    ride.getLocation().getDestination().getAddress());
        }

        if (vehicleType != null) {
            // Price type 2 prefixes the starting-from text to the formatted estimate; type 1,
            // other types and a missing vehicleType all show the plain estimate. Rounding and
            // currency symbol come from preferences.
            switch (vehicleType.getPriceType()) {
                case 1:
                    binding.includeToolbar.tvFare.setText(
                            FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), ride
                                            .getFare().getEstimatedFare(),
                                    preferences.getString("company_currency_symbol", "$")));
                    break;
                case 2:
                    binding.includeToolbar.tvFare.setText(MessageFormat.format(
                            "{0} {1}", getString(R.string.starting_from),
                            FareFormatter
                                    .format(preferences.getBoolean("is_rounded_fare", false),
                                            ride.getFare()
                                                    .getEstimatedFare(),
                                            preferences.getString(
                                                    "company_currency_symbol",
                                                    "$"))));
                    break;
                default:
                    binding.includeToolbar.tvFare.setText(
                            FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), ride
                                            .getFare().getEstimatedFare(),
                                    preferences.getString("company_currency_symbol", "$")));
                    break;
            }
        } else {
            binding.includeToolbar.tvFare.setText(
                    FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), ride
                                    .getFare().getEstimatedFare(),
                            preferences.getString("company_currency_symbol", "$")));
        }


        // A promo id of "0" hides the promo badge; any other value shows it.
        binding.includeToolbar.tvPromoCode.setVisibility(ride.getPromocodeId().equalsIgnoreCase("0") ?
                View.GONE : View.VISIBLE);

        if (ride.getLocation().getOrigin().getAddress() != null) {
            LatLng pickupLatLng = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()),
                    Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));

            IconGenerator generator = new IconGenerator(this);
            generator.setStyle(4);
            addRideMarker(generator, getString(R.string.pickup), pickupLatLng, true);

        }

        // The guard keeps the destination marker to one. If the map wasn't ready, addRideMarker
        // returned null and a later call tries again.
        if (null == destinationMarker) {
            if (ride.getLocation().getDestination().getAddress() != null) {
                LatLng destinationLatLng = new LatLng(Double.parseDouble(ride.getLocation().getDestination().getLatitude()),
                        Double.parseDouble(ride.getLocation().getDestination().getLongitude()));

                IconGenerator generator = new IconGenerator(this);
                generator.setStyle(5);
                destinationMarker = addRideMarker(generator, getString(R.string.destination), destinationLatLng, false);
            }
        }
    }

    /**
     * Turns the title into a bitmap label anchored by the generator's anchor values. Pickup
     * markers are tagged "m0" and the others "m1". It returns null and adds nothing when the map
     * is not ready.
     */
    private Marker addRideMarker(IconGenerator generator, String title,
                                 LatLng latLng, boolean isFirst) {
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromBitmap(generator
                                .makeIcon(title)))
                .position(latLng)
                .anchor(generator.getAnchorU(), generator.getAnchorV());
        if (googleMap != null) {
            Marker marker = googleMap.addMarker(markerOptions);
            if (isFirst) {
                marker.setTag("m0");
            } else {
                marker.setTag("m1");
            }
            return marker;
        } else {
            Logger.debug("Google Map Not Initialized Yet.");
        }
        return null;
    }

    /**
     * Besides the name, rating and photo, this seeds driverLatLng from the trip details and places
     * the car marker, so route framing and time requests have a driver point before any socket
     * update. The names are also saved to preferences.
     */
    private void setDriverInfo() {
        if (driver == null) {
            return;
        }
        binding.includeToolbar.driverInfo.tvDriverName.setText(MessageFormat.format(
                "{0}{1}{2}", driver.getFirstName(),
                getString(R.string.space), driver.getLastName()));
        binding.includeToolbar.driverInfo.tvRatings.setText(driver.getRatings());

        driverLatLng = new LatLng(driver.getLatitude(), driver.getLongitude());
        updateDriverMarker(driverLatLng);

        // A null photo URL is passed as an empty string to the loader.
        ImageLoader.load(com.bumptech.glide.Glide.with(this),
                driver.getImage() == null ? "" : driver.getImage(), binding.includeToolbar.driverInfo.ivDriverImage);
        preferences.setDriverFirstName(driver.getFirstName());
        preferences.setDriverLastName(driver.getLastName());
    }

    private void setVehicleInfo() {
        if (vehicle == null) {
            return;
        }

        // Builds "Manufacturer Model - Plate", e.g. "Make Model - AB123", using the space string
        // resource between parts.
        binding.includeToolbar.driverInfo.tvCarNo.setText(MessageFormat
                .format("{0}{1}{2}{3}{4}{5}{6}",
                        vehicle.getManufacturer(), getString(R.string.space),
                        vehicle.getModelName(), getString(R.string.space),
                        "-", getString(R.string.space),
                        vehicle.getNumberPlate()));
    }

    /**
     * No route line is drawn; the camera is framed on pickup and driver before the trip starts, or
     * on driver and destination once it has started.
     */
    private void drawRoute() {
        if (rideStarted) {
            drawDestinationRoute();
        } else {
            drawPickupRoute();
        }
    }

    private void drawPickupRoute() {
        if (ride.getLocation().getOrigin().getAddress() == null) {
            return;
        }
        LatLng pickupLatLng = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()),
                Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
        zoomToBounds(pickupLatLng, driverLatLng);
    }

    private void drawDestinationRoute() {
        if (ride.getLocation().getDestination().getAddress() == null) {
            return;
        }
        LatLng destinationLatLng = new LatLng(Double.parseDouble(ride.getLocation().getDestination().getLatitude()),
                Double.parseDouble(ride.getLocation().getDestination().getLongitude()));
        zoomToBounds(driverLatLng, destinationLatLng);
    }

    /**
     * Picks the same phase as drawRoute and requests the travel time for it.
     */
    private void updateTimeDistance() {
        if (rideStarted) {
            fetchDestinationDistance();
        } else {
            fetchPickupDistance();
        }
    }

    /**
     * Sends pickup as the first pair and the driver's position as the second; it skips when the
     * pickup address is null.
     */
    private void fetchPickupDistance() {
        if (ride.getLocation().getOrigin().getAddress() == null) {
            return;
        }
        LatLng pickupLatLng = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()),
                Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
        fetchTimeDistance(pickupLatLng.latitude, pickupLatLng.longitude,
                driverLatLng.latitude, driverLatLng.longitude);
    }

    private void fetchDestinationDistance() {
        if (ride.getLocation().getDestination().getAddress() == null) {
            return;
        }
        LatLng destinationLatLng = new LatLng(Double.parseDouble(ride.getLocation().getDestination().getLatitude()),
                Double.parseDouble(ride.getLocation().getDestination().getLongitude()));
        fetchTimeDistance(destinationLatLng.latitude, destinationLatLng.longitude,
                driverLatLng.latitude, driverLatLng.longitude);
    }

    /**
     * Sends nothing until driver is loaded. company_id is the app flavor, a dash and the stored
     * "id" preference (default "0"), e.g. "flavor-42"; the JSON goes on the bus as a string.
     */
    private void sendLocationRequest() {
        if (driver == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("company_id", AppUtils.appFlavor + "-" + preferences.getString("id", "0"));
            object.put("driver_id", driver.getDriverId());

            Wrappers.DriverLocationRequest message = new Wrappers.DriverLocationRequest(object.toString());
            EventBusManager.getInstance().post(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server-supplied message in a dialog that can't be dismissed; OK opens MainActivity
     * and finishes this screen.
     */
    private void showRideCancelledDialog(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.ride_cancelled)
                .setMessage(message)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.start(OutStationOnRideActivity.this);
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void showCancelReasonsDialog() {
        if (cancelDialog == null) {
            cancelDialog = new AppCompatDialog(this);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setCancelable(false);
            dialogBinding = DataBindingUtil.inflate(cancelDialog.getLayoutInflater(),
                    R.layout.dialog_for_cancel_reasons, null, false);
            cancelDialog.setContentView(dialogBinding.getRoot());
            dialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cancelReasonsAdapter = new CancelReasonsAdapter(new ArrayList<ReasonResponse.Reason>(), this);
            dialogBinding.recyclerView.setAdapter(cancelReasonsAdapter);
        }

        // Listeners are set again on each opening. The first selected reason wins. A stored trip
        // id of "-1" just clears the requested flag and finishes; otherwise the cancel goes over
        // the socket when the service runs, else over REST.
        dialogBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReasonId = "";
                for (ReasonResponse.Reason reason : cancelReasonsAdapter.getReasons()) {
                    if (reason.isSelected()) {
                        cancelReasonId = String.valueOf(reason.getId());
                        break;
                    }
                }

                if (TextUtils.isEmpty(cancelReasonId)) {
                    messageHelper.showToast(getString(R.string.select_cancel_reason));
                } else {
                    cancelDialog.dismiss();
                    if (preferences.getTripId().equalsIgnoreCase("-1")) {
                        Logger.debug("Socket Cancelled Ride Request Event Bus");
                        preferences.setRideRequested(false);
                        finish();
                    } else {
                        if (AppUtils.isServiceRunning(OutStationOnRideActivity.this,
                                SocketService.class)) {
                            cancelRideViaSocket(cancelReasonId);
                        } else {
                            cancelRideBypass(cancelReasonId);
                        }
                    }
                }
            }
        });

        dialogBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        cancelDialog.show();
        // Reasons load only while none have loaded; a failed load leaves reasonResponse null, so
        // the next opening retries.
        if (reasonResponse == null)
            loadCancelReasons();
    }

    /**
     * Fetches the reason list with only the auth header. The dialog's progress bar shows during
     * the request, and on success the reasons are added to the adapter.
     */
    private void loadCancelReasons() {
        ApiRequest request = new ApiRequest(this, "user/cancelreason");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                dialogBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int httpCode, JSONObject response) {
                dialogBinding.progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    reasonResponse = TextUtils.isEmpty(response.toString()) ? null :
                            gson.fromJson(response.toString(), ReasonResponse.class);
                    assert reasonResponse != null;
                    cancelReasonsAdapter.addReasons(reasonResponse.getReasons());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int httpCode, String message) {
                dialogBinding.progressBar.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.includeToolbar.tvDestinationLocation, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));

        request.setHeaders(headers);
        request.execute(params);
    }
}

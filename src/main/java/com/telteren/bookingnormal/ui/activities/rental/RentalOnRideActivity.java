/*
 * Runs the passenger's screen during a rental ride. Once the map is ready, it fetches the ride
 * details over HTTP, binds the driver, vehicle and payment views, and places the pickup and driver
 * markers. From then on, event-bus messages move the ride through numeric statuses in
 * updateRideStatus, which also rebuilds the options menu so that either cancel or SOS is offered.
 * A handler loop asks for the driver's position every 30 seconds, and each location reply moves
 * the car marker. Cancelling goes over the socket while its service runs and over HTTP otherwise,
 * and the end states reset the stored ride flags and leave for the main or payment screen.
 */
package com.telteren.bookingnormal.ui.activities.rental;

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
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.maps.android.ui.IconGenerator;
import com.telteren.bookingnormal.AppResources;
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
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.NetworkLifecycle;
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

/**
 * The class is both the map-ready callback and the click listener for the call button, so initMap
 * hands it to both.
 */
public class RentalOnRideActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Launching with CLEAR_TOP removes activities above an existing instance in the task, and
     * NEW_TASK lets the caller be any activity context.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RentalOnRideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The binding is created in onCreate before any other step, and every view update below goes
     * through it.
     */
    private BottomSheetBinding binding;
    /**
     * This is null until onMapReady runs. Marker and camera helpers use it, so they depend on the
     * details load that onMapReady starts.
     */
    private GoogleMap googleMap;
    private FusedLocationProviderClient locationClient;
    /**
     * The handler and runnable form the 30-second driver-location loop; onDestroy removes the
     * runnable to stop it.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * The car marker is created on the first known driver position and only animated after that.
     */
    private Marker driverMarker;
    /**
     * This is the last known driver position, first from the ride details and then from socket
     * updates; the time-distance requests send it as their second point.
     */
    private LatLng driverLatLng;
    /**
     * When true, updateDistanceInfo targets the drop-off instead of the pickup; it is set by
     * status 5 or the ride-started event.
     */
    private boolean rideStarted;

    /**
     * These hold the parsed ride response and its three parts. bindRideDetails fills them, and
     * they stay null until the first successful details load.
     */
    private RideDetails rideDetails;
    private RideDetails.Ride ride;
    private RideDetails.Driver driver;
    private RideDetails.Vehicle vehicle;

    /**
     * The cancel dialog and its adapter are built once on the first cancel tap and reused on later
     * taps.
     */
    private AppCompatDialog cancelDialog;
    private ProgressListBindingBase cancelReasonsBinding;
    private CancelReasonsAdapter cancelReasonsAdapter;
    /**
     * This caches the parsed cancel reasons, so the reasons request is repeated only while it is
     * still null.
     */
    private ReasonResponse reasonResponse;
    /**
     * The value is in milliseconds and is used as the delay of postDelayed, so the driver position
     * is requested every 30 seconds.
     */
    private final int refreshInterval = 30000;

    /**
     * This keeps the last chosen reason id, so a socket error of type 2 can retry the same
     * cancellation over HTTP.
     */
    private String cancelReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The notification check runs before the layout is set, so the chat screen is started
        // before this screen has its content.
        super.onCreate(savedInstanceState);
        
        // Check if launched from notification
        if (getIntent().getBooleanExtra("is_from_notification", false)) {
            // The driver_id extra is passed on as is; a missing extra gives null to
            // ChatActivity.start.
            openChatFromNotification();
        }
        
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_on_ride);
        // The on-ride flag is stored as soon as this screen opens; completeRide, the cancel
        // dialogs and the HTTP cancel clear it again.
        preferences.setOnRide(true);
        startSocketService();
        initMap();
        setupToolbar();
        // The timer is started last because its first tick runs immediately. That tick does
        // nothing until driver is loaded, since requestDriverLocation returns early on null.
        setupRefreshTimer();
    }
    
    /**
     * This reads the extras of the current intent, which onNewIntent may have replaced.
     */
    private void openChatFromNotification() {
        String driverId = getIntent().getStringExtra("driver_id");
        ChatActivity.start(this, driverId);
    }

    private void initMap() {
        // The location client is kept for the SOS lookup, which reads the last known location from
        // it.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        binding.linCall.setOnClickListener(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.current_ride_map);
        // The map is loaded asynchronously, and onMapReady continues the setup on this activity.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before loadRideDetail is called, so the markers added while binding
        // details always have a map to go on.
        this.googleMap = googleMap;
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, AppResources.RawRes.map_style));
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Ride details are requested even when location permission is missing, because the early
        // return below only skips the my-location layer.
        loadRideDetail(preferences.getTripId());
        // The my-location layer is enabled when either fine or coarse permission is granted; with
        // neither, the method returns here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.googleMap.setMyLocationEnabled(true);
    }

    /**
     * This posts the trip id to rental/detail. On success the steps run in a fixed order: bind the
     * details (which also sets driverLatLng), apply the status, move the camera, then request the
     * time and distance, which needs driverLatLng.
     */
    private void loadRideDetail(String tripId) {
        ApiRequest request = new ApiRequest(this, "rental/detail");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() { showProgress(); }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body leaves rideDetails null. The binding then fails inside its own
                    // catch, ride.getStatus() throws, and the outer catch skips the camera and
                    // distance steps.
                    rideDetails = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), RideDetails.class);
                    bindRideDetails();
                    // The status from the response goes through the same switch as socket events,
                    // so a ride that is already started, cancelled or finished is handled at once.
                    updateRideStatus(ride.getStatus());
                    updateCamera();
                    updateDistanceInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);

        HashMap<String, String> header = new HashMap<>();
        // The header value is the stored token type and token joined by one space; each defaults
        // to an empty string when missing.
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(params);
    }

    /**
     * Vehicle, driver and payment are bound in that order inside one try, so an exception in an
     * earlier step, such as a null ride location, stops the later ones.
     */
    public void bindRideDetails() {
        try {
            ride = rideDetails.getRide();
            driver = rideDetails.getDriver();
            vehicle = rideDetails.getVehicle();

            bindVehicleInfo();
            bindDriverInfo();
            bindPaymentInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler is created on the main thread in onCreate, so the runnable and the event post
     * run on the main looper.
     */
    private void setupRefreshTimer() {
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                requestDriverLocation();
                // The runnable schedules itself again after each request, so the loop runs until
                // onDestroy removes it.
                handler.postDelayed(this, refreshInterval);
            }
        };
        // A zero delay makes the first request run on the next pass of the main loop rather than
        // after 30 seconds.
        handler.postDelayed(refreshRunnable, 0);
    }

    /**
     * This is reached for statuses 6 and 7 and for the driver-cancel event; it clears every
     * notification of the app and both ride flags before showing the dialog.
     */
    private void showDriverCancelledDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancelAll();
        preferences.setRideRequested(false);
        preferences.setOnRide(false);
        // The dialog cannot be dismissed by back or outside taps, so its OK button is the only way
        // off this screen.
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.request_cancelled)
                .setCancelable(false)
                .setMessage(AppResources.StringRes.driver_cancel_request_text)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // finish is called before the main screen starts, so this activity is
                        // already marked finishing when MainActivity comes up.
                        finish();
                        MainActivity.start(RentalOnRideActivity.this);
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops the 30-second loop; without this, the handler would keep
        // posting location requests after the screen is gone.
        handler.removeCallbacks(refreshRunnable);
        // Registration happens in onStart and is undone only here, so bus events are still
        // delivered while the activity is stopped but not yet destroyed.
        if (EventBusManager.getInstance().isRegistered(this)) EventBusManager.getInstance().unregister(this);
    }

    /**
     * This clears all three ride flags, then opens the payment info screen and finishes. It runs
     * for status 8 and for the ride-ended event.
     */
    private void completeRide() {
        preferences.setOnRide(false);
        preferences.setRideInProgress(false);
        preferences.setRideRequested(false);
        // The ride id comes from the loaded ride when there is one; otherwise it falls back to the
        // stored trip id, so completion works even before the details arrive.
        String rideId = ride != null ? ride.getRideId() : preferences.getTripId();
        RentalPaymentInfoActivity.start(this, rideId);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This is the HTTP cancel path, used when the socket service is not running or when the socket
     * reports error type 2. It sends the stored trip id and the reason id.
     */
    public void cancelRideWithoutSocket(final String reason) {
        ApiRequest request = new ApiRequest(this, "rental/cancelbypass");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() { showProgress(); }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert notificationManager != null;
                // On success it clears notifications and the on-ride flag and stores the reason,
                // then returns to the main screen.
                notificationManager.cancelAll();
                preferences.setOnRide(false);
                preferences.setCancelReason(reason);
                finish();
                MainActivity.start(RentalOnRideActivity.this);
            }

            @Override
            public void onError(int statusCode, String message) {
                // On failure the progress indicator is hidden and the message shown; the user stays
                // on this screen.
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", preferences.getTripId());
        params.put("reason_for_cancel", reason);

        HashMap<String, String> header = new HashMap<>();
        // The same token pair as in the other requests, joined here by the space string resource
        // instead of a literal.
        header.put("Authorization", preferences.getString("token_token", "") + getString(AppResources.StringRes.space) + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(params);
    }

    /**
     * NetworkLifecycle is told about every resume and, in onPause, every pause of this screen.
     */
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
     * This applies a numeric ride status to the loaded ride and the toolbar. Example: status 9
     * switches the address icon and shows the arrived text with its own background, and status 8
     * leaves through completeRide.
     */
    private void updateRideStatus(int status) {
        // The status is stored on the ride so that onPrepareOptionsMenu, triggered by the next
        // line, can read it; with no ride loaded, the menu keeps its inflated state.
        if (ride != null) ride.setStatus(status);
        invalidateOptionsMenu();

        // Statuses outside 3 to 9 change nothing beyond the menu refresh.
        switch (status) {
            case 3:
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.driver_on_his_way);
                break;
            case 4:
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.driver_on_his_way);
                break;
            // Status 5 sets rideStarted, so later distance requests target the drop-off, and it
            // clears the awaiting-pickup flag.
            case 5:
                rideStarted = true;
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.on_trip);
                binding.includeToolbar.tvRideStatus.setBackground(ContextCompat.getDrawable(getBaseContext(), AppResources.DrawableRes.shape_rect_status_on_trip));
                preferences.setAwaitingPickup(false);
                break;
            case 6:
                showDriverCancelledDialog();
                break;
            case 7:
                showDriverCancelledDialog();
                break;
            case 8:
                completeRide();
                break;
            case 9:
                binding.includeToolbar.ivAddress.setImageResource(AppResources.DrawableRes.ic_location_black);
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.driver_arrived);
                binding.includeToolbar.tvRideStatus.setBackground(ContextCompat.getDrawable(getBaseContext(), AppResources.DrawableRes.shape_rect_status_arrived));
                break;
            default:
                break;
        }
    }

    /**
     * Without fine location permission it only logs and sends no SOS. Otherwise it geocodes the
     * last known location and sends it with its address.
     */
    private void requestSosLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("Permission Checked");
            return;
        }
        // The update callback does nothing itself; updates are requested before reading the last
        // location and removed when that read completes.
        final LocationCallback sosLocationCallback = new LocationCallback() {
        };
        locationClient.requestLocationUpdates(createLocationRequest(), sosLocationCallback,
                Looper.getMainLooper());
        locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onComplete(Task<Location> task) {
                // Updates are removed on every completion, successful or not, so the request never
                // outlives one SOS attempt.
                locationClient.removeLocationUpdates(sosLocationCallback);
                if (task.isSuccessful()) {
                    Location result = task.getResult();
                    // A failed task or a null last location ends the attempt silently, with no SOS
                    // sent and no message shown.
                    if (result != null) {
                        LatLng location = new LatLng(result.getLatitude(), result.getLongitude());
                        GeocodeTask geocodeTask = new GeocodeTask(RentalOnRideActivity.this, location.latitude, location.longitude);
                        // The progress indicator shown here is hidden by either geocode result,
                        // just before sendSos runs.
                        showProgress(getString(AppResources.StringRes.getting_current_location));
                        geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
                            @Override
                            public void onResult(String originAddress, String countryName, int tag) {
                                hideProgress();
                                sendSos(location.latitude, location.longitude, originAddress);
                            }

                            @Override
                            public void onFailure() {
                                hideProgress();
                                // When geocoding fails, the SOS is still sent with the coordinates
                                // and an empty address.
                                sendSos(location.latitude, location.longitude, "");
                            }
                        });
                        geocodeTask.start();
                    }
                }
            }
        });
    }

    /**
     * This posts two points to user/timedistance and writes the returned duration to the time
     * label in whole minutes. Errors and a missing duration leave the label unchanged.
     */
    private void loadTimeDistance(double latitude, double longitude, double destLatitude, double destLongitude) {
        ApiRequest request = new ApiRequest(this, "user/timedistance");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                try {
                    // optString gives an empty string when duration is missing; parseInt then
                    // throws, and the catch below leaves the label unchanged.
                    long timeInSeconds = Integer.parseInt(response.optString("duration"));
                    // Integer division drops the leftover seconds. Example: a duration of 150
                    // gives 2, and 59 gives 0.
                    long min = timeInSeconds / 60;
                    // The number is formatted with at least one digit, followed by the minute,
                    // space and away strings. Example: 150 seconds shows as 2 then those strings.
                    binding.includeToolbar.tvTime.setText(String.format(Locale.ENGLISH, "%01d "+ getString(AppResources.StringRes.min) + getString(AppResources.StringRes.space) + getString(AppResources.StringRes.away), min));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_latitude", String.valueOf(latitude));
        params.put("pickup_longitude", String.valueOf(longitude));
        params.put("dropoff_latitude", String.valueOf(destLatitude));
        params.put("dropoff_longitude", String.valueOf(destLongitude));

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(params);
    }

    /**
     * This posts the trip id, coordinates and address to user/sos, then shows the SOS message on
     * success or the server message on error.
     */
    private void sendSos(double latitude, double longitude, String address) {
        ApiRequest request = new ApiRequest(this, "user/sos");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                try {
                    messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, getString(AppResources.StringRes.sos_message));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", preferences.getTripId());
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // The address is the geocoded text, or an empty string when geocoding failed.
        params.put("address", address);

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice when onStart runs again after the
        // activity was stopped.
        if (!EventBusManager.getInstance().isRegistered(this)) EventBusManager.getInstance().register(this);
    }

    /**
     * The dialog is shown only while the activity is not finishing; the progress indicator from a
     * socket cancel is hidden either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(Wrappers.TripAlreadyCancelled message) {
        Logger.debug("Socket Cancelled Request By User Event Bus");
        hideProgress();
        if (!isFinishing()) {
            showRideCancelledDialog(message.getValue());
        }
    }

    /**
     * The ride-started event sets the started state and then reuses the status-5 handling, moving
     * the camera and requesting the distance to the drop-off. This expects the ride details to be
     * loaded, since those steps read ride and driverLatLng.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(Wrappers.RideStarted message) {
        Logger.debug("Socket On Ride Started Event Bus");
        rideStarted = true;
        preferences.setAwaitingPickup(false);
        updateRideStatus(5);
        updateCamera();
        updateDistanceInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideEnded(Wrappers.RideEnded message) {
        Logger.debug("Socket On Ride Ended Event Bus");
        completeRide();
    }

    /**
     * The event value is a JSON string whose latitude and longitude are strings. A JSON error is
     * printed and the marker stays where it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverLocationUpdate(Wrappers.DriverLocationUpdate message) {
        try {
            JSONObject response = new JSONObject(message.getValue());
            String latitude = response.getString("latitude");
            String longitude = response.getString("longitude");
            // The parsed position replaces driverLatLng, so later time-distance requests use the
            // newest driver position.
            driverLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            Logger.debug("LatLong : " + latitude + "," + longitude);
            // The first update creates the car marker and later ones animate it, so the map must
            // already be ready when updates arrive.
            updateDriverMarker(driverLatLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The arriving and arrived events map to statuses 4 and 9, so they share the toolbar and menu
     * handling of the details response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Wrappers.DriverArriving message) {
        updateRideStatus(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(Wrappers.DriverArrived message) {
        updateRideStatus(9);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver message) {
        Logger.debug("Socket On Ride Cancelled Event Bus");
        showDriverCancelledDialog();
    }

    /**
     * Only error type 2 is acted on; any other type, a null JSON string or unparsable JSON does
     * nothing beyond logging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Wrappers.ErrorResponse message) {
        Logger.debug("Socket On SocketError Event Bus");
        String error = message.toJson();
        if (error != null) {
            try {
                JSONObject response = new JSONObject(error);
                switch (response.getInt("type")) {
                    case 2:
                        // Retry the cancellation over HTTP
                        cancelRideWithoutSocket(cancelReason);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The user's own request being cancelled clears notifications and the ride-requested flag,
     * then returns to the main screen. Unlike the driver-cancel dialog, it does not clear the
     * on-ride flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(Wrappers.RideRequestCancelled message) {
        Logger.debug("Socket Cancelled Ride Request Event Bus");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancelAll();
        preferences.setRideRequested(false);
        finish();
        MainActivity.start(RentalOnRideActivity.this);
    }

    /**
     * This posts a rental cancel request event carrying the trip id, company id and reason id,
     * then shows progress. The progress is hidden later by the trip-already-cancelled handler or
     * by the HTTP retry on error type 2.
     */
    private void cancelRideViaSocket(final String reason) {
        try {
            JSONObject object = new JSONObject();
            object.put("trip_id", preferences.getTripId());
            // The company id comes from the stored value, with AppUtils.appTypeId as the default;
            // the driver-location request builds its own id differently.
            object.put("company_id", preferences.getValue("company_id", AppUtils.appTypeId));
            object.put("reason_for_cancel", reason);
            Wrappers.RentalCancelRideRequest event = new Wrappers.RentalCancelRideRequest(object.toString());
            EventBusManager.getInstance().post(event);
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The service is started once without a check. The running check only decides whether a second
     * startService call is made.
     */
    public void startSocketService() {
        startService(new Intent(this, SocketService.class));
        boolean isServiceRunning = AppUtils.isServiceRunning(RentalOnRideActivity.this, SocketService.class);
        Logger.debug("Server Running : " + isServiceRunning);
        if (isServiceRunning) return;
        startService(new Intent(this, SocketService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent's extras; the notification extra is still only
        // acted on in onCreate.
        setIntent(intent);
    }

    /**
     * Only the call view is handled. Before the ride details load, driver is null and the tap does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.ViewIds.linCall) {
            if (driver != null) {
                // The number is the dial code and the phone number joined by a space, for example
                // a code of +1 and 5550100 give "+1 5550100".
                dialNumber(driver.getDialCode() + " " + driver.getPhoneNo());
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    private void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * This opens an SMS app addressed to the number; when no app handles the intent, a snackbar
     * says so.
     */
    private void sendSms(String number) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, getString(AppResources.StringRes.message_app_not_found));
        }
    }

    /**
     * The car marker is flat and anchored at its centre, so it lies on the map and stays centred
     * on the position. Later positions animate along a spherical path and rotate the marker from
     * its old position toward the new one.
     */
    private void updateDriverMarker(LatLng latLng) {
        if (driverMarker == null) {
            driverMarker = googleMap.addMarker(new MarkerOptions().position(latLng).flat(true).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_marker_car)));
        } else {
            MarkerAnimation.animateMarkerToHC(driverMarker, latLng, new LatLngInterpolator.Spherical());
            // The rotation reads getPosition right after the move animation is started, so it uses
            // the position the animation starts from.
            MarkerAnimation.rotateMarker(driverMarker, driverMarker.getPosition(), latLng);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.menu_on_ride_activity, menu);
        return true;
    }

    /**
     * Statuses 3, 4 and 9 show cancel and hide SOS, status 5 shows SOS and hides cancel, and any
     * other status or a null ride leaves the items as inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (ride != null) {
            switch (ride.getStatus()) {
                case 3:
                case 4:
                    menu.findItem(AppResources.ViewIds.actionCancelRide).setVisible(true);
                    menu.findItem(AppResources.ViewIds.actionSOS).setVisible(false);
                    break;
                case 9:
                    menu.findItem(AppResources.ViewIds.actionCancelRide).setVisible(true);
                    menu.findItem(AppResources.ViewIds.actionSOS).setVisible(false);
                    break;
                case 5:
                    menu.findItem(AppResources.ViewIds.actionSOS).setVisible(true);
                    menu.findItem(AppResources.ViewIds.actionCancelRide).setVisible(false);
                    break;
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Message and chat need a loaded driver, cancel opens the reasons dialog, and SOS starts the
     * location lookup. Every item is then passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == AppResources.ViewIds.actionMessage) {
            if (driver != null) {
                sendSms(driver.getDialCode() + " " + driver.getPhoneNo());
            }
        } else if (id == AppResources.ViewIds.actionChat) {
            if (driver != null) {
                ChatActivity.start(this, driver.getDriverId());
            }
        } else if (id == AppResources.ViewIds.actionCancelRide) {
            showCancelReasonsDialog();
        } else if (id == AppResources.ViewIds.actionSOS) {
            requestSosLocation();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back icon is set, but the home-as-up display is turned off; a navigation click is routed
     * through onBackPressed, the same path as the system back key.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.includeSheet.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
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
     * The request asks for updates every 10 seconds, never faster than every 5 seconds, at high
     * accuracy; only the SOS lookup uses it.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest request = new LocationRequest();
        request.setInterval(10000);
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    /**
     * This binds the payment mode, destination, fare and promo label, then adds the pickup marker.
     * It does nothing when no ride is loaded.
     */
    private void bindPaymentInfo() {
        if (ride == null) return;
        // The payment mode comes from preferences, not from the ride, with "1" as the default; an
        // unknown value leaves the payment views unchanged.
        switch (preferences.getValue("payment_mode", "1")) {
            case "1":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.cash);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes.ic_payment_cash);
                break;
            case "2":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.credit_small_caps);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes.ic_payment_card);
                break;
            case "3":
                // Mode "3" shows the stored wallet name, or an empty label when none is stored.
                binding.includeToolbar.tvPaymentMode.setText(preferences.getValue("payment_wallet_name", ""));
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes.ic_side_menu_wallet);
                break;
            case "4":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.mobile_money);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes.ic_side_menu_wallet);
                break;
            default:
                break;
        }
        // A null destination address hides the destination row; otherwise the row is shown with
        // the address.
        String dropOff = ride.getLocation().getDestination().getAddress();
        if (dropOff == null) {
            binding.includeToolbar.linDestination.setVisibility(View.GONE);
        } else {
            binding.includeToolbar.linDestination.setVisibility(View.VISIBLE);
            binding.includeToolbar.tvDestinationLocation.setText(ride.getLocation().getDestination().getAddress() == null ? "" : ride.getLocation().getDestination().getAddress());
        }
        // The fare is formatted with the stored rounding choice and currency symbol, with "$" as
        // the default symbol.
        binding.includeToolbar.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), ride.getFare().getTotalFare(),
                preferences.getString("company_currency_symbol", "$")));

        // A promo code id of "0", in any letter case, hides the promo label; any other id shows
        // it.
        binding.includeToolbar.tvPromoCode.setVisibility(ride.getPromocodeId().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);

        // The pickup marker is added only when the origin has an address; its latitude and
        // longitude are stored as strings and parsed here.
        if (ride.getLocation().getOrigin().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()), Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
            IconGenerator iconGenerator = new IconGenerator(this);
            iconGenerator.setStyle(IconGenerator.STYLE_BLUE);
            addPickupMarker(iconGenerator, getString(AppResources.StringRes.pickup), latLng, true);
        }
    }

    /**
     * This adds a labelled marker, anchored where the icon generator says, and tags it "m0" for a
     * pickup or "m1" otherwise. Before the map is ready it only logs and adds nothing.
     */
    private void addPickupMarker(IconGenerator iconGenerator, String label, LatLng latLng, boolean pickup) {
        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(label)))
                .position(latLng).anchor(iconGenerator.getAnchorU(), iconGenerator.getAnchorV());
        if (googleMap != null) {
            Marker marker = googleMap.addMarker(markerOptions);
            if (pickup) marker.setTag("m0");
            else marker.setTag("m1");
        } else {
            Logger.debug("Google Map Not Initialized Yet.");
        }
    }

    private void bindVehicleInfo() {
        if (vehicle == null) return;
        // The seven parts give manufacturer, space, model, space, hyphen, space and plate.
        // Example: "Brand", "X1" and "AB12" produce "Brand X1 - AB12".
        binding.includeToolbar.driverInfo.tvCarNo.setText(MessageFormat.format("{0}{1}{2}{3}{4}{5}{6}", vehicle.getManufacturer(), getString(AppResources.StringRes.space),
                vehicle.getModelName(), getString(AppResources.StringRes.space), "-", getString(AppResources.StringRes.space), vehicle.getNumberPlate()));
    }

    /**
     * This fills the driver's name, rating and photo, places the car marker at the driver's
     * reported position and stores the first and last name in preferences.
     */
    private void bindDriverInfo() {
        if (driver == null) return;
        binding.includeToolbar.driverInfo.tvDriverName.setText(MessageFormat.format("{0}{1}{2}", driver.getFirstName(), getString(AppResources.StringRes.space),
                driver.getLastName()));
        binding.includeToolbar.driverInfo.tvRatings.setText(driver.getRatings());
        // This sets the first driverLatLng, which updateDistanceInfo needs. Because it is called
        // from bindRideDetails, it runs before the distance request in the details callback.
        driverLatLng = new LatLng(driver.getLatitude(), driver.getLongitude());
        updateDriverMarker(driverLatLng);
        // A null image URL is passed to ImageLoader as an empty string.
        ImageLoader.load(com.bumptech.glide.Glide.with(this), driver.getImage() == null ? "" : driver.getImage(), binding.includeToolbar.driverInfo.ivDriverImage);
        preferences.setDriverFirstName(driver.getFirstName());
        preferences.setDriverLastName(driver.getLastName());
    }

    /**
     * In both states the camera goes to the pickup point.
     */
    private void updateCamera() {
        if (rideStarted) {
            moveCameraToPickup();
        } else {
            moveCameraToPickup();
        }
    }

    /**
     * The camera jumps to the pickup at zoom 16 without animation; nothing moves when the origin
     * has no address.
     */
    private void moveCameraToPickup() {
        if (ride.getLocation().getOrigin().getAddress() != null) {
            LatLng pickUpLatLng = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()), Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickUpLatLng, 16f));
        }
    }

    /**
     * Before the ride starts, the time is measured to the pickup; after it starts, to the
     * drop-off.
     */
    private void updateDistanceInfo() {
        if (rideStarted) {
            loadTimeDistanceToDropoff();
        } else {
            loadTimeDistanceToPickup();
        }
    }

    /**
     * The pickup is sent as the first point and the driver's last position as the second; a null
     * origin address sends nothing.
     */
    private void loadTimeDistanceToPickup() {
        if (ride.getLocation().getOrigin().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()), Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
            loadTimeDistance(latLng.latitude, latLng.longitude, driverLatLng.latitude, driverLatLng.longitude);
        }
    }

    /**
     * This is the same request with the drop-off as the first point; a null destination address
     * sends nothing.
     */
    private void loadTimeDistanceToDropoff() {
        if (ride.getLocation().getDestination().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(ride.getLocation().getDestination().getLatitude()), Double.parseDouble(ride.getLocation().getDestination().getLongitude()));
            loadTimeDistance(latLng.latitude, latLng.longitude, driverLatLng.latitude, driverLatLng.longitude);
        }
    }

    /**
     * This posts a driver-location request on the bus with the company id and the driver id; it
     * returns early until the ride details have set driver.
     */
    private void requestDriverLocation() {
        if (driver == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            // The company id here is the app flavor, a hyphen and the stored user id, which
            // defaults to "0".
            jsonObject.put("company_id", AppUtils.appFlavor + "-" + preferences.getString("id", "0"));
            jsonObject.put("driver_id", driver.getDriverId());
            Wrappers.DriverLocationRequest event = new Wrappers.DriverLocationRequest(jsonObject.toString());
            EventBusManager.getInstance().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This clears the ride-requested and on-ride flags, then shows the server's message in a
     * dialog that cannot be dismissed. OK opens the main screen and finishes.
     */
    private void showRideCancelledDialog(String message) {
        preferences.setRideRequested(false);
        preferences.setOnRide(false);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AppResources.StringRes.ride_cancelled)
                .setMessage(message)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.start(RentalOnRideActivity.this);
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * The dialog is built on first use. Its button listeners are set again on every show, and the
     * reasons are fetched until one fetch has parsed.
     */
    private void showCancelReasonsDialog() {
        if (cancelDialog == null) {
            cancelDialog = new AppCompatDialog(this);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setCancelable(false);
            cancelReasonsBinding = DataBindingUtil.inflate(cancelDialog.getLayoutInflater(), AppResources.LayoutIds.dialog_for_cancel_reasons, null, false);
            cancelDialog.setContentView(cancelReasonsBinding.getRoot());
            cancelReasonsBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cancelReasonsAdapter = new CancelReasonsAdapter(new ArrayList<>(), this);
            cancelReasonsBinding.recyclerView.setAdapter(cancelReasonsAdapter);
        }
        cancelReasonsBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelReason = "";
                // The id of the first selected reason is taken; with none selected, cancelReason
                // stays empty.
                for (ReasonResponse.Reason reason : cancelReasonsAdapter.getReasons()) {
                    if (reason.isSelected()) {
                        cancelReason = String.valueOf(reason.getId());
                        break;
                    }
                }
                // With no selection, a toast asks for a reason and the dialog stays open.
                if (TextUtils.isEmpty(cancelReason)) {
                    messageHelper.showToast(getString(AppResources.StringRes.select_cancel_reason));
                } else {
                    cancelDialog.dismiss();
                    // A trip id of "-1", in any letter case, sends no request and only clears the
                    // ride-requested flag and finishes.
                    if (!preferences.getTripId().equalsIgnoreCase("-1")) {
                        boolean isServiceRunning = AppUtils.isServiceRunning(RentalOnRideActivity.this, SocketService.class);
                        // The socket path is used only when the service is running at the moment
                        // of the tap; otherwise the HTTP path is used.
                        if (isServiceRunning) {
                            cancelRideViaSocket(cancelReason);
                        } else {
                            cancelRideWithoutSocket(cancelReason);
                        }
                    } else {
                        Logger.debug("Socket Cancelled Ride Request Event Bus");
                        preferences.setRideRequested(false);
                        finish();
                    }
                }
            }
        });
        cancelReasonsBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
        // The dialog is shown before the fetch, and its progress bar covers the time until the
        // reasons arrive.
        if (reasonResponse == null) loadCancelReasons();
    }

    /**
     * This fetches the cancel reasons with no parameters and adds them to the adapter. The
     * dialog's progress bar is shown on start and hidden on either result.
     */
    private void loadCancelReasons() {
        ApiRequest request = new ApiRequest(this, "user/cancelreason");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                cancelReasonsBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                cancelReasonsBinding.progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body leaves reasonResponse null, so the next line throws, the catch
                    // prints it, and the next tap on cancel fetches again.
                    reasonResponse = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), ReasonResponse.class);
                    assert reasonResponse != null;
                    cancelReasonsAdapter.addReasons(reasonResponse.getReasons());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                cancelReasonsBinding.progressBar.setVisibility(View.GONE);
                // The error is shown in a snackbar anchored to the destination label of the main
                // layout, not inside the dialog.
                messageHelper.showSnackbar(binding.includeToolbar.tvDestinationLocation, message);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(params);
    }
}

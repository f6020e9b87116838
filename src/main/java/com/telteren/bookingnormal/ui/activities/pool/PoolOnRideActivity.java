/*
 * Shows a pooled ride in progress: a map with the driver, origin and destination markers, plus a
 * bottom sheet with driver, vehicle, fare, payment mode and an ETA, and it handles calling, SMS,
 * SOS and cancelling. onCreate marks the ride active in preferences, makes sure SocketService runs
 * and starts a 30-second loop that posts driver-location requests on the event bus. Trip details
 * load only once the map is ready, because binding them adds markers to it. Status changes come
 * from the trip/detail response, socket events on the event bus and three local broadcasts, and
 * they lead to updateRideStatus, a cancel dialog, or an exit to MainActivity or payment.
 * Cancelling goes over the socket when the service runs and over the pool/cancelbypass HTTP call
 * otherwise.
 */
package com.telteren.bookingnormal.ui.activities.pool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.OnRideBinding;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.activities.ChatActivity;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.PaymentInfoActivity;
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

@SuppressWarnings("Convert2Lambda")
public class PoolOnRideActivity extends BaseActivity
        implements View.OnClickListener, OnMapReadyCallback {

    private OnRideBinding binding;
    private GoogleMap googleMap;
    private FusedLocationProviderClient fusedLocationClient;
    private RideDetails rideDetails;
    private RideDetails.Ride ride;
    private RideDetails.Driver driver;
    private RideDetails.Vehicle vehicle;
    /**
     * Last known driver position, set from the trip details and from each socket location update;
     * it is one corner of the camera bounds and the second point of every ETA request.
     */
    private LatLng driverLatLng;
    /**
     * Despite its name, this marker sits at the ride's destination coordinates; the null check in
     * bindPaymentInfo keeps it to a single marker.
     */
    private Marker pickupMarker;
    /**
     * Null until the first driver position arrives; after that the same marker is animated instead
     * of being replaced.
     */
    private Marker driverMarker;

    /**
     * 30 * 1000 = 30000 ms between driver-location requests.
     */
    private final int refreshInterval = 30 * 1000;
    private Handler handler;
    private Runnable refreshRunnable;


    private AppCompatDialog cancelDialog;
    private ProgressListBindingBase cancelReasonsBinding;
    private CancelReasonsAdapter cancelReasonsAdapter;
    private ReasonResponse reasonResponse;
    /**
     * Kept as a field so onSocketError can repeat the cancel over HTTP with the reason the user
     * last confirmed.
     */
    private String selectedReasonId = "";
    /**
     * Chooses the route and ETA target: false means the driver is framed against the origin, true
     * means against the destination.
     */
    private boolean rideStarted;

    /**
     * The intent carries no extras; the trip id is read from preferences when the map is ready.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PoolOnRideActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pool_on_ride);
        // The ride is flagged active before anything loads; each exit path here (payment, cancel
        // dialogs, bypass cancel) sets it back to false.
        preferences.setOnRide(true);
        ensureSocketServiceRunning();
        setupViews();
        setupToolbar();
        // The first tick runs at once, but sendDriverLocationRequest returns while driver is null,
        // so real requests begin with the first tick after trip details are bound.
        startPeriodicUpdates();
        IntentFilter filter = new IntentFilter("canceled_trip_broadcast");
        filter.addAction("started_trip_broadcast");
        filter.addAction("completed_trip_broadcast");
        // Registered for the activity's whole life and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(tripReceiver, filter);
    }

    // Pool pushes that arrive while the app is in the foreground come as these local broadcasts.
    private final BroadcastReceiver tripReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate admits only these three actions.
            switch (intent.getAction()) {
                case "canceled_trip_broadcast":
                    showRideCancelledDialog(intent.getStringExtra("message"));
                    break;
                case "started_trip_broadcast":
                    // The event parameter is never read, so null is accepted.
                    onRideStarted(null);
                    break;
                case "completed_trip_broadcast":
                    navigateToPayment();
                    break;
            }
        }
    };


    private void setupViews() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        binding.actionButton.setOnClickListener(this);

        SupportMapFragment supportMapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.current_ride_map);
        // onMapReady runs once the map exists; trip details are requested from there.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        googleMap = mGoogleMap;
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Requested before the permission check, so trip details still load when location
        // permission is missing; only the my-location layer is skipped.
        loadTripDetail(preferences.getTripId());

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
    }

    /**
     * The parameter is sent as trip_id.
     */
    private void loadTripDetail(String invoiceID) {

        ApiRequest apiRequest = new ApiRequest(this, "trip/detail");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                try {
                    final Gson gson = new GsonBuilder().create();
                    // An empty body gives null here; bindRideDetails then throws inside its own
                    // try, and the ride.getStatus() call below throws into this catch, so nothing
                    // after binding runs.
                    rideDetails = TextUtils.isEmpty(response.toString()) ?
                            null : gson.fromJson(
                            response.toString(),
                            RideDetails.class
                    );
                    // Order matters: binding fills ride, driver and driverLatLng, which
                    // updateRideStatus, updateRoute and updateEta all read.
                    bindRideDetails();
                    updateRideStatus(ride.getStatus());

                    updateRoute();
                    updateEta();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.bottomSheet.ivPaymentType, message);
            }

        });

        HashMap<String, String> param = new HashMap<>();
        param.put("trip_id", invoiceID);

        HashMap<String, String> header = new HashMap<>();
        // The header value is the stored "token_token", a space and the stored "token", each empty
        // when absent; every request in this class builds it the same way.
        header.put(
                "Authorization", preferences.getString(
                        "token_token", "")
                        + " " +
                        preferences.getString(
                                "token", ""
                        ));

        apiRequest.setHeaders(header);
        apiRequest.execute(param);
    }


    /**
     * Fills the ride, driver and vehicle fields, then binds vehicle, driver and payment views in
     * turn; bindRideInfo places the driver marker and bindPaymentInfo adds the origin and
     * destination markers. An exception stops the remaining binds and is only printed.
     */
    public void bindRideDetails() {
        try {
            ride = rideDetails.getRide();
            driver = rideDetails.getDriver();
            vehicle = rideDetails.getVehicle();

            bindVehicleInfo();
            bindRideInfo();
            bindPaymentInfo();


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    private void startPeriodicUpdates() {
        // A Handler with no Looper argument uses the creating thread's looper, here the main
        // thread from onCreate.
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                sendDriverLocationRequest();
                // The runnable reposts itself, so it repeats every refreshInterval until onDestroy
                // removes it.
                handler.postDelayed(this, refreshInterval);
            }
        };

        handler.postDelayed(refreshRunnable, 0);
    }

    private void showRequestCancelledDialog() {
        // Clears every notification this app has posted before resetting the request and ride
        // flags.
        NotificationManager nManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        assert nManager != null;
        nManager.cancelAll();

        preferences.setRideRequested(false);
        preferences.setOnRide(false);
        // The dialog cannot be dismissed without OK, which finishes this screen and opens
        // MainActivity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.request_cancelled)
                .setCancelable(false)
                .setMessage(R.string.driver_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        MainActivity.start(PoolOnRideActivity.this);
                    }


                })
                .create().show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop; without this the handler would keep posting requests after the
        // activity is gone.
        handler.removeCallbacks(refreshRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tripReceiver);
        // Pairs with the registration in onStart.
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }

    }

    /**
     * Clears both ride flags and opens payment for the stored trip id before finishing; reached
     * through status 8, the completed broadcast or a RideEnded event.
     */
    private void navigateToPayment() {
        preferences.setOnRide(false);
        preferences.setRideRequested(false);
        PaymentInfoActivity.start(PoolOnRideActivity.this, preferences.getTripId());
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Cancels the trip over HTTP with the given reason. On success it clears notifications, marks
     * the ride inactive, stores the reason and returns to MainActivity; on error it only shows the
     * message.
     */
    public void cancelRideBypass(final String reasonId) {
        ApiRequest apiRequest = new ApiRequest(this, "pool/cancelbypass");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();

                NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert nManager != null;
                nManager.cancelAll();

                preferences.setOnRide(false);
                preferences.setCancelReason(reasonId);
                finish();
                MainActivity.start(PoolOnRideActivity.this);
            }

            @Override
            public void onError(int code, String response) {
                hideProgress();
                messageHelper.showSnackbar(binding.bottomSheet.ivPaymentType, response);
            }


        });


        HashMap<String, String> param = new HashMap<>();
        param.put("trip_id", preferences.getTripId());
        param.put("reason_for_cancel", reasonId);

        HashMap<String, String> header = new HashMap<>();
        header.put(
                "Authorization", preferences.getString(
                        "token_token", "")
                        + getString(R.string.space) +
                        preferences.getString(
                                "token", ""
                        ));

        apiRequest.setHeaders(header);
        apiRequest.execute(param);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is paired with NetworkLifecycle.onActivityPaused() in onPause.
        NetworkLifecycle.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        NetworkLifecycle.onActivityPaused();
    }


    /**
     * Writes the status back to ride so onPrepareOptionsMenu sees it, and invalidates the menu so
     * that happens now. Statuses 3 and 4 show "on his way", 5 marks the trip started, 6 and 7 show
     * the cancelled dialog, 8 goes to payment, 9 shows "arrived"; any other value only refreshes
     * the menu. Example: 9 sets the arrived label and background, and the menu then shows Cancel
     * and hides SOS.
     */
    private void updateRideStatus(int status) {
        if (ride != null) {
            ride.setStatus(status);
        }
        invalidateOptionsMenu();
        switch (status) {
            case 3:
                binding.bottomSheet.tvRideStatus.setText(R.string.driver_on_his_way);
                break;

            case 4:
                binding.bottomSheet.tvRideStatus.setText(R.string.driver_on_his_way);
                break;
            case 5:
                // Later updateRoute and updateEta calls now aim at the destination.
                rideStarted = true;
                binding.bottomSheet.tvRideStatus.setText(R.string.on_trip);
                binding.bottomSheet.tvRideStatus.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.shape_rect_status_on_trip));
                // Only status 5 clears awaiting-pickup in this method.
                preferences.setAwaitingPickup(false);
                break;
            case 6:
                showRequestCancelledDialog();
                break;
            case 7:
                showRequestCancelledDialog();
                break;
            case 8:
                navigateToPayment();
                break;
            case 9:
                binding.bottomSheet.ivAddress.setImageResource(R.drawable.ic_location_black);
                binding.bottomSheet.tvRideStatus.setText(R.string.driver_arrived);
                binding.bottomSheet.tvRideStatus.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.shape_rect_status_arrived));
                break;
        }

    }

    /**
     * Needs fine location permission; without it the method only logs and returns.
     */
    private void sendSos() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("Permission Checked");
            return;
        }

        // The callback ignores every fix; the updates request stays open only until
        // getLastLocation completes below.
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
                        if (task.isSuccessful()) {
                            Location location = task.getResult();
                            // With no last location, nothing is sent and the user sees no message.
                            if (location != null) {
                                final LatLng currentLatLng = new LatLng(
                                        location.getLatitude(),
                                        location.getLongitude()
                                );

                                final GeocodeTask geocodeTask = new GeocodeTask(
                                        PoolOnRideActivity.this,
                                        currentLatLng.latitude,
                                        currentLatLng.longitude
                                );
                                // The progress stays up while reverse geocoding runs; both
                                // outcomes hide it and send the alert, a failure with an empty
                                // address.
                                showProgress(getString(R.string.getting_current_location));
                                geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
                                    @Override
                                    public void onResult(String address, String countryName, int tag) {
                                        hideProgress();
                                        PoolOnRideActivity.this.sendSosAlert(
                                                currentLatLng.latitude,
                                                currentLatLng.longitude,
                                                address
                                        );
                                    }

                                    @Override
                                    public void onFailure() {
                                        hideProgress();
                                        PoolOnRideActivity.this.sendSosAlert(
                                                currentLatLng.latitude,
                                                currentLatLng.longitude,
                                                ""
                                        );
                                    }
                                });

                                geocodeTask.start();
                            }
                        }
                    }
                });
    }

    /**
     * Despite the parameter names, callers pass the ride endpoint (origin or destination) as the
     * first pair and the driver as the second; they are sent as pickup_* and dropoff_*. Errors are
     * ignored, so the ETA text keeps its previous value.
     */
    private void loadEstimatedTime(
            final double userLatitude,
            final double userLongitude,
            final double driverLatitude,
            final double driverLongitude) {

        ApiRequest apiRequest = new ApiRequest(this, "user/timedistance");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                try {
                    // The duration is read as whole seconds; a missing or non-numeric value
                    // throws, and the exception is caught below with the text left unchanged.
                    int second = Integer.parseInt(response.optString("duration"));
                    // Integer division truncates: 150 s gives 2, so the text reads "2", the min
                    // string, a space and the away string.
                    long minute = second / 60;
                    binding.bottomSheet.tvTime.setText(String.format(Locale.ENGLISH,
                            "%01d " + getString(R.string.min) + getString(R.string.space) + getString(R.string.away),
                            minute));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String response) {
            }
        });

        HashMap<String, String> param = new HashMap<>();
        param.put("pickup_latitude", String.valueOf(userLatitude));
        param.put("pickup_longitude", String.valueOf(userLongitude));
        param.put("dropoff_latitude", String.valueOf(driverLatitude));
        param.put("dropoff_longitude", String.valueOf(driverLongitude));

        HashMap<String, String> header = new HashMap<>();
        header.put(
                "Authorization", preferences.getString(
                        "token_token", "")
                        + " " +
                        preferences.getString(
                                "token", ""
                        ));

        apiRequest.setHeaders(header);
        apiRequest.execute(param);
    }

    /**
     * Posts the trip id, coordinates and address (empty if geocoding failed); success shows the
     * SOS confirmation snackbar.
     */
    private void sendSosAlert(final double latitude, final double longitude, final String address) {
        ApiRequest apiRequest = new ApiRequest(this, "user/sos");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                try {
                    messageHelper.showSnackbar(binding.bottomSheet.ivPaymentType, getString(R.string.sos_message));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.bottomSheet.ivPaymentType, message);
            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("trip_id", preferences.getTripId());
        param.put("latitude", String.valueOf(latitude));
        param.put("longitude", String.valueOf(longitude));
        param.put("address", address);

        HashMap<String, String> header = new HashMap<>();
        header.put(
                "Authorization", preferences.getString(
                        "token_token", "")
                        + " " +
                        preferences.getString(
                                "token", ""
                        ));

        apiRequest.setHeaders(header);
        apiRequest.execute(param);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard keeps repeated onStart calls from registering twice; registration lasts until
        // onDestroy.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(Wrappers.TripAlreadyCancelled code) {
        Logger.debug("Socket Cancelled Request By User Event Bus");
        hideProgress();
        // Skips the dialog when the activity is already closing.
        if (!isFinishing()) {
            showRideCancelledDialog(code.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(Wrappers.RideStarted event) {
        Logger.debug("Socket On Ride Started Event Bus");
        // Set here as well as in updateRideStatus(5); route and ETA are refreshed only once trip
        // details have filled ride.
        rideStarted = true;
        preferences.setAwaitingPickup(false);
        updateRideStatus(5);
        if (ride != null) {
            updateRoute();
            updateEta();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideEnded(Wrappers.RideEnded event) {
        Logger.debug("Socket On Ride Ended Event Bus");
        navigateToPayment();
    }

    /**
     * Expects a JSON payload with string latitude and longitude; a malformed payload is printed
     * and the marker stays where it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverLocationUpdate(Wrappers.DriverLocationUpdate event) {
        try {
            JSONObject jsonObject = new JSONObject(event.getValue());
            String latitude = jsonObject.getString("latitude");
            String longitude = jsonObject.getString("longitude");
            // Stored so the next route and ETA calls use the newest position.
            driverLatLng = new LatLng(
                    Double.parseDouble(latitude),
                    Double.parseDouble(longitude)
            );
            Logger.debug("LatLong : " + latitude + "," + longitude);
            updateDriverMarker(driverLatLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Wrappers.DriverArriving event) {
        // Arriving and arrived map to statuses 4 and 9 of updateRideStatus.
        updateRideStatus(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(Wrappers.DriverArrived event) {
        updateRideStatus(9);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver event) {
        Logger.debug("Socket On Ride Cancelled Event Bus");
        showRequestCancelledDialog();
    }

    /**
     * Only error type 2 is handled: it repeats the cancel over HTTP with the last confirmed
     * reason; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Wrappers.ErrorResponse errorResponse) {
        Logger.debug("Socket On SocketError Event Bus");

        String errorMessage = errorResponse.toJson();
        if (errorMessage != null) {
            try {
                JSONObject errorJSONObject = new JSONObject(errorMessage);
                switch (errorJSONObject.getInt("type")) {
                    case 2:
                        PoolOnRideActivity.this.cancelRideBypass(selectedReasonId);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(Wrappers.RideRequestCancelled event) {
        Logger.debug("Socket Cancelled Ride Request Event Bus");
        // Clears notifications and the requested flag, then returns to MainActivity.
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert nManager != null;
        nManager.cancelAll();
        preferences.setRideRequested(false);
        finish();
        MainActivity.start(this);
    }

    /**
     * Posts a PoolCancelRideRequest with the trip id, the company_id setting (AppUtils.appTypeId
     * by default) and the reason, then shows progress. Nothing waits for a reply here; the
     * progress stays until a later event handler hides it or the activity finishes.
     */
    private void cancelRideViaSocket(String reasonId) {
        try {
            JSONObject cancelReasonObj = new JSONObject();
            cancelReasonObj.put("trip_id", preferences.getTripId());
            cancelReasonObj.put("company_id", preferences.getSetting("company_id", AppUtils.appTypeId));
            cancelReasonObj.put("reason_for_cancel", reasonId);

            Wrappers.PoolCancelRideRequest event = new Wrappers.PoolCancelRideRequest(cancelReasonObj.toString());
            EventBusManager.getInstance().post(event);
            showProgress();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Frames both points with padding equal to 20% of the screen width, e.g. 216 px on a 1080 px
     * wide screen. Two equal points give a zero-size bounds.
     */
    private void fitCameraBounds(LatLng latLng1, LatLng latLng2) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng1);
        builder.include(latLng2);
        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = (int) (width * 0.20);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    public void ensureSocketServiceRunning() {
        // The check decides between pinging the running service and starting a new one.
        boolean isSocketRunning = AppUtils.isServiceRunning(PoolOnRideActivity.this, SocketService.class);
        Logger.debug("Server Running : " + isSocketRunning);
        // If the service is already running, an empty Wrappers.CheckServiceConnection event is posted instead of
        // starting it again.
        if (isSocketRunning) {
            String message = "";
            Wrappers.CheckServiceConnection event = new Wrappers.CheckServiceConnection(message);
            EventBusManager.getInstance().post(event);
        } else {
            startService(new Intent(this, SocketService.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent.
        setIntent(intent);
    }


    @Override
    public void onClick(View view) {
        // Only a view with id linCall does anything; the dial string is the dial code, a space and
        // the phone number, and nothing happens before driver details load.
        if (view.getId() == R.id.linCall) {
            if (driver != null)
                dialNumber(driver.getDialCode() + " " + driver.getPhoneNo());
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    private void dialNumber(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * If no app handles the sms: URI, the user gets a snackbar instead of a crash.
     */
    private void sendSms(String phone) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null));
            startActivity(smsIntent);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            messageHelper.showSnackbar(binding.bottomSheet.ivPaymentType, getString(R.string.message_app_not_found));
        }

    }

    /**
     * The first position adds a flat, centred car marker; later positions animate the existing
     * marker along a spherical path and rotate it from its current position towards the new one.
     */
    private void updateDriverMarker(LatLng newLatLng) {
        if (driverMarker == null) {
            driverMarker = googleMap.addMarker(new MarkerOptions()
                    .position(newLatLng)
                    .flat(true)
                    .anchor(.5f, .5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car))
            );

        } else {
            MarkerAnimation.animateMarkerToHC(driverMarker, newLatLng, new LatLngInterpolator.Spherical());
            MarkerAnimation.rotateMarker(driverMarker, driverMarker.getPosition(), newLatLng);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_on_ride_activity, menu);
        // The chat item is hidden at inflation, and nothing in this class makes it visible again.
        menu.findItem(R.id.actionChat).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (ride != null) {
            // Status 3 falls through to 4. Statuses 3, 4 and 9 show Cancel and hide SOS, 5 shows
            // SOS and hides Cancel; other statuses, and a null ride, leave the items as inflated.
            switch (ride.getStatus()) {
                case 3:

                case 4:
                    menu.findItem(R.id.actionCancelRide).setVisible(true);
                    menu.findItem(R.id.actionSOS).setVisible(false);
                    break;
                case 5:
                    menu.findItem(R.id.actionSOS).setVisible(true);
                    menu.findItem(R.id.actionCancelRide).setVisible(false);
                    break;
                case 9:
                    menu.findItem(R.id.actionCancelRide).setVisible(true);
                    menu.findItem(R.id.actionSOS).setVisible(false);
                    break;
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionMessage) {
            if (driver != null)
                sendSms(driver.getDialCode() + " " + driver.getPhoneNo());
        } else if (id == R.id.actionChat) {
            if (driver != null)
                ChatActivity.start(PoolOnRideActivity.this, driver.getDriverId());
        } else if (id == R.id.actionCancelRide) {
            showCancelReasonsDialog();
        } else if (id == R.id.actionSOS) {
            sendSos();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.transparentToolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // Toolbar navigation clicks are routed to onBackPressed.
        binding.transparentToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoolOnRideActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Used only by sendSos: high accuracy, every 10 s, no faster than every 5 s.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }


    /**
     * Returns early until ride is bound. Payment mode comes from the "payment_mode" setting,
     * default "1" (cash); "2" card, "3" the stored wallet name, "4" mobile money. Any other value
     * leaves the payment views unchanged.
     */
    private void bindPaymentInfo() {
        if (ride == null) {
            return;
        }
        switch (preferences.getSetting("payment_mode", "1")) {
            case "1":
                binding.bottomSheet.tvPaymentMode.setText(R.string.cash);
                binding.bottomSheet.ivPaymentType.setImageResource(R.drawable.ic_payment_cash);
                break;
            case "2":
                binding.bottomSheet.tvPaymentMode.setText(R.string.credit_small_caps);
                binding.bottomSheet.ivPaymentType.setImageResource(R.drawable.ic_payment_card);
                break;
            case "3":
                binding.bottomSheet.tvPaymentMode.setText(
                        preferences.getSetting("payment_wallet_name", ""));
                binding.bottomSheet.ivPaymentType.setImageResource(
                        R.drawable.ic_side_menu_wallet);
                break;
            case "4":
                binding.bottomSheet.tvPaymentMode.setText(R.string.mobile_money);
                binding.bottomSheet.ivPaymentType.setImageResource(R.drawable.ic_side_menu_wallet);
                break;
        }


        // A null destination address hides the destination row and also skips the destination
        // marker further down.
        String destinationAddress = ride.getLocation().getDestination().getAddress();
        if (destinationAddress == null) {
            binding.bottomSheet.linDestination.setVisibility(View.GONE);
        } else {
            binding.bottomSheet.linDestination.setVisibility(View.VISIBLE);
            binding.bottomSheet.tvDestinationLocation.setText(
                    ride.getLocation().getDestination().getAddress() == null ? "" : ride.getLocation().getDestination().getAddress()
            );
        }

        // Formatting uses the is_rounded_fare flag and the stored currency symbol, defaulting to
        // false and "$".
        binding.bottomSheet.tvFare.setText(
                FareFormatter.format(
                        preferences.getBoolean("is_rounded_fare", false),
                        ride.getFare().getTotalFare(),
                        preferences.getString("company_currency_symbol", "$")
                )
        );

        // The promo label shows for any promo id other than "0", compared case-insensitively.
        binding.bottomSheet.tvPromoCode
                .setVisibility(!ride.getPromocodeId()
                        .equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);


        // Coordinates arrive as strings and are parsed here; the marker is placed only when the
        // origin has an address.
        if (ride.getLocation().getOrigin().getAddress() != null) {
            LatLng firstWayPoint = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()), Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
            googleMap.addMarker(new MarkerOptions()
                    .position(firstWayPoint)
                    .flat(true)
                    .anchor(.5f, .5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_circle_black))
            );
        }
        if (pickupMarker == null) {
            if (ride.getLocation().getDestination().getAddress() != null) {
                LatLng userLatLng = new LatLng(Double.parseDouble(ride.getLocation().getDestination().getLatitude()), Double.parseDouble(ride.getLocation().getDestination().getLongitude()));
                pickupMarker = googleMap.addMarker(new MarkerOptions()
                        .position(userLatLng)
                        .flat(true)
                        .anchor(.5f, .5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_black))
                );
            }
        }

    }

    /**
     * Returns early until driver is bound. Shows name and rating, sets driverLatLng from the
     * driver's coordinates and places the car marker, then stores the driver's names in
     * preferences.
     */
    private void bindRideInfo() {
        if (driver == null) {
            return;
        }
        binding.bottomSheet.driverInfo
                .tvDriverName
                .setText(MessageFormat.format(
                        "{0}{1}{2}",
                        driver.getFirstName(),
                        getString(R.string.space),
                        driver.getLastName()
                ));
        binding.bottomSheet.driverInfo.tvRatings.setText(driver.getRatings());
        driverLatLng = new LatLng(
                driver.getLatitude(),
                driver.getLongitude()
        );
        updateDriverMarker(driverLatLng);
        // A null image URL is passed on as an empty string.
        if (driver.getImage() == null) {
            ImageLoader.load(com.bumptech.glide.Glide.with(this), "", binding.bottomSheet.driverInfo.ivDriverImage);
        } else {
            ImageLoader.load(com.bumptech.glide.Glide.with(this), driver.getImage(), binding.bottomSheet.driverInfo.ivDriverImage);
        }

        preferences.setDriverFirstName(driver.getFirstName());
        preferences.setDriverLastName(driver.getLastName());
    }

    /**
     * Builds the vehicle line as manufacturer, model, a dash and the number plate, with a space
     * string between each part.
     */
    private void bindVehicleInfo() {
        if (vehicle == null) {
            return;
        }

        binding.bottomSheet.driverInfo.tvCarNo.setText(MessageFormat.format(
                "{0}{1}{2}{3}{4}{5}{6}",
                vehicle.getManufacturer(),
                getString(R.string.space),
                vehicle.getModelName(),
                getString(R.string.space),
                "-",
                getString(R.string.space),
                vehicle.getNumberPlate()
        ));
    }

    /**
     * Only the camera moves here: each branch frames the driver together with one ride endpoint,
     * and no route line is drawn.
     */
    private void updateRoute() {
        if (rideStarted) {
            drawDropoffRoute();
        } else {
            drawPickupRoute();
        }
    }

    /**
     * Before pickup the camera frames the origin and the driver.
     */
    private void drawPickupRoute() {
        if (ride.getLocation().getOrigin().getAddress() != null) {
            LatLng start = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()), Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
            fitCameraBounds(start, driverLatLng);
        }
    }

    /**
     * After pickup the camera frames the driver and the destination.
     */
    private void drawDropoffRoute() {
        if (ride.getLocation().getDestination().getAddress() != null) {
            LatLng end = new LatLng(Double.parseDouble(ride.getLocation().getDestination().getLatitude()), Double.parseDouble(ride.getLocation().getDestination().getLongitude()));
            fitCameraBounds(driverLatLng, end);
        }
    }

    /**
     * Chooses the same endpoint as updateRoute and asks the server for the time between it and the
     * driver.
     */
    private void updateEta() {
        if (rideStarted) {
            updateEtaToDropoff();
        } else {
            updateEtaToPickup();
        }
    }

    /**
     * Both ETA helpers do nothing when their endpoint has no address.
     */
    private void updateEtaToPickup() {
        if (ride.getLocation().getOrigin().getAddress() != null) {
            LatLng pickup = new LatLng(Double.parseDouble(ride.getLocation().getOrigin().getLatitude()), Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
            loadEstimatedTime(pickup.latitude, pickup.longitude, driverLatLng.latitude, driverLatLng.longitude);
        }
    }

    private void updateEtaToDropoff() {
        if (ride.getLocation().getDestination().getAddress() != null) {
            LatLng dropoff = new LatLng(Double.parseDouble(ride.getLocation().getDestination().getLatitude()), Double.parseDouble(ride.getLocation().getDestination().getLongitude()));
            loadEstimatedTime(dropoff.latitude, dropoff.longitude, driverLatLng.latitude, driverLatLng.longitude);
        }
    }

    /**
     * Skipped until trip details supply the driver id.
     */
    private void sendDriverLocationRequest() {
        if (driver == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The company id is built as appFlavor + "-" + the stored "id". It falls back to 0
            // when no id is stored.
            jsonObject.put("company_id", AppUtils.appFlavor + "-" + preferences.getString("id", "0"));
            jsonObject.put("driver_id", driver.getDriverId());
            Wrappers.DriverLocationRequest event = new Wrappers.DriverLocationRequest(jsonObject.toString());
            // Posts the request and returns; nothing waits for a reply here.
            EventBusManager.getInstance().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The message comes from the broadcast extra or the socket event. OK marks the ride inactive,
     * opens MainActivity and finishes.
     */
    private void showRideCancelledDialog(final String message) {

        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.ride_cancelled)
                .setMessage(message)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        preferences.setOnRide(false);
                        MainActivity.start(PoolOnRideActivity.this);
                        finish();
                    }


                })
                .create().show();


    }

    /**
     * The dialog, its binding and the adapter are built on first use and reused; the button
     * listeners are set again on each opening. Reasons are fetched only while reasonResponse is
     * null, so a failed load is retried the next time the dialog opens.
     */
    private void showCancelReasonsDialog() {
        if (cancelDialog == null) {
            cancelDialog = new AppCompatDialog(this);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setCancelable(false);

            cancelReasonsBinding = DataBindingUtil.inflate(
                    cancelDialog.getLayoutInflater(),
                    R.layout.dialog_for_cancel_reasons,
                    null,
                    false
            );
            cancelDialog.setContentView(cancelReasonsBinding.getRoot());

            cancelReasonsBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cancelReasonsAdapter = new CancelReasonsAdapter(new ArrayList<>(), this);
            cancelReasonsBinding.recyclerView.setAdapter(cancelReasonsAdapter);
        }

        cancelReasonsBinding.secondaryButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedReasonId = "";
                        // The first selected reason wins; with none selected the user gets a toast
                        // and the dialog stays open.
                        for (ReasonResponse.Reason reason : cancelReasonsAdapter.getReasons()) {
                            if (reason.isSelected()) {
                                selectedReasonId = String.valueOf(reason.getId());
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(selectedReasonId)) {
                            messageHelper.showToast(getString(R.string.select_cancel_reason));
                            return;
                        }
                        cancelDialog.dismiss();

                        // A trip id of "-1" sends no cancel request: the requested flag is cleared
                        // and the screen simply closes.
                        if (preferences.getTripId().equalsIgnoreCase("-1")) {
                            Logger.debug("Socket Cancelled Ride Request Event Bus");
                            preferences.setRideRequested(false);
                            finish();
                            return;
                        }

                        // Uses the socket when SocketService is running and the HTTP bypass
                        // otherwise.
                        if (AppUtils.isServiceRunning(
                                PoolOnRideActivity.this, SocketService.class)) {
                            cancelRideViaSocket(selectedReasonId);
                        } else {
                            cancelRideBypass(selectedReasonId);
                        }


                    }
                });

        cancelReasonsBinding.primaryButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This button only closes the dialog; nothing is cancelled.
                        cancelDialog.dismiss();

                    }
                });

        cancelDialog.show();

        if (reasonResponse == null) {
            loadCancelReasons();
        }

    }

    /**
     * Must run after showCancelReasonsDialog has built cancelReasonsBinding, since every callback
     * uses its progress bar. The request carries no parameters.
     */
    private void loadCancelReasons() {

        ApiRequest apiRequest = new ApiRequest(this, "user/cancelreason");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                cancelReasonsBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                cancelReasonsBinding.progressBar.setVisibility(View.GONE);

                try {
                    final Gson gson = new GsonBuilder().create();
                    reasonResponse = TextUtils.isEmpty(response.toString()) ?
                            null : gson.fromJson(response.toString(),
                            ReasonResponse.class
                    );
                    assert reasonResponse != null;
                    // Reasons are added to the adapter once; after that reasonResponse is non-null
                    // and no further load runs.
                    cancelReasonsAdapter.addReasons(reasonResponse.getReasons());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                cancelReasonsBinding.progressBar.setVisibility(View.GONE);
                // The error snackbar is anchored to the destination text view.
                messageHelper.showSnackbar(binding.bottomSheet.tvDestinationLocation, message);
            }

        });

        HashMap<String, String> param = new HashMap<>();

        HashMap<String, String> header = new HashMap<>();
        header.put(
                "Authorization", preferences.getString(
                        "token_token", "")
                        + " " +
                        preferences.getString(
                                "token", ""
                        ));

        apiRequest.setHeaders(header);
        apiRequest.execute(param);

    }


}

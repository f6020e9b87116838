/*
 * Shows a corporate ride that is under way. It marks the ride as active in preferences, starts or
 * pings the socket service, loads the map and asks for the driver's location every 30 seconds over
 * the event bus. Once the map is ready it fetches the ride detail over HTTP, fills the driver,
 * vehicle, fare and status views, frames the camera and requests an ETA. Socket events come in
 * through EventBus on the main thread and change the status, move the car marker, or leave for the
 * payment or main screen. The fields rideStatus, driverLatLng and onTrip are set by the detail
 * response and by events, and are read by the route and ETA helpers, so those helpers need the
 * detail to have loaded first.
 */
package com.telteren.bookingnormal.ui.activities.corporate;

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

public class CorporateOnRideActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Root binding for the activity_on_ride layout. Views are reached through its nested
     * includeToolbar (ride, driver and fare views) and includeSheet (toolbar) bindings.
     */
    private BottomSheetBinding binding;

    private GoogleMap map;
    private FusedLocationProviderClient locationClient;
    private Handler handler;
    private Runnable pollRunnable;
    /**
     * Created on the first driver position, then only animated, so one car marker stays on the
     * map.
     */
    private Marker carMarker;
    /**
     * Created at most once by bindPaymentInfo, which checks it for null before adding another
     * destination marker.
     */
    private Marker destinationMarker;
    /**
     * Seeded from the driver record in bindDriverInfo and replaced by each socket location update;
     * drawPickupRoute, drawDestinationRoute and both ETA helpers read it.
     */
    private LatLng driverLatLng;
    /**
     * Set true on status 5 or a RideStarted event and never set back to false here. It decides
     * whether the route and ETA helpers aim at the destination or at the pickup.
     */
    private boolean onTrip;
    private RideDetails tripDetail;
    /**
     * Its status is rewritten locally by updateRideStatus, and onPrepareOptionsMenu reads that
     * value to choose which actions to show.
     */
    private RideDetails.Ride rideStatus;
    private RideDetails.Driver driver;
    private RideDetails.Vehicle vehicle;
    private RideDetails.VehicleType fareType;
    /**
     * The dialog, its binding and its adapter are built together on the first
     * showCancelReasonDialog call and reused after that.
     */
    private AppCompatDialog cancelDialog;
    private ProgressListBindingBase cancelDialogBinding;
    private CancelReasonsAdapter cancelReasonAdapter;
    /**
     * Stays null until a reasons fetch succeeds, so each opening of the dialog fetches again until
     * one does.
     */
    private ReasonResponse cancelReasons;
    /**
     * Milliseconds between driver location requests: 30000 ms is 30 seconds.
     */
    private final int pollInterval = 30000;
    /**
     * The id of the chosen cancel reason, as a string; empty means no reason is chosen. It is kept
     * in a field so that onSocketError can repeat the cancel over HTTP with the same reason.
     */
    private String selectedCancelReason = "";

    /**
     * CLEAR_TOP closes any activities above an existing instance in the task. NEW_TASK lets a
     * non-activity context start the screen. If an existing instance is reused, onNewIntent
     * receives the intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CorporateOnRideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat screen is started before setContentView, so it opens on top while this activity
        // is still being built. It reads driver_id from the same intent.
        if (getIntent().getBooleanExtra("is_from_notification", false))
            openChatFromNotification();
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_on_ride);
        // Every exit path below (the cancel dialogs, payment, the bypass success) clears this flag
        // again.
        preferences.setOnRide(true);
        // The socket service is started before polling begins, so location requests posted on the
        // bus have a service to reach. initMap leads to onMapReady, which fetches the ride detail.
        // The first poll runs at 0 ms, usually before the detail has loaded;
        // sendDriverLocationRequest then returns early, so the first real request goes out at the
        // 30000 ms tick.
        startSocketService();
        initMap();
        setupToolbar();
        startLocationPolling();
    }

    private void openChatFromNotification(){
        ChatActivity.start(this, getIntent().getStringExtra("driver_id"));
    }

    private void initMap() {
        // The location client is used only by requestSos.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        binding.linCall.setOnClickListener(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.current_ride_map);
        // The map arrives later through onMapReady; map stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, AppResources.RawRes.map_style));
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // The detail is fetched here and not in onCreate, so the map already exists when the
        // binding code adds markers and moves the camera.
        fetchRideDetail(preferences.getTripId());
        // If neither fine nor coarse location is granted, the method returns before the
        // my-location layer is turned on. The detail fetch above has already been started by then.
        if (ActivityCompat.checkSelfPermission(CorporateOnRideActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CorporateOnRideActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
    }

    private void fetchRideDetail(String rideId) {
        ApiRequest request = new ApiRequest(this, "corporate/detail");
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the JSON into RideDetails; an empty body gives null. The order
                    // matters: bindRideDetails fills rideStatus and driverLatLng, then
                    // updateRideStatus, drawRoute and updateEta read them. Any exception stops the
                    // rest of the chain and is only printed.
                    tripDetail = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), RideDetails.class);
                    bindRideDetails();
                    updateRideStatus(rideStatus.getStatus());
                    drawRoute();
                    updateEta();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, msg);
            }
        };

        request.setCallback(callback);

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", rideId);
        HashMap<String, String> headers = new HashMap<>();
        // The Authorization value is the stored token_token, a space, then the stored token; each
        // request in this class builds it the same way.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * Copies the four parts of tripDetail into fields before the bind helpers run, because the
     * helpers read the fields and not tripDetail. bindPaymentInfo also reads vehicle and fareType.
     * An exception in one helper skips the helpers after it.
     */
    public void bindRideDetails() {
        try {
            fareType = tripDetail.getVehicleType();
            rideStatus = tripDetail.getRide();
            driver = tripDetail.getDriver();
            vehicle = tripDetail.getVehicle();
            bindVehicleInfo();
            bindDriverInfo();
            bindPaymentInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Asks for the driver's location right away and then every poll interval
    private void startLocationPolling() {
        // The Handler is created in onCreate, so it is bound to the main looper and the runnable
        // runs on the UI thread. Each run schedules itself again, so the chain keeps going until
        // onDestroy removes pollRunnable.
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                sendDriverLocationRequest();
                handler.postDelayed(this, pollInterval);
            }
        };
        handler.postDelayed(pollRunnable, 0);
    }

    /**
     * Clears all of this app's notifications and the ride flags, then shows a dialog the user
     * cannot dismiss. Its only button opens MainActivity and finishes this screen.
     */
    private void showAdminCancelDialog() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        manager.cancelAll();
        preferences.setRideRequested(false);
        preferences.setOnRide(false);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AppResources.StringRes.request_cancelled_admin)
                .setMessage(AppResources.StringRes.driver_cancel_request_text_admin)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        MainActivity.start(CorporateOnRideActivity.this);
                        finish();
                    }
                }).create().show();
    }

    /**
     * Does the same as the admin version but with the driver-cancel title and message. It also
     * calls finish before starting MainActivity.
     */
    private void showDriverCancelDialog() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        manager.cancelAll();
        preferences.setRideRequested(false);
        preferences.setOnRide(false);
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.request_cancelled).setCancelable(false)
                .setMessage(AppResources.StringRes.driver_cancel_request_text)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                        MainActivity.start(CorporateOnRideActivity.this);
                    }
                }).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable ends the poll chain; without this step, location requests would
        // keep being posted after the screen is gone. The EventBus registration from onStart is
        // released only if it is still present.
        handler.removeCallbacks(pollRunnable);
        if (EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().unregister(CorporateOnRideActivity.this);
    }

    /**
     * Clears all three ride flags before leaving. The ride id comes from the loaded ride when
     * there is one, otherwise from the stored trip id, so payment still opens if the detail never
     * arrived.
     */
    private void navigateToPayment() {
        preferences.setOnRide(false);
        preferences.setRideInProgress(false);
        preferences.setRideRequested(false);
        CorporatePaymentInfoActivity.start(this, rideStatus != null ? rideStatus.getRideId() : preferences.getTripId());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The toolbar navigation click is also routed here.
        super.onBackPressed();
    }

    /**
     * Cancels the ride over HTTP, sending the stored trip id and the reason id. It is used when
     * the socket service is not running, and from onSocketError after a type 2 error. On success
     * it clears notifications and the onRide flag, then leaves for the main screen.
     */
    public void cancelRideBypass(String reason) {
        ApiRequest request = new ApiRequest(this, "corporate/cancelbypass");

        ApiCallback callback = new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert manager != null;
                manager.cancelAll();
                preferences.setOnRide(false);
                finish();
                MainActivity.start(CorporateOnRideActivity.this);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, msg);
            }
        };

        request.setCallback(callback);

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", preferences.getTripId());
        params.put("reason_for_cancel", reason);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + getString(AppResources.StringRes.space) + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared network layer is told when this screen resumes and pauses.
        NetworkLifecycle.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkLifecycle.onActivityPaused();
    }

    /**
     * Stores the new status on the loaded ride, then invalidates the menu so onPrepareOptionsMenu
     * shows the actions for that status. For example, a DriverArrived event gives 9: the label
     * reads as arrived with its own background, Cancel is shown and SOS is hidden. Statuses 3 and
     * 4 show the same label. 6 and 7 both open the driver-cancel dialog. Any code not listed only
     * refreshes the menu.
     */
    private void updateRideStatus(int status) {
        if (rideStatus != null) rideStatus.setStatus(status);
        invalidateOptionsMenu();
        switch (status) {
            case 3:
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.driver_on_his_way);
                break;

            case 4:
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.driver_on_his_way);
                break;

            case 9:
                binding.includeToolbar.ivAddress.setImageResource(AppResources.DrawableRes.ic_location_black);
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.driver_arrived);
                binding.includeToolbar.tvRideStatus.setBackground(ContextCompat.getDrawable(getBaseContext(), AppResources.DrawableRes.shape_rect_status_arrived));
                break;

            case 5:
                // onTrip is set here so that drawRoute and updateEta, which run after this call,
                // aim at the destination.
                onTrip = true;
                binding.includeToolbar.tvRideStatus.setText(AppResources.StringRes.on_trip);
                binding.includeToolbar.tvRideStatus.setBackground(ContextCompat.getDrawable(getBaseContext(), AppResources.DrawableRes.shape_rect_status_on_trip));
                preferences.setWaitingForDriver(false);
                break;

            case 6:
                showDriverCancelDialog();
                break;

            case 8:
                navigateToPayment();
                break;

            case 12:
                showAdminCancelDialog();
                break;

            case 7:
                showDriverCancelDialog();
                break;
        }
    }

    /**
     * Needs fine location permission; without it the method only logs and returns, and no SOS is
     * sent. It asks for high-accuracy updates, then reads the last known location,
     * reverse-geocodes it and sends the SOS. If the task fails or returns no location, nothing is
     * sent and nothing is shown to the user.
     */
    private void requestSos() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("Permission Checked");
            return;
        }
        final LocationCallback sosLocationCallback = new LocationCallback() {
        };
        // The update request uses an empty callback and lasts only until the last-location task
        // completes; onComplete removes it first thing.
        locationClient.requestLocationUpdates(createLocationRequest(), sosLocationCallback,
                Looper.getMainLooper());
        locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            @SuppressLint("MissingPermission")
            public void onComplete(Task<Location> task) {
                locationClient.removeLocationUpdates(sosLocationCallback);
                if (task.isSuccessful()) {
                    Location location = task.getResult();
                    if (location != null) {
                        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        GeocodeTask geocodeTask = new GeocodeTask(CorporateOnRideActivity.this, latLng.latitude, latLng.longitude);
                        // The progress shown here is hidden in both listener branches. A failed
                        // geocode still sends the SOS, with an empty address.
                        showProgress(getString(AppResources.StringRes.getting_current_location));
                        geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
                            @Override
                            public void onResult(String currentAddress, String countryName, int tag) {
                                hideProgress();
                                sendSos(latLng.latitude, latLng.longitude, currentAddress);
                            }

                            @Override
                            public void onFailure() {
                                hideProgress();
                                sendSos(latLng.latitude, latLng.longitude, "");
                            }
                        });
                        geocodeTask.start();
                    }
                }
            }
        });
    }

    /**
     * Sends two coordinate pairs to the time-distance endpoint. The ETA callers pass the ride
     * point as pickup and the driver as dropoff. The duration is read as whole seconds and divided
     * by 60 with integer division: "754" gives 12 minutes. A duration that does not parse as an
     * int throws, the exception is printed and the label keeps its old text. A failure is ignored.
     */
    private void fetchTimeDistance(double cLat, double cLong, double dLat, double dLong) {
        ApiRequest request = new ApiRequest(this, "user/timedistance");
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                try {
                    long arrivalTime = Integer.parseInt(response.optString("duration")) / 60;
                    // The pattern is built at runtime: "%01d " followed by the min, space and away
                    // strings, so 12 renders as 12, a space, then those strings.
                    binding.includeToolbar.tvTime.setText(String.format(Locale.ENGLISH, "%01d " + getString(AppResources.StringRes.min) + getString(AppResources.StringRes.space) + getString(AppResources.StringRes.away), arrivalTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        };

        request.setCallback(callback);

        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_latitude", String.valueOf(cLat));
        params.put("pickup_longitude", String.valueOf(cLong));
        params.put("dropoff_latitude", String.valueOf(dLat));
        params.put("dropoff_longitude", String.valueOf(dLong));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * The resolved address goes into both the comment and address fields. trip_type is added only
     * when the ride detail has loaded. On success a fixed SOS snackbar is shown; on failure the
     * server message is shown.
     */
    private void sendSos(double latitude, double longitude, String address) {
        ApiRequest request = new ApiRequest(this, "user/sos");
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                try {
                    messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, getString(AppResources.StringRes.sos_message));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, msg);
            }
        };

        request.setCallback(callback);
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", preferences.getTripId());
        if (tripDetail != null)
            params.put("trip_type", String.valueOf(tripDetail.getRide().getRideType()));
        params.put("comment", address);
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("address", address);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers in onStart and unregisters only in onDestroy, so events keep arriving while
        // the screen is stopped. The isRegistered check stops a double registration when onStart
        // runs again.
        if (!EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().register(this);
    }

    /**
     * Hides the progress left by a pending socket cancel. The event's value becomes the dialog
     * message, and the dialog is skipped if the activity is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(Wrappers.TripAlreadyCancelled event) {
        Logger.debug("Socket Cancelled Request By User Event Bus");
        hideProgress();
        if (!isFinishing())
            showRideCancelledDialog(event.getValue());
    }

    /**
     * Calling updateRideStatus(5) relabels the screen and swaps Cancel for SOS. With onTrip now
     * true, drawRoute frames the driver and destination, and updateEta asks for the time to the
     * destination.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(Wrappers.RideStarted event) {
        Logger.debug("Socket On Ride Started Event Bus");
        onTrip = true;
        preferences.setWaitingForDriver(false);
        updateRideStatus(5);
        drawRoute();
        updateEta();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideEnded(Wrappers.RideEnded message) {
        Logger.debug("Socket On Ride Ended Event Bus");
        navigateToPayment();
    }

    /**
     * The payload is a JSON string with latitude and longitude as strings, for example
     * {"latitude":"12.5","longitude":"77.1"}, which are parsed to doubles. Only JSONException is
     * caught. Updating driverLatLng here means the next route or ETA call uses this position; the
     * camera itself is not moved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverLocationUpdate(Wrappers.DriverLocationUpdate value) {
        try {
            JSONObject jsonObject = new JSONObject(value.getValue());
            String latitude = jsonObject.getString("latitude");
            String longitude = jsonObject.getString("longitude");
            driverLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            Logger.debug("LatLong : " + latitude + "," + longitude);
            updateDriverMarker(driverLatLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Wrappers.DriverArriving event) {
        // A DriverArriving event sets status 4, which has the same label and menu as status 3.
        updateRideStatus(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(Wrappers.DriverArrived event) {
        // A DriverArrived event sets status 9.
        updateRideStatus(9);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByAdmin(Wrappers.RideCancelledByAdmin event) {
        Logger.debug("Socket Cancelled Request By Admin Event Bus");
        showAdminCancelDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver response) {
        Logger.debug("Socket On Ride Cancelled Event Bus");
        showDriverCancelDialog();
    }

    /**
     * Only error type 2 is acted on: the cancel is repeated over HTTP with the reason the user
     * last chose. Other types, a null payload and JSON that does not parse are all ignored apart
     * from logging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Wrappers.ErrorResponse response) {
        Logger.debug("Socket On SocketError Event Bus");
        String json = response.toJson();
        if (json != null) {
            try {
                JSONObject resp = new JSONObject(json);
                switch (resp.getInt("type")) {
                    case 2:
                        cancelRideBypass(selectedCancelReason);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears notifications and the rideRequested flag, then leaves for the main screen at once,
     * without a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(Wrappers.RideRequestCancelled response) {
        Logger.debug("Socket Cancelled Ride Request Event Bus");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        manager.cancelAll();
        preferences.setRideRequested(false);
        finish();
        MainActivity.start(CorporateOnRideActivity.this);
    }

    /**
     * Builds the cancel payload: the trip id, the stored company_id (defaulting to
     * AppUtils.appTypeId) and the reason id. It posts this as an event for the socket service. The
     * progress shown afterwards is hidden by the TripAlreadyCancelled handler, or by the bypass
     * callback after a type 2 socket error.
     */
    private void cancelRideViaSocket(String reason) {
        JSONObject params = new JSONObject();
        try {
            params.put("trip_id", preferences.getTripId());
            params.put("company_id", preferences.readString("company_id", AppUtils.appTypeId));
            params.put("reason_for_cancel", reason);
            Wrappers.CorporateCancelRideRequest event = new Wrappers.CorporateCancelRideRequest(params.toString());
            EventBusManager.getInstance().post(event);
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps the camera, with no animation, so that both points are in view. The padding is 20% of
     * the screen width: on a 1080 px wide screen that is (int)(1080 * 0.20) = 216 px.
     */
    private void fitBounds(LatLng from, LatLng to) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(from);
        builder.include(to);
        int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.20);
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * If the service is already running, it posts a connection check with an empty payload instead
     * of starting the service a second time.
     */
    public void startSocketService() {
        boolean isServiceRunning = AppUtils.isServiceRunning(this, SocketService.class);
        Logger.debug("Server Running : " + isServiceRunning);
        if (isServiceRunning) {
            Wrappers.CheckServiceConnection e = new Wrappers.CheckServiceConnection("");
            EventBusManager.getInstance().post(e);
        } else startService(new Intent(this, SocketService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Saves the new intent so that later getIntent calls see its extras.
        // openChatFromNotification runs only in onCreate, so a chat extra that arrives here does
        // not open the chat.
        setIntent(intent);
    }

    /**
     * Only the call row is handled. Nothing happens until the driver has loaded; the number is the
     * dial code, a space, then the phone number.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case AppResources.ViewIds.linCall:
                if (driver != null)
                    dialPhone(driver.getDialCode() + " " + driver.getPhoneNo());
                break;
        }
    }

    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private void sendSms(String smsNumber) {
        try {
            // If no app can handle the sms: URI, the exception is caught and a snackbar says so.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", smsNumber, null));
            startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            messageHelper.showSnackbar(binding.includeToolbar.ivPaymentType, getString(AppResources.StringRes.message_app_not_found));
        }
    }

    /**
     * The first call adds a flat car icon anchored at its centre, so it can turn on the spot.
     * Later calls animate it along a spherical path and rotate it from its current position toward
     * the new one. It needs map to be set.
     */
    private void updateDriverMarker(LatLng latLng) {
        if (carMarker == null)
            carMarker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_marker_car)));
        else {
            MarkerAnimation.animateMarkerToHC(carMarker, latLng, new LatLngInterpolator.Spherical());
            MarkerAnimation.rotateMarker(carMarker, carMarker.getPosition(), latLng);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuIds.menu_on_ride_activity, menu);
        return true;
    }

    /**
     * Cancel is shown while the driver is coming or has arrived (3, 4, 9); SOS is shown once the
     * trip is under way (5). Any other status, or a ride that has not loaded, keeps the visibility
     * from the menu XML.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (rideStatus != null) {
            switch (rideStatus.getStatus()) {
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
     * Message and chat do nothing until the driver has loaded. Cancel and SOS run without that
     * check.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == AppResources.ViewIds.actionMessage) {
            if (driver != null)
                sendSms(driver.getDialCode() + " " + driver.getPhoneNo());
        } else if (id == AppResources.ViewIds.actionChat) {
            if (driver != null)
                ChatActivity.start(CorporateOnRideActivity.this, driver.getDriverId());
        } else if (id == AppResources.ViewIds.actionCancelRide) {
            showCancelReasonDialog();
        } else if (id == AppResources.ViewIds.actionSOS) {
            requestSos();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the title. The back icon is set, but home-as-up is turned off. Any navigation click is
     * still forwarded to onBackPressed.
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
     * Asks for updates every 10 s and at most every 5 s, at high accuracy. Only the SOS lookup
     * uses this request.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Returns early until the ride has loaded. payment_mode defaults to "1": "1" is cash, "2" is
     * card, "3" shows the stored wallet name, "4" is mobile money. Any other value leaves the
     * payment views as they are. The destination row is hidden when the destination has no
     * address.
     */
    private void bindPaymentInfo() {
        if (rideStatus == null)
            return;
        switch (preferences.readString("payment_mode", "1")) {
            case "1":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.cash);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes.ic_payment_cash);
                break;
            case "2":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.credit_small_caps);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes.ic_payment_card);
                break;
            case "3":
                binding.includeToolbar.tvPaymentMode.setText(preferences.readString("payment_wallet_name", ""));
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes.ic_side_menu_wallet);
                break;
            case "4":
                binding.includeToolbar.tvPaymentMode.setText(AppResources.StringRes.mobile_money);
                binding.includeToolbar.ivPaymentType.setImageResource(AppResources.DrawableRes.ic_side_menu_wallet);
                break;
        }

        if (rideStatus.getLocation().getDestination().getAddress() == null) {
            binding.includeToolbar.linDestination.setVisibility(View.GONE);
        } else {
            binding.includeToolbar.linDestination.setVisibility(View.VISIBLE);
            binding.includeToolbar.tvDestinationLocation.setText(rideStatus.getLocation().getDestination().getAddress() == null ? "" : rideStatus.getLocation().getDestination().getAddress());
        }

        if (vehicle != null) {
            // fareType is read only when a vehicle exists. Price type 2 adds a "starting from"
            // prefix; every other case shows only the formatted total.
            switch (fareType.getPriceType()) {
                case 1:
                    // The arguments are the rounded-fare flag, the total fare and the currency
                    // symbol, which defaults to "$".
                    binding.includeToolbar.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), rideStatus.getFare().getTotalFare(), preferences.getString("company_currency_symbol", "$")));
                    break;
                case 2:
                    // "{0} {1}" joins the prefix and the formatted fare with one space.
                    binding.includeToolbar.tvFare.setText(MessageFormat.format("{0} {1}", getString(AppResources.StringRes.starting_from), FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), rideStatus.getFare().getTotalFare(), preferences.getString("company_currency_symbol", "$"))));
                    break;
                default:
                    binding.includeToolbar.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), rideStatus.getFare().getTotalFare(), preferences.getString("company_currency_symbol", "$")));
            }
        } else {
            binding.includeToolbar.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), rideStatus.getFare().getTotalFare(), preferences.getString("company_currency_symbol", "$")));
        }
        // The promo label is hidden only when the promo code id is "0", compared without regard to
        // case.
        binding.includeToolbar.tvPromoCode.setVisibility(rideStatus.getPromocodeId().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);

        // The pickup marker (IconGenerator style 4) is not kept in a field, unlike
        // destinationMarker below, which is added only while that field is still null.
        if (rideStatus.getLocation().getOrigin().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(rideStatus.getLocation().getOrigin().getLatitude()), Double.parseDouble(rideStatus.getLocation().getOrigin().getLongitude()));
            IconGenerator iconFactory = new IconGenerator(this);
            iconFactory.setStyle(4);
            createMarker(iconFactory, getString(AppResources.StringRes.pickup), latLng, true);
        }
        if (destinationMarker == null && rideStatus.getLocation().getDestination().getAddress() != null) {
            LatLng latLng = new LatLng(Double.parseDouble(rideStatus.getLocation().getDestination().getLatitude()), Double.parseDouble(rideStatus.getLocation().getDestination().getLongitude()));
            IconGenerator iconFactory = new IconGenerator(this);
            iconFactory.setStyle(5);
            destinationMarker = createMarker(iconFactory, getString(AppResources.StringRes.destination), latLng, false);
        }
    }

    /**
     * The icon is a text bubble made from the title. The generator's anchor places the bubble's
     * tip on the coordinate. Tag "m0" marks the pickup and "m1" the destination. Returns null, and
     * adds nothing, if the map is not ready yet.
     */
    private Marker createMarker(IconGenerator iconFactory, String title, LatLng latLng, boolean isSource) {
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(title)))
                .position(latLng)
                .anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
        if (map != null) {
            Marker marker = map.addMarker(markerOptions);
            if (isSource)
                marker.setTag("m0");
            else
                marker.setTag("m1");
            return marker;
        }
        Logger.debug("Google Map Not Initialized Yet.");
        return null;
    }

    private void bindDriverInfo() {
        if (driver == null)
            return;
        // The name is the first name, the space string, then the last name.
        binding.includeToolbar.driverInfo.tvDriverName.setText(MessageFormat.format("{0}{1}{2}", driver.getFirstName(), getString(AppResources.StringRes.space), driver.getLastName()));
        binding.includeToolbar.driverInfo.tvRatings.setText(driver.getRatings());
        // The driver's position from the detail record places the car marker before any socket
        // update arrives.
        driverLatLng = new LatLng(driver.getLatitude(), driver.getLongitude());
        updateDriverMarker(driverLatLng);
        // An empty string is passed when the image is null.
        ImageLoader.load(com.bumptech.glide.Glide.with(this), driver.getImage() == null ? "" : driver.getImage(), binding.includeToolbar.driverInfo.ivDriverImage);
        preferences.setDriverFirstName(driver.getFirstName());
        preferences.setDriverLastName(driver.getLastName());
    }

    private void bindVehicleInfo() {
        if (vehicle == null)
            return;
        // Builds "Make Model - PLATE": manufacturer, space, model, space, a hyphen, space, then
        // the number plate.
        binding.includeToolbar.driverInfo.tvCarNo.setText(MessageFormat.format("{0}{1}{2}{3}{4}{5}{6}", vehicle.getManufacturer(), getString(AppResources.StringRes.space), vehicle.getModelName(), getString(AppResources.StringRes.space), "-", getString(AppResources.StringRes.space), vehicle.getNumberPlate()));
    }

    /**
     * No line is drawn; each branch only frames the camera on two points. Before the trip it
     * frames pickup and driver, during the trip driver and destination. It does nothing when the
     * relevant address is null.
     */
    private void drawRoute() {
        if (onTrip)
            drawDestinationRoute();
        else
            drawPickupRoute();
    }

    private void drawPickupRoute() {
        if (rideStatus.getLocation().getOrigin().getAddress() != null) {
            LatLng srcLatLng = new LatLng(Double.parseDouble(rideStatus.getLocation().getOrigin().getLatitude()), Double.parseDouble(rideStatus.getLocation().getOrigin().getLongitude()));
            fitBounds(srcLatLng, driverLatLng);
        }
    }

    private void drawDestinationRoute() {
        if (rideStatus.getLocation().getDestination().getAddress() != null) {
            LatLng destLatLng = new LatLng(Double.parseDouble(rideStatus.getLocation().getDestination().getLatitude()), Double.parseDouble(rideStatus.getLocation().getDestination().getLongitude()));
            fitBounds(driverLatLng, destLatLng);
        }
    }

    /**
     * Picks the ETA target in the same way as drawRoute. The helpers pass the ride point as pickup
     * and the driver's last known position as dropoff.
     */
    private void updateEta() {
        if (onTrip)
            fetchEtaToDestination();
        else
            fetchEtaToPickup();
    }

    private void fetchEtaToPickup() {
        if (rideStatus.getLocation().getOrigin().getAddress() != null) {
            LatLng srcLatLng = new LatLng(Double.parseDouble(rideStatus.getLocation().getOrigin().getLatitude()), Double.parseDouble(rideStatus.getLocation().getOrigin().getLongitude()));
            fetchTimeDistance(srcLatLng.latitude, srcLatLng.longitude, driverLatLng.latitude, driverLatLng.longitude);
        }
    }

    private void fetchEtaToDestination() {
        if (rideStatus.getLocation().getDestination().getAddress() != null) {
            LatLng destLatLng = new LatLng(Double.parseDouble(rideStatus.getLocation().getDestination().getLatitude()), Double.parseDouble(rideStatus.getLocation().getDestination().getLongitude()));
            fetchTimeDistance(destLatLng.latitude, destLatLng.longitude, driverLatLng.latitude, driverLatLng.longitude);
        }
    }

    /**
     * Sends nothing until the driver has loaded. company_id joins the app flavor and the stored id
     * with a hyphen: flavor "x" and id "42" give "x-42"; a missing id gives "x-0".
     */
    private void sendDriverLocationRequest() {
        if (driver == null)
            return;

        JSONObject params = new JSONObject();
        try {
            params.put("company_id", AppUtils.appFlavor + "-" + preferences.getString("id", "0"));
            params.put("driver_id", driver.getDriverId());
            Wrappers.DriverLocationRequest event = new Wrappers.DriverLocationRequest(params.toString());
            EventBusManager.getInstance().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the admin dialog, but the message comes from the event and notifications are left
     * in place.
     */
    private void showRideCancelledDialog(String message) {
        preferences.setRideRequested(false);
        preferences.setOnRide(false);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AppResources.StringRes.ride_cancelled)
                .setMessage(message)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        MainActivity.start(CorporateOnRideActivity.this);
                        finish();
                    }
                }).create().show();
    }

    /**
     * The dialog is built once. Feature 1 is Window.FEATURE_NO_TITLE. The button listeners are set
     * again on every show; they capture nothing that changes, so the behaviour stays the same.
     */
    private void showCancelReasonDialog() {
        if (cancelDialog == null) {
            cancelDialog = new AppCompatDialog(this);
            cancelDialog.requestWindowFeature(1);
            cancelDialog.setCancelable(false);
            cancelDialogBinding = DataBindingUtil.inflate(cancelDialog.getLayoutInflater(), AppResources.LayoutIds.dialog_for_cancel_reasons,
                    null, false);
            cancelDialog.setContentView(cancelDialogBinding.getRoot());
            cancelDialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(CorporateOnRideActivity.this));
            cancelReasonAdapter = new CancelReasonsAdapter(new ArrayList<ReasonResponse.Reason>(), CorporateOnRideActivity.this);
            cancelDialogBinding.recyclerView.setAdapter(cancelReasonAdapter);
        }
        cancelDialogBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the id of the first selected reason. If none is selected, a toast is shown
                // and the dialog stays open.
                selectedCancelReason = "";
                for (ReasonResponse.Reason reason : cancelReasonAdapter.getReasons()) {
                    if (reason.isSelected()) {
                        selectedCancelReason = String.valueOf(reason.getId());
                        break;
                    }
                }
                if (TextUtils.isEmpty(selectedCancelReason))
                    messageHelper.showToast(getString(AppResources.StringRes.select_cancel_reason));
                else {
                    cancelDialog.dismiss();
                    // A stored trip id of "-1" means there is no server-side trip, so the screen
                    // only clears rideRequested and closes, with no cancel request.
                    if (preferences.getTripId().equalsIgnoreCase("-1")) {
                        Logger.debug("Socket Cancelled Ride Request Event Bus");
                        preferences.setRideRequested(false);
                        finish();
                        return;
                    }
                    // The socket path is used when the service is running; otherwise the HTTP
                    // bypass is called straight away.
                    if (AppUtils.isServiceRunning(CorporateOnRideActivity.this, SocketService.class))
                        cancelRideViaSocket(selectedCancelReason);
                    else
                        cancelRideBypass(selectedCancelReason);
                }
            }
        });
        cancelDialogBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
        // Reasons are fetched only while none have been loaded, so a later show after a successful
        // fetch reuses the adapter's list.
        if (cancelReasons == null)
            fetchCancelReasons();
    }

    /**
     * Sends no parameters, only the Authorization header. The dialog's own progress bar is shown
     * while the request runs.
     */
    private void fetchCancelReasons() {
        ApiRequest request = new ApiRequest(this, "user/cancelreason");
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onStart() {
                cancelDialogBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body leaves cancelReasons null. The exception that follows is
                    // caught and printed, the list stays empty, and the next show fetches again.
                    // Reasons are appended to the adapter.
                    cancelReasons = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(),
                            ReasonResponse.class);
                    assert cancelReasons != null;
                    cancelReasonAdapter.addReasons(cancelReasons.getReasons());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                // The failure snackbar is anchored to the destination text view.
                messageHelper.showSnackbar(binding.includeToolbar.tvDestinationLocation, msg);
            }
        };

        request.setCallback(callback);
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

}

/*
 * Runs the screen shown while a rental ride request waits for a driver. It marks the request as in
 * progress in preferences, starts a 30-second search timer, and sends the booking through the
 * socket service over the event bus, either right away if the service is running or later when it
 * reports it has joined. Socket outcomes arrive as event-bus subscriptions: a trip with a driver
 * moves the pickup and car markers on the map, acceptance or ride progress hands over to
 * RentalOnRideActivity, and no-driver or cancel events reset the stored trip id to "-1" and show a
 * dialog or finish. The stored trip id "-1" means no trip exists yet, and it decides whether the
 * timer rebooks over HTTP and which cancel path runs. Back and the cancel button both open one
 * reason dialog, whose choice cancels locally, over the socket or through an HTTP bypass.
 */
package com.telteren.bookingnormal.ui.activities.rental;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.ActivityRentalFindingYourRidesBinding;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.adapter.CancelReasonsAdapter;
import com.telteren.bookingnormal.ui.model.ReasonResponse;
import com.telteren.bookingnormal.ui.model.RideBooking;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;
import com.telteren.core.widget.TouchSupportMapFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RentalFindingYourRidesActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    private ActivityRentalFindingYourRidesBinding binding;
    /**
     * Set only by loadRideBooking from the launching intent, so it stays null when the screen is
     * opened with isFromSplash; then sendRequestViaSocket posts nothing and onMapReady does not
     * centre the map.
     */
    private RideBooking rideBooking;
    /**
     * Local copy of the trip id, assigned from the HTTP response; nearly all decisions read
     * preferences.getTripId() instead of this field.
     */
    private String tripId = "-1";
    /**
     * 30-second fallback timer; it is cancelled once the socket request is sent, on no-driver and
     * cancel events, in the cancel dialog, and in onDestroy.
     */
    private CountDownTimer searchTimer;
    /**
     * 10-second timer started only when the socket reports a trip without a driver; its finish
     * shows the drivers-unavailable dialog.
     */
    private CountDownTimer driverTimer;

    private GoogleMap googleMap;
    /**
     * Both markers are created on the first driver update and only moved on later updates.
     */
    private Marker pickupMarker;
    private Marker carMarker;

    /**
     * Id of the chosen cancel reason as text, empty when none is selected; onSocketError reuses it
     * for the HTTP bypass cancel.
     */
    private String cancelReason = "";
    /**
     * The dialog, its binding and its adapter are built once in showCancelReasonsDialog and reused
     * on later opens.
     */
    private AppCompatDialog cancelDialog;
    private ProgressListBindingBase dialogBinding;
    private CancelReasonsAdapter cancelReasonsAdapter;

    /**
     * Parsed cancel reasons; while it is null, each opening of the dialog requests the list again.
     */
    private ReasonResponse reasonResponse;

    /**
     * Stores the booking under "rideRequestModel", the key loadRideBooking reads back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, RideBooking RideBookingModel) {
        Intent intent = new Intent(activity, RentalFindingYourRidesActivity.class);
        intent.putExtra("rideRequestModel", RideBookingModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_rental_finding_your_rides);

        setupToolbar();

        // Both flags go up before any request is sent; the request flag is cleared again on the
        // no-driver, cancel and successful bypass paths.
        preferences.setRequestInProgress(true);
        preferences.setSearchingDriver(true);

        // When true, the booking is not read from the intent; the trip id and pickup label come
        // from values saved in preferences.
        boolean isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);

        // The timer starts before the socket check, so if no trip id has been stored 30 s later,
        // onFinish falls back to the HTTP request.
        startSearchTimer();

        if (!isFromSplash) {
            loadRideBooking();
        } else {
            tripId = preferences.getTripId();
            if (TextUtils.isEmpty(preferences.getPickupLocation())) {
                binding.tvPickUpLocation.setText(AppResources.StringRes.current_location);
            } else {
                binding.tvPickUpLocation.setText(preferences.getPickupLocation());
            }
        }

        // A true result means the service was already running and the request can go out now;
        // otherwise the service has just been started and the request waits for onSocketJoined.
        if (checkSocketService()) {
            sendRequestViaSocket();
        }

        setupListeners();
    }

    private void setupListeners() {
        binding.btnCancelRequest.setOnClickListener(this);

        // The cast needs the fragment at the map id to be a TouchSupportMapFragment; the map
        // arrives later in onMapReady.
        TouchSupportMapFragment fragment = (TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.map);
        fragment.getMapAsync(this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_close);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The close icon goes through onBackPressed, so it opens the cancel-reasons dialog instead
        // of leaving directly.
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showCancelReasonsDialog();
    }

    /**
     * HTTP form of the ride request, used by the search timer when no trip id exists after 30 s.
     * On success it stores trip_id and either places the driver markers or resets the trip and
     * tells the user no driver is free; on failure it shows the server message.
     */
    public void sendRideRequest() {
        ApiRequest request = new ApiRequest(this, "rental/request");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                binding.mkLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                try {
                    // getString throws when trip_id is missing; the catch below then skips storing
                    // and marker handling.
                    tripId = response.getString("trip_id");
                    preferences.setTripId(String.valueOf(tripId));

                    JSONObject jsonRide = response.optJSONObject("Trip");
                    // optString gives "" for a missing key and the text "null" for a JSON null, so
                    // both are treated as no driver assigned.
                    if (!"null".equalsIgnoreCase(jsonRide.optString("driver_id")) && !TextUtils.isEmpty(jsonRide.optString("driver_id"))) {
                        updateDriverMarkers(jsonRide);
                    } else {
                        Logger.log("Socket No Driver Found");
                        // Resetting to "-1" marks that no trip exists, which the timer and cancel
                        // dialog rely on.
                        preferences.setTripId("-1");
                        preferences.setRequestInProgress(false);
                        showDriversUnavailableDialog();
                        // Unregistering stops later socket events from reaching this screen while
                        // the dialog is up.
                        EventBusManager.getInstance().unregister(RentalFindingYourRidesActivity.this);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                hideProgress();
                binding.mkLoader.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.tvPickUpLocation, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_location", rideBooking.getPickupLocation());
        params.put("pickup_latitude", String.valueOf(rideBooking.getPickupLatitude()));
        params.put("pickup_longitude", String.valueOf(rideBooking.getPickupLongitude()));
        params.put("package_id", String.valueOf(rideBooking.getPackageId()));
        params.put("cab_type_id", String.valueOf(rideBooking.getCabTypeId()));
        // Stored payment mode and company id are sent, with "1" and AppUtils.appTypeId used when
        // nothing is stored.
        params.put("payment_mode", preferences.getStringValue("payment_mode", "1"));
        params.put("company_id", preferences.getStringValue("company_id", AppUtils.appTypeId));
        // The promocode key is only sent when the booking carries a non-empty code.
        if (!TextUtils.isEmpty(rideBooking.getPromocode())) {
            params.put("promocode", rideBooking.getPromocode());
        }
        params.put("notes", rideBooking.getNotes());
        params.put("tag", rideBooking.getTag());

        HashMap<String, String> headers = new HashMap<>();
        // The header joins the stored token type and token with one space.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);

        request.execute(params);
    }

    /**
     * HTTP cancel used when the socket service is not running, or when a socket error of type 2
     * arrives for a live trip. Success clears the stored trip and closes the screen; failure only
     * hides progress and leaves the screen open.
     */
    public void cancelRideBypass(String reason) {
        ApiRequest request = new ApiRequest(this, "rental/cancelbypass");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                preferences.setRequestInProgress(false);
                preferences.setTripId("-1");
                binding.mkLoader.setVisibility(View.GONE);
                hideProgress();
                finish();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                hideProgress();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        // Sends the trip id from preferences, not the tripId field.
        params.put("trip_id", preferences.getTripId());
        params.put("reason_for_cancel", reason);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);

        request.execute(params);
    }

    /**
     * The pickup label falls back to the current-location text for an empty address. Pickup and
     * dropoff are saved in preferences, which is where the isFromSplash path in onCreate reads the
     * pickup label from.
     */
    private void loadRideBooking() {
        rideBooking = (RideBooking) getIntent().getSerializableExtra("rideRequestModel");
        if (TextUtils.isEmpty(rideBooking.getPickupLocation())) {
            binding.tvPickUpLocation.setText(AppResources.StringRes.current_location);
        } else {
            binding.tvPickUpLocation.setText(rideBooking.getPickupLocation());
        }

        preferences.setPickupLocation(rideBooking.getPickupLocation());
        preferences.setDropoffLocation(rideBooking.getDropoffLocation());
    }

    /**
     * Not cancelable, so only OK closes it; OK opens MainActivity and then finishes this screen.
     */
    private void showDriversUnavailableDialog() {
        new AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(AppResources.StringRes.drivers_un_available)
            .setMessage(AppResources.StringRes.drivers_not_available)
            .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    MainActivity.start(RentalFindingYourRidesActivity.this);
                    finish();
                }
            }).create().show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timers stops their onFinish from sending a request or showing a dialog
        // after the screen is gone.
        if (searchTimer != null) {
            searchTimer.cancel();
        }

        if (driverTimer != null) {
            driverTimer.cancel();
        }

        // The check is needed because several handlers have already unregistered this screen
        // before it is destroyed.
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener.
        if (v.getId() == AppResources.ViewIds.btnCancelRequest) {
            showCancelReasonsDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UnPausing all api requests
        NetworkLifecycle.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing all api requests
        NetworkLifecycle.onActivityPaused();
    }

    /**
     * Serialises the booking with Gson, which writes its fields as JSON.
     */
    private String toJson(RideBooking rideBooking) {
        return new Gson().toJson(rideBooking);
    }

    /**
     * Returns true only when the service is already running, after posting a Wrappers.CheckServiceConnection with
     * an empty string. Otherwise it starts the service and returns false.
     */
    public boolean checkSocketService() {
        boolean isRunning = AppUtils.isServiceRunning(this, SocketService.class);
        Logger.log("Service Running : " + isRunning);

        if (isRunning) {
            // Announces the running service over the event bus; the caller then sends the request
            // right away.
            Wrappers.CheckServiceConnection messageEvent = new Wrappers.CheckServiceConnection("");
            EventBusManager.getInstance().post(messageEvent);
            return true;
        } else {
            // The service is only started here; the request is later sent from onSocketJoined when
            // a SocketJoined event arrives.
            Intent serviceIntent = new Intent(this, SocketService.class);
            startService(serviceIntent);

            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Handlers below unregister this screen when a request ends, so a later onStart registers
        // it again; the check keeps it from registering twice.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread rather than the main
     * thread.
     */
    @Subscribe
    public void onSocketJoined(Wrappers.SocketJoined messageEvent) {
        sendRequestViaSocket();
    }

    /**
     * Reply to the socket ride request, with the trip under "Trip". A trip with a driver updates
     * the map. Without one the trip is reset, the 10-second driver timer starts, and this screen
     * unregisters, so that timer's dialog becomes the outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestSent(Wrappers.RideRequestSent messageEvent) {
        Logger.log("Socket On Ride Request Sent : " + messageEvent.getValue());

        try {
            // If "Trip" is missing, messageObject is null and the exception raised below is caught
            // and logged.
            JSONObject messageObject = new JSONObject(messageEvent.getValue()).optJSONObject("Trip");

            if (!"null".equalsIgnoreCase(messageObject.optString("driver_id")) && !TextUtils.isEmpty(messageObject.optString("driver_id"))) {
                updateDriverMarkers(messageObject);
            } else {
                Logger.log("Socket No Driver Found");
                preferences.setRequestInProgress(false);
                preferences.setTripId("-1");
                startDriverResponseTimer();
                EventBusManager.getInstance().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepted, arriving, arrived and started all mean a driver holds the trip, and each one hands
     * over to RentalOnRideActivity in the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Wrappers.DriverArriving messageEvent) {
        try {
            RentalOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(Wrappers.DriverArrived messageEvent) {
        try {
            RentalOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(Wrappers.RideStarted messageEvent) {
        try {
            RentalOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestAccepted(Wrappers.RideRequestAccepted messageEvent) {
        Logger.log("Socket On Join Event Bus");
        try {
            RentalOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both timers so neither can later rebook or show a second dialog, clears the trip, and
     * shows the unavailable dialog before unregistering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDriverFound(Wrappers.NoDriverFound messageEvent) {

        if (searchTimer != null) {
            searchTimer.cancel();
        }

        if (driverTimer != null) {
            driverTimer.cancel();
        }

        Logger.log("Socket No Driver Found Event Bus");
        preferences.setRequestInProgress(false);
        preferences.setTripId("-1");
        showDriversUnavailableDialog();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * A cancel confirmed by the socket closes the screen without a dialog after clearing the trip
     * and the request flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(Wrappers.RideRequestCancelled messageEvent) {
        if (searchTimer != null) {
            searchTimer.cancel();
        }

        if (driverTimer != null) {
            driverTimer.cancel();
        }

        Logger.log("Socket Cancelled Ride Request Event Bus");
        preferences.setTripId("-1");
        preferences.setRequestInProgress(false);
        finish();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * The request flag is cleared inside showDriverCancelledDialog rather than here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver messageEvent) {
        if (searchTimer != null) {
            searchTimer.cancel();
        }

        if (driverTimer != null) {
            driverTimer.cancel();
        }

        Logger.log("Socket On Ride Cancelled Event Bus");
        preferences.setTripId("-1");
        showDriverCancelledDialog();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Only logs; a disconnect does not change the timers or the stored trip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDisconnected(Wrappers.SocketDisconnected messageEvent) {
        Logger.log("Socket On Disconnected Event Bus");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(Wrappers.TripAlreadyCancelled messageEvent) {
        Logger.log("Socket Cancelled Request By User Event Bus");
        hideProgress();
        // A dialog is not shown on a screen that is already finishing.
        if (!isFinishing()) {
            showRideCancelledDialog(messageEvent.getValue());
        }
    }

    /**
     * An error of type 2 while a trip id is stored falls back to the HTTP bypass cancel with the
     * last chosen reason. This screen unregisters in every case, including when the payload is not
     * valid JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Wrappers.ErrorResponse messageEvent) {
        Logger.log("Socket On SocketError Event Bus");

        String errorMessage = messageEvent.toJson();
        if (errorMessage != null) {
            try {
                JSONObject jsonObject = new JSONObject(errorMessage);
                int errorType = jsonObject.getInt("type");

                if (errorType == 2 && !preferences.getTripId().equalsIgnoreCase("-1")) {
                    cancelRideBypass(cancelReason);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        EventBusManager.getInstance().unregister(this);
    }

    private void updateDriverMarkers(JSONObject jsonRide) throws JSONException {
        // get throws when driver_id is absent, and the text "null" means no driver, in which case
        // the map is left as it is.
        if (jsonRide.get("driver_id").toString().equalsIgnoreCase("null")) {
            return;
        }
        // Coordinates arrive as strings and are parsed to doubles.
        double driverLatitude = Double.parseDouble(jsonRide.getString("driver_latitude"));
        double driverLongitude = Double.parseDouble(jsonRide.getString("driver_longitude"));

        double pickupLatitude = Double.parseDouble(jsonRide.getString("pickup_latitude"));
        double pickupLongitude = Double.parseDouble(jsonRide.getString("pickup_longitude"));

        LatLng latLngCar = new LatLng(driverLatitude, driverLongitude);
        LatLng latLngPickup = new LatLng(pickupLatitude, pickupLongitude);
        if (pickupMarker == null) {
            pickupMarker = googleMap.addMarker(new MarkerOptions().position(latLngPickup).icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_circle_black)));
        } else {
            pickupMarker.setPosition(latLngPickup);
        }

        updateCarMarker(latLngCar);
    }

    /**
     * The car marker is flat, so its icon lies on the map surface; each update moves the camera to
     * the car at zoom 16 without animation.
     */
    private void updateCarMarker(LatLng latLng) {
        if (carMarker == null) {
            carMarker = googleMap.addMarker(new MarkerOptions().position(latLng).flat(true).icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_marker_car)));
        } else {
            carMarker.setPosition(latLng);
        }

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    public void sendRequestViaSocket() {
        Logger.log("Sending Request Via Socket....");

        // Once the socket path runs, the 30-second HTTP rebook can no longer fire, even when no
        // booking is available to post.
        if (searchTimer != null) {
            searchTimer.cancel();
        }

        if (rideBooking != null) {
            // The stored company id, or AppUtils.appTypeId, is set on the booking before it is
            // serialised.
            rideBooking.setCompanyId(preferences.getStringValue("company_id", AppUtils.appTypeId));

            String extras = toJson(rideBooking);
            // The request is posted only when no trip is stored, so an existing trip is not
            // requested twice.
            if (preferences.getTripId().equalsIgnoreCase("-1")) {
                Wrappers.RentalRideRequest messageEvent = new Wrappers.RentalRideRequest(extras);
                EventBusManager.getInstance().post(messageEvent);
            }
        }
    }

    /**
     * Without a network it only shows a snackbar. Otherwise it shows progress and posts the cancel
     * for the socket service; the outcome comes back as a cancel or error event.
     */
    private void cancelRideViaSocket(String reason) {
        if (!isNetworkAvailable()) {
            messageHelper.showSnackbar(binding.tvPickUpLocation, getString(AppResources.StringRes.no_internet));
            return;
        }
        showProgress();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trip_id", preferences.getTripId());
            jsonObject.put("company_id", preferences.getStringValue("company_id", AppUtils.appTypeId));
            jsonObject.put("reason_for_cancel", reason);
            Wrappers.RentalCancelRideRequest messageEvent = new Wrappers.RentalCancelRideRequest(jsonObject.toString());
            EventBusManager.getInstance().post(messageEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showDriverCancelledDialog() {
        // Both flags are cleared before the dialog appears, so they are already reset while the
        // user reads it.
        preferences.setRequestInProgress(false);
        preferences.setRideCancelled(false);

        new AlertDialog.Builder(this).setTitle(AppResources.StringRes.request_cancelled)
            .setCancelable(false)
            .setMessage(AppResources.StringRes.driver_cancel_request_text)
            .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                    MainActivity.start(RentalFindingYourRidesActivity.this);
                }
            }).create().show();
    }

    /**
     * Runs 30 000 ms with 1000 ms ticks that do nothing; onFinish rebooks over HTTP only when the
     * stored trip id is still "-1".
     */
    private void startSearchTimer() {
        searchTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (preferences.getTripId().equalsIgnoreCase("-1"))
                // Rebook Ride
                    sendRideRequest();
            }
        }.start();
    }

    /**
     * Tilt, rotate, toolbar, indoor picker and my-location controls are turned off, so the map
     * only pans and zooms.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        this.googleMap.setTrafficEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Centering the map on the pickup location
        if (rideBooking != null) {
            // Centres on the booking's pickup at zoom 16, the same zoom updateCarMarker uses.
            LatLng sydney = new LatLng(rideBooking.getPickupLatitude(), rideBooking.getPickupLongitude());
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));
        }

    }

    /**
     * After 10 000 ms it shows the drivers-unavailable dialog; onNoDriverFound, the cancel events,
     * the cancel dialog and onDestroy cancel it first.
     */
    private void startDriverResponseTimer() {
        driverTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showDriversUnavailableDialog();
            }
        }.start();
    }

    /**
     * The message text comes from the socket event that reported the trip as already cancelled.
     */
    private void showRideCancelledDialog(String message) {
        new AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(AppResources.StringRes.ride_cancelled)
            .setMessage(message)
            .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MainActivity.start(RentalFindingYourRidesActivity.this);
                    finish();
                }
            }).create().show();
    }

    /**
     * The dialog is built once and cannot be cancelled, so only its two buttons close it. The
     * click listeners are set again on each opening, and the reasons load only while none have
     * been parsed.
     */
    private void showCancelReasonsDialog() {
        if (cancelDialog == null) {
            cancelDialog = new AppCompatDialog(this);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setCancelable(false);
            dialogBinding = DataBindingUtil.inflate(cancelDialog.getLayoutInflater(), AppResources.LayoutIds.dialog_for_cancel_reasons, null, false);
            cancelDialog.setContentView(dialogBinding.getRoot());

            dialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cancelReasonsAdapter = new CancelReasonsAdapter(new ArrayList<ReasonResponse.Reason>(), this);
            dialogBinding.recyclerView.setAdapter(cancelReasonsAdapter);
        }

        dialogBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on each click so an earlier choice is not reused; the first selected
                // reason wins and its id is stored as text.
                cancelReason = "";

                for (ReasonResponse.Reason reason : cancelReasonsAdapter.getReasons()) {
                    if (reason.isSelected()) {
                        cancelReason = String.valueOf(reason.getId());
                        break;
                    }
                }
                if (TextUtils.isEmpty(cancelReason)) {
                    messageHelper.showToast(getString(AppResources.StringRes.select_cancel_reason));
                } else {
                    cancelDialog.dismiss();
                    // With no trip stored, nothing needs cancelling on the server, so the timers
                    // stop and the screen just closes.
                    if (preferences.getTripId().equalsIgnoreCase("-1")) {
                        if (searchTimer != null) {
                            searchTimer.cancel();
                        }

                        if (driverTimer != null) {
                            driverTimer.cancel();
                        }

                        Logger.log("Socket Cancelled Ride Request Event Bus");
                        preferences.setRequestInProgress(false);
                        finish();
                    } else {
                        // A running socket service gets the cancel over the socket; otherwise the
                        // HTTP bypass is used when a trip id exists.
                        if (AppUtils.isServiceRunning(RentalFindingYourRidesActivity.this, SocketService.class)) {
                            cancelRideViaSocket(cancelReason);
                        } else if (!preferences.getTripId().equalsIgnoreCase("-1")) {
                            cancelRideBypass(cancelReason);
                        }
                    }
                }
            }
        });

        // Closes the dialog and keeps waiting for a driver.
        dialogBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        cancelDialog.show();
        // reasonResponse stays null after a failed load, so the next opening tries again.
        if (reasonResponse == null) {
            loadCancelReasons();
        }
    }

    /**
     * Requests the reason list with no parameters and only the auth header. The progress bar in
     * the dialog covers the call, and the parsed reasons are appended to the adapter.
     */
    private void loadCancelReasons() {
        ApiRequest request = new ApiRequest(this, "user/cancelreason");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                dialogBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dialogBinding.progressBar.setVisibility(View.GONE);
                try {
                    Gson gsonExtended = new GsonBuilder().create();
                    // Gson maps the whole response onto ReasonResponse; any exception from parsing
                    // or adding is caught and logged, leaving the list unchanged.
                    reasonResponse = !TextUtils.isEmpty(response.toString()) ? gsonExtended.fromJson(response.toString(), ReasonResponse.class) : null;
                    assert reasonResponse != null;
                    cancelReasonsAdapter.addReasons(reasonResponse.getReasons());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // The failure message is shown on the activity's layout because the snackbar is
                // anchored to the pickup label.
                dialogBinding.progressBar.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.tvPickUpLocation, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);

        request.execute(params);
    }

}

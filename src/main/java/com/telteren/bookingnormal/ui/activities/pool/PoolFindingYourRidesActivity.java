/*
 * Runs the waiting screen for a pool ride request: it sends the request over a socket-backed event
 * bus, waits for the outcome and falls back to HTTP if no trip id arrives. onCreate marks
 * searching and pool mode in preferences and starts a 30-second fallback timer. It fills the route
 * fields from the intent's RideBooking, or from stored preferences when reopened from the splash
 * screen, and posts the request at once if the socket service is already running or later on
 * SocketJoined. Bus handlers, registered in onStart, hand over to PoolOnRideActivity as the trip
 * progresses, or reset the stored trip id to "-1" and show a dialog when no driver is found or the
 * ride is cancelled. The stored trip id "-1" means no trip yet and decides whether requests are
 * sent, whether the fallback fires and which cancel path runs.
 */
package com.telteren.bookingnormal.ui.activities.pool;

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
import com.telteren.bookingnormal.bus.Wrappers.TripAlreadyCancelled;
import com.telteren.bookingnormal.bus.Wrappers.SocketDisconnected;
import com.telteren.bookingnormal.bus.Wrappers.SocketJoined;
import com.telteren.bookingnormal.bus.Wrappers.ErrorResponse;
import com.telteren.bookingnormal.bus.Wrappers.RideCancelledByDriver;
import com.telteren.bookingnormal.bus.Wrappers.DriverArriving;
import com.telteren.bookingnormal.bus.Wrappers.DriverArrived;
import com.telteren.bookingnormal.bus.Wrappers.RideStarted;
import com.telteren.bookingnormal.bus.Wrappers.NoDriverFound;
import com.telteren.bookingnormal.bus.Wrappers.RideRequestSent;
import com.telteren.bookingnormal.bus.Wrappers.PoolCancelRideRequest;
import com.telteren.bookingnormal.bus.Wrappers.PoolRideRequest;
import com.telteren.bookingnormal.bus.Wrappers.RideRequestAccepted;
import com.telteren.bookingnormal.bus.Wrappers.RideRequestCancelled;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.databinding.RideRouteBinding;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.adapter.CancelReasonsAdapter;
import com.telteren.bookingnormal.ui.model.ReasonResponse;
import com.telteren.bookingnormal.ui.model.ReasonResponse.Reason;
import com.telteren.bookingnormal.ui.model.RideBooking;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;
import com.telteren.core.widget.TouchSupportMapFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PoolFindingYourRidesActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    private RideRouteBinding rideBinding;
    /**
     * Starts at the "-1" no-trip sentinel; requestRide writes it and preferences, but every
     * decision in this activity reads the trip id from preferences, not from this field.
     */
    private String tripId = "-1";
    private RideBooking rideRequestModel;
    private GoogleMap googleMap;
    /**
     * Both markers are created on the first driver update and only moved afterwards, so each stays
     * a single marker on the map.
     */
    private Marker pickupMarker, carMarker;
    /**
     * searchTimer is the 30-second HTTP fallback and noDriverTimer the 10-second delay before the
     * no-driver dialog; both are cancelled whenever a final outcome arrives and again in
     * onDestroy.
     */
    private CountDownTimer searchTimer, noDriverTimer;
    /**
     * The cancel dialog, its binding and its adapter are built once in showCancelDialog and reused
     * on every later opening.
     */
    private AppCompatDialog cancelDialog;
    private ProgressListBindingBase cancelDialogBinding;
    /**
     * Stays null until the reasons load successfully, which is what makes showCancelDialog fetch
     * them again on the next opening.
     */
    private ReasonResponse cancelReasonsResponse;
    private CancelReasonsAdapter cancelReasonAdapter;
    /**
     * Id of the last reason confirmed in the cancel dialog; onSocketError reuses it for the HTTP
     * cancel, so it is still empty if no reason was ever confirmed.
     */
    private String cancelReason = "";

    /**
     * Passes the booking as a serializable extra under the key loadRideRequest reads; isFromSplash
     * is not set, so onCreate takes the normal path.
     */
    public static void start(Activity context, RideBooking rideBooking) {
        Intent intent = new Intent(context, PoolFindingYourRidesActivity.class);
        intent.putExtra("rideRequestModel", rideBooking);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rideBinding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_pool_finding_your_rides);

        setupToolbar();
        // Both flags are written before any request goes out, so they are already set while the
        // search runs.
        preferences.setSearchingRide(true);
        preferences.setPoolMode(true);
        // Defaults to false, so activities launched through start() always read the booking from
        // the intent.
        boolean isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);

        // The timer starts before any send; sendRideRequestViaSocket cancels it, so the HTTP
        // fallback only runs when no socket send happens in time.
        startSearchTimer();
        if (!isFromSplash) {
            loadRideRequest();
        } else {
            tripId = preferences.getTripId();
            if (TextUtils.isEmpty(preferences.getPickupLocation())) {
                rideBinding.sourceEditText.setText(AppResources.StringRes.current_location);
            } else {
                rideBinding.sourceEditText.setText(preferences.getPickupLocation());
            }
            rideBinding.dropOffEditText.setText(TextUtils.isEmpty(preferences.getDropoffLocation()) ? getString(AppResources.StringRes.not_set_yet) : preferences.getDropoffLocation());

        }
        // If the service is already running, the request goes out now; otherwise
        // ensureSocketService starts it and the send waits for the SocketJoined event.
        if (ensureSocketService()) {
            sendRideRequestViaSocket();
        }

        setupViews();
    }

    private void setupViews() {
        rideBinding.button.setOnClickListener(this);
        // The map fragment comes from the layout; onMapReady is called later, and googleMap stays
        // null until then.
        TouchSupportMapFragment mapFragment = (TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.map);
        mapFragment.getMapAsync(this);
    }

    private void setupToolbar() {
        setSupportActionBar(rideBinding.toolbar.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_close);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The close icon goes through onBackPressed, so it opens the same cancel dialog as the
        // back key.
        rideBinding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; the user has to confirm a cancel reason or
        // dismiss the dialog and keep waiting.
        showCancelDialog();
    }

    /**
     * HTTP fallback for the socket request, started only by the search timer once it has run out
     * with a booking present and no trip id stored.
     */
    public void requestRide() {
        ApiRequest apiRequest = new ApiRequest(this, "pool/request");
        apiRequest.setCallback(new com.telteren.core.network.callback.ApiCallback() {
            @Override
            public void onRequestStarted() {
                rideBinding.loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                hideProgress();
                try {
                    // The trip id is kept before checking the driver, then reset to "-1" if no
                    // driver is attached.
                    tripId = responseObject.getString("trip_id");
                    preferences.setTripId(String.valueOf(tripId));
                    JSONObject driver = responseObject.optJSONObject("Trip");
                    // A driver_id that is empty or the literal text "null" counts as no driver,
                    // e.g. {"driver_id":"null"} takes this branch.
                    if ("null".equalsIgnoreCase(driver.optString("driver_id")) || TextUtils.isEmpty(driver.optString("driver_id"))) {
                        Logger.log("Socket No Driver Found");
                        preferences.setTripId("-1");
                        preferences.setSearchingRide(false);

                        showNoDriverDialog();
                        // Unregistering stops any later socket event from reaching this screen
                        // while the no-driver dialog is showing.
                        EventBusManager.getInstance().unregister(PoolFindingYourRidesActivity.this);
                    } else {
                        updateDriverMarker(driver);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                hideProgress();
                rideBinding.loader.setVisibility(View.GONE);
                messageHelper.showSnackbar(rideBinding.dropOffLayout, message);
            }
        });
        HashMap<String, String> param = new HashMap<>();
        // Coordinates are turned into text by string concatenation; dropoff fields are only sent
        // when a dropoff location was chosen, since the booking allows none.
        param.put("pickup_location", rideRequestModel.getPickupLocation());
        param.put("pickup_latitude", "" + rideRequestModel.getPickupLatitude());
        param.put("pickup_longitude", "" + rideRequestModel.getPickupLongitude());
        if (!TextUtils.isEmpty(rideRequestModel.getDropoffLocation())) {
            param.put("dropoff_location", rideRequestModel.getDropoffLocation());
            param.put("dropoff_latitude", "" + rideRequestModel.getDropoffLatitude());
            param.put("dropoff_longitude", "" + rideRequestModel.getDropoffLongitude());
        }
        param.put("cab_type_id", "" + rideRequestModel.getCabTypeId());
        // Payment mode comes from preferences and defaults to "1" when none is stored.
        param.put("payment_mode", preferences.getString("payment_mode", "1"));
        param.put("promocode", rideRequestModel.getPromocode());
        param.put("tag", rideRequestModel.getTag());
        param.put("notes", rideRequestModel.getNotes());
        param.put("surgePrice", rideRequestModel.getSurgePrice());
        param.put("no_of_passenger", rideRequestModel.getNoOfPassenger());
        param.put("est_distance", rideRequestModel.getEstDistance());
        param.put("est_time", rideRequestModel.getEstTime());

        HashMap<String, String> headMap = new HashMap<>();
        // The header is the stored token type, a space and the token; cancelTrip and
        // fetchCancelReasons build it the same way.
        headMap.put("Authorization", preferences.getValue("token_token", "") + " " + preferences.getValue("token", ""));
        apiRequest.setHeaders(headMap);
        apiRequest.execute(param);
    }

    /**
     * HTTP cancel, used when the socket service isn't running and when a socket error of type 2
     * arrives; the trip id is read from preferences.
     */
    public void cancelTrip(String cancelReason) {
        ApiRequest apiRequest = new ApiRequest(this, "pool/cancelbypass");
        apiRequest.setCallback(new com.telteren.core.network.callback.ApiCallback() {
            @Override
            public void onRequestStarted() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                // Only a successful cancel clears the search state and closes the screen; on
                // failure the progress is hidden and the user stays here.
                preferences.setSearchingRide(false);
                preferences.setTripId("-1");

                rideBinding.loader.setVisibility(View.GONE);
                hideProgress();
                finish();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                hideProgress();
            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("trip_id", preferences.getTripId());
        param.put("reason_for_cancel", cancelReason);

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("Authorization", preferences.getValue("token_token", "") + " " + preferences.getValue("token", ""));
        apiRequest.setHeaders(headMap);
        apiRequest.execute(param);
    }

    /**
     * Reads the booking passed by start() and shows its addresses, using placeholder text when
     * pickup or dropoff is empty.
     */
    private void loadRideRequest() {
        rideRequestModel = (RideBooking) getIntent().getSerializableExtra("rideRequestModel");
        if (TextUtils.isEmpty(rideRequestModel.getPickupLocation())) {
            rideBinding.sourceEditText.setText(AppResources.StringRes.current_location);
        } else {
            rideBinding.sourceEditText.setText(rideRequestModel.getPickupLocation());
        }
        rideBinding.dropOffEditText.setText(TextUtils.isEmpty(rideRequestModel.getDropoffLocation()) ? getString(AppResources.StringRes.not_set_yet) : rideRequestModel.getDropoffLocation());
        // Saving the addresses lets the isFromSplash branch of onCreate show the same route after
        // the app is reopened.
        preferences.setPickupLocation(rideRequestModel.getPickupLocation());
        preferences.setDropoffLocation(rideRequestModel.getDropoffLocation());
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers keeps their onFinish from sending an HTTP request or opening a
        // dialog after the screen is gone.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (noDriverTimer != null) {
            noDriverTimer.cancel();
        }
        // Several handlers unregister on their own, so the check avoids unregistering twice.
        if (EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Only the cancel-request button is handled; it opens the same reason dialog as back.
        if (v.getId() == AppResources.ViewIds.btnCancelRequest) {
            showCancelDialog();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are passed on to NetworkLifecycle so it can track whether an activity
        // is in the foreground.
        NetworkLifecycle.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkLifecycle.onActivityPaused();

    }

    /**
     * Gson serialises the booking's fields into the JSON text that becomes the socket request
     * payload.
     */
    private String toJson(RideBooking rider) {
        Gson gson = new Gson();
        return gson.toJson(rider);
    }


    /**
     * Returns true only when the service is already running; otherwise it starts the service and
     * returns false, telling the caller to wait for SocketJoined.
     */
    public boolean ensureSocketService() {
        boolean isServiceRunning = AppUtils.isServiceRunning(this, SocketService.class);
        Logger.log("Service Running : " + isServiceRunning);
        if (isServiceRunning) {
            return true;
        } else {
            startService(new Intent(this, SocketService.class));
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is repeated on each start if needed, because terminal handlers unregister
        // and the screen can come back to the foreground afterwards.
        if (!EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().register(this);
    }

    /**
     * Runs on the posting thread, as no thread mode is given; each join triggers a send, and the
     * send itself skips posting once a trip id is stored.
     */
    @Subscribe
    public void onSocketJoined(SocketJoined event) {
        sendRideRequestViaSocket();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestSent(RideRequestSent event) {
        Logger.log("Socket On Ride Request Sent : " + event.getValue());
        try {
            JSONObject driver = new JSONObject(event.getValue()).optJSONObject("Trip");
            if ("null".equalsIgnoreCase(driver.optString("driver_id")) || TextUtils.isEmpty(driver.optString("driver_id"))) {
                Logger.log("Socket No Driver Found");
                this.preferences.setSearchingRide(false);
                this.preferences.setTripId("-1");
                // Here the no-driver dialog appears after a 10-second delay rather than at once,
                // and the handler unregisters so no other outcome can follow.
                startNoDriverTimer();
                EventBusManager.getInstance().unregister(this);
            } else {
                updateDriverMarker(driver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(DriverArriving event) {
        try {
			PoolOnRideActivity.start(this);
			finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(DriverArrived event) {
        try {
	       PoolOnRideActivity.start(this);
		    finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(RideStarted event) {
        try {
           PoolOnRideActivity.start(this);
		    finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestAccepted(RideRequestAccepted event) {
        Logger.log("Socket On Join Event Bus");
        try {
            PoolOnRideActivity.start(this);
		    finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDriverFound(NoDriverFound event) {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (noDriverTimer != null) {
            noDriverTimer.cancel();
        }
        Logger.log("Socket No Driver Found Event Bus");
        preferences.setSearchingRide(false);
        preferences.setTripId("-1");
        showNoDriverDialog();

        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(RideRequestCancelled event) {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (noDriverTimer != null) {
            noDriverTimer.cancel();
        }
        Logger.log("Socket Cancelled Ride Request Event Bus");
        preferences.setTripId("-1");
        preferences.setSearchingRide(false);
        finish();

        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(RideCancelledByDriver event) {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (noDriverTimer != null) {
            noDriverTimer.cancel();
        }
        Logger.log("Socket On Ride Cancelled Event Bus");
        preferences.setTripId("-1");
        showDriverCancelledDialog();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDisconnected(SocketDisconnected event) {
        // Only logged; a disconnect does not change the search state or retry the request.
        Logger.log("Socket On Disconnected Event Bus");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(TripAlreadyCancelled event) {
        Logger.log("Socket Cancelled Request By User Event Bus");
        hideProgress();
        if (!isFinishing())
            showRideCancelledDialog(event.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(ErrorResponse event) {
        Logger.log("Socket On SocketError Event Bus");
        String _json = event.toJson();
        if (_json != null) {
            try {
                JSONObject json = new JSONObject(_json);
                int type = json.getInt("type");
                if (type == 2 && !this.preferences.getTripId().equalsIgnoreCase("-1")) {
                    cancelTrip(cancelReason);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Unregisters after every socket error, whatever its type and even if the JSON is missing
        // or unreadable, so no later bus event reaches this screen.
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Returns early when driver_id is the text "null"; otherwise the driver and pickup coordinates
     * arrive as strings and are parsed to doubles before the markers are placed.
     */
    private void updateDriverMarker(JSONObject driver) throws JSONException {
        if (driver.get("driver_id").toString().equalsIgnoreCase("null")) {
            return;
        }
        double driverLattitude = Double.parseDouble(driver.getString("driver_latitude"));
        double driverLongitude = Double.parseDouble(driver.getString("driver_longitude"));

        double pickupLattitdue = Double.parseDouble(driver.getString("pickup_latitude"));
        double pickupLongitude = Double.parseDouble(driver.getString("pickup_longitude"));

        LatLng driverLoc = new LatLng(driverLattitude, driverLongitude);
        LatLng pickUpLoc = new LatLng(pickupLattitdue, pickupLongitude);
        // The pickup marker is created on the first update and only moved after that, so repeated
        // updates don't stack markers.
        if (pickupMarker == null) {
            pickupMarker = googleMap.addMarker(new MarkerOptions()
                    .position(pickUpLoc)
                    .icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_circle_black))
            );
        } else {
            pickupMarker.setPosition(pickUpLoc);
        }

        moveCarMarker(driverLoc);
    }

    /**
     * A flat car marker lies on the map surface; the camera jumps without animation to the driver
     * at zoom 16 on every update.
     */
    private void moveCarMarker(LatLng driverLoc) {
        if (carMarker == null) {
            carMarker = googleMap.addMarker(new MarkerOptions()
                    .position(driverLoc)
                    .flat(true)
                    .icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_marker_car))
            );
        } else {
            carMarker.setPosition(driverLoc);
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(driverLoc, 16));
    }

    /**
     * Always cancels the 30 s HTTP fallback first, even when rideRequestModel is null. That
     * fallback therefore only fires when no socket send was attempted: the service had to be
     * started and no join event followed, or the activity was opened from the splash screen, where
     * it has no rideRequestModel and sends nothing.
     */
    public void sendRideRequestViaSocket() {
        Logger.log("Sending Request Via Socket....");
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (rideRequestModel != null) {
            // The company id is stored in preferences and falls back to AppUtils.appTypeId; it is
            // set before serialising so it goes into the payload.
            rideRequestModel.setCompanyId(preferences.getString("company_id", AppUtils.appTypeId));
            String _json = toJson(rideRequestModel);
            // Posting only while the stored trip id is "-1" keeps repeated socket joins from
            // sending a second request for a trip that already exists.
            if (preferences.getTripId().equalsIgnoreCase("-1")) {
                PoolRideRequest requestEvent = new PoolRideRequest(_json);
                EventBusManager.getInstance().post(requestEvent);
            }
        }
    }


    /**
     * Checks the network first and returns with a snackbar if it is down; otherwise shows progress
     * and posts a cancel payload with trip id, company id and reason to the event bus.
     */
    private void cancelRideViaSocket(String reason) {
        if (!isNetworkAvailable()) {
            messageHelper.showSnackbar(rideBinding.dropOffEditText, getString(AppResources.StringRes.no_internet));
            return;
        }
        showProgress();
        try {
            JSONObject payload = new JSONObject();
            payload.put("trip_id", this.preferences.getTripId());
            payload.put("company_id", this.preferences.getString("company_id", AppUtils.appTypeId));
            payload.put("reason_for_cancel", reason);
            // The outcome arrives later as a bus event, such as RideRequestCancelled or
            // TripAlreadyCancelled, which hide the progress or close the screen.
            final PoolCancelRideRequest cancelEvent = new PoolCancelRideRequest(payload.toString());
            EventBusManager.getInstance().post(cancelEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The dialog can't be dismissed without pressing OK, which closes this screen and opens
     * MainActivity; finish() only schedules the close, so the start call still runs.
     */
    private void showDriverCancelledDialog() {
        this.preferences.setSearchingRide(false);
        this.preferences.setTripActive(false);
        new AlertDialog.Builder(PoolFindingYourRidesActivity.this)
                .setTitle(AppResources.StringRes.request_cancelled)
                .setCancelable(false)
                .setMessage(AppResources.StringRes.driver_cancel_request_text)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PoolFindingYourRidesActivity.this.finish();
                        MainActivity.start(PoolFindingYourRidesActivity.this);
                    }
                })
                .create().show();
    }


    /**
     * Reached from the HTTP fallback, from onNoDriverFound and from the no-driver timer;
     * onNoDriverFound cancels the timer so both don't show it.
     */
    private void showNoDriverDialog() {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(AppResources.StringRes.drivers_un_available)
                .setMessage(AppResources.StringRes.drivers_not_available)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        MainActivity.start(PoolFindingYourRidesActivity.this);
                        finish();
                    }
                }).create().show();
    }

    // Falls back to the HTTP request if no trip id has been received after 30 seconds.
    private void startSearchTimer() {
        // 30000 ms in total; the 1000 ms tick does nothing, and only onFinish matters.
        searchTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Without a booking (the splash path) or once a trip id is stored, the timer ends
                // without any request.
                if (rideRequestModel != null && preferences.getTripId().equalsIgnoreCase("-1")) {
                    requestRide();
                }
            }
        }.start();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setTrafficEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Centres on pickup at zoom 16 only when a booking was passed; on the splash path the map
        // stays where it opens until a driver update moves it.
        if (rideRequestModel != null) {
            LatLng pickupLoc = new LatLng(rideRequestModel.getPickupLatitude(), rideRequestModel.getPickupLongitude());
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickupLoc, 16));
        }
    }


    private void startNoDriverTimer() {
        // Waits 10000 ms after the socket reports no driver before showing the no-driver dialog.
        noDriverTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                showNoDriverDialog();
            }
        }.start();
    }

    /**
     * The message is the text carried by the TripAlreadyCancelled event, shown as it is; OK
     * returns to MainActivity.
     */
    private void showRideCancelledDialog(String value) {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(AppResources.StringRes.ride_cancelled)
                .setMessage(value)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        MainActivity.start(PoolFindingYourRidesActivity.this);
                        finish();
                    }
                }).create().show();
    }



    /**
     * The dialog is built once and can't be dismissed by tapping outside or pressing back, so only
     * its two buttons close it; the click listeners are set again on each opening.
     */
    private void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new AppCompatDialog(this);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setCancelable(false);
            cancelDialogBinding = DataBindingUtil.inflate(cancelDialog.getLayoutInflater(), AppResources.LayoutIds.dialog_for_cancel_reasons, null, false);
            cancelDialog.setContentView(cancelDialogBinding.getRoot());
            cancelDialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cancelReasonAdapter = new CancelReasonsAdapter(new ArrayList<>(), this);
            cancelDialogBinding.recyclerView.setAdapter(cancelReasonAdapter);
        }

        cancelDialogBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset before the scan, so the first selected reason in adapter order wins and an
                // empty value means nothing was selected.
                cancelReason = "";
                for (Reason reason : cancelReasonAdapter.getReasons()) {
                    if (reason.isSelected()) {
                        cancelReason = String.valueOf(reason.getId());
                        break;
                    }
                }
                if (TextUtils.isEmpty(cancelReason)) {
                    messageHelper.showToast(getString(AppResources.StringRes.select_cancel_reason));
                } else {
                    cancelDialog.dismiss();
                    // Three paths: with no trip id yet, the screen just closes locally without a
                    // server call; with the socket service running, the cancel goes over the
                    // socket; otherwise it goes over HTTP.
                    if (preferences.getTripId().equalsIgnoreCase("-1")) {
                        if (searchTimer != null) {
                            searchTimer.cancel();
                        }
                        if (noDriverTimer != null) {
                            noDriverTimer.cancel();
                        }
                        Logger.log("Socket Cancelled Ride Request Event Bus");
                        preferences.setSearchingRide(false);

                        finish();
                    } else if (AppUtils.isServiceRunning(PoolFindingYourRidesActivity.this, SocketService.class)) {
                        cancelRideViaSocket(cancelReason);
                    } else {
                        if (!preferences.getTripId().equalsIgnoreCase("-1")) {
                            cancelTrip(cancelReason);
                        }

                    }

                }

            }
        });
        // Dismissing keeps the search running; the timers and bus registration are not touched.
        cancelDialogBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
        // Reasons are fetched only while none have loaded, so a failed fetch is retried the next
        // time the dialog opens.
        if (cancelReasonsResponse == null)
            fetchCancelReasons();
    }

    /**
     * Sends no parameters, only the Authorization header; the response is parsed into a
     * ReasonResponse and its reasons are added to the dialog's adapter.
     */
    private void fetchCancelReasons() {
        ApiRequest request = new ApiRequest(this, "user/cancelreason");
        request.setCallback(new com.telteren.core.network.callback.ApiCallback() {
            @Override
            public void onRequestStarted() {
                cancelDialogBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    // A Gson parse error is caught below before anything is assigned, so the
                    // response stays null and the next opening of the dialog tries again.
                    cancelReasonsResponse = TextUtils.isEmpty(responseObject.toString()) ? null :
                            gson.fromJson(responseObject.toString(), ReasonResponse.class);
                    assert cancelReasonsResponse != null;
                    cancelReasonAdapter.addReasons(cancelReasonsResponse.getReasons());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                messageHelper.showSnackbar(rideBinding.dropOffLayout, message);
            }
        });
        HashMap<String, String> param = new HashMap<>();

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("Authorization", preferences.getValue("token_token", "") + " " + preferences.getValue("token", ""));
        request.setHeaders(headMap);
        request.execute(param);
    }

}

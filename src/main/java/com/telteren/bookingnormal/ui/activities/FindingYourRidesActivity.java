/*
 * Keeps a rider on a waiting screen while a ride request looks for a driver, and moves on when the
 * ride's state changes. Shared preferences hold the state: trip id "-1" means no trip exists yet.
 * The socket service is reached only through event bus posts and subscriptions, and a 30-second
 * timer falls back to a REST trip request if no trip id has been stored by then. A reply that
 * names a driver stores a retry time and starts a countdown that calls the retry endpoint. That
 * reply is fed back through the same handler as socket replies. Driver events open the on-ride
 * screen; no-driver, cancel and error events stop timers, reset preferences and unregister from
 * the bus.
 */
package com.telteren.bookingnormal.ui.activities;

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
import com.telteren.bookingnormal.databinding.OtpBinding;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.service.SocketService;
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

public class FindingYourRidesActivity extends BaseActivity
        implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Layout binding; etSecondary shows the pickup address, etPrimary the dropoff, loader the
     * request spinner, and tilPrimary anchors error snackbars.
     */
    private OtpBinding binding;
    /**
     * Null when the screen was opened with isFromSplash, because only loadRideRequest assigns it;
     * several paths skip their work in that case.
     */
    private RideBooking rideRequestModel;
    /**
     * searchTimer is the 30 s REST fallback, retryTimer waits until the stored retry time, and
     * noDriverTimer delays the no-driver dialog by 10 s; onDestroy cancels any that exist.
     */
    private CountDownTimer searchTimer, retryTimer, noDriverTimer;
    private GoogleMap googleMap;
    /**
     * Both markers are created on the first driver update and only moved afterwards.
     */
    private Marker pickupMarker, carMarker;
    /**
     * Written from the REST reply or restored from preferences; the trip checks elsewhere read the
     * preference rather than this field.
     */
    private String tripId = "-1";
    /**
     * Id of the chosen cancel reason as text, or "" before a choice; onSocketError reuses the last
     * value.
     */
    private String cancelReason = "";
    private AppCompatDialog cancelDialog;
    private ProgressListBindingBase cancelDialogBinding;
    /**
     * Stays null until a reason fetch succeeds, so a failed fetch is tried again the next time the
     * dialog opens.
     */
    private ReasonResponse cancelReasons;
    private CancelReasonsAdapter cancelReasonAdapter;
    /**
     * Set when a retry request starts; it decides whether a later no-driver reply shows the dialog
     * at once or after the 10 s timer.
     */
    private boolean retryRequested = false;

    /**
     * The booking travels as the "rideRequestModel" extra, which loadRideRequest reads back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, RideBooking rideBooking) {
        Intent intent = new Intent(activity, FindingYourRidesActivity.class);
        intent.putExtra("rideRequestModel", rideBooking);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_finding_your_rides);

        setupToolbar();

        // Marks the finding stage and clears the later ride stages, so code that reads these flags
        // sees only this stage as active.
        prefs.setFindingRide(true);
        prefs.setDriverArriving(false);
        prefs.setDriverArrived(false);
        prefs.setRideStarted(false);

        // When true, no booking model is loaded, so the fallback timer, sendRideRequestViaSocket
        // and the initial camera move all do nothing; the addresses come from preferences instead.
        boolean isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        // Started before any request is sent; sendRideRequestViaSocket cancels it once the socket
        // path is used.
        startSearchTimer();

        if (!isFromSplash)
            loadRideRequest();
        else {

            tripId = prefs.getTripId();

            // Falls back to the current-location label when no pickup address was stored.
            if (TextUtils.isEmpty(prefs.getPickupAddress()))
                binding.etSecondary.setText(AppResources.StringRes.current_location);
            else
                binding.etSecondary.setText(prefs.getPickupAddress());

            binding.etPrimary.setText(TextUtils.isEmpty(prefs.getDropoffAddress()) ? getString(AppResources.StringRes.not_set_yet) : prefs.getDropoffAddress());

        }

        // With the service already running, the decision is made here: send a new request if no
        // trip exists, otherwise resume the retry countdown from the stored time. Otherwise the
        // service is started and onSocketJoined makes the same decision later.
        if (ensureSocketService()) {
            if ("-1".equalsIgnoreCase(prefs.getTripId())) {
                sendRideRequestViaSocket();
            } else {
                startRetryCountdown();
            }
        }

        // The map loads asynchronously, and googleMap stays null until onMapReady;
        // updateDriverMarker relies on it being set.
        setupMap();
    }

    private void setupMap() {
        binding.btnSubmit.setOnClickListener(this);
        TouchSupportMapFragment mapFragment = (TouchSupportMapFragment) getSupportFragmentManager()
                .findFragmentById(AppResources.ViewIds.map);
        mapFragment.getMapAsync(this);
    }

    private void setupToolbar() {
        // The close icon is used as the up indicator, and the navigation click goes to
        // onBackPressed, which opens the cancel dialog.
        setSupportActionBar(binding.layoutToolbar.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_close);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * super is not called, so back never closes the screen directly; leaving always goes through
     * the cancel-reason dialog.
     */
    @Override
    public void onBackPressed() {
        showCancelReasonDialog();
    }

    /**
     * REST fallback that creates the trip, run only by the search timer when the socket path has
     * not produced a trip id.
     */
    public void requestTrip() {
        ApiRequest apiRequest = new ApiRequest(this, "trip/request");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                binding.loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                hideProgress();
                try {
                    // Once this is stored, every "-1" check treats the trip as live, so the
                    // fallback and socket send will not run again.
                    tripId = response.getString("trip_id");
                    prefs.setTripId(String.valueOf(tripId));

                    JSONObject jsonTrips = response.optJSONObject("Trip");

                    // A driver counts as assigned only when driver_id is non-empty and is not the
                    // text "null", which is what optString returns for a JSON null.
                    if (!"null".equalsIgnoreCase(jsonTrips.optString("driver_id"))
                            && !TextUtils.isEmpty(jsonTrips.optString("driver_id"))) {

                        updateDriverMarker(jsonTrips);

                        prefs.setDriverId(jsonTrips.optString("driver_id"));

                        String timeOutString = jsonTrips.optString("request_time_out");
                        if (!TextUtils.isEmpty(timeOutString) &&
                                TextUtils.isDigitsOnly(timeOutString)) {

                            // Retry once the request timeout plus five seconds has passed
                            int requestTimeOut = Integer.parseInt(timeOutString);
                            requestTimeOut = requestTimeOut + 5;

                            // For request_time_out "20": 20 + 5 = 25 s, 25000 ms, retry at now +
                            // 25000. It is kept in preferences so startRetryCountdown can also
                            // resume it after the screen is recreated.
                            long requestTimeOutMillis = requestTimeOut * 1000;
                            long currentTimeMillis = System.currentTimeMillis();
                            long retryMillis = currentTimeMillis + requestTimeOutMillis;

                            prefs.setRetryTime(retryMillis);

                            startRetryCountdown();
                        }

                    } else {
                        // No driver: the trip is reset so a new search can start, and the screen
                        // unregisters so later socket events are ignored.
                        Logger.log("Socket No Driver Found");
                        prefs.setTripId("-1");
                        prefs.setFindingRide(false);

                        showNoDriverDialog();
                        EventBusManager.getInstance().unregister(FindingYourRidesActivity.this);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                hideProgress();
                binding.loader.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.tilPrimary, errorMessage);
            }
        });

        // Dropoff fields are sent only when a dropoff location was given, and payment_mode
        // defaults to "1" when unset.
        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_location", rideRequestModel.getPickupLocation());
        params.put("pickup_latitude", "" + rideRequestModel.getPickupLatitude());
        params.put("pickup_longitude", "" + rideRequestModel.getPickupLongitude());

        if (!TextUtils.isEmpty(rideRequestModel.getDropoffLocation())) {
            params.put("dropoff_location", rideRequestModel.getDropoffLocation());
            params.put("dropoff_latitude", "" + rideRequestModel.getDropoffLatitude());
            params.put("dropoff_longitude", "" + rideRequestModel.getDropoffLongitude());
        }

        params.put("cab_type_id", "" + rideRequestModel.getCabTypeId());
        params.put("payment_mode", prefs.getPreference("payment_mode", "1"));
        params.put("promocode", rideRequestModel.getPromocode());
        params.put("tag", rideRequestModel.getTag());
        params.put("notes", rideRequestModel.getNotes());
        params.put("surgePrice", rideRequestModel.getSurgePrice());
        params.put("no_of_passenger", rideRequestModel.getNoOfPassenger());
        params.put("est_distance", rideRequestModel.getEstDistance());
        params.put("est_time", rideRequestModel.getEstTime());
        params.put("trip_luggage", rideRequestModel.getTripLuggage());

        HashMap<String, String> authorization = new HashMap<>();
        // The header is built from two stored token parts joined by a space, the same way in every
        // request here.
        authorization.put("Authorization", prefs.getString("token_token", "") + " " +
                prefs.getString("token", ""));

        apiRequest.setHeaders(authorization);
        apiRequest.execute(params);
    }

    /**
     * REST cancel, used when the socket service is not running or after a type-2 socket error. The
     * trip id comes from preferences, not from the argument or the field.
     */
    public void cancelTrip(String cancelReason) {

        ApiRequest apiRequest = new ApiRequest(this, "trip/cancelbypass");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {

                // Resets the trip so a new booking starts clean, then closes the screen; on error
                // the dialog is already dismissed and only a snackbar appears.
                prefs.setFindingRide(false);
                prefs.setTripId("-1");

                binding.loader.setVisibility(View.GONE);
                hideProgress();
                finish();
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                hideProgress();
                messageHelper.showSnackbar(binding.tilPrimary, errorMessage);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", prefs.getTripId());
        params.put("reason_for_cancel", cancelReason);

        HashMap<String, String> authorization = new HashMap<>();
        authorization.put("Authorization", prefs.getString("token_token", "") + " " +
                prefs.getString("token", ""));

        apiRequest.setHeaders(authorization);
        apiRequest.execute(params);
    }

    /**
     * Copies both addresses into preferences so a later launch with isFromSplash can show them
     * without the booking model.
     */
    private void loadRideRequest() {
        rideRequestModel = (RideBooking) getIntent().getSerializableExtra("rideRequestModel");

        if (TextUtils.isEmpty(rideRequestModel.getPickupLocation()))
            binding.etSecondary.setText(AppResources.StringRes.current_location);
        else
            binding.etSecondary.setText(rideRequestModel.getPickupLocation());

        binding.etPrimary.setText(TextUtils.isEmpty(rideRequestModel.getDropoffLocation()) ? getString(AppResources.StringRes.not_set_yet) : rideRequestModel.getDropoffLocation());

        prefs.setPickupAddress(rideRequestModel.getPickupLocation());
        prefs.setDropoffAddress(rideRequestModel.getDropoffLocation());
    }

    /**
     * It cannot be dismissed by tapping outside; OK closes this screen.
     */
    private void showNoDriverDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AppResources.StringRes.drivers_un_available)
                .setMessage(AppResources.StringRes.drivers_not_available)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Cancelling the timers stops their onFinish callbacks from sending requests or showing
     * dialogs for a destroyed screen. The registration check is needed because terminal handlers
     * may already have unregistered.
     */
    @Override
    protected void onDestroy() {
        if (searchTimer != null)
            searchTimer.cancel();

        if (noDriverTimer != null)
            noDriverTimer.cancel();

        if (retryTimer != null)
            retryTimer.cancel();

        if (EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == AppResources.ViewIds.btnCancelRequest) {
            showCancelReasonDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to NetworkLifecycle, which onPause mirrors.
        NetworkLifecycle.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkLifecycle.onActivityPaused();
    }

    /**
     * Gson serialises the booking as the payload of the socket ride request.
     */
    private String toJson(RideBooking rideBooking) {
        Gson object = new Gson();
        return object.toJson(rideBooking);
    }

    /**
     * Returns true only when the service was already running. In that case it also posts
     * CheckServiceConnection. When false, the caller waits for SocketJoined.
     */
    public boolean ensureSocketService() {
        boolean isServiceRunning = AppUtils.isServiceRunning(this, SocketService.class);
        Logger.log("Service Running : " + isServiceRunning);

        if (isServiceRunning) {

            Wrappers.CheckServiceConnection event = new Wrappers.CheckServiceConnection("");
            EventBusManager.getInstance().post(event);
            return true;
        } else {
            Intent serviceIntent = new Intent(this, SocketService.class);
            startService(serviceIntent);
        }

        return false;
    }

    /**
     * Registers on each start unless already registered; after a terminal handler unregisters, the
     * screen only registers again on its next onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().register(this);
    }

    /**
     * Runs the same send-or-resume decision as onCreate once the service reports it has joined.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketJoined(Wrappers.SocketJoined event) {
        if ("-1".equalsIgnoreCase(prefs.getTripId())) {
            sendRideRequestViaSocket();
        } else {
            startRetryCountdown();
        }
    }

    /**
     * Handles socket replies and also the retry endpoint's reply, which retryTripRequest wraps in
     * the same event. Unlike requestTrip it stores no trip id. Any parse failure, including a
     * missing Trip object, ends in the catch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestSent(Wrappers.RideRequestSent event) {
        Logger.log("Socket On Ride Request Sent : " + event.getValue());

        try {
            JSONObject object = new JSONObject(event.getValue());
            JSONObject jsonTrips = object.optJSONObject("Trip");

            if (!"null".equalsIgnoreCase(jsonTrips.optString("driver_id"))
                    && !TextUtils.isEmpty(jsonTrips.optString("driver_id"))) {

                updateDriverMarker(jsonTrips);

                prefs.setDriverId(jsonTrips.optString("driver_id"));

                String timeOutString = jsonTrips.optString("request_time_out");
                if (!TextUtils.isEmpty(timeOutString) &&
                        TextUtils.isDigitsOnly(timeOutString)) {

                    // For request_time_out "15": 15 + 5 = 20 s, 20000 ms, so the next retry is
                    // scheduled at now + 20000.
                    int requestTimeOut = Integer.parseInt(timeOutString);
                    requestTimeOut = requestTimeOut + 5;

                    long requestTimeOutMillis = requestTimeOut * 1000;
                    long currentTimeMillis = System.currentTimeMillis();
                    long retryMillis = currentTimeMillis + requestTimeOutMillis;

                    prefs.setRetryTime(retryMillis);

                    startRetryCountdown();
                }

            } else {
                Logger.log("Socket No Driver Found");

                prefs.setFindingRide(false);
                prefs.setTripId("-1");

                // After a retry the dialog appears at once; on the first request it appears after
                // the 10 s noDriverTimer.
                if (retryRequested)
                    showNoDriverDialog();
                else
                    startNoDriverTimer();

                EventBusManager.getInstance().unregister(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the four driver-progress events launches the on-ride screen and closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Wrappers.DriverArriving event) {
        try {
            OnRideActivity.launch(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(Wrappers.DriverArrived event) {
        try {
            OnRideActivity.launch(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(Wrappers.RideStarted event) {
        try {
            OnRideActivity.launch(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestAccepted(Wrappers.RideRequestAccepted event) {
        Logger.log("Socket On Join Event Bus");
        try {
            OnRideActivity.launch(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three timers are stopped first so none of them can send a request or dialog after this
     * terminal state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDriverFound(Wrappers.NoDriverFound event) {
        if (searchTimer != null)
            searchTimer.cancel();
        if (noDriverTimer != null)
            noDriverTimer.cancel();
        if (retryTimer != null)
            retryTimer.cancel();

        Logger.log("Socket No Driver Found Event Bus");
        prefs.setFindingRide(false);
        prefs.setTripId("-1");

        showNoDriverDialog();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * The user's own cancel was confirmed, so the trip is reset and the screen closes without a
     * dialog; onDestroy cancels any timer still set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(Wrappers.RideRequestCancelled event) {
        if (searchTimer != null)
            searchTimer.cancel();

        if (noDriverTimer != null)
            noDriverTimer.cancel();

        Logger.log("Socket Cancelled Ride Request Event Bus");
        prefs.setTripId("-1");
        prefs.setFindingRide(false);
        finish();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * The dialog also clears the finding and accepted flags, and its OK returns to the main
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver event) {
        if (searchTimer != null)
            searchTimer.cancel();

        if (noDriverTimer != null)
            noDriverTimer.cancel();

        if (retryTimer != null)
            retryTimer.cancel();

        Logger.log("Socket On Ride Cancelled Event Bus");
        prefs.setTripId("-1");
        showDriverCancelledDialog();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDisconnected(Wrappers.SocketDisconnected event) {
        Logger.log("Socket On Disconnected Event Bus");
    }

    /**
     * Hides the progress shown by cancelViaSocket; the alert is skipped when the screen is already
     * closing, because its window would go away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(Wrappers.TripAlreadyCancelled event) {
        Logger.log("Socket Cancelled Request By User Event Bus");
        hideProgress();
        if (!isFinishing())
            showRideCancelledAlert(event.getValue());
    }

    /**
     * Error type 2 with a live trip falls back to the REST cancel using the last chosen reason,
     * which is "" if none was picked. The screen unregisters after every error event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Wrappers.ErrorResponse event) {
        Logger.log("Socket On SocketError Event Bus");
        String message = event.toJson();
        if (message != null) {
            try {
                JSONObject errorObject = new JSONObject(message);
                int type = errorObject.getInt("type");
                if (type == 2 && !prefs.getTripId().equalsIgnoreCase("-1"))
                    cancelTrip(cancelReason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Needs googleMap to be ready. Parses four coordinate strings, places or moves the pickup
     * marker, then hands the driver position to moveCarMarker.
     */
    private void updateDriverMarker(JSONObject object) throws JSONException {
        if (object.get("driver_id").toString().equalsIgnoreCase("null")) return;
        LatLng carCoordinates;
        double latDriver = Double.parseDouble(object.getString("driver_latitude")),
                lngDriver = Double.parseDouble(object.getString("driver_longitude")),
                latDest = Double.parseDouble(object.getString("pickup_latitude")),
                lngDest = Double.parseDouble(object.getString("pickup_longitude"));

        carCoordinates = new LatLng(latDriver, lngDriver);
        LatLng destinationCoordinates = new LatLng(latDest, lngDest);

        if (pickupMarker == null) {
            pickupMarker = googleMap.addMarker(new MarkerOptions()
                    .position(destinationCoordinates)
                    .icon(BitmapDescriptorFactory
                            .fromResource(AppResources.DrawableRes.ic_circle_black)));
        } else {
            pickupMarker.setPosition(destinationCoordinates);
        }
        moveCarMarker(carCoordinates);
    }

    private void moveCarMarker(LatLng carCoordinates) {
        // When car_marker_by_capacity_enabled is true this method draws nothing and leaves the
        // camera where it is.
        boolean car_marker_by_capacity_enabled = prefs.getBoolean("car_marker_by_capacity_enabled", false);
        if (!car_marker_by_capacity_enabled) {
            if (carMarker == null) {
                carMarker = googleMap.addMarker(new MarkerOptions()
                        .position(carCoordinates)
                        .flat(true)
                        .icon(BitmapDescriptorFactory
                                .fromResource(AppResources.DrawableRes.ic_marker_car)));
            } else {
                carMarker.setPosition(carCoordinates);
            }
            // Zoom 16 matches the zoom used for the pickup in onMapReady.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carCoordinates, 16f));
        }
    }

    /**
     * The search timer is cancelled first even when nothing is sent, as with no booking model
     * after a splash launch. A request is posted only while no trip id is stored.
     */
    public void sendRideRequestViaSocket() {
        Logger.log("Sending Request Via Socket....");
        if (searchTimer != null)
            searchTimer.cancel();

        if (rideRequestModel != null) {
            // The company id from preferences, or AppUtils.appTypeId as default, is stamped onto
            // the booking before it is serialised.
            rideRequestModel.setCompanyId(prefs.getPreference("company_id", AppUtils.appTypeId));
            String requestPayload = toJson(rideRequestModel);

            if (prefs.getTripId().equalsIgnoreCase("-1")) {
                Wrappers.RideRequest event = new Wrappers.RideRequest(requestPayload);
                EventBusManager.getInstance().post(event);
            }
        }
    }

    /**
     * Without a network it only shows a snackbar. Otherwise it posts the trip id, company id and
     * reason to the socket service, and the outcome arrives later as a cancel or error event.
     */
    private void cancelViaSocket(String cancelReason) {
        if (!isNetworkAvailable()) {
            messageHelper.showSnackbar(binding.etPrimary, getString(AppResources.StringRes.no_internet));
            return;
        }

        showProgress();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trip_id", this.prefs.getTripId());
            jsonObject.put("company_id", this.prefs.getPreference("company_id", AppUtils.appTypeId));
            jsonObject.put("reason_for_cancel", cancelReason);

            Wrappers.CancelRideRequest bookingCode = new Wrappers.CancelRideRequest(jsonObject.toString());
            EventBusManager.getInstance().post(bookingCode);

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void showDriverCancelledDialog() {

        prefs.setFindingRide(false);
        prefs.setRideAccepted(false);
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.request_cancelled)
                .setCancelable(false)
                .setMessage(AppResources.StringRes.driver_cancel_request_text)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        MainActivity.start(FindingYourRidesActivity.this);
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs 30000 ms with unused 1 s ticks. On finish it falls back to REST only if a booking model
     * exists and no trip id was stored.
     */
    private void startSearchTimer() {

        searchTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (rideRequestModel != null && prefs.getTripId().equalsIgnoreCase("-1"))
                    requestTrip();
            }
        }.start();
    }

    /**
     * Turns off traffic, the map toolbar, tilt, rotation, the indoor picker and the location
     * button. With a booking model it centres on the pickup at zoom 16.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setTrafficEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        if (rideRequestModel != null) {
            LatLng latLng = new LatLng(rideRequestModel.getPickupLatitude(), rideRequestModel.getPickupLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        }
    }

    /**
     * Delays the no-driver dialog 10000 ms after the first no-driver reply.
     */
    private void startNoDriverTimer() {

        noDriverTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showNoDriverDialog();
            }
        }.start();
    }

    /**
     * Replaces any running countdown. Its length is the stored retry time minus now, so a time
     * stored 25000 ms ahead gives about 25 s. A time already past gives a duration of zero or
     * less, and CountDownTimer then calls onFinish at once.
     */
    private void startRetryCountdown() {
        Logger.log("Initializing Retry Countdown");
        if (retryTimer != null)
            retryTimer.cancel();

        Logger.log("R : " + prefs.getRetryTime() + "  C : " + System.currentTimeMillis());
        long retryInSeconds = prefs.getRetryTime() - System.currentTimeMillis();
        Logger.log("Remaining Seconds : " + retryInSeconds / 1000L);
        retryTimer = new CountDownTimer(retryInSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logger.log("Retry Countdown finishes");
                onRetryCountdownFinished();
            }
        }.start();
    }

    private void showRideCancelledAlert(String msg) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AppResources.StringRes.ride_cancelled)
                .setMessage(msg)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.start(FindingYourRidesActivity.this);
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * The dialog, binding and adapter are built on the first call and reused. The button listeners
     * are set again on each call, and reasons are fetched only while none have loaded.
     */
    private void showCancelReasonDialog() {
        if (cancelDialog == null) {
            cancelDialog = new AppCompatDialog(this);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setCancelable(false);

            cancelDialogBinding = DataBindingUtil.inflate(cancelDialog.getLayoutInflater(),
                    AppResources.LayoutIds.dialog_for_cancel_reasons,
                    null,
                    false);


            cancelDialog.setContentView(cancelDialogBinding.getRoot());

            cancelDialogBinding.recyclerView
                    .setLayoutManager(new LinearLayoutManager(this));

            cancelReasonAdapter = new CancelReasonsAdapter(new ArrayList<>(), this);

            cancelDialogBinding.recyclerView.setAdapter(cancelReasonAdapter);

        }

        cancelDialogBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReason = "";

                // The first selected reason wins, and its id is stored as text.
                for (ReasonResponse.Reason r : cancelReasonAdapter.getReasons()) {
                    if (r.isSelected()) {
                        cancelReason = String.valueOf(r.getId());
                        break;
                    }
                }

                if (TextUtils.isEmpty(cancelReason))

                    messageHelper.showToast(getString(AppResources.StringRes.select_cancel_reason));

                else {
                    cancelDialog.dismiss();

                    // With no trip on the server there is nothing to cancel remotely, so the
                    // timers stop, the finding flag clears and the screen closes.
                    if (prefs.getTripId().equalsIgnoreCase("-1")) {
                        if (searchTimer != null)
                            searchTimer.cancel();

                        if (noDriverTimer != null)
                            noDriverTimer.cancel();

                        Logger.log("Socket Cancelled Ride Request Event Bus");
                        prefs.setFindingRide(false);
                        finish();
                        return;
                    }


                    // The socket path is used while the service runs; otherwise the REST cancel
                    // runs, guarded by the same trip check already passed above.
                    if (AppUtils.isServiceRunning(FindingYourRidesActivity.this, SocketService.class)) {
                        cancelViaSocket(cancelReason);
                    } else {
                        if (!prefs.getTripId().equalsIgnoreCase("-1")) {
                            cancelTrip(cancelReason);
                        }
                    }

                }
            }
        });
        // Dismissing keeps the search and its timers running.
        cancelDialogBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        cancelDialog.show();

        if (cancelReasons == null)
            fetchCancelReasons();

    }

    /**
     * Sends no parameters, only the auth header. The parsed ReasonResponse list is appended to the
     * adapter, and the progress bar is hidden on both success and error.
     */
    private void fetchCancelReasons() {
        ApiRequest apiRequest = new ApiRequest(this, "user/cancelreason");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                cancelDialogBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    cancelReasons = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), ReasonResponse.class);

                    assert cancelReasons != null;
                    cancelReasonAdapter.addReasons(cancelReasons.getReasons());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.tilPrimary, errorMessage);
            }
        });

        HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> authorization = new HashMap<>();
        authorization.put("Authorization", prefs.getString("token_token", "") + " " +
                prefs.getString("token", ""));

        apiRequest.setHeaders(authorization);
        apiRequest.execute(params);
    }

    public void onRetryCountdownFinished() {
        retryTripRequest();
    }

    /**
     * Asks the server to retry with the stored trip and driver ids. A reply with another driver
     * and timeout schedules the next countdown through onRideRequestSent, repeating until a
     * terminal event. onError does nothing, so no further retry is scheduled after a failure.
     */
    private void retryTripRequest() {
        ApiRequest apiRequest = new ApiRequest(this, "trip/retry");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // Set before the reply arrives, so a no-driver answer to this retry shows the
                // dialog immediately.
                retryRequested = true;
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                Wrappers.RideRequestSent payload = new Wrappers.RideRequestSent(response.toString());
                onRideRequestSent(payload);
            }

            @Override
            public void onError(int responseCode, String errorMessage) {

            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", prefs.getTripId());
        params.put("driver_id", prefs.getDriverId());

        HashMap<String, String> authorization = new HashMap<>();
        authorization.put("Authorization", prefs.getString("token_token", "") + " " +
                prefs.getString("token", ""));

        apiRequest.setHeaders(authorization);
        apiRequest.execute(params);
    }
}

/*
 * Runs the waiting screen shown after an outstation ride is booked, until a driver takes the trip,
 * no driver is found, or the request is cancelled. onCreate marks the request as active in
 * preferences, starts a 30-second fallback timer and sends the booking to the socket service
 * through the event bus; if the service is not yet running it is started, and the send happens in
 * onSocketJoined. Socket replies come back as event-bus events: a found driver is drawn on the
 * map, acceptance or trip progress opens OutStationOnRideActivity, and no-driver or cancellation
 * results reset the stored trip id to the sentinel "-1". If the timer ends while the stored trip
 * id is still "-1", the booking is sent over HTTP instead. Back and the cancel button open a
 * reason dialog whose reasons are fetched over HTTP; the cancel then goes over the socket when the
 * service runs, and over HTTP otherwise.
 */
package com.telteren.bookingnormal.ui.activities.outstation;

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
import com.telteren.bookingnormal.databinding.CancelRequestBinding;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.adapter.CancelReasonsAdapter;
import com.telteren.bookingnormal.ui.model.ReasonResponse;
import com.telteren.bookingnormal.ui.model.RideBooking;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.network.ApiRequest;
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

public class OutStationFindingYourRidesActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Activity layout binding; its pickup text view also anchors every snackbar shown from this
     * screen.
     */
    private CancelRequestBinding binding;

    private GoogleMap map;
    private Marker pickupMarker;
    private Marker carMarker;

    /**
     * "-1" means no trip exists on the server yet. Most checks read preferences.getTripId() rather
     * than this field, which is only set on HTTP success and on the resume path.
     */
    private String tripId = "-1";
    /**
     * Stays null on the resume-from-splash path, because loadRideRequest is skipped there;
     * sendRequestViaSocket then posts nothing and onMapReady does not centre the map.
     */
    private RideBooking rideRequest;

    /**
     * The cancel dialog, its adapter and its binding are created once on first use and reused.
     * cancelReasonsResponse becomes non-null only after a successful fetch, so reasons are loaded
     * once per activity instance.
     */
    private AppCompatDialog cancelDialog;
    private CancelReasonsAdapter cancelReasonAdapter;
    private ReasonResponse cancelReasonsResponse;
    private ProgressListBindingBase cancelDialogBinding;
    /**
     * requestTimer is the 30-second HTTP fallback; noDriverTimer delays the no-driver dialog by 10
     * seconds after the socket reports no driver.
     */
    private CountDownTimer requestTimer, noDriverTimer;
    /**
     * Set when the user confirms a reason in the cancel dialog, and reused by onSocketError for an
     * HTTP cancel; it is empty if no reason was ever confirmed.
     */
    private String selectedCancelReasonId = "";

    /**
     * Passes the booking under "rideRequestModel", the key loadRideRequest reads. "isFromSplash"
     * is not set, so the new screen takes the fresh-request path.
     */
    public static void start(Activity callingActivity, RideBooking rideBooking) {
        Intent intent = new Intent(callingActivity, OutStationFindingYourRidesActivity.class);
        intent.putExtra("rideRequestModel", rideBooking);
        callingActivity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_outstation_finding_your_rides);
        setupToolbar();

        // Both flags are persisted; terminal handlers below set ride-requested back to false.
        preferences.setRideRequested(true);
        preferences.setOutstationEnabled(true);

        // When true, the trip id and pickup text are restored from preferences instead of reading
        // a booking from the intent.
        boolean resumeRequest = getIntent().getBooleanExtra("isFromSplash", false);

        // Started before the socket send on purpose: sendRequestViaSocket cancels this timer. The
        // timer therefore survives only when the service was not running, and it sends over HTTP
        // if the socket does not join within 30 seconds.
        startRequestTimer();

        if (!resumeRequest) {
            loadRideRequest();
        } else {
            tripId = preferences.getTripId();
            if (TextUtils.isEmpty(preferences.getPickupLocation())) {
                binding.tvPickUpLocation.setText(AppResources.StringRes.current_location);
            } else {
                binding.tvPickUpLocation.setText(preferences.getPickupLocation());
            }

        }

        // Returns true only if the service was already running; otherwise the service is started,
        // and the request goes out later from onSocketJoined.
        if (ensureSocketServiceRunning()) {
            sendRequestViaSocket();
        }

        setupListeners();
    }

    private void setupListeners() {
        binding.button.setOnClickListener(this);

        // The map loads asynchronously; until onMapReady runs, the map field is null.
        TouchSupportMapFragment mapFragment = (TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.map);
        mapFragment.getMapAsync(this);

    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            // Uses a close icon; the navigation click below goes through onBackPressed, so it
            // opens the cancel dialog rather than leaving the screen.
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_close);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showCancelReasonDialog();
    }

    /**
     * HTTP path for sending the booking, used when the 30-second timer expires with no trip id. It
     * builds form params from rideRequest and preferences. On success it stores trip_id and either
     * shows the driver or ends the request with the no-drivers dialog.
     */
    public void requestRide() {

        ApiRequest request = new ApiRequest(this, "outstation/request");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                binding.loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                try {
                    // getString throws if trip_id is absent; the catch below only logs it, so the
                    // screen stays as it is.
                    tripId = response.getString("trip_id");
                    preferences.setTripId(String.valueOf(tripId));
                    JSONObject trip = response.optJSONObject("Trip");
                    // optString gives "" for a missing key and the text "null" for a JSON null, so
                    // both checks are needed to treat the driver as unassigned.
                    if (!"null".equalsIgnoreCase(trip.optString("driver_id")) && !TextUtils.isEmpty(trip.optString("driver_id"))) {
                        showDriverOnMap(trip);
                    } else {
                        Logger.log("Socket No Driver Found");
                        preferences.setTripId("-1");
                        preferences.setRideRequested(false);

                        showNoDriversDialog();
                        // Stops later socket events from reaching this screen while the no-drivers
                        // dialog is showing.
                        EventBusManager.getInstance().unregister(OutStationFindingYourRidesActivity.this);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String message) {
                hideProgress();
                binding.loader.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.tvPickUpLocation, message);
            }
        });


        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_location", rideRequest.getPickupLocation());
        params.put("pickup_latitude", String.valueOf(rideRequest.getPickupLatitude()));
        params.put("pickup_longitude", String.valueOf(rideRequest.getPickupLongitude()));
        params.put("package_id", String.valueOf(rideRequest.getPackageId()));
        params.put("cab_type_id", String.valueOf(rideRequest.getCabTypeId()));
        // Falls back to payment mode "1" and to AppUtils.appTypeId as the company id when
        // preferences hold no value.
        params.put("payment_mode", preferences.getString("payment_mode", "1"));
        params.put("company_id", preferences.getString("company_id", AppUtils.appTypeId));
        // The promocode key is sent only when a code was entered.
        if (!TextUtils.isEmpty(rideRequest.getPromocode())) {
            params.put("promocode", rideRequest.getPromocode());
        }
        params.put("notes", rideRequest.getNotes());
        params.put("tag", rideRequest.getTag());
        params.put("is_round_trip", rideRequest.getIsRoundTrip());
        params.put("return_time", String.valueOf(rideRequest.getReturnTime()));


        HashMap<String, String> headers = new HashMap<>();
        // The header joins the two stored parts with a space. For example, "T" and "K" give "T K";
        // if neither is stored, the header is a single space.
        headers.put("Authorization", preferences.getStringPref("token_token", "") + " " + preferences.getStringPref("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }


    /**
     * HTTP cancel used when the socket service is not running, or after a socket error of type 2.
     * It cancels the trip id held in preferences. On success it clears the request state and
     * finishes; on failure it only hides progress and leaves the screen open.
     */
    public void cancelRideBypass(String reason_for_cancel) {

        ApiRequest request = new ApiRequest(this, "outstation/cancelbypass");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                preferences.setRideRequested(false);
                preferences.setTripId("-1");

                binding.loader.setVisibility(View.GONE);

                hideProgress();
                finish();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                hideProgress();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", preferences.getTripId());
        params.put("reason_for_cancel", reason_for_cancel);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getStringPref("token_token", "") + " " + preferences.getStringPref("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    private void loadRideRequest() {
        rideRequest = (RideBooking) getIntent().getSerializableExtra("rideRequestModel");

        if (TextUtils.isEmpty(rideRequest.getPickupLocation())) {
            binding.tvPickUpLocation.setText(AppResources.StringRes.current_location);
        } else {
            binding.tvPickUpLocation.setText(rideRequest.getPickupLocation());
        }

        // Stored so the resume-from-splash path can restore the pickup text.
        preferences.setPickupLocation(rideRequest.getPickupLocation());
        preferences.setDropoffLocation(rideRequest.getDropoffLocation());
    }

    private void showNoDriversDialog() {
        // Not cancelable, so OK is the only way out; it returns to MainActivity and finishes this
        // screen.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(AppResources.StringRes.drivers_un_available).setMessage(AppResources.StringRes.drivers_not_available).setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.start(OutStationFindingYourRidesActivity.this);
                finish();
            }
        }).create().show();
    }


    @Override
    protected void onDestroy() {
        if (requestTimer != null) {
            requestTimer.cancel();
        }
        if (noDriverTimer != null) {
            noDriverTimer.cancel();
        }
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel-request button is handled; it opens the same reason dialog as back.
        if (v.getId() == AppResources.ViewIds.btnCancelRequest) {
            showCancelReasonDialog();
        }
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
     * Gson serialises the booking into the JSON payload that the socket request event carries.
     */
    private String toJson(RideBooking requestPlacedModel) {
        return new Gson().toJson(requestPlacedModel);
    }


    /**
     * Returns true when the service is running, after posting a connection check to it. Returns
     * false after starting the service, so the caller must wait for a SocketJoined event.
     */
    public boolean ensureSocketServiceRunning() {
        boolean running = AppUtils.isServiceRunning(this, SocketService.class);
        Logger.log("Service Running : " + running);

        if (running) {
            Wrappers.CheckServiceConnection event = new Wrappers.CheckServiceConnection("");
            EventBusManager.getInstance().post(event);
            return true;
        } else {
            Intent bootIntent = new Intent(this, SocketService.class);
            startService(bootIntent);
        }
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. It sends the
     * pending booking once the socket has joined.
     */
    @Subscribe
    public void onSocketJoined(Wrappers.SocketJoined event) {
        sendRequestViaSocket();
    }


    /**
     * Socket reply to the booking. It applies the same driver_id test as requestRide. When no
     * driver is assigned, it clears the trip state and starts the 10-second timer instead of
     * showing the dialog at once, then unregisters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestSent(Wrappers.RideRequestSent event) {

        Logger.log("Socket On Ride Request Sent : " + event.getValue());
        try {

            JSONObject jObj = new JSONObject(event.getValue());
            JSONObject trip = jObj.optJSONObject("Trip");
            if (!"null".equalsIgnoreCase(trip.optString("driver_id")) && !TextUtils.isEmpty(trip.optString("driver_id"))) {
                showDriverOnMap(trip);
            } else {
                Logger.log("Socket No Driver Found");
                preferences.setRideRequested(false);
                preferences.setTripId("-1");

                startNoDriverTimer();
                EventBusManager.getInstance().unregister(this);



            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Driver arriving, driver arrived, ride started and request accepted all lead the same way:
     * open the on-ride screen and finish this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Wrappers.DriverArriving event) {
        try {
            OutStationOnRideActivity.start(this);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(Wrappers.DriverArrived event) {
        try {
            OutStationOnRideActivity.start(this);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(Wrappers.RideStarted event) {
        try {
            OutStationOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestAccepted(Wrappers.RideRequestAccepted event) {

        Logger.log("Socket On Join Event Bus");
        try {

            OutStationOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both timers so neither the HTTP fallback nor a second no-driver dialog fires after
     * this dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDriverFound(Wrappers.NoDriverFound event) {
        if (requestTimer != null) {
            requestTimer.cancel();
        }

        if (noDriverTimer != null) {
            noDriverTimer.cancel();
        }

        Logger.log("Socket No Driver Found Event Bus");
        preferences.setRideRequested(false);
        preferences.setTripId("-1");
        showNoDriversDialog();
        EventBusManager.getInstance().unregister(this);
    }


    /**
     * Confirms the user's own cancel. The screen just finishes, without reopening MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(Wrappers.RideRequestCancelled event) {
        if (requestTimer != null) {
            requestTimer.cancel();
        }

        if (noDriverTimer != null) {
            noDriverTimer.cancel();
        }

        Logger.log("Socket Cancelled Ride Request Event Bus");
        preferences.setTripId("-1");
        preferences.setRideRequested(false);

        finish();
        EventBusManager.getInstance().unregister(this);

    }

    /**
     * Driver-side cancel. showDriverCancelledDialog also clears the ride-requested and ride-active
     * flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver event) {
        if (requestTimer != null) {
            requestTimer.cancel();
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
    public void onSocketDisconnected(Wrappers.SocketDisconnected event) {
        Logger.log("Socket On Disconnected Event Bus");
    }

    /**
     * Hides the progress shown by cancelRideViaSocket. The dialog is skipped if the activity is
     * already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(Wrappers.TripAlreadyCancelled event) {
        Logger.log("Socket Cancelled Request By User Event Bus");
        hideProgress();
        if (!isFinishing())
            showRideCancelledDialog(event.getValue());

    }


    /**
     * For error type 2 with a trip still stored, the trip is cancelled over HTTP with the last
     * confirmed reason. Every socket error, including unparsable ones, unregisters this screen
     * from the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Wrappers.ErrorResponse event) {
        Logger.log("Socket On SocketError Event Bus");
        String errorJson = event.toJson();
        if (errorJson != null) {
            try {
                JSONObject jObj = new JSONObject(errorJson);
                if (jObj.getInt("type") == 2) {
                    if (!preferences.getTripId().equalsIgnoreCase("-1")) {
                        cancelRideBypass(selectedCancelReasonId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventBusManager.getInstance().unregister(this);
    }


    /**
     * A JSON null driver_id converts to the text "null" through toString, so the method returns
     * before touching the map. Coordinates arrive as strings and are parsed. The pickup marker is
     * created once and only moved afterwards.
     */
    private void showDriverOnMap(JSONObject trip) throws JSONException {
        if (trip.get("driver_id").toString().equalsIgnoreCase("null")) {
            return;
        }
        double driverLat = Double.parseDouble(trip.getString("driver_latitude"));
        double driverLng = Double.parseDouble(trip.getString("driver_longitude"));
        double pickupLat = Double.parseDouble(trip.getString("pickup_latitude"));
        double pickupLng = Double.parseDouble(trip.getString("pickup_longitude"));


        LatLng target = new LatLng(driverLat, driverLng);
        LatLng pickupPoint = new LatLng(pickupLat, pickupLng);

        if (pickupMarker == null) {
            pickupMarker = map.addMarker(new MarkerOptions().position(pickupPoint).icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_circle_black)));
        } else {
            pickupMarker.setPosition(pickupPoint);
        }

        updateCarMarker(target);
    }

    private void updateCarMarker(LatLng target) {

        if (carMarker == null) {
            carMarker = map.addMarker(new MarkerOptions().position(target).flat(true).icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_marker_car)));
        } else {
            carMarker.setPosition(target);

        }


        // Centres on the driver at zoom 16, replacing the pickup centring done in onMapReady.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16.0f));
    }


    /**
     * Cancels the HTTP fallback timer first so both paths do not send. It posts only while the
     * stored trip id is "-1", so a repeated SocketJoined after a trip exists sends no duplicate.
     * The company id is refreshed from preferences before serialising.
     */
    public void sendRequestViaSocket() {
        Logger.log("Sending Request Via Socket....");

        if (requestTimer != null) {
            requestTimer.cancel();
        }
        if (rideRequest != null) {
            rideRequest.setCompanyId(preferences.getString("company_id", AppUtils.appTypeId));
            String requestData = toJson(rideRequest);
            if (preferences.getTripId().equalsIgnoreCase("-1")) {
                Wrappers.OutstationRideRequest newRequest = new Wrappers.OutstationRideRequest(requestData);
                EventBusManager.getInstance().post(newRequest);
            }
        }
    }


    /**
     * Requires network before posting; without it, only a snackbar is shown. The result comes back
     * as bus events such as RideRequestCancelled or TripAlreadyCancelled.
     */
    private void cancelRideViaSocket(String cancelReason) {


        if (!isNetworkAvailable()) {
            messageHelper.showSnackbar(binding.tvPickUpLocation, getString(AppResources.StringRes.no_internet));
            return;
        }
        showProgress();

        try {
            JSONObject params = new JSONObject();
            params.put("trip_id", preferences.getTripId());
            params.put("company_id", preferences.getString("company_id", AppUtils.appTypeId));
            params.put("reason_for_cancel", cancelReason);

            Wrappers.OutstationCancelRideRequest requestData = new Wrappers.OutstationCancelRideRequest(params.toString());
            EventBusManager.getInstance().post(requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both ride flags before the dialog, so they are reset even if the user never taps OK.
     */
    private void showDriverCancelledDialog() {
        preferences.setRideRequested(false);
        preferences.setRideActive(false);


        new AlertDialog.Builder(this).setTitle(AppResources.StringRes.request_cancelled).setCancelable(false).setMessage(AppResources.StringRes.driver_cancel_request_text).setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                MainActivity.start(OutStationFindingYourRidesActivity.this);
            }
        }).create().show();
    }


    /**
     * 30 * 1000 = 30000 ms total, with an unused tick every 1000 ms. On finish, the HTTP request
     * is sent only if no trip id was stored meanwhile.
     */
    private void startRequestTimer() {
        requestTimer = new CountDownTimer(30 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // not using
            }

            public void onFinish() {

                if (preferences.getTripId().equalsIgnoreCase("-1")) {
                    requestRide();
                }
            }

        }.start();
    }


    /**
     * Turns off traffic, the map toolbar, tilt, rotation, the indoor picker and the location
     * button. It centres on the pickup at zoom 16 only when a booking was loaded from the intent.
     */
    @Override
    public void onMapReady(final GoogleMap map) {
        this.map = map;
        this.map.setTrafficEnabled(false);
        this.map.getUiSettings().setMapToolbarEnabled(false);
        this.map.getUiSettings().setTiltGesturesEnabled(false);
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        this.map.getUiSettings().setIndoorLevelPickerEnabled(false);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        if (rideRequest != null) {
            LatLng pickupPoint = new LatLng(rideRequest.getPickupLatitude(), rideRequest.getPickupLongitude());
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(pickupPoint, 16.0f));
        }
    }


    /**
     * Waits 10000 ms, then shows the no-drivers dialog. onDestroy and the cancel handlers cancel
     * it.
     */
    private void startNoDriverTimer() {

        noDriverTimer = new CountDownTimer(10000L, 1000) {

            public void onTick(long millisUntilFinished) {
                // not using
            }

            public void onFinish() {

                showNoDriversDialog();
            }

        }.start();

    }


    private void showRideCancelledDialog(String errorMessage) {

        new AlertDialog.Builder(this).setCancelable(false).setTitle(AppResources.StringRes.ride_cancelled).setMessage(errorMessage).setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.start(OutStationFindingYourRidesActivity.this);
                finish();
            }
        }).create().show();
    }


    /**
     * Builds the dialog once and sets its button listeners on every call. On confirm, it takes the
     * first selected reason and toasts if none is selected. With trip id "-1" nothing exists on
     * the server, so it stops the timers and finishes locally. Otherwise it cancels over the
     * socket if the service runs, and over HTTP if not.
     */
    private void showCancelReasonDialog() {

        if (cancelDialog == null) {

            cancelDialog = new AppCompatDialog(this);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setCancelable(false);

            cancelDialogBinding = DataBindingUtil.inflate(cancelDialog.getLayoutInflater(), AppResources.LayoutIds.dialog_for_cancel_reasons, null, false);

            cancelDialog.setContentView(cancelDialogBinding.getRoot());

            cancelDialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cancelReasonAdapter = new CancelReasonsAdapter(new ArrayList<ReasonResponse.Reason>(), this);
            cancelDialogBinding.recyclerView.setAdapter(cancelReasonAdapter);
        }


        cancelDialogBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedCancelReasonId = "";
                for (ReasonResponse.Reason cancelReason : cancelReasonAdapter.getReasons()) {
                    if (cancelReason.isSelected()) {
                        selectedCancelReasonId = String.valueOf(cancelReason.getId());
                        break;
                    }
                }

                if (TextUtils.isEmpty(selectedCancelReasonId)) {
                    messageHelper.showToast(getString(AppResources.StringRes.select_cancel_reason));
                } else {
                    cancelDialog.dismiss();

                    if (preferences.getTripId().equalsIgnoreCase("-1")) {
                        if (requestTimer != null) {
                            requestTimer.cancel();
                        }
                        if (noDriverTimer != null) {
                            noDriverTimer.cancel();
                        }
                        Logger.log("Socket Cancelled Ride Request Event Bus");
                        preferences.setRideRequested(false);
                        finish();

                    } else {
                        if (AppUtils.isServiceRunning(OutStationFindingYourRidesActivity.this, SocketService.class)) {
                            cancelRideViaSocket(selectedCancelReasonId);
                        } else {
                            if (!preferences.getTripId().equalsIgnoreCase("-1")) {
                                cancelRideBypass(selectedCancelReasonId);
                            }
                        }
                    }
                }
            }
        });
        cancelDialogBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();

        // Fetches the reasons only until a response has been parsed, so reopening the dialog
        // reuses the loaded list.
        if (cancelReasonsResponse == null) {
            fetchCancelReasons();
        }
    }

    private void fetchCancelReasons() {

        // Loads the cancel reasons into the dialog's adapter, showing the dialog's own progress
        // bar while the request runs.
        ApiRequest request = new ApiRequest(this, "user/cancelreason");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                cancelDialogBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);

                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body yields null. A parse error is caught and logged, leaving the
                    // response unset, so the next dialog opening fetches again.
                    cancelReasonsResponse = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), ReasonResponse.class);
                    assert cancelReasonsResponse != null;
                    cancelReasonAdapter.addReasons(cancelReasonsResponse.getReasons());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                cancelDialogBinding.progressBar.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.tvPickUpLocation, message);

            }
        });

        // The request sends no params; only the Authorization header identifies the user.
        HashMap<String, String> params = new HashMap<>();


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getStringPref("token_token", "") + " " + preferences.getStringPref("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }


}

/*
 * Shows a waiting screen with a map while a corporate ride request is matched to a driver, then
 * hands over to the on-ride screen or returns to the main screen, depending on the outcome. When
 * the socket service is up, the request is posted as an EventBus event to that service. A
 * 30-second timer sends it over HTTP instead if no socket send has cancelled the timer first.
 * Replies arrive as EventBus events or HTTP callbacks; they move map markers, open
 * CorporateOnRideActivity, or show a dialog, and each final outcome resets the preference flags
 * and the stored trip id, where "-1" means no trip. Cancelling needs a reason picked in a dialog
 * and goes over the socket when the service runs, otherwise over HTTP, while EventBus registration
 * starts in onStart and ends in outcome handlers or onDestroy.
 */
package com.telteren.bookingnormal.ui.activities.corporate;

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
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.OtpBinding;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers.TripAlreadyCancelled;
import com.telteren.bookingnormal.bus.Wrappers.SocketDisconnected;
import com.telteren.bookingnormal.bus.Wrappers.SocketJoined;
import com.telteren.bookingnormal.bus.Wrappers.CorporateRideRequest;
import com.telteren.bookingnormal.bus.Wrappers.CheckServiceConnection;
import com.telteren.bookingnormal.bus.Wrappers.ErrorResponse;
import com.telteren.bookingnormal.bus.Wrappers.RideCancelledByDriver;
import com.telteren.bookingnormal.bus.Wrappers.DriverArriving;
import com.telteren.bookingnormal.bus.Wrappers.DriverArrived;
import com.telteren.bookingnormal.bus.Wrappers.RideStarted;
import com.telteren.bookingnormal.bus.Wrappers.NoDriverFound;
import com.telteren.bookingnormal.bus.Wrappers.RideRequestSent;
import com.telteren.bookingnormal.bus.Wrappers.CorporateCancelRideRequest;
import com.telteren.bookingnormal.bus.Wrappers.RideRequestAccepted;
import com.telteren.bookingnormal.bus.Wrappers.RideRequestCancelled;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.adapter.CancelReasonsAdapter;
import com.telteren.bookingnormal.ui.model.ReasonResponse;
import com.telteren.bookingnormal.ui.model.RideBooking;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;
import com.telteren.core.widget.TouchSupportMapFragment;
import com.telteren.core.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the cancel button and as the callback for the map fragment that
 * initMap loads asynchronously.
 */
public class CorporateFindingYourRidesActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Binding for the activity_finding_your_rides layout; its etSecondary view shows the pickup
     * label and also anchors every snackbar on this screen.
     */
    private OtpBinding binding;
    /**
     * Booking read from the launching intent; it stays null when the screen opens with
     * isFromSplash, so sendRideRequestViaSocket then posts nothing and onMapReady skips the camera
     * move.
     */
    private RideBooking rideRequest;
    /**
     * searchTimer delays the HTTP send, and driverTimeoutTimer delays the no-driver dialog after a
     * socket reply without a driver; outcome handlers and onDestroy cancel whichever exist.
     */
    private CountDownTimer searchTimer, driverTimeoutTimer;
    private GoogleMap map;
    /**
     * Each marker is added on first use and only moved afterwards, so at most one pickup and one
     * driver marker exist.
     */
    private Marker pickupMarker, driverMarker;
    /**
     * The reason dialog, its binding and adapter are built once and reused; cancelReasons stays
     * null until a fetch parses, and while it is null every dialog show fetches again.
     */
    private AppCompatDialog cancelReasonDialog;
    private ProgressListBindingBase cancelReasonBinding;
    private CancelReasonsAdapter cancelReasonAdapter;
    private ReasonResponse cancelReasons;

    /**
     * "-1" marks that no trip exists yet, and most checks read the stored preference rather than
     * this field. cancelReason keeps the id of the last confirmed reason, which onSocketError
     * reuses.
     */
    private String tripId = "-1", cancelReason = "";

    /**
     * @param activity Activity Context
     */
    public static void start(Activity activity, RideBooking requestModel) {
        Intent intent = new Intent(activity, CorporateFindingYourRidesActivity.class);
        intent.putExtra("rideRequestModel", requestModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_finding_your_rides);

        setupToolbar();

        // Set before any request goes out and cleared again by the outcome handlers, so
        // preferences show a corporate search in progress meanwhile.
        preferences.setFindingRide(true);
        preferences.setCorporateRide(true);

        // A launch that sets this flag resumes a search whose trip id and pickup label were saved
        // in preferences, instead of reading a booking from the intent.
        boolean isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);

        // Started before the socket attempt; sendRideRequestViaSocket cancels it, so the HTTP
        // request only happens if no socket send runs within 30 seconds.
        startSearchTimer();
        if (!isFromSplash) {
            loadRideRequest();
        } else {
            tripId = preferences.getTripId(); // Fetch Trip_id from Prefs
            if (TextUtils.isEmpty(preferences.getPickupLocation()))
                binding.etSecondary.setText(R.string.current_location);
            else binding.etSecondary.setText(preferences.getPickupLocation());
        }

        // With the service already running, the request goes out at once; otherwise the service is
        // started and the send waits for the SocketJoined event.
        if (ensureSocketService()) {
            sendRideRequestViaSocket();
        }

        initMap();
    }

    private void initMap() {
        binding.btnSubmit.setOnClickListener(this);

        // Expects the layout to hold a TouchSupportMapFragment with id map; onMapReady receives
        // the map when it is ready.
        TouchSupportMapFragment mapFragment = ((TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_close);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The close icon routes through onBackPressed, so it opens the cancel-reason dialog
        // instead of leaving.
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: the screen closes only after a confirmed cancel reason or an
        // outcome event.
        showCancelReasonDialog();
    }

    /**
     * Posts the booking to corporate/request and stores the returned trip id in preferences. A
     * Trip whose driver_id is empty or the text "null" counts as no driver: the stored id returns
     * to "-1", the no-driver dialog shows and EventBus events stop. Otherwise driver and pickup
     * are drawn on the map, and JSON errors are only printed.
     */
    public void requestRide() {
        ApiRequest apiRequest = new ApiRequest(this, "corporate/request");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onRequestStart() {
                binding.loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                hideProgress();
                try {
                    tripId = response.getString("trip_id");
                    preferences.setTripId(String.valueOf(tripId));
                    JSONObject tripObject = response.optJSONObject("Trip");
                    if ("null".equalsIgnoreCase(tripObject.optString("driver_id"))
                            || TextUtils.isEmpty(tripObject.optString("driver_id"))) {
                        Logger.log("Socket No Driver Found");
                        preferences.setTripId("-1");
                        preferences.setFindingRide(false);
                        showNoDriverDialog();
                        EventBusManager.getInstance().unregister(CorporateFindingYourRidesActivity.this);
                    } else {
                        showDriverLocation(tripObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, String errorMessage) {
                hideProgress();
                binding.loader.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.etSecondary, errorMessage);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_location", rideRequest.getPickupLocation());
        params.put("pickup_latitude", String.valueOf(rideRequest.getPickupLatitude()));
        params.put("pickup_longitude", String.valueOf(rideRequest.getPickupLongitude()));
        params.put("package_id", String.valueOf(rideRequest.getPackageId()));
        params.put("cab_type_id", String.valueOf(rideRequest.getCabTypeId()));
        // Payment mode and company id come from preferences, falling back to "1" and
        // AppUtils.appTypeId.
        params.put("payment_mode", preferences.getString("payment_mode", "1"));
        params.put("company_id", preferences.getString("company_id", AppUtils.appTypeId));
        // A promocode is added only when non-empty; notes, tag and round-trip values are sent as
        // the booking holds them.
        if (!TextUtils.isEmpty(rideRequest.getPromocode())) {
            params.put("promocode", rideRequest.getPromocode());
        }
        params.put("notes", rideRequest.getNotes());
        params.put("tag", rideRequest.getTag());
        params.put("is_round_trip", rideRequest.getIsRoundTrip());
        params.put("return_time", String.valueOf(rideRequest.getReturnTime()));
        HashMap<String, String> headers = new HashMap<>();
        // The header joins the stored token type and token with a space, the same form every
        // request here uses.
        headers.put("Authorization", preferences.getAuthString("token_token", "") + " " + preferences.getAuthString("token", ""));
        apiRequest.setHeaders(headers);
        apiRequest.execute(params);
    }


    /**
     * HTTP cancel of the trip whose id is stored in preferences. It runs when the socket service
     * is not running or after a type-2 socket error. Success clears the search flag and trip id
     * and closes the screen, while failure only hides the progress, so the user stays here.
     */
    public void cancelRide(String reason) {
        ApiRequest apiRequest = new ApiRequest(this, "corporate/cancelbypass");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onRequestStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                preferences.setFindingRide(false);
                preferences.setTripId("-1");
                binding.loader.setVisibility(View.GONE);
                hideProgress();
                finish();
            }

            @Override
            public void onFailure(int responseCode, String errorMessage) {
                hideProgress();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", preferences.getTripId());
        params.put("reason_for_cancel", reason);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getAuthString("token_token", "") + " " + preferences.getAuthString("token", ""));
        apiRequest.setHeaders(headers);
        apiRequest.execute(params);
    }

    /**
     * Shows the booking's pickup address, or the current-location label when blank. It saves
     * pickup and drop addresses so a later launch from splash can show them.
     */
    private void loadRideRequest() {
        rideRequest = (RideBooking) getIntent().getSerializableExtra("rideRequestModel");
        if (TextUtils.isEmpty(rideRequest.getPickupLocation())) binding.etSecondary.setText(R.string.current_location);
        else binding.etSecondary.setText(rideRequest.getPickupLocation());

        preferences.setPickupLocation(rideRequest.getPickupLocation());
        preferences.setDropLocation(rideRequest.getDropoffLocation());
    }

    /**
     * Not cancelable, so its single button is the only way out; it opens MainActivity and closes
     * this screen.
     */
    private void showNoDriverDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.drivers_un_available)
                .setMessage(R.string.drivers_not_available)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        MainActivity.start(CorporateFindingYourRidesActivity.this);
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer is not tied to the activity lifecycle, so without these calls its
        // onFinish could still call requestRide or show a dialog after this screen is gone.
        if (searchTimer != null) searchTimer.cancel();
        if (driverTimeoutTimer != null) driverTimeoutTimer.cancel();
        // Checked first because several event handlers may already have unregistered this
        // activity.
        if (EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel-request button id is acted on; clicks from any other view passed here do
        // nothing.
        if (v.getId() == R.id.btnCancelRequest) {
            showCancelReasonDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below, so NetworkLifecycle learns each time this screen enters or
        // leaves the foreground.
        NetworkLifecycle.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkLifecycle.onActivityPaused();
    }

    /**
     * Gson turns the whole booking into the JSON text carried by the socket request event.
     */
    private String toJson(RideBooking rideRequest) {
        return new Gson().toJson(rideRequest);
    }


    /**
     * Returns true only when SocketService already runs, after posting a CheckServiceConnection
     * event for it. Otherwise it starts the service and returns false, leaving the send to
     * onSocketJoined.
     */
    public boolean ensureSocketService() {
        boolean running = AppUtils.isServiceRunning(this, SocketService.class);
        Logger.log("Service Running : " + running);
        if (running) // Service is already running
        {
            CheckServiceConnection socketConnect = new CheckServiceConnection("");
            EventBusManager.getInstance().post(socketConnect);

            return true;
        } else {
            this.startService(new Intent(this, SocketService.class));
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers only when not yet registered; since handlers unregister on outcomes, a
        // restarted activity starts receiving events again.
        if (!(EventBusManager.getInstance().isRegistered(this))) {
            EventBusManager.getInstance().register(this);
        }
    }

    /**
     * With no threadMode, EventBus's default POSTING mode runs this on the thread that posted the
     * event; it repeats the send once the socket has joined.
     */
    @Subscribe
    public void onSocketJoined(SocketJoined event) {
        sendRideRequestViaSocket();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestSent(RideRequestSent result) {
        Logger.log("Socket On Ride Request Sent : " + result.getValue());
        try {
            JSONObject jsonObject = new JSONObject(result.getValue());
            JSONObject jobjTrip = jsonObject.optJSONObject("Trip");
            if ("null".equalsIgnoreCase(jobjTrip.optString("driver_id"))
                    || TextUtils.isEmpty(jobjTrip.optString("driver_id"))) {
                Logger.log("Socket No Driver Found");
                preferences.setFindingRide(false);
                preferences.setTripId("-1");
                startDriverTimeout();
                EventBusManager.getInstance().unregister(this);
            } else {
                showDriverLocation(jobjTrip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(DriverArriving event) {
        try {
            CorporateOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArrived(DriverArrived event) {
        try {
            CorporateOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideStarted(RideStarted event) {
        try {
            CorporateOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestAccepted(RideRequestAccepted isAccepted) {
        Logger.log("Socket On Join Event Bus");
        try {
            CorporateOnRideActivity.start(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDriverFound(NoDriverFound noDriver) {
        if (searchTimer != null) searchTimer.cancel();
        if (driverTimeoutTimer != null) driverTimeoutTimer.cancel();
        Logger.log("Socket No Driver Found Event Bus");
        preferences.setFindingRide(false);
        preferences.setTripId("-1");
        showNoDriverDialog();
        EventBusManager.getInstance().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelled(RideRequestCancelled requestCancelled) {
        if (searchTimer != null) searchTimer.cancel();
        if (driverTimeoutTimer != null) driverTimeoutTimer.cancel();
        Logger.log("Socket Cancelled Ride Request Event Bus");
        preferences.setTripId("-1");
        preferences.setFindingRide(false);
        finish();
        EventBusManager.getInstance().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(RideCancelledByDriver result) {
        if (searchTimer != null) searchTimer.cancel();
        if (driverTimeoutTimer != null) driverTimeoutTimer.cancel();
        Logger.log("Socket On Ride Cancelled Event Bus");
        preferences.setTripId("-1");
        showDriverCancelledDialog();
        EventBusManager.getInstance().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDisconnected(SocketDisconnected disconnect) {
        Logger.log("Socket On Disconnected Event Bus");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketErrorTripAlreadyCancelled(TripAlreadyCancelled errorAlreadyCancelled) {
        Logger.log("Socket Cancelled Request By User Event Bus");
        hideProgress();
        if (!isFinishing()) {
            showRideCancelledDialog(errorAlreadyCancelled.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(ErrorResponse error) {
        Logger.log("Socket On SocketError Event Bus");
        String errorMessage = error.toJson();
        if (errorMessage != null) {
            try {
                JSONObject obj = new JSONObject(errorMessage);
                int type = obj.getInt("type");
                if (type == 2) {
                    if (!preferences.getTripId().equalsIgnoreCase("-1")) {
                        // Trip Id Already Exist Send Request For Cancel Of this Trip
                        cancelRide(cancelReason);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Returns early when driver_id reads as "null". Otherwise it parses the four coordinates from
     * their string values and places or moves the pickup marker, and it relies on map having been
     * set by onMapReady.
     */
    private void showDriverLocation(JSONObject driverJobj) throws JSONException {
        if (driverJobj.get("driver_id").toString()
                .equalsIgnoreCase("null")) {
            return;
        } else {
            double driverLat = Double.parseDouble(driverJobj.getString("driver_latitude"));
            double driverLng = Double.parseDouble(driverJobj.getString("driver_longitude"));
            double pickUpLat = Double.parseDouble(driverJobj.getString("pickup_latitude"));
            double pickUpLng = Double.parseDouble(driverJobj.getString("pickup_longitude"));
            LatLng driverLoc = new LatLng(driverLat, driverLng);
            LatLng pickUpLoc = new LatLng(pickUpLat, pickUpLng);
            if (pickupMarker == null) {
                pickupMarker = map.addMarker(new MarkerOptions().position(pickUpLoc)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_circle_black)));
            } else {
                pickupMarker.setPosition(pickUpLoc);
            }
            updateDriverMarker(driverLoc);
        }
    }

    /**
     * The car marker is flat so it stays on the map plane; every update jumps the camera, without
     * animation, to the driver at zoom 16.
     */
    private void updateDriverMarker(LatLng driverLoc) {
        if (driverMarker == null) {
            driverMarker = map.addMarker(new MarkerOptions()
                    .position(driverLoc)
                    .flat(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car)));
        } else {
            driverMarker.setPosition(driverLoc);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(driverLoc, 16.0f));
    }

    /**
     * Cancels the 30-second timer first, so HTTP is off once a socket send is tried, even if
     * nothing ends up posted. A request goes out only with a loaded booking and no stored trip id,
     * so a resumed search posts no second request.
     */
    public void sendRideRequestViaSocket() {
        Logger.log("Sending Request Via Socket....");
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (rideRequest != null) {
            rideRequest.setCompanyId(preferences.getString("company_id", AppUtils.appTypeId));
            String rideRequestJson = toJson(rideRequest);
            if (preferences.getTripId().equalsIgnoreCase("-1")) {
                CorporateRideRequest socketRequestRide = new CorporateRideRequest(rideRequestJson);
                EventBusManager.getInstance().post(socketRequestRide);
            }
        }
    }

    /**
     * Offline, it shows a snackbar and sends nothing; otherwise it shows progress and posts trip
     * id, company id and reason id for the socket service.
     */
    private void cancelRideViaSocket(String reason) {
        if (!isNetworkAvailable()) {
            messageHelper.showSnackbar(binding.etSecondary, getString(R.string.no_internet));
            return;
        }

        showProgress();
        try {
            JSONObject jobjCancel = new JSONObject();
            jobjCancel.put("trip_id", preferences.getTripId());
            jobjCancel.put("company_id", preferences.getString("company_id", AppUtils.appTypeId));
            jobjCancel.put("reason_for_cancel", reason);
            CorporateCancelRideRequest socketCancelRequest = new CorporateCancelRideRequest(jobjCancel.toString());
            EventBusManager.getInstance().post(socketCancelRequest);
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the finding and on-ride flags before showing; the button closes this screen and opens
     * MainActivity.
     */
    private void showDriverCancelledDialog() {
        preferences.setFindingRide(false);
        preferences.setOnRide(false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.request_cancelled)
                .setCancelable(false)
                .setMessage(R.string.driver_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                        MainActivity.start(CorporateFindingYourRidesActivity.this);
                    }
                })
                .create()
                .show();
    }

    /**
     * 30000 ms total with unused 1000 ms ticks makes a plain 30-second delay; at the end HTTP is
     * used only if the stored trip id is still "-1".
     */
    private void startSearchTimer() {
        searchTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (preferences.getTripId().equalsIgnoreCase("-1")) {
                    // No trip id yet, send the request over HTTP
                    requestRide();
                }
            }
        }.start();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setTrafficEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        if (rideRequest != null) {
            // Move the camera to the pickup location
            LatLng current = new LatLng(rideRequest.getPickupLatitude(), rideRequest.getPickupLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 16.0f));
        }
    }

    /**
     * Ten-second delay before the no-driver dialog; outcome handlers and onDestroy cancel it.
     */
    private void startDriverTimeout() {
        driverTimeoutTimer = new CountDownTimer(10000, 1000) {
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
     * Shows the message text carried by the TripAlreadyCancelled event; its button returns to
     * MainActivity.
     */
    private void showRideCancelledDialog(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.ride_cancelled)
                .setMessage(message)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        MainActivity.start(CorporateFindingYourRidesActivity.this);
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the dialog on the first call only; every call re-sets both button listeners and shows
     * it.
     */
    private void showCancelReasonDialog() {

        if (cancelReasonDialog == null) {
            cancelReasonDialog = new AppCompatDialog(this);
            cancelReasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelReasonDialog.setCancelable(false);

            cancelReasonBinding = DataBindingUtil.inflate(cancelReasonDialog.getLayoutInflater(), R.layout.dialog_for_cancel_reasons, null, false);
            cancelReasonDialog.setContentView(cancelReasonBinding.getRoot());

            cancelReasonBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cancelReasonAdapter = new CancelReasonsAdapter(new ArrayList<ReasonResponse.Reason>(), this);
            cancelReasonBinding.recyclerView.setAdapter(cancelReasonAdapter);
        }

        cancelReasonBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first selected reason wins and its numeric id becomes the text sent; with
                // ids 3 and 5 both selected, "3" goes out.
                cancelReason = "";
                for (ReasonResponse.Reason reason : cancelReasonAdapter.getReasons()) {
                    if (reason.isSelected()) {
                        cancelReason = String.valueOf(reason.getId());
                        break;
                    }
                }

                if (TextUtils.isEmpty(cancelReason)) {
                    messageHelper.showToast(getString(R.string.select_cancel_reason));
                } else {
                    cancelReasonDialog.dismiss();
                    // With no trip id there is nothing on the server to cancel, so it only stops
                    // the timers, clears the search flag and closes.
                    if (preferences.getTripId().equalsIgnoreCase("-1")) {
                        // No trip id yet
                        if (searchTimer != null) searchTimer.cancel();
                        if (driverTimeoutTimer != null) driverTimeoutTimer.cancel();
                        Logger.log("Socket Cancelled Ride Request Event Bus");
                        preferences.setFindingRide(false);
                        finish();
                    } else {
                        // The socket is used whenever the service runs; otherwise the cancel goes
                        // over HTTP.
                        if (AppUtils.isServiceRunning(CorporateFindingYourRidesActivity.this, SocketService.class)) {
                            cancelRideViaSocket(cancelReason);
                        } else {
                            if (!preferences.getTripId().equalsIgnoreCase("-1")) {
                                cancelRide(cancelReason);
                            }
                        }
                    }
                }
            }
        });

        // Closes the dialog and keeps the search running.
        cancelReasonBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReasonDialog.dismiss();
            }
        });

        cancelReasonDialog.show();
        // Reasons are requested only while none have parsed, so a failed fetch is retried on the
        // next show.
        if (cancelReasons == null) fetchCancelReasons();
    }

    /**
     * Asks user/cancelreason for the reasons, with no parameters and the usual auth header, and
     * shows the dialog's spinner meanwhile. On success Gson maps the whole response to
     * ReasonResponse and the adapter gets its list. Exceptions are only printed, and failures show
     * the error in a snackbar.
     */
    private void fetchCancelReasons() {
        ApiRequest apiRequest = new ApiRequest(this, "user/cancelreason");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onRequestStart() {
                cancelReasonBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                cancelReasonBinding.progressBar.setVisibility(View.GONE);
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
            public void onFailure(int responseCode, String errorMessage) {
                cancelReasonBinding.progressBar.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.etSecondary, errorMessage);
            }
        });

        HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getAuthString("token_token", "") + " " + preferences.getAuthString("token", ""));
        apiRequest.setHeaders(headers);
        apiRequest.execute(params);
    }


}

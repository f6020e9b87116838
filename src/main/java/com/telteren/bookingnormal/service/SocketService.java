/*
 * Keeps one socket.io connection open from a started Android service and acts as the bridge
 * between that socket and the app's event bus. Server events for the normal, pool, rental,
 * outstation and corporate ride flows update stored preference flags, post bus events for screens
 * to react to, and raise notifications that open the matching screen. Bus events posted by screens
 * come back in through the @Subscribe methods, which emit ride requests, cancels, chat messages
 * and location queries on the socket. The socket and preferences fields are shared by every
 * handler and must be set by onStartCommand before any of them run. Chat messages going in either
 * direction are also stored through the content resolver.
 */
package com.telteren.bookingnormal.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import io.socket.client.IO;
import io.socket.client.Socket;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.database.YelowTaxiDBProvider;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.OnRideActivity;
import com.telteren.bookingnormal.ui.activities.PaymentInfoActivity;
import com.telteren.bookingnormal.ui.activities.corporate.CorporateOnRideActivity;
import com.telteren.bookingnormal.ui.activities.corporate.CorporatePaymentInfoActivity;
import com.telteren.bookingnormal.ui.activities.outstation.OutStationOnRideActivity;
import com.telteren.bookingnormal.ui.activities.outstation.OutStationPaymentInfoActivity;
import com.telteren.bookingnormal.ui.activities.pool.PoolOnRideActivity;
import com.telteren.bookingnormal.ui.activities.rental.RentalOnRideActivity;
import com.telteren.bookingnormal.ui.activities.rental.RentalPaymentInfoActivity;
import com.telteren.core.network.ApiClient;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.Logger;

import java.net.URISyntaxException;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started, unbound service that holds one socket at a time and, while registered, receives bus
 * events posted from any screen; the same instance both listens to the socket and subscribes to
 * the bus.
 */
public class SocketService extends Service {

    /**
     * Null until the first onStartCommand, then replaced by connectSocket. The lambdas read this
     * field when an event arrives, not when they were attached, so a handler of an older socket
     * would act on whichever socket the field holds at that moment.
     */
    private Socket socket;
    /**
     * Built again on every onStartCommand. Every handler and subscriber reads it, so it has to be
     * assigned before connectSocket runs and before this service is registered on the bus, which
     * the order in onStartCommand keeps.
     */
    private AppPreferences preferences;

    /**
     * Runs on every start request, including the restart the system performs for START_STICKY
     * after the process is killed. The intent is never read, so the null intent of such a restart
     * causes no problem.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.log("OnStartOn Start command");

        // Assigned before connectSocket because the socket URL and the "connect" handler both read
        // stored values through it.
        preferences = new AppPreferences(getApplicationContext());

        // The isRegistered check keeps repeated start requests from registering this same instance
        // on the bus more than once.
        if (!EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().register(this);

        // A live socket is kept across repeated starts. A new one is built only when none exists
        // or socket.connected() returns false. The old one is first stripped of its handlers and
        // disconnected, and the new one replaces the field.
        if (socket == null || !socket.connected()) {
            // off() with no arguments removes every listener from the old socket, so late events
            // from it no longer reach this service before it is disconnected and dropped.
            if (socket != null) {
                socket.off();
                socket.disconnect();
            }
            connectSocket();
        }

        // START_STICKY asks Android to recreate the service after it is killed for memory;
        // onStartCommand then runs again and builds a fresh connection.
        return START_STICKY;
    }


    /**
     * No setup happens here. All state is made in onStartCommand, so a service recreated by the
     * system sets itself up on its first start request.
     */
    @Override
    public void onCreate() {
        Logger.log("OnStartOnCreate");
    }

    /**
     * Runs when the user removes the app's task. It schedules this service to start again about
     * one second later and closes the current connection.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Explicit intent naming this class and this package, so the alarm can only start this
        // service.
        Intent intent = new Intent(getApplicationContext(), this.getClass());
        intent.setPackage(getPackageName());
        // Request code 1 with FLAG_ONE_SHOT makes the pending intent usable once; the next task
        // removal creates a new one.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        assert alarmService != null;
        // ELAPSED_REALTIME counts from boot and does not wake the device, so the restart fires
        // 1000 ms from now or, if the device sleeps, when it next wakes.
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                pendingIntent);

        // Disconnects only a connected socket; any exception from the client is printed so that
        // super.onTaskRemoved is still reached.
        try {
            if (socket != null && socket.connected())
                socket.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Teardown for both a normal stop and handleSessionExpired.
     */
    @Override
    public void onDestroy() {
        Logger.log("Service On Destroy");
        // Unregistering first stops bus events from reaching a service that is going away before
        // the socket is closed.
        if (EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().unregister(this);

        try {
            // The field is null when the service was stopped before any start request; listeners
            // stay attached to the disconnected socket.
            if (socket != null)
                socket.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Returning null means no client can bind; the service is only started, and all traffic with
     * screens goes through the event bus.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the options and URL, makes a new socket, attaches every listener group and only then
     * connects. A malformed URL makes IO.socket throw URISyntaxException, which is printed; the
     * assignment never happens, so the field keeps its previous value.
     */
    private void connectSocket() {
        try {
            IO.Options options = new IO.Options();
            // Each connection attempt gives up after 3000 ms.
            options.timeout = 3000;
            // After a drop the client retries by itself at most 4 times. Beyond that only
            // onCheckServiceConnection, onDriverGetLocationUpdate, onPoolSendRideRequest or a new
            // start request call connect again.
            options.reconnection = true;
            // forceNew gives this socket its own manager rather than a cached connection to the
            // same URL, so a socket rebuilt in onStartCommand does not share the old one's
            // connection.
            options.forceNew = true;
            options.upgrade = false;
            // Only the websocket transport is used and, with upgrade off, there is no polling
            // start or upgrade step.
            options.transports = new String[]{"websocket"};
            options.reconnectionAttempts = 4;

            // Starts from the production connect URL held in ApiClient.
            String baseSocketUrl = ApiClient.prodConnectUrl;

            // When required_join is false (its default is true) the identity travels in the query
            // string instead of a join emit. Example: id "42" and no stored company_id gives the
            // base URL plus "?user_id=42&company_id=" followed by AppUtils.appTypeId, then
            // "&user_type=" followed by AppUtils.appBuildId.
            if (!(preferences.getAppBoolean("required_join", true))){
                baseSocketUrl = baseSocketUrl + "?user_id=" + preferences.getAppStringOrEmpty("id");
                baseSocketUrl = baseSocketUrl + "&company_id=" + preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId);
                baseSocketUrl = baseSocketUrl + "&user_type=" + AppUtils.appBuildId;
            }

            // IO.socket only builds the client with its options; no network connection is opened
            // until connect is called below.
            socket = IO.socket(baseSocketUrl, options);

            Logger.log("Connecting Socket... : " + baseSocketUrl);

            // All handler groups are attached before socket.connect() runs, so none is missing when the
            // first event arrives.
            registerGeneralListeners();

            registerPoolListeners();

            registerRentalListeners();

            registerOutstationListeners();

            registerCorporateListeners();

            // Opens the connection; the "connect" handler fires later on the client's own thread,
            // not on the main thread.
            socket.connect();


        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Listeners for connection state, errors, chat, driver location and the normal ride flow. Each
     * ride handler first changes preference flags, then posts a bus event, then for most events
     * shows a notification opening the matching screen. The other register methods repeat this
     * shape with prefixed event names.
     */
    private void registerGeneralListeners() {
        // Fires on the first connect and again after every automatic reconnect, so the join is
        // repeated each time.
        socket.on("connect", args -> {

            if (preferences.getAppBoolean("required_join", true)){
                // Emits three values: the flavor and user id joined by a hyphen, the stored
                // company id or appTypeId, and appBuildId. Example: flavor "rider" and id "42"
                // give "rider-42" as the first value.
                socket.emit("join", AppUtils.appFlavor + "-" + preferences.getAppStringOrEmpty("id"),
                        preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId), AppUtils.appBuildId);

                Logger.log(AppUtils.appFlavor + "-" + preferences.getAppStringOrEmpty("id"));
            }else {
                // With no join to wait for, the same SocketJoined event that "onJoin" posts is sent
                // at once. Listeners see one signal either way.
                Wrappers.SocketJoined response = new Wrappers.SocketJoined("");
                EventBusManager.getInstance().post(response);
            }

            Logger.log("Socket Connected");

        }).on("disconnect", args -> {
            // Posted for every disconnect, including ones the client will go on to retry.
            Logger.log("Socket Dis-Connected");
            Wrappers.SocketDisconnected response = new Wrappers.SocketDisconnected("");
            EventBusManager.getInstance().post(response);

        }).on("onJoin", args -> {
            // Reply to the join emit; posts the same SocketJoined event as the no-join path.
            Logger.log("Socket onJoin");
            Wrappers.SocketJoined response = new Wrappers.SocketJoined("");
            EventBusManager.getInstance().post(response);

        }).on("401", args -> {
            // A 401 event ends the session through handleSessionExpired, which also stops this
            // service.
            Logger.log("Socket 401");
            handleSessionExpired();

        }).on("onLocationError", args -> {
            Logger.log("Socket On Error");
            // String.valueOf turns args[0] into text whether it arrived as a string or a JSON
            // object, so postSocketError can parse either.
            postSocketError(String.valueOf(args[0]));

        }).on("onRequestSent", args -> {
            Logger.log("Socket Request Sent");
            // The payload is read as a JSON string in args[0]. Parse failures inside the try are
            // printed and no RideRequestSent is posted.
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The request-sent payload keys the trip as Trip.trip_id; example
                // {"Trip":{"trip_id":"77"}} stores "77" as the trip id.
                String tripId = jsonObject.getJSONObject("Trip").getString("trip_id");
                preferences.setTripId(String.valueOf(tripId));
                Wrappers.RideRequestSent response = new Wrappers.RideRequestSent(jsonObject.toString());
                EventBusManager.getInstance().post(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).on("acceptRide", args -> {
            Logger.log("Socket Request Accepted");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            // Flags change before the event is posted, so subscribers that read preferences
            // already see the accepted state.
            preferences.setRequestOnGoing(false);
            preferences.setRideCancelEnabled(true);
            preferences.setOnRide(true);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // From acceptance on, payloads key the trip as Ride.id rather than Trip.trip_id.
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The normal flow posts RideRequestAccepted with an empty value. The pool, rental,
            // outstation and corporate flows pass the full JSON.
            Wrappers.RideRequestAccepted response = new Wrappers.RideRequestAccepted("");
            EventBusManager.getInstance().post(response);

            Intent intent = new Intent(getBaseContext(), OnRideActivity.class);
            // notifyRideAccepted parses the JSON again, stores the trip id once more and builds
            // the text; it runs even when the parse above failed, then showing blank driver and
            // vehicle fields.
            notifyRideAccepted(json, intent);

        }).on("startRide", args -> {
            Logger.log("Socket On Ride Started");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            // onRide is not touched here; it keeps the true value set on acceptance or arrival.
            preferences.setRideCancelEnabled(false);
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Wrappers.RideStarted response = new Wrappers.RideStarted(json);
            EventBusManager.getInstance().post(response);

            Intent intent = new Intent(getBaseContext(), OnRideActivity.class);
            notifyRideStarted(json, intent);

        }).on("endRide", args -> {

            preferences.setOnPaymentScreen(true);
            preferences.setRideCancelEnabled(true);
            preferences.setRequestOnGoing(false);
            // Ride-ending reset: request, on-ride and arriving flags go false and cancelling is
            // enabled again for the next request.
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            preferences.setOnPaymentScreen(false);

            Logger.log("Socket On Ride End");
            // RideEnded carries the full JSON so screens can read the fare; notifyRideEnded reads
            // the same fields again.
            String json = (String) args[0];
            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.log("Trip Json : " + json);
            Wrappers.RideEnded response = new Wrappers.RideEnded(json);
            EventBusManager.getInstance().post(response);

            // Tapping opens the payment screen; notifyRideEnded adds the trip id extra to this
            // intent.
            Intent intent = new Intent(getBaseContext(), PaymentInfoActivity.class);
            notifyRideEnded(json, intent);

        }).on("setLocation", args -> {
            Logger.log("Socket On Driver Location Update");
            try {
                JSONObject object = new JSONObject();
                // args[0] is latitude and args[1] longitude, stored as received; example 12.9 and
                // 77.6 give {"latitude":12.9,"longitude":77.6}.
                object.put("latitude", args[0]);
                object.put("longitude", args[1]);
                Wrappers.DriverLocationUpdate response = new Wrappers.DriverLocationUpdate(object.toString());
                EventBusManager.getInstance().post(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).on("noDriver", args -> {
            // Only the request and arriving flags are cleared; onRide is left as it was.
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            Wrappers.NoDriverFound response = new Wrappers.NoDriverFound("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            // CLEAR_TOP makes the tap return to an existing MainActivity and drop any activities
            // stacked above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // showNotification takes the message before the title, so the app name here is the
            // title.
            showNotification(getApplicationContext(), getString(AppResources.StringRes.no_drivers_found),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("onCancel", args -> {
            // A cancel the rider started posts RideRequestCancelled but shows no notification. A
            // driver cancel posts RideCancelledByDriver and does notify.
            preferences.setRequestOnGoing(false);
            // Same three flags as the driver-cancel handler below, so either cancel leaves the
            // same stored state.
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideRequestCancelled response = new Wrappers.RideRequestCancelled("");
            EventBusManager.getInstance().post(response);

        }).on("cancelByDriver", args -> {
            // Same reset as onCancel, but this one also notifies because the rider did not start
            // it.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideCancelledByDriver response = new Wrappers.RideCancelledByDriver("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.ride_cancelled_by_driver),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("driverArriving", args -> {
            // The ride counts as on from the moment the driver is reported arriving.
            preferences.setOnRide(true);
            preferences.setDriverArriving(true);
            try {
                // Stores the trip id from Ride.id; a parse failure is printed and the notification
                // is still built from the same text.
                String json = (String) args[0];
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.log("Socket On Driver Arriving");
            Wrappers.DriverArriving response = new Wrappers.DriverArriving("");
            EventBusManager.getInstance().post(response);
            // Read again outside the try because the earlier variable only lives inside that
            // block.
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), OnRideActivity.class);
            notifyDriverArriving(json, intent);

        }).on("driverArrived", args -> {
            preferences.setOnRide(true);
            // Arrival clears the arriving flag but keeps onRide true.
            preferences.setDriverArriving(false);
            try {
                String json = (String) args[0];
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.log("Socket On Driver Arrived");
            Wrappers.DriverArrived response = new Wrappers.DriverArrived("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), OnRideActivity.class);
            notifyDriverArrived(json, intent);

        }).on("ReceiveMessage", args -> {
            JSONObject object = new JSONObject();
            try {
                // Argument order is sender id, trip id, message text.
                object.put("from_id", args[0]);
                object.put("trip_id", args[1]);
                object.put("message", args[2]);

                Logger.log("Socket On Message Receive : " + object.toString());

                Wrappers.ChatMessageReceived response = new Wrappers.ChatMessageReceived(object.toString());
                EventBusManager.getInstance().post(response);

                // Stored with the sender as from_id and this user's stored id as to_id, the
                // reverse of an outgoing message.
                saveChatMessage((String) args[0], preferences.getAppStringOrEmpty("id"),
                        (String) args[1], (String) args[2]);

                // No notification is shown while the chat screen is open, because that screen
                // receives ChatMessageReceived directly.
                if (!preferences.isOnChatScreen()) {
                    // The extras name the sender as driver_id and the trip, so the ride screen can
                    // open on the right conversation.
                    Intent intent = new Intent(getApplicationContext(), OnRideActivity.class);
                    intent.putExtra("is_from_notification", true);
                    intent.putExtra("driver_id", (String) args[0]);
                    intent.putExtra("trip_id", (String) args[1]);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Chat alerts use notification id 555, apart from ride alerts on 101, so a
                    // chat alert never replaces a ride alert.
                    showChatNotification(getApplicationContext(), (String) args[1],
                            (String) args[2], getString(AppResources.StringRes.app_name), intent);
                }


            } catch (JSONException e) {
                // JSONException can only come from put; the broader catch takes cast and insert
                // failures, so a bad message is printed instead of thrown out of the socket
                // callback.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        });
    }

    /**
     * Pool listeners, event names prefixed with P. They post the same bus events as the normal
     * flow, so screens subscribe once for both. Only the request-sent handler and
     * notifyRideAccepted store a trip id; start, end, arriving and arrived leave it unchanged.
     */
    private void registerPoolListeners() {
        socket.on("PonRequestSent", args -> {
            Logger.log("Socket Pool Request Sent");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Trip").getString("trip_id");
                preferences.setTripId(String.valueOf(tripId));
                // Same Trip.trip_id lookup as the normal request-sent handler.
                Wrappers.RideRequestSent response = new Wrappers.RideRequestSent(jsonObject.toString());
                EventBusManager.getInstance().post(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).on("PacceptRide", args -> {
            Logger.log("Socket Pool Request Accepted");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            preferences.setRequestOnGoing(false);
            preferences.setRideCancelEnabled(true);
            preferences.setOnRide(true);
            // Unlike the normal flow, the full acceptance JSON is posted.
            Wrappers.RideRequestAccepted response = new Wrappers.RideRequestAccepted(json);
            EventBusManager.getInstance().post(response);

            // notifyRideAccepted stores Ride.id as the trip id, since this handler does not parse
            // it.
            Intent intent = new Intent(getBaseContext(), PoolOnRideActivity.class);
            notifyRideAccepted(json, intent);

        }).on("PstartRide", args -> {
            Logger.log("Socket On Pool Ride Started");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            // Pool start leaves onRide as it was, like the normal start handler.
            preferences.setRideCancelEnabled(false);
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            Wrappers.RideStarted response = new Wrappers.RideStarted(json);
            EventBusManager.getInstance().post(response);

            Intent intent = new Intent(getBaseContext(), PoolOnRideActivity.class);
            notifyRideStarted(json, intent);

        }).on("PendRide", args -> {

            preferences.setOnPaymentScreen(true);
            preferences.setRideCancelEnabled(true);
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            preferences.setOnPaymentScreen(false);

            Logger.log("Socket On Pool Ride End");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            Wrappers.RideEnded response = new Wrappers.RideEnded(json);
            EventBusManager.getInstance().post(response);

            // Opens the same payment screen as the normal flow.
            Intent intent = new Intent(getBaseContext(), PaymentInfoActivity.class);
            notifyRideEnded(json, intent);

        }).on("PnoDriver", args -> {
            // No-driver reset for pool, identical to the normal flow.
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            Wrappers.NoDriverFound response = new Wrappers.NoDriverFound("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.no_drivers_found),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("PonCancel", args -> {
            // Rider cancel for pool: flags reset and event posted with no notification.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideRequestCancelled response = new Wrappers.RideRequestCancelled("");
            EventBusManager.getInstance().post(response);

        }).on("PcancelByDriver", args -> {
            // Driver cancel for pool, with the same flags and notification as the normal flow.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideCancelledByDriver response = new Wrappers.RideCancelledByDriver("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.ride_cancelled_by_driver),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("PdriverArriving", args -> {
            // Pool arriving does not store a trip id; notifyDriverArriving reads only driver and
            // vehicle fields.
            preferences.setOnRide(true);
            preferences.setDriverArriving(true);
            Logger.log("Socket On Pool Driver Arriving");
            Wrappers.DriverArriving response = new Wrappers.DriverArriving("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), PoolOnRideActivity.class);
            notifyDriverArriving(json, intent);

        }).on("PdriverArrived", args -> {
            // Pool arrival, mirroring the normal handler without the trip id step.
            preferences.setOnRide(true);
            preferences.setDriverArriving(false);
            Logger.log("Socket On Pool Driver Arrived");
            Wrappers.DriverArrived response = new Wrappers.DriverArrived("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), PoolOnRideActivity.class);
            notifyDriverArrived(json, intent);
        });
    }

    /**
     * Rental listeners, prefixed with R. In acceptance and start the trip id and the notification
     * sit in one try, so a payload without Ride.id still posts the bus event but shows no
     * notification.
     */
    private void registerRentalListeners() {
        socket.on("RonRequestSent", args -> {
            Logger.log("Socket Rental Request Sent");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Trip").getString("trip_id");
                preferences.setTripId(String.valueOf(tripId));
                // Same request-sent handling as the normal flow, posting RideRequestSent.
                Wrappers.RideRequestSent response = new Wrappers.RideRequestSent(jsonObject.toString());
                EventBusManager.getInstance().post(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).on("RacceptRide", args -> {
            Logger.log("Socket Rental Request Accepted");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            preferences.setRequestOnGoing(false);
            preferences.setRideCancelEnabled(true);
            preferences.setOnRide(true);

            // Posted before parsing, so subscribers receive it even when the JSON turns out
            // malformed.
            Wrappers.RideRequestAccepted response = new Wrappers.RideRequestAccepted(json);
            EventBusManager.getInstance().post(response);

            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));

                Intent intent = new Intent(getBaseContext(), RentalOnRideActivity.class);
                // Reached only after the trip id was read; notifyRideAccepted then reads it a
                // second time.
                notifyRideAccepted(json, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).on("RstartRide", args -> {
            Logger.log("Socket On Rental Ride Started");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            preferences.setRideCancelEnabled(false);
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            // Unlike the normal and pool start handlers, rental start also sets onRide true.
            preferences.setOnRide(true);
            Wrappers.RideStarted response = new Wrappers.RideStarted(json);
            EventBusManager.getInstance().post(response);

            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));

                // Skipped with the trip id when parsing fails.
                Intent intent = new Intent(getBaseContext(), RentalOnRideActivity.class);
                notifyRideStarted(json, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).on("RendRide", args -> {

            preferences.setOnPaymentScreen(true);
            preferences.setRideCancelEnabled(true);
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            preferences.setOnPaymentScreen(false);

            Logger.log("Socket On Rental Ride End");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            Wrappers.RideEnded response = new Wrappers.RideEnded(json);
            EventBusManager.getInstance().post(response);
            // Tapping opens the rental payment screen instead of the shared one.
            Intent intent = new Intent(getBaseContext(), RentalPaymentInfoActivity.class);
            notifyRideEnded(json, intent);

        }).on("RnoDriver", args -> {
            // No-driver reset for rental, same as the other flows.
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            Wrappers.NoDriverFound response = new Wrappers.NoDriverFound("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.no_drivers_found),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("RonCancel", args -> {
            // Rider cancel for rental, no notification.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideRequestCancelled response = new Wrappers.RideRequestCancelled("");
            EventBusManager.getInstance().post(response);

        }).on("RcancelByDriver", args -> {
            // Driver cancel for rental, with notification.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideCancelledByDriver response = new Wrappers.RideCancelledByDriver("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.ride_cancelled_by_driver),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("RdriverArriving", args -> {
            // Arriving for rental; no trip id is read.
            preferences.setOnRide(true);
            preferences.setDriverArriving(true);
            Logger.log("Socket On Rental Driver Arriving");
            Wrappers.DriverArriving response = new Wrappers.DriverArriving("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), RentalOnRideActivity.class);
            notifyDriverArriving(json, intent);

        }).on("RdriverArrived", args -> {
            // Arrival for rental, opening the rental ride screen.
            preferences.setOnRide(true);
            preferences.setDriverArriving(false);
            Logger.log("Socket On Rental Driver Arrived");
            Wrappers.DriverArrived response = new Wrappers.DriverArrived("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), RentalOnRideActivity.class);
            notifyDriverArrived(json, intent);
        });
    }

    /**
     * Outstation listeners, prefixed with O. They follow the rental shape exactly, including trip
     * id and notification inside one try, and open the outstation ride and payment screens.
     */
    private void registerOutstationListeners() {
        socket.on("OonRequestSent", args -> {
            Logger.log("Socket Outstation Request Sent");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Trip").getString("trip_id");
                preferences.setTripId(String.valueOf(tripId));
                // Same request-sent handling as the other flows.
                Wrappers.RideRequestSent response = new Wrappers.RideRequestSent(jsonObject.toString());
                EventBusManager.getInstance().post(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).on("OacceptRide", args -> {
            Logger.log("Socket Outstation Request Accepted");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            preferences.setRequestOnGoing(false);
            preferences.setRideCancelEnabled(true);
            preferences.setOnRide(true);
            // Posted before parsing, as in the rental flow.
            Wrappers.RideRequestAccepted response = new Wrappers.RideRequestAccepted(json);
            EventBusManager.getInstance().post(response);

            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));

                Intent intent = new Intent(getBaseContext(), OutStationOnRideActivity.class);
                notifyRideAccepted(json, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).on("OstartRide", args -> {
            Logger.log("Socket Outstation On Ride Started");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            preferences.setRideCancelEnabled(false);
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            // Outstation start also sets onRide true.
            preferences.setOnRide(true);
            Wrappers.RideStarted response = new Wrappers.RideStarted(json);
            EventBusManager.getInstance().post(response);

            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));

                Intent intent = new Intent(getBaseContext(), OutStationOnRideActivity.class);
                notifyRideStarted(json, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).on("OendRide", args -> {

            preferences.setOnPaymentScreen(true);
            preferences.setRideCancelEnabled(true);
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            preferences.setOnPaymentScreen(false);

            Logger.log("Socket On Outstation Ride End");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            Wrappers.RideEnded response = new Wrappers.RideEnded(json);
            EventBusManager.getInstance().post(response);

            // Tapping opens the outstation payment screen.
            Intent intent = new Intent(getBaseContext(), OutStationPaymentInfoActivity.class);
            notifyRideEnded(json, intent);

        }).on("OnoDriver", args -> {
            // No-driver reset for outstation.
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            Wrappers.NoDriverFound response = new Wrappers.NoDriverFound("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.no_drivers_found),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("OonCancel", args -> {
            // Rider cancel for outstation, no notification.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideRequestCancelled response = new Wrappers.RideRequestCancelled("");
            EventBusManager.getInstance().post(response);

        }).on("OcancelByDriver", args -> {
            // Driver cancel for outstation, with notification.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideCancelledByDriver response = new Wrappers.RideCancelledByDriver("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.ride_cancelled_by_driver),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("OdriverArriving", args -> {
            // Arriving for outstation; no trip id is read.
            preferences.setOnRide(true);
            preferences.setDriverArriving(true);
            Logger.log("Socket On Outstation Driver Arriving");
            Wrappers.DriverArriving response = new Wrappers.DriverArriving("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), OutStationOnRideActivity.class);
            notifyDriverArriving(json, intent);

        }).on("OdriverArrived", args -> {
            // Arrival for outstation.
            preferences.setOnRide(true);
            preferences.setDriverArriving(false);
            Logger.log("Socket On Outstation Driver Arrived");
            Wrappers.DriverArrived response = new Wrappers.DriverArrived("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), OutStationOnRideActivity.class);
            notifyDriverArrived(json, intent);
        });

    }

    /**
     * Corporate listeners, prefixed with C. Same shape as rental and outstation, plus marking the
     * stored state as a corporate request on acceptance.
     */
    private void registerCorporateListeners() {
        socket.on("ConRequestSent", args -> {
            Logger.log("Socket Corporate Request Sent");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Trip").getString("trip_id");
                preferences.setTripId(String.valueOf(tripId));
                // Same request-sent handling as the other flows.
                Wrappers.RideRequestSent response = new Wrappers.RideRequestSent(jsonObject.toString());
                EventBusManager.getInstance().post(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).on("CacceptRide", args -> {
            Logger.log("Socket Corporate Request Accepted");
            String json = (String) args[0];
            Logger.log("Request Json : " + json);
            preferences.setRequestOnGoing(false);
            preferences.setRideCancelEnabled(true);
            preferences.setOnRide(true);
            // Set on acceptance only; this class never sets it back to false, including when the
            // ride ends or is cancelled.
            preferences.setCorporateRequest(true);
            Wrappers.RideRequestAccepted response = new Wrappers.RideRequestAccepted(json);
            EventBusManager.getInstance().post(response);

            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));

                Intent intent = new Intent(getBaseContext(), CorporateOnRideActivity.class);
                notifyRideAccepted(json, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).on("CstartRide", args -> {
            Logger.log("Socket On Corporate Ride Started");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            preferences.setRideCancelEnabled(false);
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            // Corporate start also sets onRide true.
            preferences.setOnRide(true);
            Wrappers.RideStarted response = new Wrappers.RideStarted(json);
            EventBusManager.getInstance().post(response);

            try {
                JSONObject jsonObject = new JSONObject(json);
                String tripId = jsonObject.getJSONObject("Ride").getString("id");
                preferences.setTripId(String.valueOf(tripId));

                Intent intent = new Intent(getBaseContext(), CorporateOnRideActivity.class);
                notifyRideStarted(json, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).on("CendRide", args -> {

            preferences.setOnPaymentScreen(true);
            preferences.setRideCancelEnabled(true);
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            preferences.setOnPaymentScreen(false);

            Logger.log("Socket On Corporate Ride End");
            String json = (String) args[0];
            Logger.log("Trip Json : " + json);
            Wrappers.RideEnded response = new Wrappers.RideEnded(json);
            EventBusManager.getInstance().post(response);
            // Tapping opens the corporate payment screen.
            Intent intent = new Intent(getBaseContext(), CorporatePaymentInfoActivity.class);
            notifyRideEnded(json, intent);

        }).on("CnoDriver", args -> {
            // No-driver reset for corporate.
            preferences.setRequestOnGoing(false);
            preferences.setDriverArriving(false);
            Wrappers.NoDriverFound response = new Wrappers.NoDriverFound("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.no_drivers_found),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("ConCancel", args -> {
            // Rider cancel for corporate, no notification.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideRequestCancelled response = new Wrappers.RideRequestCancelled("");
            EventBusManager.getInstance().post(response);

        }).on("CcancelByDriver", args -> {
            // Driver cancel for corporate, with notification.
            preferences.setRequestOnGoing(false);
            preferences.setOnRide(false);
            preferences.setDriverArriving(false);
            Wrappers.RideCancelledByDriver response = new Wrappers.RideCancelledByDriver("");
            EventBusManager.getInstance().post(response);
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(getApplicationContext(), getString(AppResources.StringRes.ride_cancelled_by_driver),
                    getString(AppResources.StringRes.app_name), intent);

        }).on("CdriverArriving", args -> {
            // Arriving for corporate; no trip id is read.
            preferences.setOnRide(true);
            preferences.setDriverArriving(true);
            Logger.log("Socket On Corporate Driver Arriving");
            Wrappers.DriverArriving response = new Wrappers.DriverArriving("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), CorporateOnRideActivity.class);
            notifyDriverArriving(json, intent);

        }).on("CdriverArrived", args -> {
            // Arrival for corporate.
            preferences.setOnRide(true);
            preferences.setDriverArriving(false);
            Logger.log("Socket On Corporate Driver Arrived");
            Wrappers.DriverArrived response = new Wrappers.DriverArrived("");
            EventBusManager.getInstance().post(response);
            String json = (String) args[0];
            Intent intent = new Intent(getBaseContext(), CorporateOnRideActivity.class);
            notifyDriverArrived(json, intent);
        });
    }

    @Subscribe
    public void onCheckServiceConnection(Wrappers.CheckServiceConnection response) {
        Logger.log("Event Bus Check Service Connections");
        // Acts only on an existing socket whose socket.connected() returns false. After a failed URL build
        // the socket is null, so nothing happens here.
        if (socket != null && !socket.connected()) {
            // Reconnects the existing socket, which keeps the listeners attached in connectSocket.
            socket.connect();
        }
    }

    /**
     * Forwards a normal ride request; the value is sent as received, without being parsed.
     */
    @Subscribe
    public void onSendRideRequest(Wrappers.RideRequest response) {
        Logger.log("Event Bus On Service : " + response.getValue());
        // When socket.connected() returns false the request is dropped without notice. The cancel
        // subscribers post an ErrorResponse in the same case.
        if (socket != null && socket.connected()) {
            // Auth text is token_token, a space, then token; example "Bearer" and "abc" give
            // "Bearer abc", and with both unset it is a single space.
            String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");

            String json = response.getValue();
            Logger.log("Json : " + json);

            // Argument order is token, request JSON, ApiClient.baseUrl, stored company id or
            // appTypeId; every send and cancel emit below uses the same order.
            socket.emit("sendRequest", token, json, ApiClient.baseUrl,
                    preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
        }
    }

    /**
     * Asks the server for a driver's location. Updates then come back through the "setLocation"
     * listener.
     */
    @Subscribe
    public void onDriverGetLocationUpdate(Wrappers.DriverLocationRequest response) {
        Logger.log("Location Update");

        if (socket != null) {
            if (socket.connected()) {
                try {
                    // The value must be JSON with company_id and driver_id; if either is missing,
                    // JSONException is printed and nothing is emitted.
                    JSONObject object = new JSONObject(response.getValue());
                    String companyId = object.getString("company_id");
                    String driverId = object.getString("driver_id");

                    // The payload's company id goes first and the stored company id last.
                    socket.emit("getLocation", companyId, driverId, ApiClient.baseUrl,
                            preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Starts a reconnect but does not resend; the request is not kept, so a later
                // DriverLocationRequest must ask again.
                socket.connect();
            }
        }
    }

    /**
     * Forwards a normal ride cancel; with no connected socket it posts an error instead.
     */
    @Subscribe
    public void onCancelRideRequest(Wrappers.CancelRideRequest response) {
        /* token,json,baseurl,company_id */
        Logger.log("Socket CancelRideRequest : " + response.getValue());
        if (socket != null && socket.connected()) {
            try {
                String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");
                String json = response.getValue();
                Logger.log("Json : " + json);
                socket.emit("cancelRequest", token, json, ApiClient.baseUrl,
                        preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Error code 2 with an empty message, the same value every cancel subscriber posts
            // when the socket is not connected.
            Wrappers.ErrorResponse sendError = new Wrappers.ErrorResponse(2, "");
            EventBusManager.getInstance().post(sendError);
        }
    }

    /**
     * Sends a chat message and stores it locally; with no connected socket it posts an error
     * instead.
     */
    @Subscribe
    public void onChatMessageSend(Wrappers.ChatMessageToSend response) {
        Logger.log("Socket Chat Message Send : " + response.getValue());
        if (socket != null && socket.connected()) {
            try {
                JSONObject object = new JSONObject(response.getValue());
                String toId = object.getString("to_id");
                String tripId = object.getString("trip_id");
                String message = object.getString("message");
                // All four keys are required; a missing one throws before anything is emitted or
                // saved.
                String companyId = object.getString("company_id");

                // The company id here comes from the message payload, not from preferences.
                socket.emit("ChatMessage", toId, tripId, message, companyId);

                // Saved after the emit with this user as sender, so the local history keeps only
                // messages handed to the socket.
                saveChatMessage(preferences.getAppStringOrEmpty("id"),
                        toId, tripId, message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Chat send failure uses error code 3, apart from the cancel code 2.
            Wrappers.ErrorResponse sendError = new Wrappers.ErrorResponse(3, "");
            EventBusManager.getInstance().post(sendError);
        }
    }

    /**
     * Pool request; unlike the other send subscribers it first tries to reconnect.
     */
    @Subscribe
    public void onPoolSendRideRequest(Wrappers.PoolRideRequest response) {
        Logger.log("Event Bus On Service : " + response.getValue());
        // If this check calls socket.connect(), the request is still sent only when socket.connected() returns
        // true right after, on the second check.
        if (socket != null && !socket.connected()) {
            socket.connect();
        }
        if (socket != null && socket.connected()) {
            String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");

            String json = response.getValue();
            Logger.log("Json : " + json);

            // Same argument order as the normal send, under the pool event name.
            socket.emit("PsendRequest", token, json, ApiClient.baseUrl,
                    preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
        }
    }

    /**
     * Pool cancel, same shape as the normal cancel.
     */
    @Subscribe
    public void onPoolCancelRideRequest(Wrappers.PoolCancelRideRequest response) {
        /* token,json,baseurl,company_id */
        Logger.log("Socket CancelRideRequest : " + response.getValue());
        if (socket != null && socket.connected()) {
            try {
                String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");
                String json = response.getValue();
                Logger.log("Json : " + json);
                socket.emit("PcancelRequest", token, json, ApiClient.baseUrl,
                        preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same error code 2 as the normal cancel.
            Wrappers.ErrorResponse sendError = new Wrappers.ErrorResponse(2, "");
            EventBusManager.getInstance().post(sendError);
        }
    }

    /**
     * Rental request, dropped without an error when not connected, like the normal send.
     */
    @Subscribe
    public void onSendRentalRideRequest(Wrappers.RentalRideRequest response) {
        Logger.log("Socket Send Rental Ride Request : " + response.getValue());
        if (socket != null && socket.connected()) {
            String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");

            String json = response.getValue();
            Logger.log("Json : " + json);

            // Rental send event name with the shared argument order.
            socket.emit("RsendRequest", token, json, ApiClient.baseUrl,
                    preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
        }
    }

    /**
     * Rental cancel, same shape as the normal cancel.
     */
    @Subscribe
    public void onRentalCancelRideRequest(Wrappers.RentalCancelRideRequest response) {
        /* token,json,baseurl,company_id */
        Logger.log("Socket CancelRideRequest : " + response.getValue());
        if (socket != null && socket.connected()) {
            try {
                String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");
                String json = response.getValue();
                Logger.log("Json : " + json);
                socket.emit("RcancelRequest", token, json, ApiClient.baseUrl,
                        preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Wrappers.ErrorResponse sendError = new Wrappers.ErrorResponse(2, "");
            EventBusManager.getInstance().post(sendError);
        }
    }

    /**
     * Outstation request, same shape as the normal send.
     */
    @Subscribe
    public void onSendOutstationRideRequest(Wrappers.OutstationRideRequest response) {
        Logger.log("Socket Send Outstation Ride Request : " + response.getValue());
        if (socket != null && socket.connected()) {
            String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");

            String json = response.getValue();
            Logger.log("Json : " + json);

            socket.emit("OsendRequest", token, json, ApiClient.baseUrl,
                    preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
        }
    }

    /**
     * Outstation cancel, same shape as the normal cancel.
     */
    @Subscribe
    public void onOutstationCancelRideRequest(Wrappers.OutstationCancelRideRequest response) {
        /* token,json,baseurl,company_id */
        Logger.log("Socket Outstation CancelRideRequest : " + response.getValue());
        if (socket != null && socket.connected()) {
            try {
                String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");
                String json = response.getValue();
                Logger.log("Json : " + json);
                socket.emit("OcancelRequest", token, json, ApiClient.baseUrl,
                        preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Wrappers.ErrorResponse sendError = new Wrappers.ErrorResponse(2, "");
            EventBusManager.getInstance().post(sendError);
        }
    }

    /**
     * Corporate request, same shape as the normal send.
     */
    @Subscribe
    public void onSendCorporateRideRequest(Wrappers.CorporateRideRequest response) {
        Logger.log("Socket Send Corporate Ride Request : " + response.getValue());
        if (socket != null && socket.connected()) {
            String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");

            String json = response.getValue();
            Logger.log("Json : " + json);

            socket.emit("CsendRequest", token, json, ApiClient.baseUrl,
                    preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
        }
    }

    /**
     * Corporate cancel, same shape as the normal cancel.
     */
    @Subscribe
    public void onCorporateCancelRideRequest(Wrappers.CorporateCancelRideRequest response) {
        /* token,json,baseurl,company_id */
        Logger.log("Socket Corporate CancelRideRequest : " + response.getValue());
        if (socket != null && socket.connected()) {
            try {
                String token = preferences.getAppString("token_token", "") + " " + preferences.getAppString("token", "");
                String json = response.getValue();
                Logger.log("Json : " + json);
                socket.emit("CcancelRequest", token, json, ApiClient.baseUrl,
                        preferences.getAppStringOrDefault("company_id", AppUtils.appTypeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Wrappers.ErrorResponse sendError = new Wrappers.ErrorResponse(2, "");
            EventBusManager.getInstance().post(sendError);
        }
    }

    /**
     * Builds and shows the ride notification. Every ride alert uses id 101, so a new one replaces
     * the one showing.
     */
    private void showNotification(Context context, String message, String title, Intent intent) {

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent chain declared for MainActivity, so backing out of the opened screen
        // lands in MainActivity rather than leaving the app.
        stackBuilder.addParentStack(MainActivity.class);
        PendingIntent pendingIntent;

        if (intent != null) {
            stackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT means all ride notifications share one
            // pending intent whose extras are replaced by the newest intent.
            pendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Fallback with an empty intent; every caller in this class passes a non-null intent.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds an android.resource URI from the package name and the raw resource id of the
        // sound.
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + AppResources.RawRes.notification_sound);

        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setContentIntent(pendingIntent);
        // Vibration pattern alternates wait and vibrate durations in milliseconds, starting with a
        // wait: wait 1000, vibrate 1000, and so on.
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        mBuilder.setSmallIcon(getNotificationIcon());
        mBuilder.setAutoCancel(true);
        // BigTextStyle lets the long driver and vehicle text expand instead of being cut off.
        mBuilder.setStyle(new Notification.BigTextStyle().bigText(message));
        mBuilder.setSound(soundUri);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channel id is the app name plus "_chat", the same id showChatNotification uses, so
            // ride and chat alerts share one channel.
            String NOTIFICATION_CHANNEL_ID = getString(AppResources.StringRes.app_name) + "_chat";

            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, getString(AppResources.StringRes.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.setDescription(message);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            assert notificationManager != null;
            notificationManager.createNotificationChannel(notificationChannel);

            // On Android O and later the channel's settings govern sound and vibration; the
            // builder values above apply only below O.
            mBuilder.setChannelId(notificationChannel.getId());
        }


        assert notificationManager != null;
        notificationManager.notify(101, mBuilder.build());


    }

    /**
     * Lollipop and later use the dedicated notification drawable; older versions use the launcher
     * icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? AppResources.DrawableRes.ic_notification_icon : AppResources.MipmapRes.ic_launcher;
    }

    /**
     * Builds the acceptance text and shows it. Fields start empty, so a failed parse still shows a
     * message; with nothing parsed it reads " is on his way in   ().".
     */
    private void notifyRideAccepted(String json, Intent intent) {
        String firstName = "";
        String company = "";
        String model = "";
        String plateNumber = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            String tripId = jsonObject.getJSONObject("Ride").getString("id");
            // Stores the trip id again, which is the only place the pool acceptance records it.
            preferences.setTripId(String.valueOf(tripId));
            firstName = jsonObject.getJSONObject("Driver").getString("first_name");
            // Names are joined with the space string resource; a later failure, such as a missing
            // Vehicle, keeps the names already read.
            firstName = firstName + getString(AppResources.StringRes.space) + jsonObject.getJSONObject("Driver").getString("last_name");
            company = jsonObject.getJSONObject("Vehicle").getString("manufacturer");
            model = jsonObject.getJSONObject("Vehicle").getString("model_name");
            plateNumber = jsonObject.getJSONObject("Vehicle").getString("number_plate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: driver Ann Lee with vehicle Make, Model and plate AB12 gives "Ann Lee is on his
        // way in Make Model (AB12).", with the space resource between the names.
        String message = firstName + " is on his way in " + company + " " + model + " (" + plateNumber + ").";

        showNotification(getApplicationContext(), message, getString(AppResources.StringRes.app_name), intent);
    }

    /**
     * Builds the arriving text from the same driver and vehicle fields; it does not store a trip
     * id.
     */
    private void notifyDriverArriving(String json, Intent intent) {
        String firstName = "";
        String company = "";
        String model = "";
        String plateNumber = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            firstName = jsonObject.getJSONObject("Driver").getString("first_name");
            // Joined with a literal space here, not with the space resource used in the accepted
            // and arrived texts.
            firstName = firstName + " " + jsonObject.getJSONObject("Driver").getString("last_name");
            company = jsonObject.getJSONObject("Vehicle").getString("manufacturer");
            model = jsonObject.getJSONObject("Vehicle").getString("model_name");
            plateNumber = jsonObject.getJSONObject("Vehicle").getString("number_plate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: Ann Lee, Make, Model, AB12 give "Ann Lee", the trip_arriving string, then "Make
        // Model (AB12).", each part separated by single spaces.
        String message = firstName + " " + getString(AppResources.StringRes.trip_arriving) + " " + company + " " + model + " (" + plateNumber + ").";

        showNotification(getApplicationContext(), message, getString(AppResources.StringRes.app_name), intent);
    }

    /**
     * Builds the arrival text; same parsing as notifyRideAccepted but without storing a trip id.
     */
    private void notifyDriverArrived(String json, Intent intent) {
        String firstName = "";
        String company = "";
        String model = "";
        String plateNumber = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            firstName = jsonObject.getJSONObject("Driver").getString("first_name");
            firstName = firstName + getString(AppResources.StringRes.space) + jsonObject.getJSONObject("Driver").getString("last_name");
            company = jsonObject.getJSONObject("Vehicle").getString("manufacturer");
            model = jsonObject.getJSONObject("Vehicle").getString("model_name");
            plateNumber = jsonObject.getJSONObject("Vehicle").getString("number_plate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same layout as the arriving text, with the is_here string in the middle.
        String message = firstName + " " + getString(AppResources.StringRes.is_here) + " " + company + " " + model + " (" + plateNumber + ").";

        showNotification(getApplicationContext(), message, getString(AppResources.StringRes.app_name), intent);
    }

    /**
     * Start text names only the driver; on a parse failure it is the ride_started string followed
     * by a single space.
     */
    private void notifyRideStarted(String json, Intent intent) {

        String firstName = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            firstName = jsonObject.getJSONObject("Driver").getString("first_name");
            firstName = firstName + " " + jsonObject.getJSONObject("Driver").getString("last_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String message = getString(AppResources.StringRes.ride_started) + " " + firstName;

        showNotification(getApplicationContext(), message, getString(AppResources.StringRes.app_name), intent);
    }

    /**
     * Builds the completion text with the fare and adds the trip id to the intent. On a parse
     * failure the fare stays 0.0 and the id stays empty.
     */
    private void notifyRideEnded(String json, Intent intent) {

        double totalFare = 0.0;
        String id = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reads Ride.Fare.total_fare as a double; if the fare is read but Ride.id fails, the
            // fare is kept and the id stays empty.
            totalFare = jsonObject.getJSONObject("Ride").getJSONObject("Fare").getDouble("total_fare");
            id = String.valueOf(jsonObject.getJSONObject("Ride").getString("id"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // FareFormatter.format receives the rounding flag (default false), the fare and the
        // currency symbol (default "$"); example fare 123.5 passes (false, 123.5, "$") when
        // neither is stored.
        String message = getString(AppResources.StringRes.ride_completed_str)
                + FareFormatter.format(preferences.getCompanyBoolean("is_rounded_fare", false),
                totalFare, preferences.getAppString("company_currency_symbol", "$"))
                + " " + getString(AppResources.StringRes.to_your_driver);

        // The extra is set on the caller's intent before it is wrapped in the pending intent, so
        // the payment screen gets the trip id.
        intent.putExtra("trip_id", id);

        showNotification(getApplicationContext(), message, getString(AppResources.StringRes.app_name), intent);
    }

    /**
     * Inserts one chat row through the content resolver; both incoming and outgoing messages use
     * it, told apart only by from_id and to_id.
     */
    private void saveChatMessage(String fromId, String toId, String tripId, String message) {
        ContentValues values = new ContentValues();
        values.put("trip_id", tripId);
        values.put("from_id", fromId);
        values.put("to_id", toId);
        values.put("message", message);
        // Time of saving on the device clock, in milliseconds.
        values.put("timestamp", Calendar.getInstance().getTimeInMillis());

        getContentResolver().insert(YelowTaxiDBProvider.chatUri, values);
    }

    /**
     * Same construction as showNotification, on the same shared channel, but under id 555, so each
     * chat alert replaces the previous chat alert and leaves ride alerts alone.
     */
    private void showChatNotification(Context context, String tripId, String message, String title, Intent intent) {

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        PendingIntent pendingIntent;

        if (intent != null) {
            stackBuilder.addNextIntent(intent);
            pendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + AppResources.RawRes.notification_sound);

        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setContentIntent(pendingIntent);
        // Same wait and vibrate pattern as the ride notifications.
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        mBuilder.setSmallIcon(getNotificationIcon());
        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new Notification.BigTextStyle().bigText(message));
        mBuilder.setSound(soundUri);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = getString(AppResources.StringRes.app_name) + "_chat";

            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, getString(AppResources.StringRes.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.setDescription(message);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            assert notificationManager != null;
            notificationManager.createNotificationChannel(notificationChannel);

            mBuilder.setChannelId(notificationChannel.getId());
        }


        assert notificationManager != null;
        // Fixed chat id 555 keeps one chat alert on screen at a time.
        notificationManager.notify(555, mBuilder.build());
    }


    /**
     * Ends the session: stored flags reset, this service stopped, a message shown, and the login
     * screen started in a fresh task.
     */
    private void handleSessionExpired() {
        preferences.resetSessionFlags();

        // Stopping this service leads to onDestroy, which unregisters from the bus and
        // disconnects; the rest of this method still runs.
        stopService(new Intent(this, SocketService.class));

        Intent intent = new Intent(this, ApiRequest.loginActivityClass);
        // NEW_TASK is required when starting an activity from a service context, and CLEAR_TASK
        // removes the existing activities so back does not return to ride screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            // Socket callbacks run off the main thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // makeText is given the string resource id directly.
                    Toast.makeText(getApplicationContext(), AppResources.StringRes.session_expired, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(intent);
    }

    /**
     * Turns a socket error payload into a bus event; text that is not JSON is printed and nothing
     * is posted.
     */
    private void postSocketError(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String error;
            // The message is built from the whole object by AppUtils.getErrorMessage before the
            // code is checked, so both event types carry the same text.
            error = AppUtils.getErrorMessage(getApplicationContext(), object);

            // Example: {"code":2} posts TripAlreadyCancelled, {"code":5} posts ErrorResponse with
            // code 1, and an object without "code" also posts ErrorResponse with code 1.
            if (object.has("code")) {
                // Only code 2 becomes TripAlreadyCancelled. optInt gives 0 for a code that is not a
                // number, so such a code becomes a generic ErrorResponse with code 1.
                if (object.optInt("code") != 2) {
                    Wrappers.ErrorResponse response = new Wrappers.ErrorResponse(1, error);
                    EventBusManager.getInstance().post(response);
                } else {
                    Wrappers.TripAlreadyCancelled response = new Wrappers.TripAlreadyCancelled(error);
                    EventBusManager.getInstance().post(response);
                }
            } else {
                Wrappers.ErrorResponse response = new Wrappers.ErrorResponse(1, error);
                EventBusManager.getInstance().post(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}

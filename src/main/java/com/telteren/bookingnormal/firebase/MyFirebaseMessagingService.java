/*
 * Turns Firebase data pushes about a booking's life cycle into stored state, in-app events and
 * system notifications. onMessageReceived picks the display text and then dispatches on the
 * payload's "type" value. For that stage it updates the AppPreferences flags: request pending, on
 * ride, ride id, and the rental or outstation mode. It then tells open screens through
 * EventBusManager or, for pool trips, a LocalBroadcastManager broadcast. Most types also build an
 * Intent for the screen that fits the trip kind and stage and pass it to showNotification, which
 * puts it on a back stack under MainActivity and posts it. For each ride_cancelled and
 * complete_ride type, including their pool, rental and outstation forms, the app's foreground
 * state picks between the in-app signal and the notification, so only one of the two happens.
 */
package com.telteren.bookingnormal.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.OnRideActivity;
import com.telteren.bookingnormal.ui.activities.PaymentInfoActivity;
import com.telteren.bookingnormal.ui.activities.outstation.OutStationOnRideActivity;
import com.telteren.bookingnormal.ui.activities.outstation.OutStationPaymentInfoActivity;
import com.telteren.bookingnormal.ui.activities.pool.PoolOnRideActivity;
import com.telteren.bookingnormal.ui.activities.rental.RentalOnRideActivity;
import com.telteren.bookingnormal.ui.activities.rental.RentalPaymentInfoActivity;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.Logger;

import java.util.Map;

/**
 * Firebase delivers each data message to onMessageReceived on a background thread, so the
 * preference writes, bus posts and notification building below all start off the main thread.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Replaced with a fresh AppPreferences on every received message; the handler does its own
     * reads and writes through a separate local instance created further down.
     */
    AppPreferences session;

    /**
     * Handles one push at a time. Each case writes its preference flags before it posts an event,
     * broadcast or notification, so the stored state is already changed when any screen is told. A
     * payload with no "type" key, or with a type that no case matches, still produces a generic
     * notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        session = new AppPreferences(getApplicationContext());

        // Stays empty when the payload carries neither "text" nor "message"; the notification is
        // then posted with an empty body and, on Android O and later, an empty channel
        // description.
        String msg = "";
        Map<String, String> data = remoteMessage.getData();
        // Logs every key and value of the payload at debug level before any handling, whatever the
        // type turns out to be.
        for (String s : data.keySet()) {
            Logger.debug(s + "=>>" + data.get(s));
        }

        if (data.containsKey("text"))
            msg = data.get("text");

        // Checked after "text", so "message" wins when both keys are present: a payload with
        // text=A and message=B shows B.
        if (data.containsKey("message"))
            msg = data.get("message");

        // One bundle is shared by whichever case runs. Cases that put nothing into it still attach
        // it, so their intents open the screen with no extras.
        Bundle bundle = new Bundle();

        // All cases below read and write their flags through this instance.
        AppPreferences prefrence = new AppPreferences(this);

        // Without a "type" key, the else branch at the end posts a generic notification that opens
        // MainActivity.
        if (data.containsKey("type")) {
            // Matched by exact string. Each trip kind (plain, pool_, rental_, outstation_) has its
            // own set of cases, which differ mainly in the activity they open and the mode flag
            // they set or clear.
            switch (data.get("type")) {
                case "accept_ride": // Call from Firebase Message
                {
                    // Marks the ride as live and the request as no longer waiting. The payload's
                    // "trip_id" becomes the stored ride id.
                    prefrence.setOnRide(true);
                    prefrence.setRequestPending(false);
                    prefrence.setTripStateChanged(true);
                    prefrence.setRideId(data.get("trip_id"));
                    // The payload key "trip_id" is passed on under the extra key "ride_id",
                    // together with the pickup name and coordinates as the raw strings from the
                    // payload; a key absent from the payload puts a null value.
                    bundle.putString("ride_id", data.get("trip_id"));
                    bundle.putString("pickup_location", data.get("pickup_location"));
                    bundle.putString("pickup_latitude", data.get("pickup_latitude"));
                    bundle.putString("pickup_longitude", data.get("pickup_longitude"));
                    // The event is built with an empty string, so the ride details reach the UI
                    // only through the stored preferences and the intent extras.
                    Wrappers.RideRequestAccepted venue = new Wrappers.RideRequestAccepted("");
                    EventBusManager.getInstance().post(venue);

                    Intent intent = new Intent(this, OnRideActivity.class);
                    intent.putExtras(bundle);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if OnRideActivity is already in the task, the
                    // activities above it are closed instead of a second copy being stacked on
                    // top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // In this case the bus event is posted and the notification is shown whether
                    // or not the app is in the foreground.
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "nodriver_available": // Call from Firebase Message
                {
                    // Clears both the booking and the pending flags, so the search counts as over.
                    // The ride id and the on-ride flag are left as they were.
                    prefrence.setBookingRequested(false);
                    prefrence.setRequestPending(false);
                    Wrappers.NoDriverFound owner = new Wrappers.NoDriverFound("");
                    EventBusManager.getInstance().post(owner);
                    Intent intent = new Intent(this, MainActivity.class);
                    // The bundle is still empty here, so MainActivity opens with no extras.
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "driver_arriving": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(true);
                    // This stage reads the id from the "ride_id" key, while acceptance reads
                    // "trip_id"; both end up in the same preference and under the same extra key.
                    bundle.putString("ride_id", data.get("ride_id"));
                    prefrence.setRideId(data.get("ride_id"));
                    Wrappers.DriverArriving hint = new Wrappers.DriverArriving("");
                    EventBusManager.getInstance().post(hint);
                    Intent intent = new Intent(this, OnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "driver_arrived": // Call from Firebase Message
                {
                    // Only the pending flag is touched; the on-ride flag and the ride id stay as
                    // earlier messages set them.
                    prefrence.setRequestPending(false);
                    Wrappers.DriverArrived identifier = new Wrappers.DriverArrived("");
                    EventBusManager.getInstance().post(identifier);
                    Intent intent = new Intent(this, OnRideActivity.class);
                    // No ride id is added for this stage, so OnRideActivity receives an empty
                    // bundle.
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "ride_cancelled": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(false);
                    // All three ride flags are set to false before either path runs, so the state
                    // is cleared even when no notification is shown.
                    prefrence.setRideInProgress(false);

                    // Either one or the other. In the foreground only the bus event is sent and no
                    // notification appears; in the background only the notification is shown and
                    // no event is posted.
                    if (NetworkLifecycle.isAppInForeground()) {
                        Wrappers.RideRequestCancelled website = new Wrappers.RideRequestCancelled("");
                        EventBusManager.getInstance().post(website);
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    }

                    break;
                }
                case "start_ride": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    // The ride id is stored but not put in the bundle, so the intent opened from
                    // this notification carries no extras.
                    prefrence.setRideId(data.get("ride_id"));
                    Intent intent = new Intent(this, OnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    // Here the notification is built before the event is posted, the reverse of
                    // the order in the accept and arrival cases.
                    Wrappers.RideStarted note = new Wrappers.RideStarted("");
                    EventBusManager.getInstance().post(note);
                    break;
                }
                case "complete_ride": // Call from Firebase Message
                {
                    prefrence.setRideCompleted(true);
                    prefrence.setTripStateChanged(true);
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(false);
                    prefrence.setRideInProgress(false);
                    prefrence.setRideCompleted(false);
                    // The ride id is stored after the ride flags above have been cleared, so it
                    // stays available to the payment screen and later reads.
                    prefrence.setRideId(data.get("ride_id"));

                    // Foreground: only RideEnded is posted. Background: only the notification is
                    // shown, and it opens PaymentInfoActivity for this ride.
                    if (NetworkLifecycle.isAppInForeground()) {
                        Wrappers.RideEnded memo = new Wrappers.RideEnded("");
                        EventBusManager.getInstance().post(memo);
                    } else {
                        Intent intent = new Intent(this, PaymentInfoActivity.class);
                        // Only this branch adds "trip_id", filled from the payload's "ride_id", so
                        // a foreground completion puts nothing in the bundle.
                        bundle.putString("trip_id", data.get("ride_id"));
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    }

                    break;
                }
                // Same as the plain accept case, except that the trip-changed flag is not set and
                // the notification opens PoolOnRideActivity.
                case "pool_accept_ride": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(true);
                    prefrence.setRideId(data.get("trip_id"));
                    bundle.putString("ride_id", data.get("trip_id"));
                    bundle.putString("pickup_location", data.get("pickup_location"));
                    bundle.putString("pickup_latitude", data.get("pickup_latitude"));
                    bundle.putString("pickup_longitude", data.get("pickup_longitude"));
                    Wrappers.RideRequestAccepted venue = new Wrappers.RideRequestAccepted("");
                    EventBusManager.getInstance().post(venue);

                    Intent intent = new Intent(this, PoolOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                // Same effect as the plain nodriver_available case: both booking flags are
                // cleared, NoDriverFound is posted, and MainActivity is opened with no extras.
                case "pool_nodriver_available": // Call from Firebase Message
                {
                    prefrence.setBookingRequested(false);
                    prefrence.setRequestPending(false);
                    Wrappers.NoDriverFound owner = new Wrappers.NoDriverFound("");
                    EventBusManager.getInstance().post(owner);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                // Same as driver_arriving except that the notification opens the pool screen.
                case "pool_driver_arriving": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(true);
                    bundle.putString("ride_id", data.get("ride_id"));
                    prefrence.setRideId(data.get("ride_id"));
                    Wrappers.DriverArriving hint = new Wrappers.DriverArriving("");
                    EventBusManager.getInstance().post(hint);

                    Intent intent = new Intent(this, PoolOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "pool_driver_arrived": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    Wrappers.DriverArrived identifier = new Wrappers.DriverArrived("");
                    EventBusManager.getInstance().post(identifier);

                    Intent intent = new Intent(this, PoolOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                // Unlike the other cancel cases, this one clears the booking flag and leaves the
                // in-progress flag alone. In the foreground it sends a local broadcast carrying
                // the message text instead of a bus event.
                case "pool_ride_cancelled": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    prefrence.setBookingRequested(false);
                    prefrence.setOnRide(false);

                    if (NetworkLifecycle.isAppInForeground()) {
                        // Only receivers registered with LocalBroadcastManager for the
                        // "canceled_trip_broadcast" action in this process get it; the text
                        // travels in the "message" extra.
                        Intent intent = new Intent("canceled_trip_broadcast");
                        intent.putExtra("message", msg);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    }
                    break;
                }
                case "pool_start_ride": // Call from Firebase Message
                {
                    // Neither the ride id nor any extra is set. The pool screen is both opened
                    // from the notification and told through the "started_trip_broadcast" local
                    // broadcast, whatever the foreground state.
                    prefrence.setRequestPending(false);

                    Intent intent = new Intent(this, PoolOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("started_trip_broadcast"));
                    break;
                }
                case "pool_complete_ride": // Call from Firebase Message
                {
                    // Clears the pool flags without storing a ride id. The background path opens
                    // the same PaymentInfoActivity as plain rides, with the payload's "ride_id" as
                    // the "trip_id" extra.
                    prefrence.setBookingRequested(false);
                    prefrence.setRideCompleted(false);
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(false);

                    if (NetworkLifecycle.isAppInForeground()) {
                        // The broadcast carries no extras, only the action name.
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("completed_trip_broadcast"));
                    } else {
                        Intent intent = new Intent(this, PaymentInfoActivity.class);
                        bundle.putString("trip_id", data.get("ride_id"));
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    }
                    break;
                }
                case "rental_accept_ride": // Call from Firebase Message
                {
                    // Sets the rental mode flag along with the on-ride flags; the rental
                    // no-driver, cancel and complete cases set it back to false.
                    prefrence.setRentalRide(true);
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(true);
                    prefrence.setRideId(data.get("trip_id"));
                    bundle.putString("ride_id", data.get("trip_id"));
                    bundle.putString("pickup_location", data.get("pickup_location"));
                    bundle.putString("pickup_latitude", data.get("pickup_latitude"));
                    bundle.putString("pickup_longitude", data.get("pickup_longitude"));
                    Wrappers.RideRequestAccepted venue = new Wrappers.RideRequestAccepted("");
                    EventBusManager.getInstance().post(venue);

                    Intent intent = new Intent(this, RentalOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "rental_nodriver_available": // Call from Firebase Message
                {
                    // Clears the rental mode as well as both booking flags, since no ride will
                    // follow.
                    prefrence.setRentalRide(false);
                    prefrence.setBookingRequested(false);
                    prefrence.setRequestPending(false);
                    Wrappers.NoDriverFound owner = new Wrappers.NoDriverFound("");
                    EventBusManager.getInstance().post(owner);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "rental_driver_arriving": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(true);
                    bundle.putString("ride_id", data.get("ride_id"));
                    prefrence.setRideId(data.get("ride_id"));
                    Wrappers.DriverArriving hint = new Wrappers.DriverArriving("");
                    EventBusManager.getInstance().post(hint);
                    // Otherwise the same as driver_arriving; only the activity opened from the
                    // notification differs.
                    Intent intent = new Intent(this, RentalOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "rental_driver_arrived": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    Wrappers.DriverArrived identifier = new Wrappers.DriverArrived("");
                    EventBusManager.getInstance().post(identifier);
                    Intent intent = new Intent(this, RentalOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "rental_ride_cancelled": // Call from Firebase Message
                {
                    // Same flow as ride_cancelled, plus clearing the rental mode flag.
                    prefrence.setRentalRide(false);
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(false);
                    prefrence.setRideInProgress(false);

                    if (NetworkLifecycle.isAppInForeground()) {
                        Wrappers.RideRequestCancelled website = new Wrappers.RideRequestCancelled("");
                        EventBusManager.getInstance().post(website);
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    }

                    break;
                }
                case "rental_start_ride": // Call from Firebase Message
                {
                    // Like start_ride: the ride id is stored, the notification carries an empty
                    // bundle, and RideStarted is posted after the notification.
                    prefrence.setRequestPending(false);
                    prefrence.setRideId(data.get("ride_id"));
                    Intent intent = new Intent(this, RentalOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    Wrappers.RideStarted note = new Wrappers.RideStarted("");
                    EventBusManager.getInstance().post(note);
                    break;
                }
                case "rental_complete_ride": // Call from Firebase Message
                {
                    // Clears the rental mode first, then follows the same flag sequence as
                    // complete_ride.
                    prefrence.setRentalRide(false);
                    prefrence.setRideCompleted(true);
                    prefrence.setTripStateChanged(true);
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(false);
                    prefrence.setRideInProgress(false);
                    prefrence.setRideCompleted(false);
                    prefrence.setRideId(data.get("ride_id"));

                    // Foreground posts RideEnded only; background opens RentalPaymentInfoActivity
                    // with the payload's "ride_id" as the "trip_id" extra.
                    if (NetworkLifecycle.isAppInForeground()) {
                        Wrappers.RideEnded memo = new Wrappers.RideEnded("");
                        EventBusManager.getInstance().post(memo);
                    } else {
                        Intent intent = new Intent(this, RentalPaymentInfoActivity.class);
                        bundle.putString("trip_id", data.get("ride_id"));
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    }

                    break;
                }
                case "outstation_accept_ride": // Call from Firebase Message
                {
                    // Sets the outstation mode flag, which the outstation no-driver, cancel and
                    // complete cases clear again.
                    prefrence.setOutstationRide(true);
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(true);
                    prefrence.setRideId(data.get("trip_id"));
                    bundle.putString("ride_id", data.get("trip_id"));
                    bundle.putString("pickup_location", data.get("pickup_location"));
                    bundle.putString("pickup_latitude", data.get("pickup_latitude"));
                    bundle.putString("pickup_longitude", data.get("pickup_longitude"));
                    Wrappers.RideRequestAccepted venue = new Wrappers.RideRequestAccepted("");
                    EventBusManager.getInstance().post(venue);

                    // The ride id and pickup extras are the same as in the other accept cases;
                    // only the target screen changes.
                    Intent intent = new Intent(this, OutStationOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "outstation_nodriver_available": // Call from Firebase Message
                {
                    prefrence.setOutstationRide(false);
                    prefrence.setBookingRequested(false);
                    prefrence.setRequestPending(false);
                    Wrappers.NoDriverFound owner = new Wrappers.NoDriverFound("");
                    EventBusManager.getInstance().post(owner);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "outstation_driver_arriving": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(true);
                    bundle.putString("ride_id", data.get("ride_id"));
                    prefrence.setRideId(data.get("ride_id"));
                    Wrappers.DriverArriving hint = new Wrappers.DriverArriving("");
                    EventBusManager.getInstance().post(hint);
                    Intent intent = new Intent(this, OutStationOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "outstation_driver_arrived": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    Wrappers.DriverArrived identifier = new Wrappers.DriverArrived("");
                    EventBusManager.getInstance().post(identifier);
                    Intent intent = new Intent(this, OutStationOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
                }
                case "outstation_ride_cancelled": // Call from Firebase Message
                {
                    // Same flow as ride_cancelled, plus clearing the outstation mode flag.
                    prefrence.setOutstationRide(false);
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(false);
                    prefrence.setRideInProgress(false);

                    if (NetworkLifecycle.isAppInForeground()) {
                        Wrappers.RideRequestCancelled website = new Wrappers.RideRequestCancelled("");
                        EventBusManager.getInstance().post(website);
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    }

                    break;
                }
                case "outstation_start_ride": // Call from Firebase Message
                {
                    prefrence.setRequestPending(false);
                    // Like start_ride: the ride id is stored but not attached, and RideStarted is
                    // posted after the notification is shown.
                    prefrence.setRideId(data.get("ride_id"));
                    Intent intent = new Intent(this, OutStationOnRideActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    Wrappers.RideStarted note = new Wrappers.RideStarted("");
                    EventBusManager.getInstance().post(note);
                    break;
                }
                case "outstation_complete_ride": // Call from Firebase Message
                {
                    prefrence.setOutstationRide(false);
                    prefrence.setRideCompleted(true);
                    prefrence.setTripStateChanged(true);
                    prefrence.setRequestPending(false);
                    prefrence.setOnRide(false);
                    prefrence.setRideInProgress(false);
                    prefrence.setRideCompleted(false);
                    prefrence.setRideId(data.get("ride_id"));

                    if (NetworkLifecycle.isAppInForeground()) {
                        Wrappers.RideEnded memo = new Wrappers.RideEnded("");
                        EventBusManager.getInstance().post(memo);
                    } else {
                        // The background completion for outstation trips goes to its own payment
                        // screen, with "ride_id" passed under the "trip_id" extra key.
                        Intent intent = new Intent(this, OutStationPaymentInfoActivity.class);
                        bundle.putString("trip_id", data.get("ride_id"));
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    }

                    break;
                }
                case "admin_cancelled": // Call from Firebase Message
                {
                    // Acts only when preferences report a current ride. Otherwise the message is
                    // dropped, with no event, no notification and no flag change.
                    if (prefrence.hasCurrentRide()) {
                        Wrappers.RideCancelledByAdmin amount = new Wrappers.RideCancelledByAdmin("");
                        EventBusManager.getInstance().post(amount);
                        Intent intent = new Intent(this, MainActivity.class);
                        // A fresh bundle holding only isFromPush is used here, not the shared one.
                        Bundle pushExtras = new Bundle();
                        pushExtras.putBoolean("isFromPush", true);
                        intent.putExtras(pushExtras);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);

                    }
                    break;
                }
                // Any type not listed above ends here and gets the same notification as a payload
                // with no type, opening MainActivity with isFromPush set to true.
                default:
                    Intent intent = new Intent(this, MainActivity.class);
                    Bundle pushExtras = new Bundle();
                    pushExtras.putBoolean("isFromPush", true);
                    intent.putExtras(pushExtras);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
                    break;
            }
        } else {
            // With no "type" key, no preference is changed and only the generic notification is
            // posted.
            Intent intent = new Intent(this, MainActivity.class);
            Bundle pushExtras = new Bundle();
            pushExtras.putBoolean("isFromPush", true);
            intent.putExtras(pushExtras);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showNotification(getApplicationContext(), msg, getString(AppResources.StringRes.app_name), intent);
        }
    }

    /**
     * Display the notification with the given payload.
     *
     * @param context   Used to build the back stack and the notification
     * @param msg       Message text
     * @param title     title text
     * @param intent    intent of the notification
     */
    private void showNotification(Context context, String msg, String title, Intent intent) {
        // addParentStack adds the parent activities declared for MainActivity in the manifest.
        // They sit beneath the target intent added next, so Back from the opened screen walks that
        // chain.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        PendingIntent pendingIntent;
        taskStackBuilder.addParentStack(MainActivity.class);

        //If there is an Intent with an action, create a PendingIntent
        // to start the next Activity with the action.
        if (intent != null) {
            // The target intent goes on top of the stack, so it is the screen shown when the
            // notification is tapped.
            taskStackBuilder.addNextIntent(intent);
            // Each pending intent here gets a request code taken from the current time, so a newer
            // notification that targets the same activity does not overwrite the extras of an
            // older one still in the shade.
            pendingIntent = taskStackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //If there is no Intent with an action, create a regular PendingIntent to start the next Activity.
        else {
            // Without a target, an empty Intent is wrapped with request code 0 and
            // FLAG_UPDATE_CURRENT.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds an android.resource URI from this package's name and the raw sound resource id,
        // so the sound comes from the app's own resources.
        Uri alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + AppResources.RawRes.notification_sound);

        Notification.Builder notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentIntent(pendingIntent);
        // Builder vibration pattern: the first value is the delay before vibrating and the rest
        // alternate on and off, all in milliseconds. So this waits 1 s, buzzes 1 s, pauses 1 s,
        // buzzes 1 s and pauses 1 s.
        long pattern[] = new long[]{1000, 1000, 1000, 1000, 1000};
        notificationBuilder.setVibrate(pattern);
        notificationBuilder.setSmallIcon(getNotificationIcon());
        // Tapping the notification also dismisses it.
        notificationBuilder.setAutoCancel(true);
        // BigTextStyle lets the expanded notification show the whole message instead of a single
        // cut-off line.
        notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(msg));
        notificationBuilder.setSound(alarmSound);

        // From Android O a notification must name a channel, and the channel's sound, light and
        // vibration settings then take the place of those set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the app name plus "_chat", the same for every message, so all
            // these notifications share one channel.
            String channelId = getString(AppResources.StringRes.app_name) + "_chat";
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(AppResources.StringRes.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            // createNotificationChannel runs for every notification. Once the channel exists,
            // Android keeps its importance and effects and only updates its name and description,
            // so the description ends up as the latest message text.
            channel.setDescription(msg);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Starts with a 100 ms delay, then alternates on and off through the remaining values,
            // all in milliseconds.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            assert mNotificationManager != null;
            mNotificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channel.getId());
        }

        assert mNotificationManager != null;
        // The id is the current time cast to int, so calls made at different times get different
        // ids and earlier notifications stay in the shade. Two posts in the same millisecond share
        // an id, and the later one replaces the earlier.
        mNotificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    /**
     * It decides which icon to display in a push notification
     */
    private int getNotificationIcon() {
        // Lollipop and later get the dedicated notification drawable; older versions fall back to
        // the launcher mipmap.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? AppResources.DrawableRes.ic_notification_icon : AppResources.MipmapRes.ic_launcher;
    }
}

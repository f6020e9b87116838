/*
 * Robolectric tests drive the pool ride on a simulated app host: a seat count is booked from cab
 * selection, the ride runs to payment and rating, rides are cancelled, and push messages move the
 * ride along. Each test builds its own host at the same coordinates and signs in with a distinct
 * phone number. It then uses the request helper to select the fourth carousel cab and a seat
 * count. The backend's ride map shows what was recorded. Pushes go straight into a newly built
 * messaging service. Stopping SocketService leaves the app to rely on those pushes or on HTTP.
 */
package com.telteren.bookingnormal.ui.activities.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.google.firebase.messaging.RemoteMessage;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.firebase.MyFirebaseMessagingService;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.PaymentInfoActivity;
import com.telteren.core.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PoolRideTest {

    @Test
    public void bookSeatsRideAndRate() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500003001", "Pia", "Leon", "pia@example.com");
        // Two seats: request taps dialog row seats - 1, that is row 1.
        Activity finding = request(host, host.cabSelection(), 2);
        String trip = host.requestedTrip();
        // The seat count picked in the dialog must reach the backend as no_of_passenger.
        assertEquals(2, host.backend.ride(trip).get("no_of_passenger"));
        Activity ride = host.accepted(trip, finding);
        assertTrue(ride instanceof PoolOnRideActivity);
        // The backend moves the trip through arrived, start and end in this order, and the ride
        // screen follows it without any taps.
        host.backend.arrived(trip);
        host.backend.start(trip);
        host.backend.end(trip);
        // Waiting for the ride screen to finish first means follow picks up the screen it started,
        // the payment one.
        host.until(ride::isFinishing);
        Activity pay = host.follow();
        assertTrue(pay instanceof PaymentInfoActivity);
        // Rating is left until the fare is shown, so the rating is not sent before the fare has
        // loaded.
        host.until(() -> ((TextView) pay.findViewById(R.id.tvFare)).length() > 0);
        host.rate(pay, 3, "Long detour");
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        // The 3 passed to rate is stored as driver_rating; a delta of 0 demands an exact match.
        assertEquals(3f, (float) host.backend.ride(trip).get("driver_rating"), 0);
    }

    @Test
    public void cancelWhileFindingAndOnRide() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500003002", "Leo", "Vera", "leo@example.com");
        Activity cabs = host.cabSelection();
        Activity finding = request(host, cabs, 1);
        String first = host.requestedTrip();
        // Back on the finding screen is the trigger that opens the cancel reasons.
        host.cancelWithFirstReason(finding::onBackPressed);
        host.until(finding::isFinishing);
        // 10 is the status the backend holds for the trip after that cancel.
        assertEquals(10, host.backend.ride(first).get("status"));

        // The same cab screen is reused: request sets it as the host's current screen again before
        // tapping.
        Activity again = request(host, cabs, 1);
        String trip = host.requestedTrip();
        Activity ride = host.accepted(trip, again);
        // The check waits for the status text, so the ride screen has loaded before its cancel
        // menu item is clicked.
        host.until(() -> ((TextView) ride.findViewById(R.id.tvRideStatus)).length() > 0);
        // without the socket service the cancel goes over HTTP, with the reason chosen
        host.app().stopService(new Intent(host.app(), SocketService.class));
        // The reason at index 1 is chosen; the assert below expects it recorded as "2".
        host.cancelWithReason(1, () -> shadowOf(ride).clickMenuItem(R.id.actionCancelRide));
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        // Both fields go in one list assertion, so a failure shows status and reason together.
        assertEquals(Arrays.asList(10, "2"), Arrays.asList(host.backend.ride(trip).get("status"), host.backend.ride(trip).get("reason_for_cancel")));
    }

    @Test
    public void acceptedAndCancelledByPush() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500003003", "Eva", "Paz", "eva@example.com");
        Activity finding = request(host, host.cabSelection(), 1);
        String trip = host.requestedTrip();
        // with no socket open, the driver's accept and cancel reach the app only as pushes from Google Play services
        Intent socket = new Intent(host.app(), SocketService.class);
        host.app().stopService(socket);
        // The backend records the accept before the push, which only carries the notice.
        host.backend.accept(trip);
        // The accept push names the trip under trip_id; the later pushes use ride_id.
        push("pool_accept_ride", "trip_id", trip, "Your pool ride is accepted");
        host.until(finding::isFinishing);
        assertTrue(host.follow() instanceof PoolOnRideActivity);
        // the finding screen ends while the ride is in front: the app stays in the foreground
        host.until(finding::isDestroyed);
        AppPreferences prefs = new AppPreferences(host.app());
        // After the accept push, preferences must mark a ride as ongoing under this trip id.
        assertEquals(Arrays.asList(true, trip), Arrays.asList(prefs.isRideOngoing(), prefs.getTripId()));
        host.app().stopService(socket);
        host.backend.cancelByDriver(trip);
        // host.dialog runs the push and returns the dialog it brings up.
        Dialog dialog = host.dialog(() -> push("pool_ride_cancelled", "ride_id", trip, "Your driver cancelled the ride"));
        assertEquals("Your driver cancelled the ride", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; tapping it should lead back to MainActivity.
        dialog.findViewById(android.R.id.button1).performClick();
        host.until(() -> MainActivity.class.getName().equals(host.started()));
    }

    @Test
    public void startedAndCompletedByPush() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500003004", "Ivo", "Ruiz", "ivo@example.com");
        Activity finding = request(host, host.cabSelection(), 1);
        String trip = host.requestedTrip();
        Activity ride = host.accepted(trip, finding);
        push("pool_start_ride", "ride_id", trip, "Your ride has started");
        // Idling with no delay lets the start push's update reach the status text before the
        // check.
        host.idle(Duration.ZERO);
        assertEquals(ride.getString(R.string.on_trip), ((TextView) ride.findViewById(R.id.tvRideStatus)).getText().toString());
        push("pool_complete_ride", "ride_id", trip, "Your ride is complete");
        host.until(ride::isFinishing);
        assertTrue(host.follow() instanceof PaymentInfoActivity);
    }

    /** A push from Google Play services, of a type, with the trip's id under a key, and its message. */
    private static void push(String type, String idKey, String trip, String message) {
        // type chooses how the service handles the push, idKey carries the trip and message is the
        // text shown.
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("type", type);
        data.put(idKey, trip);
        data.put("message", message);
        // A new service is built and created for every push, and onMessageReceived is called
        // directly, as a delivered message would be.
        org.robolectric.Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /** From the cab selection, the pool cab (the fourth) once it is selected, and a number of seats in its dialog; the finding screen. */
    private static Activity request(AppHost host, Activity cabs, int seats) throws Exception {
        // Setting current lets the clicks and follow below start from this cab screen, even when a
        // previous request moved on from it.
        host.current = cabs;
        RecyclerView carousel = cabs.findViewById(R.id.dsvCabTypes);
        // Position 3 is the fourth cab; its holder exists only once scrolled into view, and the
        // wait holds until its viewSelected marker shows.
        carousel.scrollToPosition(3);
        host.until(() -> carousel.findViewHolderForAdapterPosition(3) != null
                && carousel.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.viewSelected).getVisibility() == View.VISIBLE);
        Dialog dialog = host.dialog(() -> cabs.findViewById(R.id.btnRequestCab).performClick());
        // Seat rows are zero-based, so seats 1 taps row 0.
        AppHost.row(dialog.findViewById(R.id.recycler), seats - 1).findViewById(R.id.tvNumber).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        // The finding screen started by OK is returned.
        return host.follow();
    }
}

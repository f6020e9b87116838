/*
 * Robolectric tests drive a rental ride. The confirm helper goes from home through the rental
 * button, the first package and the first cab to the confirm screen. One test sets a promo code,
 * notes and a new wallet, checks that the backend stored them, then follows the ride to rating and
 * home. The other test cancels while the ride is being found. It then resumes an accepted ride by
 * relaunching through the splash, raises an SOS and finishes that ride, then cancels a third from
 * the on-ride screen. The confirm screen is reused for each request by making it the host's
 * current screen again.
 */
package com.telteren.bookingnormal.ui.activities.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.ui.activities.MainActivity;

import com.telteren.core.base.model.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RentalRideTest {

    @Test
    public void bookRideAndRate() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        // The login is kept because payFromNewWallet needs it to create the wallet.
        LoginResponse login = host.signIn("+52", "5500002001", "Rita", "Mora", "rita@example.com");
        Activity confirm = confirm(host);
        host.promoAndNotes(confirm, "FLAT25", "Wait at gate 2");
        host.payFromNewWallet(login, "Travel wallet");
        confirm.findViewById(R.id.btnContinue).performClick();
        Activity finding = host.follow();
        String trip = host.requestedTrip();
        Map<String, Object> booked = host.backend.ride(trip);
        // Notes, the promo code text and the wallet's name must come back from the backend as
        // notes, promocode_id and wallet_name.
        assertEquals(Arrays.asList("Wait at gate 2", "FLAT25", "Travel wallet"), Arrays.asList(booked.get("notes"), booked.get("promocode_id"), booked.get("wallet_name")));
        Activity ride = host.accepted(trip, finding);
        assertTrue(ride instanceof RentalOnRideActivity);
        host.backend.arrived(trip);
        host.backend.start(trip);
        host.backend.end(trip);
        host.until(ride::isFinishing);
        Activity pay = host.follow();
        // A rental ends on its own payment screen, not the general one.
        assertTrue(pay instanceof RentalPaymentInfoActivity);
        host.until(() -> ((TextView) pay.findViewById(R.id.tvFare)).length() > 0);
        host.rate(pay, 5, "Great driver");
        // Waiting for the payment screen to finish lets follow return what it started, which must
        // be MainActivity.
        host.until(pay::isFinishing);
        assertEquals(5f, (float) host.backend.ride(trip).get("driver_rating"), 0);
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void cancelsSosAndResumeFromSplash() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500002002", "Ivan", "Paz", "ivan@example.com");
        Activity confirm = confirm(host);
        confirm.findViewById(R.id.btnContinue).performClick();
        Activity finding = host.follow();
        String first = host.requestedTrip();
        host.cancelWithFirstReason(finding::onBackPressed);
        host.until(finding::isFinishing);
        // 10 is the status the backend holds after the cancel from the finding screen.
        assertEquals(10, host.backend.ride(first).get("status"));

        host.current = confirm;
        confirm.findViewById(R.id.btnContinue).performClick();
        host.follow();
        String second = host.requestedTrip();
        // The backend accepts the second trip with no further taps. The app is then launched anew,
        // so the ride has to be picked up again from the splash.
        host.backend.accept(second);
        host.launch();
        // Three seconds covers the splash before following to the next screen.
        host.idle(Duration.ofSeconds(3));
        Activity ride = host.follow();
        assertTrue("resumed from the splash", ride instanceof RentalOnRideActivity);
        host.until(() -> ((TextView) ride.findViewById(R.id.tvRideStatus)).length() > 0);
        host.backend.arrived(second);
        host.backend.start(second);
        String started = ride.getString(R.string.on_trip);
        // SOS is pressed only once the status reads on_trip, after the backend's start.
        host.until(() -> ((TextView) ride.findViewById(R.id.tvRideStatus)).getText().toString().equals(started));
        shadowOf(ride).clickMenuItem(R.id.actionSOS);
        // The SOS must leave at least one alert stored for this trip.
        host.until(() -> !host.backend.alerts(second).isEmpty());
        host.backend.end(second);
        host.until(ride::isFinishing);
        Activity pay = host.follow();
        pay.findViewById(R.id.btnDone).performClick();
        // Done must destroy the payment screen before the confirm screen is used again.
        host.until(pay::isDestroyed);

        host.current = confirm;
        confirm.findViewById(R.id.btnContinue).performClick();
        Activity third = host.follow();
        String trip = host.requestedTrip();
        Activity onRide = host.accepted(trip, third);
        host.until(() -> ((TextView) onRide.findViewById(R.id.tvRideStatus)).length() > 0);
        // The third ride is cancelled from the on-ride menu with the first reason; it too must end
        // at status 10.
        host.cancelWithFirstReason(() -> shadowOf(onRide).clickMenuItem(R.id.actionCancelRide));
        host.until(onRide::isFinishing);
        assertEquals(10, host.backend.ride(trip).get("status"));
    }

    /** From home, the first rental package and the first cab to the confirm screen. */
    private static Activity confirm(AppHost host) throws Exception {
        host.homeAtAddress().findViewById(R.id.fabRental).performClick();
        Activity packages = host.follow();
        RecyclerView list = packages.findViewById(R.id.rvRentalPackage);
        // Packages load after the screen opens, so the wait holds until the list has rows.
        host.until(() -> list.getAdapter().getItemCount() > 0);
        // Tapping the first package's radio button moves on to the cab list.
        AppHost.row(list, 0).findViewById(R.id.rbItem).performClick();
        Activity cabs = host.follow();
        // Continue is tapped only once it has a click listener; tapping before that would not move
        // on.
        host.until(() -> cabs.findViewById(R.id.btnContinue).hasOnClickListeners());
        cabs.findViewById(R.id.btnContinue).performClick();
        return host.follow();
    }
}

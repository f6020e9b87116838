/*
 * Books outstation rides from the home screen against the test server and checks what the server
 * stores and what the app shows. confirm goes from home through the drop-off screen's first
 * popular city and the first cab to the confirm screen; the first two tests use it. Backend calls
 * then move each ride through accept, arrive, start and end. The tests cover a round trip with
 * promo, notes and wallet through payment and rating. They also cover three cancel paths with a
 * resume from the splash screen and SOS, and a searched drop-off's coordinates.
 */
package com.telteren.bookingnormal.ui.activities.outstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.utils.AppPreferences;

import com.telteren.core.base.model.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OutStationRideTest {

    @Test
    public void bookRideAndRate() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        LoginResponse login = host.signIn("+52", "5500001001", "Olga", "Ruiz", "olga@example.com");
        Activity confirm = confirm(host);
        // The wallet created here is the name the booking's wallet_name should carry.
        host.payFromNewWallet(login, "Travel wallet");
        confirm.<Switch>findViewById(R.id.swRoundTrip).setChecked(true);
        confirm.findViewById(R.id.btnContinue).performClick();
        // A round trip without a return time: continue opens nothing, so follow returns null.
        assertNull("a round trip needs a return time", host.follow());
        confirm.findViewById(R.id.tvReturnByTime).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the date is confirmed the host idles, and the time picker is then the latest
        // dialog.
        host.idle(Duration.ZERO);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.promoAndNotes(confirm, "FLAT25", "Two bags");
        confirm.findViewById(R.id.btnContinue).performClick();
        Activity finding = host.follow();
        String trip = host.requestedTrip();
        Map<String, Object> booked = host.backend.ride(trip);
        // The four booking fields are checked in one list comparison.
        assertEquals(Arrays.asList("Y", "Two bags", "FLAT25", "Travel wallet"),
                Arrays.asList(booked.get("is_round_trip"), booked.get("notes"), booked.get("promocode_id"), booked.get("wallet_name")));
        tomorrow.set(Calendar.HOUR_OF_DAY, 18);
        tomorrow.set(Calendar.MINUTE, 30);
        // tomorrow keeps the current seconds, so the stored return time may differ from 18:30 by
        // up to 60 seconds.
        assertEquals(tomorrow.getTimeInMillis() / 1000, ((Number) booked.get("return_time")).doubleValue(), 60);
        Activity ride = host.accepted(trip, finding);
        assertTrue(ride instanceof OutStationOnRideActivity);
        host.backend.arrived(trip);
        host.backend.start(trip);
        host.backend.end(trip);
        host.until(() -> ride.isFinishing());
        Activity pay = host.follow();
        assertTrue(pay instanceof OutStationPaymentInfoActivity);
        host.until(() -> pay.<android.widget.TextView>findViewById(R.id.tvFare).getText().length() > 0);
        host.click(R.id.tvFare);
        // Clicking the fare opens a receipt dialog, found by its parking-charge view; its total
        // must be filled in.
        android.app.Dialog receipt = AppHost.dialogWith(R.id.tvParkingCharge);
        assertTrue(receipt.<android.widget.TextView>findViewById(R.id.tvTotal).getText().length() > 0);
        receipt.dismiss();
        host.rate(pay, 4, "Smooth trip");
        host.until(() -> pay.isFinishing());
        assertTrue(host.follow() instanceof MainActivity);
        // The cast to float throws unless the stored rating is a Float, which is then compared
        // with zero tolerance.
        assertEquals(4f, (float) host.backend.ride(trip).get("driver_rating"), 0);
    }

    @Test
    public void cancelsSosAndResumeFromSplash() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500001002", "Raul", "Soto", "raul@example.com");
        AppPreferences prefs = new AppPreferences(host.app());
        Activity confirm = confirm(host);
        confirm.findViewById(R.id.btnContinue).performClick();
        Activity finding = host.follow();
        String first = host.requestedTrip();
        // The first cancel comes from the finding screen's back press. It sets status 10 and
        // resets the stored trip id to "-1".
        host.cancelWithFirstReason(finding::onBackPressed);
        host.until(finding::isFinishing);
        assertEquals(10, host.backend.ride(first).get("status"));
        assertEquals("-1", prefs.getTripId());

        // Set back to confirm so each rebooking follows from the confirm screen.
        host.current = confirm;
        confirm.findViewById(R.id.btnContinue).performClick();
        host.follow();
        String second = host.requestedTrip();
        // Accepted on the server only. The app's ongoing-ride flag shows it has picked this up.
        host.backend.accept(second);
        host.until(() -> prefs.isRideOngoing());
        // The app is started again and, after three seconds on the splash screen, should open the
        // ongoing outstation ride.
        host.launch();
        host.idle(Duration.ofSeconds(3));
        Activity ride = host.follow();
        assertTrue("resumed from the splash", ride instanceof OutStationOnRideActivity);
        host.until(() -> ride.findViewById(R.id.tvRideStatus) != null && ((android.widget.TextView) ride.findViewById(R.id.tvRideStatus)).length() > 0);
        // The second cancel uses the ride screen's menu and must clear the ongoing flag.
        host.cancelWithFirstReason(() -> shadowOf(ride).clickMenuItem(R.id.actionCancelRide));
        host.until(ride::isFinishing);
        assertEquals(10, host.backend.ride(second).get("status"));
        assertFalse(prefs.isRideOngoing());

        host.current = confirm;
        confirm.findViewById(R.id.btnContinue).performClick();
        Activity finding3 = host.follow();
        String third = host.requestedTrip();
        Activity onTrip = host.accepted(third, finding3);
        host.until(() -> ((android.widget.TextView) onTrip.findViewById(R.id.tvRideStatus)).length() > 0);
        host.backend.arrived(third);
        host.backend.start(third);
        String started = onTrip.getString(R.string.on_trip);
        // SOS is pressed only once the status text reads on_trip, after arrive and start.
        host.until(() -> ((android.widget.TextView) onTrip.findViewById(R.id.tvRideStatus)).getText().toString().equals(started));
        shadowOf(onTrip).clickMenuItem(R.id.actionSOS);
        host.until(() -> !host.backend.alerts(third).isEmpty());
        // The alert stored for the trip carries that trip's id.
        assertEquals(third, host.backend.alerts(third).get(0).get("trip_id"));
    }

    @Test
    public void searchedDropOff() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500001003", "Ana", "Gil", "ana@example.com");
        host.homeAtAddress().findViewById(R.id.fabOutStation).performClick();
        Activity drop = host.follow();
        drop.<android.widget.EditText>findViewById(R.id.etLocation).setText("Acueducto");
        RecyclerView found = drop.findViewById(R.id.recycler);
        // Typing a place should fill the search results, and the first one is picked.
        host.until(() -> found.getAdapter().getItemCount() > 0);
        AppHost.row(found, 0).performClick();
        host.until(() -> shadowOf(drop).peekNextStartedActivity() != null);
        Activity cabs = host.follow();
        assertTrue(cabs instanceof OutStationCabSelectionActivity);
        android.content.Intent to = cabs.getIntent();
        assertTrue(to.getStringExtra("dropOffLocation").startsWith("Acueducto de Querétaro"));
        // Comparing doubles through Arrays.asList compares the boxed values exactly, with no
        // tolerance.
        assertEquals(Arrays.asList(20.5928, -100.3779), Arrays.asList(to.getDoubleExtra("dropOffLat", 0), to.getDoubleExtra("dropOffLong", 0)));
        // The searched drop-off must still reach a cab screen whose continue button is ready.
        host.until(() -> cabs.findViewById(R.id.btnContinue).hasOnClickListeners());
    }

    /** From home, the drop-off screen's first city and the first cab to the confirm screen. */
    private static Activity confirm(AppHost host) throws Exception {
        host.homeAtAddress().findViewById(R.id.fabOutStation).performClick();
        Activity drop = host.follow();
        RecyclerView cities = drop.findViewById(R.id.recyclerPopularPlaces);
        // The first popular city is clicked once the list holds any.
        host.until(() -> cities.getAdapter().getItemCount() > 0);
        AppHost.row(cities, 0).performClick();
        Activity cabs = host.follow();
        // performClick before continue has a listener would do nothing, so confirm waits for one.
        host.until(() -> cabs.findViewById(R.id.btnContinue).hasOnClickListeners());
        cabs.findViewById(R.id.btnContinue).performClick();
        return host.follow();
    }
}

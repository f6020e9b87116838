/*
 * Runs corporate rides end to end against the test server. Backend calls drive the server side
 * (arrive, start, end), and the app's screens are followed one by one. The tests cover a business
 * trip that is requested, ridden and rated, and a card trip whose payment gateway leaves it
 * unpaid. They also cover cancellations while finding and during the ride, and a scheduled
 * business trip that appears under Corporate, is retimed and is cancelled. pick fills the date and
 * time sheet shared by scheduling and retiming.
 */
package com.telteren.bookingnormal.ui.activities.corporate;

import static com.brimenix.user.AppHost.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CorporateRideTest {

    @Test
    public void businessTripRideAndRate() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500004001", "Eva", "Cruz", "eva@acme.example");
        Activity cabs = host.cabSelection();
        cabs.findViewById(R.id.btnRequestCab).performClick();
        Activity finding = host.follow();
        assertTrue(finding instanceof CorporateFindingYourRidesActivity);
        String trip = host.requestedTrip();
        // assertEquals with an int literal compares against a boxed Integer, so the stored type
        // must be an Integer 5.
        assertEquals(5, host.backend.ride(trip).get("type"));
        Activity ride = host.accepted(trip, finding);
        assertTrue(ride instanceof CorporateOnRideActivity);
        host.backend.arrived(trip);
        host.backend.start(trip);
        host.backend.end(trip);
        host.until(ride::isFinishing);
        Activity pay = host.follow();
        assertTrue(pay instanceof CorporatePaymentInfoActivity);
        host.until(() -> ((TextView) pay.findViewById(R.id.tvFare)).length() > 0);
        host.rate(pay, 4, "On time");
        // equals(4f) holds when the stored value is a Float of 4; a Double or Integer 4 would not
        // match.
        host.until(() -> host.backend.ride(trip).get("driver_rating").equals(4f));
        pay.findViewById(R.id.btnDone).performClick();
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void cardTripPaidThroughGatewayThatAnswersUnpaid() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        // This server setting applies to this test only. The finally block restores "2" even when
        // an assertion fails, so later tests see it.
        host.backend.setting("manage_payment_from", "1");
        try {
            host.signIn("+52", "5500004002", "Hugo", "Diaz", "hugo@globex.example");
            Activity cabs = host.cabSelection();
            // Opens the payment choice, picks a credit card and returns to cab selection before
            // requesting.
            host.click(R.id.linPayment);
            host.follow();
            host.click(R.id.llCreditCard);
            host.back(cabs);
            cabs.findViewById(R.id.btnRequestCab).performClick();
            Activity finding = host.follow();
            String trip = host.requestedTrip();
            // The card choice must reach the server as payment_mode 2.
            assertEquals(2, host.backend.ride(trip).get("payment_mode"));
            Activity ride = host.accepted(trip, finding);
            host.backend.arrived(trip);
            host.backend.start(trip);
            host.backend.end(trip);
            host.until(ride::isFinishing);
            Activity pay = host.follow();
            TextView done = pay.findViewById(R.id.btnDone);
            // Once the ride ends, the done button should read as tap-to-pay before it is pressed.
            host.until(() -> done.getText().toString().startsWith(pay.getString(R.string.tap_to_pay_str)));
            done.performClick();
            host.follow();
            // Back from the gateway screen without paying, the pay screen must show the
            // not-completed message and still offer tap-to-pay.
            host.back(pay);
            host.until(() -> host.shows("Payment not completed"));
            assertTrue(done.getText().toString().startsWith(pay.getString(R.string.tap_to_pay_str)));
        } finally {
            host.backend.setting("manage_payment_from", "2");
        }
    }

    @Test
    public void businessTripCancelledWhileFindingAndOnTheRide() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500004003", "Luz", "Mora", "luz@acme.example");
        Activity cabs = host.cabSelection();
        cabs.findViewById(R.id.btnRequestCab).performClick();
        Activity finding = host.follow();
        String trip = host.requestedTrip();
        host.cancelWithFirstReason(() -> finding.findViewById(R.id.btnCancelRequest).performClick());
        host.until(finding::isFinishing);
        // Cancelled while finding, the trip is stored with status 10.
        assertEquals(10, host.backend.ride(trip).get("status"));
        // Back on cab selection a second request is made, so the ride-screen cancel is tried on a
        // fresh trip.
        host.back(cabs);
        cabs.findViewById(R.id.btnRequestCab).performClick();
        Activity again = host.follow();
        String next = host.requestedTrip();
        Activity ride = host.accepted(next, again);
        assertTrue(ride instanceof CorporateOnRideActivity);
        host.cancelWithFirstReason(() -> shadowOf(ride).clickMenuItem(R.id.actionCancelRide));
        // Cancelling from the ride screen's menu ends at the main screen, with the same status 10.
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        assertEquals(10, host.backend.ride(next).get("status"));
    }

    @Test
    public void scheduledBusinessTripListedUnderCorporateRetimedAndCancelled() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500004004", "Rita", "Paz", "rita@acme.example");
        Activity cabs = host.cabSelection();
        cabs.findViewById(R.id.btnScheduleCab).performClick();
        pick(host, 2, 10, 30);
        // Setting the pickup window should show a dialog with a done button. The trip it booked is
        // the server's latest.
        host.until(() -> dialogWith(R.id.btnDone) != null);
        String trip = host.backend.lastTripId();
        // Before any ride, the scheduled trip is stored with type 5 and status 11.
        assertEquals(5, host.backend.ride(trip).get("type"));
        assertEquals(11, host.backend.ride(trip).get("status"));
        dialogWith(R.id.btnDone).findViewById(R.id.btnDone).performClick();
        ViewPager pages = host.follow().findViewById(R.id.vpYourTrips);
        // Item 4 is the fifth page, the Corporate tab. Its list may have no adapter yet, hence the
        // null check below.
        RecyclerView corporate = ((FragmentPagerAdapter) pages.getAdapter()).getItem(4).getView().findViewById(R.id.recycler);
        host.until(() -> corporate.getAdapter() != null && corporate.getAdapter().getItemCount() == 1);
        AppHost.row(corporate, 0).findViewById(R.id.btnEditTime).performClick();
        // Retimed to 18:00 three days ahead; changed is in whole minutes.
        long changed = pick(host, 3, 18, 0).getTimeInMillis() / 60000;
        // The server's seconds divided by 60 also give whole minutes, so the seconds left in the
        // picked Calendar do not matter. For example, 18:00:42 and 18:00:00 both floor to the same
        // minute.
        host.until(() -> ((Number) host.backend.ride(trip).get("request_time")).longValue() / 60 == changed);
        // The cancel button is looked up again on row 0 rather than reusing the earlier row view.
        host.cancelWithFirstReason(() -> AppHost.row(corporate, 0).findViewById(R.id.btnCancelRide).performClick());
        host.until(() -> 10 == (Integer) host.backend.ride(trip).get("status"));
        // the app has the answer: the list it reloads is empty
        host.until(() -> corporate.getAdapter().getItemCount() == 0);
    }

    /** In the open date sheet: a pickup day (days from now) and time picked and set; the time. */
    private static Calendar pick(AppHost host, int days, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so any days ahead lands on a valid date.
        at.add(Calendar.DAY_OF_MONTH, days);
        Dialog sheet = dialogWith(R.id.btnSetPickWindow);
        sheet.findViewById(R.id.tvFutureRideDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed unchanged.
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        sheet.findViewById(R.id.tvFutureRideTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        host.idle(java.time.Duration.ZERO);
        sheet.findViewById(R.id.btnSetPickWindow).performClick();
        // Hour and minute are set only after the sheet is submitted; seconds and milliseconds stay
        // those of now.
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        return at;
    }
}

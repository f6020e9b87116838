package com.telteren.bookingnormal.ui.activities.outstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Switch;

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = AppHost.DeviceGeocoder.class)
public class OutStationRideTest {

    @Test
    public void bookRideAndRate() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500001001", "Olga", "Ruiz", "olga@example.com");
        Activity confirm = confirm(host);
        confirm.<Switch>findViewById(R.id.swRoundTrip).setChecked(true);
        confirm.findViewById(R.id.btnContinue).performClick();
        assertNull("a round trip needs a return time", host.follow());
        confirm.findViewById(R.id.tvReturnByTime).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(Duration.ZERO);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        confirm.findViewById(R.id.tvPromoCode).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.etPromo).setText("FLAT25");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        host.until(() -> confirm.findViewById(R.id.tvPromoCodeSuccess).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.linNotes).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.etNotes).setText("Two bags");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        confirm.findViewById(R.id.btnContinue).performClick();
        Activity finding = host.follow();
        String trip = requested(host);
        Map<String, Object> booked = host.backend.ride(trip);
        assertEquals(Arrays.asList("Y", "Two bags", "FLAT25"), Arrays.asList(booked.get("is_round_trip"), booked.get("notes"), booked.get("promocode_id")));
        tomorrow.set(Calendar.HOUR_OF_DAY, 18);
        tomorrow.set(Calendar.MINUTE, 30);
        assertEquals(tomorrow.getTimeInMillis() / 1000, ((Number) booked.get("return_time")).doubleValue(), 60);
        host.backend.accept(trip);
        host.until(() -> finding.isFinishing());
        Activity ride = host.follow();
        assertTrue(ride instanceof OutStationOnRideActivity);
        host.backend.arrived(trip);
        host.backend.start(trip);
        host.backend.end(trip);
        host.until(() -> ride.isFinishing());
        Activity pay = host.follow();
        assertTrue(pay instanceof OutStationPaymentInfoActivity);
        host.until(() -> pay.<android.widget.TextView>findViewById(R.id.tvFare).getText().length() > 0);
        pay.<RatingBar>findViewById(R.id.ratingBarDriver).setRating(4);
        Dialog review = ShadowDialog.getLatestDialog();
        review.<EditText>findViewById(R.id.etReview).setText("Smooth trip");
        review.findViewById(R.id.btnOk).performClick();
        host.until(() -> pay.isFinishing());
        assertEquals(4f, (float) host.backend.ride(trip).get("driver_rating"), 0);
    }

    @Test
    public void cancelsSosAndResumeFromSplash() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500001002", "Raul", "Soto", "raul@example.com");
        AppPreferences prefs = new AppPreferences(host.app());
        confirm(host).findViewById(R.id.btnContinue).performClick();
        Activity finding = host.follow();
        String first = requested(host);
        host.cancelWithFirstReason(finding::onBackPressed);
        host.until(finding::isFinishing);
        assertEquals(10, host.backend.ride(first).get("status"));
        assertTrue(host.follow() instanceof MainActivity);

        host.current.findViewById(R.id.fabOutStation).performClick();
        toConfirm(host).findViewById(R.id.btnContinue).performClick();
        host.follow();
        String second = requested(host);
        host.backend.accept(second);
        host.until(() -> prefs.isRideOngoing());
        host.launch();
        host.idle(Duration.ofSeconds(3));
        Activity ride = host.follow();
        assertTrue("resumed from the splash", ride instanceof OutStationOnRideActivity);
        host.until(() -> ride.findViewById(R.id.tvRideStatus) != null && ((android.widget.TextView) ride.findViewById(R.id.tvRideStatus)).length() > 0);
        host.cancelWithFirstReason(() -> shadowOf(ride).clickMenuItem(R.id.actionCancelRide));
        host.until(ride::isFinishing);
        assertEquals(10, host.backend.ride(second).get("status"));
        assertFalse(prefs.isRideOngoing());
    }

    /** From the launcher, home, the drop-off screen's first city and the first cab to the confirm screen. */
    private static Activity confirm(AppHost host) throws Exception {
        host.launch();
        host.idle(Duration.ofSeconds(3));
        Activity main = host.follow();
        host.until(() -> ((android.widget.TextView) main.findViewById(R.id.tvPickup)).getText().toString().contains("Centro"));
        main.findViewById(R.id.fabOutStation).performClick();
        return toConfirm(host);
    }

    private static Activity toConfirm(AppHost host) throws Exception {
        Activity drop = host.follow();
        RecyclerView cities = drop.findViewById(R.id.recyclerPopularPlaces);
        host.until(() -> cities.getAdapter().getItemCount() > 0);
        AppHost.row(cities, 0).performClick();
        Activity cabs = host.follow();
        host.until(() -> cabs.findViewById(R.id.btnContinue).hasOnClickListeners());
        cabs.findViewById(R.id.btnContinue).performClick();
        return host.follow();
    }

    /** Waits for the request the finding screen sent and returns its trip id. */
    private static String requested(AppHost host) throws InterruptedException {
        AppPreferences prefs = new AppPreferences(host.app());
        host.until(() -> !"-1".equals(prefs.getTripId()));
        return prefs.getTripId();
    }
}

package com.telteren.bookingnormal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.ui.activities.CabSelectionActivity;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.OnRideActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RideJobsTest {
    private final AppHost host = new AppHost();

    /** Signed in at the Zócalo with Home and Work saved (as the sign-in screens keep them); home is open. */
    private LoginResponse home() throws Exception {
        host.location(19.4326, -99.1332);
        LoginResponse login = host.signIn("+52", "55" + (10000000 + (int) (Math.random() * 8999999)), "Ana", "Lopez", "ana@example.com");
        host.post(login, "user/addfavouritelocation", "type", "1", "location", "Museo Soumaya", "latitude", "19.4406", "longitude", "-99.2047");
        String places = host.post(login, "user/addfavouritelocation", "type", "2", "location", "Torre Latinoamericana", "latitude", "19.4339", "longitude", "-99.1405");
        new AppPreferences(host.app()).putString("array_location", new org.json.JSONObject(places).getJSONArray("Location").toString());
        host.launch();
        host.idle(Duration.ofSeconds(3));
        host.follow();
        GoogleMap map = map(R.id.map);
        host.until(() -> host.shows("Plaza de la Constitución") && map.getMarkers().size() > 0);
        return login;
    }

    private GoogleMap map(int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) host.current).getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        host.idle(Duration.ZERO);
        return map[0];
    }

    @Test
    public void homeShowsPickupDriversAndShortcuts() throws Exception {
        home();
        assertTrue(host.current instanceof MainActivity);
        GoogleMap map = map(R.id.map);
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.linLocHome).getVisibility());
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.linLocWork).getVisibility());
        View mapView = host.current.findViewById(R.id.map);
        drag(mapView, 0, 600);
        String moved = host.backend.addressNear(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
        assertTrue(!moved.startsWith("Plaza de la Constitución"));
        host.until(() -> host.shows(moved));
    }

    @Test
    public void chooseDestinationBySearch() throws Exception {
        home();
        Intent cab = destination();
        assertEquals(CabSelectionActivity.class.getName(), cab.getComponent().getClassName());
        assertEquals("Plaza de la Constitución S/N, Centro, 06000 Ciudad de México", cab.getStringExtra("sPickupLocation"));
        assertEquals(19.4352, cab.getDoubleExtra("mDestinationLat", 0), 1e-6);
        assertEquals(-99.1412, cab.getDoubleExtra("mDestinationLong", 0), 1e-6);
    }

    /** From home: where-to, the pickup filled in, Bellas Artes searched and picked; the intent for the cab selection. */
    private Intent destination() throws Exception {
        host.click(R.id.cardWhereTo);
        host.follow();
        host.until(() -> host.shows("Plaza de la Constitución"));
        host.type(R.id.etDestinationLocation, "Bellas Artes");
        RecyclerView list = host.current.findViewById(R.id.recycler);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AppHost.row(list, 0).performClick();
        host.until(() -> host.started() != null);
        return shadowOf(host.current).peekNextStartedActivity();
    }

    @Test
    public void rideNow() throws Exception {
        String trip = onRide();
        host.backend.arriving(trip);
        host.until(() -> status(R.string.driver_on_his_way));
        host.backend.arrived(trip);
        host.until(() -> status(R.string.driver_arrived));
        host.backend.start(trip);
        host.until(() -> status(R.string.on_trip));
        host.backend.end(trip);
        host.until(() -> host.started() != null);
        host.follow();
        host.until(() -> host.shows("60.00") && host.shows("Palacio de Bellas Artes"));
        host.click(R.id.tvFare);
        assertTrue(shows(ShadowDialog.getLatestDialog(), "35.00"));
        ShadowDialog.getLatestDialog().dismiss();
        ((RatingBar) host.current.findViewById(R.id.ratingBarDriver)).setRating(4);
        Dialog review = ShadowDialog.getLatestDialog();
        ((TextView) review.findViewById(R.id.etReview)).setText("Smooth ride");
        review.findViewById(R.id.btnOk).performClick();
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        assertEquals(4.0, ((Number) host.backend.ride(trip).get("driver_rating")).doubleValue(), 0);
    }

    /** The showing dialog that holds a view. */
    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    private static boolean shows(Dialog dialog, String text) {
        return dialog.isShowing() && AppHost.shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void noDriverAfterRetries() throws Exception {
        String trip = finding();
        // each offered driver lets the request time out; the app retries until none is left
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing()) {
            host.idle(Duration.ofSeconds(36));
            host.until(() -> true);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog, host.current.getString(R.string.drivers_not_available)));
        assertEquals(2, host.backend.ride(trip).get("status"));
        assertEquals("-1", new AppPreferences(host.app()).getTripId());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle(Duration.ZERO);
        assertTrue(host.current.isFinishing());
    }

    @Test
    public void cancels() throws Exception {
        home();
        cabSelection();
        Activity cab = host.current;
        String trip = request();
        host.click(R.id.btnCancelRequest);
        cancelWithReason();
        host.until(() -> host.current.isFinishing());
        assertEquals(10, host.backend.ride(trip).get("status"));
        // on the ride, from the menu, with a reason
        host.current = cab;
        trip = accepted(request());
        shadowOf(host.current).clickMenuItem(R.id.actionCancelRide);
        cancelWithReason();
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        assertEquals(10, host.backend.ride(trip).get("status"));
        // by the driver, booked again from home
        host.follow();
        cabSelection();
        trip = accepted(request());
        host.backend.cancelByDriver(trip);
        host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        assertEquals(6, host.backend.ride(trip).get("status"));
    }

    @Test
    public void chatAndSos() throws Exception {
        String trip = onRide();
        Activity onRide = host.current;
        host.until(() -> { boolean b = shadowOf(onRide).clickMenuItem(R.id.actionChat); System.out.println("DBG " + b + " " + host.started()); return host.started() != null; });
        Intent chat = shadowOf(onRide).peekNextStartedActivity();
        host.follow();
        host.type(R.id.etInput, "I'm at the gate");
        host.click(R.id.chat_ivSend);
        host.until(() -> host.backend.riderMessages(trip).contains("I'm at the gate"));
        host.backend.chatFromDriver(trip, "Two minutes away");
        host.until(() -> host.shows("Two minutes away"));
        // the history comes back from the content provider when the chat opens again
        host.current.finish();
        host.open(chat);
        host.until(() -> host.shows("Two minutes away") && host.shows("I'm at the gate"));
        // SOS on the trip, with the device location and its address
        host.current = onRide;
        host.backend.start(trip);
        host.until(() -> status(R.string.on_trip));
        shadowOf(onRide).clickMenuItem(R.id.actionSOS);
        host.until(() -> !host.backend.alerts(trip).isEmpty());
        Map<String, Object> alert = host.backend.alerts(trip).get(0);
        assertEquals(19.4326, (Double) alert.get("latitude"), 1e-6);
        assertTrue(alert.get("comment").toString().startsWith("Plaza de la Constitución"));
    }

    private void cancelWithReason() throws Exception {
        Dialog dialog = dialogWith(R.id.recyclerView);
        RecyclerView reasons = dialog.findViewById(R.id.recyclerView);
        host.until(() -> reasons.getAdapter().getItemCount() > 0);
        AppHost.row(reasons, 0).findViewById(R.id.cbReason).performClick();
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    private boolean status(int text) {
        return host.current.getString(text).equals(((TextView) host.current.findViewById(R.id.tvRideStatus)).getText().toString());
    }

    /** A cab requested from the cab selection and offered to a driver; the finding screen is open. The trip's id. */
    private String finding() throws Exception {
        home();
        cabSelection();
        return request();
    }

    private String request() throws Exception {
        host.click(R.id.btnRequestCab);
        host.follow();
        AppPreferences prefs = new AppPreferences(host.app());
        host.until(() -> !"-1".equals(prefs.getTripId()));
        return prefs.getTripId();
    }

    /** The request accepted by the driver; the on-ride screen is open. The trip's id. */
    private String onRide() throws Exception {
        return accepted(finding());
    }

    private String accepted(String trip) throws Exception {
        host.backend.accept(trip);
        host.until(() -> host.started() != null);
        assertEquals(OnRideActivity.class.getName(), host.follow().getClass().getName());
        return trip;
    }

    /** Bellas Artes chosen from home; the cab selection screen is open with the cab types. */
    private void cabSelection() throws Exception {
        destination();
        host.follow();
        RecyclerView cabs = host.current.findViewById(R.id.dsvCabTypes);
        host.until(() -> cabs.getAdapter() != null && cabs.getAdapter().getItemCount() > 0);
    }

    private void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        host.idle(Duration.ZERO);
    }
}

/*
 * Drives whole ride flows against host.backend, which the tests also use to move trips along and
 * to read back what the app sent. The helpers chain together. home() signs in with two saved
 * places and opens the home map. destination() searches Bellas Artes and returns the cab-selection
 * intent. cabSelection() opens it, request() taps request and waits for a trip id, and accepted()
 * has the driver accept and opens the on-ride screen. Tests act on host.current with clicks,
 * drags, typing and dialog buttons. They poll with host.until, and drop the shared static hooks
 * (store version, company setting, AsyncTask executor) once the step that needs them is done.
 */
package com.telteren.bookingnormal.ui;

import static com.brimenix.user.AppHost.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.firebase.MyFirebaseInstanceIDService;
import com.telteren.bookingnormal.firebase.MyFirebaseMessagingService;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.activities.CabSelectionActivity;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.OnRideActivity;
import com.telteren.bookingnormal.ui.activities.PaymentInfoActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RideJobsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own host.
     */
    private final AppHost host = new AppHost();

    /** Signed in at the Zócalo with Home and Work saved (as the sign-in screens keep them); home is open. */
    private LoginResponse home() throws Exception {
        host.location(19.4326, -99.1332);
        // (int)(random × 8999999) ranges from 0 to 8999998, so each call signs in a fresh number
        // from 5510000000 to 5518999998.
        LoginResponse login = host.signIn("+52", "55" + (10000000 + (int) (Math.random() * 8999999)), "Ana", "Lopez", "ana@example.com");
        // Type 1 is the Home shortcut; the test below expects 19.4406 when Home is tapped.
        host.post(login, "user/addfavouritelocation", "type", "1", "location", "Museo Soumaya", "latitude", "19.4406", "longitude", "-99.2047");
        String places = host.post(login, "user/addfavouritelocation", "type", "2", "location", "Torre Latinoamericana", "latitude", "19.4339", "longitude", "-99.1405");
        // The second call's response lists both places under "Location"; it is stored under
        // array_location, as the sign-in screens store it.
        new AppPreferences(host.app()).putString("array_location", new org.json.JSONObject(places).getJSONArray("Location").toString());
        host.launch();
        host.idle(Duration.ofSeconds(3));
        // Goes from the splash to home.
        host.follow();
        GoogleMap map = map(R.id.map);
        // Home is ready once the pickup address is reverse-geocoded and the map has at least one
        // marker.
        host.until(() -> host.shows("Plaza de la Constitución") && map.getMarkers().size() > 0);
        return login;
    }

    private GoogleMap map(int id) {
        // The home map is a fragment nested in the activity's R.id.container fragment.
        return map(((FragmentActivity) host.current).getSupportFragmentManager().findFragmentById(R.id.container), id);
    }

    /** The map of a map fragment held by an activity or a fragment. */
    private GoogleMap map(Object holder, int id) {
        // A one-element array lets the async callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) (holder instanceof FragmentActivity ? ((FragmentActivity) holder).getSupportFragmentManager()
                : ((android.support.v4.app.Fragment) holder).getChildFragmentManager()).findFragmentById(id)).getMapAsync(m -> map[0] = m);
        // Idling runs the posted getMapAsync callback; if it has not run by then, the result is
        // null.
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
        // Dragging down 600 pixels moves the camera target away from the pickup.
        drag(mapView, 0, 600);
        // The backend's address for the new camera target is the text the screen should switch to.
        String moved = host.backend.addressNear(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
        // Checks the drag actually moved the map, so the wait below proves that an address was
        // fetched again.
        assertTrue(!moved.startsWith("Plaza de la Constitución"));
        host.until(() -> host.shows(moved));
    }

    @Test
    public void chooseDestinationBySearch() throws Exception {
        home();
        Intent cab = destination();
        assertEquals(CabSelectionActivity.class.getName(), cab.getComponent().getClassName());
        // The pickup is the reverse-geocoded address of the start location.
        assertEquals("Plaza de la Constitución S/N, Centro, 06000 Ciudad de México", cab.getStringExtra("sPickupLocation"));
        // 19.4352, -99.1412 is the searched Bellas Artes result.
        assertEquals(19.4352, cab.getDoubleExtra("mDestinationLat", 0), 1e-6);
        assertEquals(-99.1412, cab.getDoubleExtra("mDestinationLong", 0), 1e-6);
    }

    @Test
    public void doneWithATypedDestinationThatIsNotPickedWaitsForAPick() throws Exception {
        home();
        host.click(R.id.cardWhereTo);
        host.follow();
        host.until(() -> host.shows("Plaza de la Constitución"));
        host.type(R.id.etDestinationLocation, "Bellas Artes");
        host.click(R.id.btnDone);
        // A typed destination that was never picked from the results starts nothing.
        assertEquals(null, shadowOf(host.current).getNextStartedActivity());
    }

    @Test
    public void addressByShortcutDragOrSkipped() throws Exception {
        // Y only while home() runs, and reset in finally even if home() fails; the skip link used
        // below depends on the value in effect then.
        host.backend.setting("skip_destination", "Y");
        try {
            home();
        } finally {
            host.backend.setting("skip_destination", "N");
        }
        Activity main = host.current;
        host.click(R.id.cardWhereTo);
        // peek leaves the intent queued for follow() and keeps a copy so the same screen can be
        // opened again below.
        Intent select = shadowOf(main).peekNextStartedActivity();
        host.follow();
        host.until(() -> host.shows("Plaza de la Constitución"));
        // the saved Home place as the destination
        host.click(R.id.linLocHome);
        // 19.4406 is the Home place saved by home(), so the shortcut sends Home straight to the
        // cab selection.
        assertEquals(19.4406, shadowOf(host.current).getNextStartedActivity().getDoubleExtra("mDestinationLat", 0), 1e-6);
        // the destination set by dragging the map, then done
        host.current = main;
        host.open(select);
        host.until(() -> host.shows("Plaza de la Constitución"));
        // Dragging left and down moves the destination pin away from the pickup.
        drag(host.current.findViewById(R.id.map), -400, 300);
        GoogleMap map = map(host.current, R.id.map);
        String moved = host.backend.addressNear(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
        // The destination field must show the backend's address for the map's new centre.
        host.until(() -> moved.equals(((TextView) host.current.findViewById(R.id.etDestinationLocation)).getText().toString()));
        host.click(R.id.btnDone);
        Intent cab = shadowOf(host.current).getNextStartedActivity();
        assertEquals(moved, cab.getStringExtra("sDestinationLocation"));
        // A tolerance of 1e-9 means the intent carries the camera target unchanged.
        assertEquals(map.getCameraPosition().target.latitude, cab.getDoubleExtra("mDestinationLat", 0), 1e-9);
        // no destination, where the company allows it
        host.current = main;
        host.open(select);
        // Skipping starts the cab selection with no destination extra.
        host.click(R.id.linSkipDestination);
        cab = shadowOf(host.current).getNextStartedActivity();
        assertEquals(CabSelectionActivity.class.getName(), cab.getComponent().getClassName());
        assertTrue(!cab.hasExtra("sDestinationLocation"));
    }

    /** From home: where-to, the pickup filled in, Bellas Artes searched and picked; the intent for the cab selection. */
    private Intent destination() throws Exception {
        host.click(R.id.cardWhereTo);
        host.follow();
        // The pickup field is filled before the search results are used.
        host.until(() -> host.shows("Plaza de la Constitución"));
        host.type(R.id.etDestinationLocation, "Bellas Artes");
        RecyclerView list = host.current.findViewById(R.id.recycler);
        // Results arrive asynchronously; row 0 is expected to be Bellas Artes.
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AppHost.row(list, 0).performClick();
        host.until(() -> host.started() != null);
        // peek rather than get, so cabSelection()'s follow() can still open it.
        return shadowOf(host.current).peekNextStartedActivity();
    }

    @Test
    public void savedPlacesAddEditDelete() throws Exception {
        home();
        Activity main = host.current;
        host.click(R.id.tvSettings);
        host.follow();
        host.click(R.id.tvSavedPlaces);
        Activity places = host.follow();
        host.until(() -> host.shows("Museo Soumaya") && host.shows("Torre Latinoamericana"));
        // add a place, searched on the pick screen
        host.click(R.id.ivAddLocation);
        host.follow();
        // the address of the map the user moved comes in while a search is being typed: the search stays
        java.util.List<Runnable> geocoding = new java.util.ArrayList<>();
        // AsyncTasks are queued instead of run, so the drag's reverse-geocoding result is held
        // back until after the search is typed.
        ShadowPausedAsyncTask.overrideExecutor(geocoding::add);
        drag(host.current.findViewById(R.id.map), 300, -300);
        host.type(R.id.etLocation, "Bellas Artes");
        // Restoring the executor first, then running the held tasks, delivers the map's address
        // while the search text is already in the field.
        ShadowPausedAsyncTask.overrideExecutor(null);
        geocoding.forEach(Runnable::run);
        RecyclerView found = host.current.findViewById(R.id.recycler);
        host.until(() -> found.getAdapter().getItemCount() > 0);
        // The late address must not replace what the user typed.
        assertEquals("Bellas Artes", ((TextView) host.current.findViewById(R.id.etLocation)).getText().toString());
        AppHost.row(found, 0).performClick();
        // Av. Juárez is part of the picked result's address.
        host.until(() -> host.shows("Av. Juárez"));
        host.click(R.id.btnDone);
        host.until(() -> host.current.isFinishing());
        host.back(places);
        RecyclerView saved = places.findViewById(R.id.recycler);
        // Home and Work have their own rows, so the list holds only the place just added.
        host.until(() -> saved.getAdapter().getItemCount() == 1);
        // The added place gets a delete icon.
        assertTrue(((ImageView) AppHost.row(saved, 0).findViewById(R.id.ivItemDelete)).getDrawable() != null);
        // Work moved by dragging the pick screen's map
        host.click(R.id.linLocWorkSelected);
        host.follow();
        host.until(() -> host.shows("Plaza de la Constitución"));
        // Moves Work by dragging, then expects the backend's address for the new centre on the
        // pick screen and in the saved places.
        drag(host.current.findViewById(R.id.map), 300, -300);
        GoogleMap map = map(host.current, R.id.map);
        String moved = host.backend.addressNear(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
        host.until(() -> host.shows(moved));
        host.click(R.id.btnDone);
        host.until(() -> host.current.isFinishing());
        host.back(places);
        host.until(() -> host.shows(moved));
        // Home deleted: gone here, and from home's shortcuts
        host.click(R.id.ivDeleteHome);
        // Deleting asks for confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        host.until(() -> !host.shows("Museo Soumaya"));
        // Resuming home makes it reload its shortcuts: Home hidden, Work still shown.
        host.resume(main);
        assertEquals(View.GONE, main.findViewById(R.id.linLocHome).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linLocWork).getVisibility());
    }

    @Test
    public void rideNow() throws Exception {
        String trip = onRide();
        // Each backend step must show up as the matching status label on the on-ride screen.
        host.backend.arriving(trip);
        host.until(() -> status(R.string.driver_on_his_way));
        host.backend.arrived(trip);
        host.until(() -> status(R.string.driver_arrived));
        host.backend.start(trip);
        host.until(() -> status(R.string.on_trip));
        host.backend.end(trip);
        // The ended trip starts the payment screen.
        host.until(() -> host.started() != null);
        host.follow();
        // 60.00 and the destination on the payment screen; the fare details dialog then shows
        // 35.00.
        host.until(() -> host.shows("60.00") && host.shows("Palacio de Bellas Artes"));
        host.click(R.id.tvFare);
        assertTrue(shows(ShadowDialog.getLatestDialog(), "35.00"));
        ShadowDialog.getLatestDialog().dismiss();
        // Rates four stars with a comment; the backend must store driver_rating 4.0 and the app
        // must go back home.
        host.rate(host.current, 4, "Smooth ride");
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        assertEquals(4.0, ((Number) host.backend.ride(trip).get("driver_rating")).doubleValue(), 0);
    }

    private static boolean shows(Dialog dialog, String text) {
        // A null or hidden dialog counts as not showing the text.
        return dialog != null && dialog.isShowing() && AppHost.shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void cabOptionsPromoAndNotes() throws Exception {
        home();
        cabSelection();
        // the company's setting shows the nearest cab's time to the pickup
        TextView time = host.current.findViewById(R.id.tvTime);
        // The nearest cab's time is expected to be a text ending in "min".
        host.until(() -> time.isShown() && time.getText().toString().endsWith("min"));
        // the route from Google's directions over TLS
        host.until(() -> !map(host.current, R.id.map).getPolylines().isEmpty());
        host.click(R.id.tvPromoCode);
        Dialog promo = dialogWith(R.id.etPromo);
        // OK with an empty code puts the val_promo_code error on the field.
        promo.findViewById(R.id.btnOk).performClick();
        assertEquals(host.current.getString(R.string.val_promo_code), ((TextInputLayout) promo.findViewById(R.id.tilPromo)).getError());
        ((TextView) promo.findViewById(R.id.etPromo)).setText("VERANO19");
        promo.findViewById(R.id.btnOk).performClick();
        // An expired code puts "expired" on the screen.
        host.until(() -> host.shows("expired"));
        host.click(R.id.tvPromoCode);
        promo = dialogWith(R.id.etPromo);
        ((TextView) promo.findViewById(R.id.etPromo)).setText("FLAT25");
        promo.findViewById(R.id.btnOk).performClick();
        // FLAT25 is applied; the stored fare below shows a discount of 25.0.
        host.until(() -> host.shows(host.current.getString(R.string.promocode_applied)));
        // the destination changed to the saved Home: a tap on its marker opens the edit screen
        GoogleMap map = map(host.current, R.id.map);
        Marker destination = null;
        for (Marker marker : map.getMarkers()) {
            // The marker tagged "m1" is taken as the destination.
            if ("m1".equals(marker.getTag())) destination = marker;
        }
        View mapView = host.current.findViewById(R.id.map);
        // Degrees per screen pixel: the world is 256 dp wide at zoom 0 and doubles with each zoom
        // level; at density 1 and zoom 15 that gives 360 / (256 × 32768) ≈ 4.29e-5.
        double degrees = 360 / (256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, map.getCameraPosition().zoom));
        // Offsets are measured from the map's centre, which is the camera target; latitude uses
        // the same scale as longitude, a linear approximation around the target.
        float x = (float) (mapView.getWidth() / 2f + (destination.getPosition().longitude - map.getCameraPosition().target.longitude) / degrees);
        // Screen y grows downwards, so a marker north of the target ends up above the centre.
        float y = (float) (mapView.getHeight() / 2f - (destination.getPosition().latitude - map.getCameraPosition().target.latitude) / degrees);
        Activity cab = host.current;
        // A down and an up at the same point make a tap on the marker.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        host.follow();
        // Picking the saved Home on the edit screen and coming back makes Museo Soumaya the
        // destination.
        host.click(R.id.linLocHome);
        host.back(cab);
        assertTrue(host.shows("Museo Soumaya"));
        host.click(R.id.linNotes);
        Dialog notes = dialogWith(R.id.etNotes);
        ((TextView) notes.findViewById(R.id.etNotes)).setText("Gate 3");
        notes.findViewById(R.id.btnOk).performClick();
        host.click(R.id.tvLuggage);
        Dialog luggage = dialogWith(R.id.spLuggage);
        ((android.widget.Spinner) luggage.findViewById(R.id.spLuggage)).setSelection(2);
        luggage.findViewById(R.id.btnOk).performClick();
        String trip = request();
        // Everything set on the screen must reach the stored ride: notes, luggage, the Home
        // destination and the promo discount.
        assertEquals("Gate 3", host.backend.ride(trip).get("notes"));
        assertEquals("2", host.backend.ride(trip).get("trip_luggage"));
        assertEquals("Museo Soumaya", ((Map<?, ?>) ((Map<?, ?>) host.backend.ride(trip).get("Location")).get("Destination")).get("location"));
        assertEquals(25.0, ((Number) ((Map<?, ?>) host.backend.ride(trip).get("Fare")).get("discount")).doubleValue(), 0);
    }

    @Test
    public void noDriverAfterRetries() throws Exception {
        String trip = finding();
        // each offered driver lets the request time out; the app retries until none is left
        String none = host.current.getString(R.string.drivers_not_available);
        // Each poll moves the clock on by five seconds so the offers time out one after another,
        // until the no-drivers dialog appears.
        host.until(() -> {
            host.idle(Duration.ofSeconds(5));
            return shows(dialogWith(android.R.id.message), none);
        });
        AlertDialog dialog = (AlertDialog) dialogWith(android.R.id.message);
        assertTrue(shows(dialog, none));
        // The backend leaves the trip at status 2, and the app resets its trip id to "-1".
        assertEquals(2, host.backend.ride(trip).get("status"));
        assertEquals("-1", new AppPreferences(host.app()).getTripId());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle(Duration.ZERO);
        // Confirming the dialog closes the finding screen.
        assertTrue(host.current.isFinishing());
    }

    @Test
    public void cancels() throws Exception {
        home();
        cabSelection();
        Activity cab = host.current;
        String trip = request();
        // First case: cancelled while finding, with the socket service still running; status 10.
        host.cancelWithFirstReason(() -> host.click(R.id.btnCancelRequest));
        host.until(() -> host.current.isFinishing());
        assertEquals(10, host.backend.ride(trip).get("status"));
        // without the socket service, finding and on the ride: over HTTP, the stored trip with the reason chosen
        for (boolean onRide : new boolean[]{false, true}) {
            // Each pass starts again from the cab-selection screen.
            host.current = cab;
            String http = onRide ? accepted(request()) : request();
            // With the socket service stopped, the cancel must go over HTTP.
            host.app().stopService(new Intent(host.app(), SocketService.class));
            host.idle(Duration.ZERO);
            // Choosing the reason at index 1 must leave reason_for_cancel "2" on the ride.
            host.cancelWithReason(1, () -> {
                if (onRide) shadowOf(host.current).clickMenuItem(R.id.actionCancelRide);
                else host.click(R.id.btnCancelRequest);
            });
            host.until(() -> "2".equals(host.backend.ride(http).get("reason_for_cancel")) && host.current.isFinishing());
            assertEquals(10, host.backend.ride(http).get("status"));
        }
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        host.follow();
        cabSelection();
        // on the ride, from the menu, with a reason, after the driver arrived: a cancellation fee
        trip = accepted(request());
        host.backend.arrived(trip);
        host.until(() -> status(R.string.driver_arrived));
        host.cancelWithFirstReason(() -> shadowOf(host.current).clickMenuItem(R.id.actionCancelRide));
        host.until(() -> MainActivity.class.getName().equals(host.started()));
        assertEquals(10, host.backend.ride(trip).get("status"));
        // by the driver, booked again from home, the fee shown
        host.follow();
        cabSelection();
        // The next booking shows the $ 40.00 fee left by that cancellation.
        assertTrue(host.shows(host.current.getString(R.string.cancellation_charges_message, "$ 40.00")));
        trip = accepted(request());
        // A cancellation by the driver shows a dialog; confirming it goes home, and the backend
        // shows status 6.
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
        // Each poll clicks the chat item again; the wait ends once a click returns false and a
        // start is recorded.
        host.until(() -> !shadowOf(onRide).clickMenuItem(R.id.actionChat) && host.started() != null);
        // Kept so the chat can be opened again after it is finished.
        Intent chat = shadowOf(onRide).peekNextStartedActivity();
        host.follow();
        host.type(R.id.etInput, "I'm at the gate");
        host.click(R.id.chat_ivSend);
        // The backend must receive the rider's message.
        host.until(() -> host.backend.riderMessages(trip).contains("I'm at the gate"));
        host.backend.chatFromDriver(trip, "Two minutes away");
        host.until(() -> host.shows("Two minutes away"));
        // the history comes back from the content provider when the chat opens again
        host.current.finish();
        host.open(chat);
        host.until(() -> host.shows("Two minutes away") && host.shows("I'm at the gate"));
        // SOS on the trip, with the device location and its address
        host.current = onRide;
        // Arrived and then started, so the trip is under way when SOS is pressed.
        host.backend.arrived(trip);
        host.backend.start(trip);
        host.until(() -> status(R.string.on_trip));
        shadowOf(onRide).clickMenuItem(R.id.actionSOS);
        host.until(() -> !host.backend.alerts(trip).isEmpty());
        Map<String, Object> alert = host.backend.alerts(trip).get(0);
        // The alert carries the device location set in home() and its reverse-geocoded address as
        // the comment.
        assertEquals(19.4326, (Double) alert.get("latitude"), 1e-6);
        assertTrue(alert.get("comment").toString().startsWith("Plaza de la Constitución"));
    }

    @Test
    public void updatePrompt() throws Exception {
        // A store version is set only while home() runs and is cleared in finally; the update
        // dialog expected below comes from it.
        AppUpdaterUtils.setStoreVersion("1.0.4");
        try {
            home();
        } finally {
            AppUpdaterUtils.setStoreVersion(null);
        }
        Dialog update = dialogWith(R.id.tvUpdateNow);
        assertTrue(shows(update, host.current.getString(R.string.update_available_msg, host.current.getString(R.string.app_name))));
        // Registers a store activity for the market intent so that it has somewhere to resolve.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brimenix.user"));
        shadowOf(host.app().getPackageManager()).addResolveInfoForIntent(details, store);
        update.findViewById(R.id.tvUpdateNow).performClick();
        // Update now opens the store page for the app's package.
        assertEquals(details.getData(), shadowOf(host.current).getNextStartedActivity().getData());
        // The update dialog stays open after the tap.
        assertTrue(update.isShowing());
    }

    @Test
    public void pushMessageAndTokenRefresh() throws Exception {
        host.location(19.4326, -99.1332);
        LoginResponse login = host.signIn("+52", "5587654321", "Ana", "Lopez", "ana@example.com");
        // A trip that the backend has already taken to its end.
        String trip = host.finishedTrip(login, "trip/request", "pickup_location", "Zócalo", "pickup_latitude", "19.4326",
                "pickup_longitude", "-99.1332", "dropoff_location", "Bellas Artes", "dropoff_latitude", "19.4352",
                "dropoff_longitude", "-99.1412", "cab_type_id", "1");
        // the ride ended while the app was in the background: a notification opens its payment info
        Map<String, String> data = new HashMap<>();
        data.put("type", "complete_ride");
        data.put("ride_id", trip);
        data.put("message", "Your ride has ended");
        // The service is built directly and given a complete_ride message, as a push would deliver
        // it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // The message stores the ride's id as the current trip.
        assertEquals(trip, new AppPreferences(host.app()).getTripId());
        Notification shown = shadowOf((NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Your ride has ended", shadowOf(shown).getContentText());
        // Of the intents saved in the notification's PendingIntent, the last one is the screen the
        // tap lands on.
        Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
        host.open(tap[tap.length - 1]);
        assertTrue(host.current instanceof PaymentInfoActivity);
        host.until(() -> host.shows("Bellas Artes"));
        // a refreshed token goes to the server
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        AppPreferences prefs = new AppPreferences(host.app());
        // The flag turns true once the refreshed token has been sent; the backend must then hold
        // the device id for this user.
        host.until(() -> prefs.getBoolean("is_token_sent_to_server", false));
        assertEquals(prefs.getDeviceId(), host.backend.deviceId(String.valueOf(login.getUser().getId())));
    }

    @Test
    public void scheduleForLater() throws Exception {
        home();
        cabSelection();
        host.click(R.id.btnScheduleCab);
        // Two days from now at 10:30.
        Calendar pickup = pick(dialogWith(R.id.btnSetPickWindow), 2, 10, 30);
        dialogWith(R.id.btnSetPickWindow).findViewById(R.id.btnSetPickWindow).performClick();
        host.until(() -> dialogWith(R.id.btnDone) != null);
        String trip = host.backend.lastTripId();
        // A scheduled request is stored with status 11.
        assertEquals(11, host.backend.ride(trip).get("status"));
        // Compared in minutes: the backend keeps seconds and the Calendar milliseconds, so
        // 1700000000000 ms / 60000 and 1700000000 s / 60 both give 28333333.
        assertEquals(pickup.getTimeInMillis() / 60000, ((Number) host.backend.ride(trip).get("request_time")).longValue() / 60);
        dialogWith(R.id.btnDone).findViewById(R.id.btnDone).performClick();
        host.follow();
        ViewPager pages = host.current.findViewById(R.id.vpYourTrips);
        // The recycler of the pager's current page holds the upcoming trips.
        RecyclerView upcoming = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView().findViewById(R.id.recycler);
        host.until(() -> upcoming.getAdapter().getItemCount() == 1);
        // its time changed
        AppHost.row(upcoming, 0).findViewById(R.id.btnEditTime).performClick();
        // Moves the pickup to three days from now at 18:00.
        pickup = pick(dialogWith(R.id.btnSetPickWindow), 3, 18, 0);
        dialogWith(R.id.btnSetPickWindow).findViewById(R.id.btnSetPickWindow).performClick();
        long changed = pickup.getTimeInMillis() / 60000;
        host.until(() -> ((Number) host.backend.ride(trip).get("request_time")).longValue() / 60 == changed);
        // and cancelled, with a reason
        host.cancelWithFirstReason(() -> AppHost.row(upcoming, 0).findViewById(R.id.btnCancelRide).performClick());
        // Cancelling with a reason stores status 10.
        host.until(() -> 10 == (Integer) host.backend.ride(trip).get("status"));
        // the app has the answer: the list it reloads is empty
        host.until(() -> upcoming.getAdapter().getItemCount() == 0);
    }

    /** Picks a pickup day (days from now) and time in the date sheet; the time picked. */
    private Calendar pick(Dialog sheet, int days, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        // Only the day, hour and minute are set; seconds and milliseconds stay at their current
        // values, which is why the checks compare whole minutes.
        at.add(Calendar.DAY_OF_MONTH, days);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        sheet.findViewById(R.id.tvFutureRideDate).performClick();
        // The tap opens a date picker, which is the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's result reach the sheet before the time is picked.
        host.idle(Duration.ZERO);
        sheet.findViewById(R.id.tvFutureRideTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        host.idle(Duration.ZERO);
        return at;
    }

    private boolean status(int text) {
        // Compares the on-ride status label with the given string resource.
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
        // "-1" stands for no trip; the wait ends once the request has given the app a trip id.
        host.until(() -> !"-1".equals(prefs.getTripId()));
        return prefs.getTripId();
    }

    /** The request accepted by the driver; the on-ride screen is open. The trip's id. */
    private String onRide() throws Exception {
        return accepted(finding());
    }

    private String accepted(String trip) throws Exception {
        // After the backend accepts, the app must start the on-ride screen.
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
        // The cab types are loaded asynchronously; at least one must be shown before a cab can be
        // requested.
        host.until(() -> cabs.getAdapter() != null && cabs.getAdapter().getItemCount() > 0);
    }

    private void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the centre of the view.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, to halfway and then to the full offset, 50 ms apart and sharing one down
        // time, so they form a single drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Idling lets the map and any handlers react to the gesture before the caller checks the
        // result.
        host.idle(Duration.ZERO);
    }
}

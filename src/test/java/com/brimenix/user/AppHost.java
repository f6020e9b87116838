package com.brimenix.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.network.ApiClient;
import com.telteren.core.utils.AppPreferences;

import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.CardProcessor;
import standin.BackendLink;

/**
 * The host's part, as Android and the device would do it: the servers (the backend stand-in on 127.0.0.1),
 * the device's location and signed-in state, the Application first, then the launcher activity and each
 * activity it starts. Tests run with a lazily created Application so the servers are set before it starts.
 */
public class AppHost {
    private static final Map<String, Service> SERVICES = new HashMap<>();
    public final Backend backend = Backend.start();
    public Activity current;
    private static final List<ActivityController<? extends Activity>> ACTIVITIES = new ArrayList<>();
    /** Where Android has taken each of those activities: resumed, paused, stopped or destroyed. */
    private static final Map<Activity, Stage> STAGES = new HashMap<>();
    /** The screen the launcher routed to, as {@link #drawer} reached it. */
    public Activity home;

    public AppHost() {
        backend.reset();
        ApiClient.baseUrl = backend.baseUrl();
        ApiClient.prodConnectUrl = backend.socketUrl();
        BackendLink.backendUrl = backend.baseUrl();
        // What a previous test left running ends here; one that can't end belongs to that test's failure, not this one.
        for (Service left : SERVICES.values()) {
            try {
                left.onDestroy();
            } catch (RuntimeException ignored) {
            }
        }
        SERVICES.clear();
        for (ActivityController<? extends Activity> left : ACTIVITIES) {
            try {
                move(left, Stage.DESTROYED);
            } catch (RuntimeException ignored) {
            }
        }
        ACTIVITIES.clear();
        STAGES.clear();
        // Each test is a new process for the app: its event bus holds no subscriber of a previous test, nor a
        // main-thread delivery that the previous test's end cut off (its poster would then hold back every later one).
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public AppHost location(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return this;
    }

    /** The device holds a signed-in session of a user the server knows. */
    public LoginResponse signIn(String dialCode, String phoneNo, String firstName, String lastName, String email) {
        LoginResponse login = new Gson().fromJson(
                backend.addUser(dialCode, phoneNo, firstName, lastName, email, "secret1"), LoginResponse.class);
        new AppPreferences(app()).saveLoginResponse(login);
        return login;
    }

    /** Launches the launcher activity resolved from the merged manifest, its content providers created first. */
    public Activity launch() throws Exception {
        for (ProviderInfo provider : app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app().getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        return open(main.setClassName(app(), info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // As Android does: the screen in front pauses, the new one resumes, then the covered one stops.
        ActivityController<? extends Activity> left = front();
        move(left, Stage.PAUSED);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ACTIVITIES.add(controller);
        STAGES.put(controller.get(), Stage.RESUMED);
        move(left, Stage.STOPPED);
        current = controller.get();
        idle(Duration.ZERO);
        return current;
    }

    public void idle(Duration duration) {
        services();
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Opens the activity the current one started, if any, and returns it (null when none). */
    public Activity follow() throws ClassNotFoundException {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        return next == null || next.getComponent() == null ? null : open(next);
    }

    /** Idles the main looper in small steps, running the services the app starts, until the condition holds. */
    public void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting on " + current);
            idle(Duration.ofMillis(10));
            finished();
        }
    }

    /** The user comes back to an activity: Android stopped it while it was covered (or left), and now restarts and resumes it. */
    public Activity resume(Activity activity) {
        for (ActivityController<? extends Activity> c : ACTIVITIES) {
            if (c.get() == activity) {
                ActivityController<? extends Activity> left = front();
                if (left == c) {
                    move(c, Stage.STOPPED);
                    left = null;
                }
                move(left, Stage.PAUSED);
                move(c, Stage.RESUMED);
                move(left, Stage.STOPPED);
            }
        }
        current = activity;
        idle(Duration.ZERO);
        return activity;
    }

    /** Destroys the activities that have finished, as Android would. */
    public void finished() {
        ACTIVITIES.removeIf(c -> {
            if (!c.get().isFinishing()) return false;
            move(c, Stage.DESTROYED);
            return true;
        });
    }

    /** The tracked activity in front (resumed), or null. */
    private static ActivityController<? extends Activity> front() {
        for (ActivityController<? extends Activity> c : ACTIVITIES) {
            if (STAGES.get(c.get()) == Stage.RESUMED) return c;
        }
        return null;
    }

    /** Takes an activity (none when null) to a stage through the steps Android takes on the way. */
    private static void move(ActivityController<? extends Activity> c, Stage to) {
        Stage at = c == null ? to : STAGES.get(c.get());
        if (at == to || at == Stage.DESTROYED) return;
        if (to == Stage.RESUMED) {
            if (at == Stage.STOPPED) c.restart();
            c.resume();
        } else {
            if (at == Stage.RESUMED) c.pause();
            if (to != Stage.PAUSED && at != Stage.STOPPED) c.stop();
            if (to == Stage.DESTROYED) c.destroy();
        }
        STAGES.put(c.get(), to);
    }

    /** Starts and stops the services the app asked for, as Android would, and lists the running ones. */
    @SuppressWarnings("unchecked")
    public void services() {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            Service service = SERVICES.get(intent.getComponent().getClassName());
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(intent.getComponent().getClassName(), service);
            }
            service.onStartCommand(intent, 0, 1);
        }
        for (Intent intent; (intent = shadowOf(app()).getNextStoppedService()) != null; ) {
            Service service = SERVICES.remove(intent.getComponent().getClassName());
            if (service != null) service.onDestroy();
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : SERVICES.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), name);
            running.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** The row view at a position of a list, scrolled to and laid out first. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The device's geocoder: names a point by the gazetteer address nearest it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, Backend.start().addressNear(latitude, longitude));
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /** A form post to the server as the signed-in user's app makes it; the answer's text. */
    public String post(LoginResponse login, String path, String... keyValues) throws java.io.IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        if (login != null) c.setRequestProperty("Authorization", login.getAuth().getTokenToken() + " " + login.getAuth().getToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** A trip requested at path (e.g. "trip/request"), then accepted, driven and ended by its driver; its id. */
    public String finishedTrip(LoginResponse login, String path, String... keyValues) throws java.io.IOException {
        String id = new com.google.gson.JsonParser().parse(post(login, path, keyValues)).getAsJsonObject()
                .getAsJsonObject("Trip").get("trip_id").getAsString();
        backend.accept(id);
        backend.arrived(id);
        backend.start(id);
        backend.end(id);
        return id;
    }
    /** Whether the current screen shows a text (a label, a snackbar...). */
    public boolean shows(String text) {
        return shows(current.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Types into, or clicks, a view of the current screen. */
    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    public void click(int id) {
        current.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    /** The current activity has finished: its result goes to caller, which started it for one, and caller is current again. */
    public Activity back(Activity caller) {
        ActivityController<? extends Activity> left = front();
        move(left, Stage.PAUSED);
        shadowOf(caller).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        for (ActivityController<? extends Activity> c : ACTIVITIES) {
            if (c.get() == caller) move(c, Stage.RESUMED);
        }
        if (left != null && left.get() != caller) move(left, Stage.STOPPED);
        current = caller;
        idle(Duration.ZERO);
        return caller;
    }

    /** The class name of the activity the current one started last, not yet followed (null when none). */
    public String started() {
        Intent next = shadowOf(current).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs a user's action and waits for the dialog it opens. */
    public android.app.Dialog dialog(Runnable action) throws InterruptedException {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        action.run();
        until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The showing dialog that holds a view (not a progress dialog). */
    public static android.app.Dialog dialogWith(int id) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog) && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    /** From the launcher to the home screen with its settings loaded, then the drawer's item and the screen it opens. */
    public Activity drawer(int item) throws Exception {
        launch();
        idle(Duration.ofSeconds(3));
        home = follow();
        AppPreferences prefs = new AppPreferences(app());
        until(() -> !prefs.getString("is_rental", "").isEmpty());
        current.findViewById(item).performClick();
        return follow();
    }

    /** Opens the cancel-reasons dialog by a user's action, picks the first reason once loaded and submits it. */
    public void cancelWithFirstReason(Runnable open) throws InterruptedException {
        cancelWithReason(0, open);
    }

    /** The same with the reason at a position. */
    public void cancelWithReason(int position, Runnable open) throws InterruptedException {
        open.run();
        idle(Duration.ZERO);
        android.app.Dialog dialog = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.recyclerView) != null) dialog = shown;
        }
        RecyclerView reasons = dialog.findViewById(R.id.recyclerView);
        until(() -> reasons.getAdapter().getItemCount() > 0);
        row(reasons, position).findViewById(R.id.cbReason).performClick();
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    /** Waits for the ride request the current finding screen sent and returns its trip id. */
    public String requestedTrip() throws InterruptedException {
        AppPreferences prefs = new AppPreferences(app());
        until(() -> prefs.getTripId().equals(backend.lastTripId()));
        return prefs.getTripId();
    }

    /** The driver accepts the trip: waits for the finding screen to end and returns the ride screen it started. */
    public Activity accepted(String trip, Activity finding) throws Exception {
        backend.accept(trip);
        until(finding::isFinishing);
        return follow();
    }

    /** On a payment screen: rates the driver with the rating bar and sends a review from the dialog it opens. */
    public void rate(Activity screen, float stars, String review) {
        android.widget.RatingBar bar = screen.findViewById(R.id.ratingBarDriver);
        // a touch fills the star under it from 0.6 of a step on (RatingBar's touch offset)
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars / bar.getStepSize() - 0.5f) / bar.getMax();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        android.app.Dialog dialog = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.etReview) != null) dialog = shown;
        }
        ((TextView) dialog.findViewById(R.id.etReview)).setText(review);
        dialog.findViewById(R.id.btnOk).performClick();
    }

    /** From the launcher to the home screen, once it has its settings and shows the address of the device's location. */
    public Activity homeAtAddress() throws Exception {
        launch();
        idle(Duration.ofSeconds(3));
        Activity main = follow();
        TextView pickup = main.findViewById(R.id.tvPickup);
        AppPreferences prefs = new AppPreferences(app());
        until(() -> pickup.length() > 0 && !pickup.getText().toString().equals(main.getString(R.string.looking_for_address))
                && !prefs.getString("is_rental", "").isEmpty());
        return main;
    }

    /** On a confirm screen: applies a promo code (until the check passes) and adds notes, each in its dialog. */
    public void promoAndNotes(Activity screen, String promo, String notes) throws InterruptedException {
        for (int[] ids : new int[][]{{R.id.tvPromoCode, R.id.etPromo}, {R.id.linNotes, R.id.etNotes}}) {
            screen.findViewById(ids[0]).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(ids[1])).setText(ids[0] == R.id.tvPromoCode ? promo : notes);
            dialog.findViewById(R.id.btnOk).performClick();
            until(() -> screen.findViewById(R.id.tvPromoCodeSuccess).getVisibility() == View.VISIBLE);
        }
    }

    /** A card the user saved through the server; its id. */
    public String savedCard(LoginResponse login) throws java.io.IOException {
        return new com.google.gson.JsonParser().parse(post(login, "user/addcard", "card_number", "4242424242424242",
                "exp_month", "12", "exp_year", "2031", "cvv", "123")).getAsJsonObject().getAsJsonArray("Card").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** A new company wallet that the user tops up from a card, then chooses on the current screen's payment row. */
    public void payFromNewWallet(LoginResponse login, String name) throws Exception {
        backend.wallet(name);
        String card = savedCard(login);
        CardProcessor declining = backend.cardProcessor;
        backend.cardProcessor = (id, amount, currency, description) -> id.equals(card);
        try {
            post(login, "user/addmoney", "wallet_id", "2", "amount", "100", "card_id", card);
        } finally {
            backend.cardProcessor = declining;
        }
        Activity caller = current;
        click(R.id.linPayment);
        RecyclerView wallets = follow().findViewById(R.id.rvWallet);
        until(() -> wallets.getAdapter() != null && wallets.getAdapter().getItemCount() == 2);
        row(wallets, 1).performClick();
        back(caller);
    }

    /** From home: where-to, Bellas Artes searched and picked; the cab selection screen open with its cab types. */
    public Activity cabSelection() throws Exception {
        return cabSelection(() -> null);
    }

    /** The same, with a user's action on the address screen before the destination is searched. */
    public Activity cabSelection(java.util.concurrent.Callable<?> onAddressScreen) throws Exception {
        homeAtAddress().findViewById(R.id.cardWhereTo).performClick();
        follow();
        onAddressScreen.call();
        until(() -> shows("Plaza de la Constitución"));
        type(R.id.etDestinationLocation, "Bellas Artes");
        RecyclerView list = current.findViewById(R.id.recycler);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        until(() -> started() != null);
        Activity cabs = follow();
        RecyclerView types = cabs.findViewById(R.id.dsvCabTypes);
        until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        return cabs;
    }
}

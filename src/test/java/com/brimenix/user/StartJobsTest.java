/*
 * Checks where the splash sends the user, how a chosen language is stored and applied, and what
 * signing out clears, all through one AppHost. route() launches the app and takes the splash's
 * started intent from Robolectric's queue without opening it. Tests pass that intent to host.open,
 * then act on host.current with clicks and waits. Preferences are read and written through fresh
 * AppPreferences objects, and server state is checked with host.post using the session returned by
 * signIn.
 */
package com.brimenix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimenix.user.ui.activities.LoginActivity;
import com.brimenix.user.ui.activities.LoginWithPhone;
import com.brimenix.user.ui.activities.SplashActivity;
import com.telteren.bookingnormal.ui.activities.ChangeLanguageActivity;
import com.telteren.bookingnormal.ui.activities.FindingYourRidesActivity;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.OnRideActivity;
import com.telteren.bookingnormal.ui.activities.outstation.OutStationOnRideActivity;
import com.telteren.bookingnormal.ui.activities.pool.PoolFindingYourRidesActivity;
import com.telteren.bookingnormal.ui.activities.pool.PoolOnRideActivity;
import com.telteren.bookingnormal.ui.activities.rental.RentalOnRideActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Locale;
import java.util.function.Consumer;

/** The start's routing, choosing a language and signing out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartJobsTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts with its own host,
     * already placed at these coordinates.
     */
    private final AppHost host = new AppHost().location(19.4326, -99.1332);

    private AppPreferences prefs() {
        // A new object on each call; the tests rely on a value written through one instance being
        // read by the next.
        return new AppPreferences(host.app());
    }

    /** Starts the app and lets the splash route; the screen it opened (not yet followed). */
    private Intent route() throws Exception {
        host.launch();
        // Three seconds covers the splash's delay before it routes.
        host.idle(Duration.ofSeconds(3));
        // getNextStartedActivity removes the intent from the queue, so calling route() again sees
        // only the next launch's routing.
        Intent next = shadowOf(host.app()).getNextStartedActivity();
        // The extra marks the intent as coming from the splash rather than from some other start.
        assertTrue(next.getBooleanExtra("isFromSplash", false));
        return next;
    }

    private void chooseSpanish() throws InterruptedException {
        // Assumes the language list is the current screen; row 1 is the second entry, which the
        // tests expect to store language_id "2" and switch the texts to Spanish.
        RecyclerView languages = host.current.findViewById(R.id.rvItems);
        // The list fills in asynchronously, so the click waits until a second row exists.
        host.until(() -> languages.getAdapter().getItemCount() > 1);
        AppHost.row(languages, 1).performClick();
        host.click(R.id.btnContinue);
    }

    @Test
    public void splashRoutesANewInstallASignedInUserAndARideInProgress() throws Exception {
        // A fresh install with no language_id goes to the language screen; once "1" is stored, the
        // same launch goes to login instead.
        assertEquals(ChangeLanguageActivity.class.getName(), route().getComponent().getClassName());
        prefs().putString("language_id", "1");
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
        LoginResponse login = host.signIn("+52", "5533330001", "Ana", "Lopez", "ana.r@example.com");
        // Each row pairs the screen the splash should open with the flags that lead there; the
        // last row shows that searchingDriver on its own still lands on home.
        Object[][] rides = {
                {MainActivity.class, (Consumer<AppPreferences>) p -> { }},
                {FindingYourRidesActivity.class, (Consumer<AppPreferences>) p -> p.setFindingRide(true)},
                {OnRideActivity.class, (Consumer<AppPreferences>) p -> p.setOnRide(true)},
                {PoolFindingYourRidesActivity.class, (Consumer<AppPreferences>) p -> { p.setPoolMode(true); p.setSearchingRide(true); }},
                {PoolOnRideActivity.class, (Consumer<AppPreferences>) p -> { p.setPoolMode(true); p.setOnRide(true); }},
                {RentalOnRideActivity.class, (Consumer<AppPreferences>) p -> { p.setSearchingDriver(true); p.setOnRide(true); }},
                {OutStationOnRideActivity.class, (Consumer<AppPreferences>) p -> { p.setOutstationEnabled(true); p.setRideActive(true); }},
                {MainActivity.class, (Consumer<AppPreferences>) p -> p.setSearchingDriver(true)}};
        for (Object[] ride : rides) {
            // Clearing and then restoring only the session keeps one row's flags from leaking into
            // the next.
            prefs().clear();
            prefs().saveLoginResponse(login);
            ((Consumer<AppPreferences>) ride[1]).accept(prefs());
            // Each iteration launches the app again, so every row is routed from a cold start.
            assertEquals(((Class<?>) ride[0]).getName(), route().getComponent().getClassName());
        }
        // a rental no longer in progress is forgotten
        assertFalse(prefs().isRentalRide());
    }

    @Test
    public void aLanguageChosenAtTheStartOrInSettingsIsStoredAndTheAppRestartsInIt() throws Exception {
        // The first route() of a new install opens the language list.
        host.open(route());
        chooseSpanish();
        // Choosing the second row stores "2" and starts login.
        assertEquals("2", prefs().getString("language_id", ""));
        assertEquals(LoginActivity.class.getName(), host.started());
        host.follow();
        // The login screen's text in Spanish shows that the choice took effect.
        assertTrue(host.shows("Muévete con Brimenix"));
        LoginResponse login = host.signIn("+52", "5533330002", "Luis", "Soto", "luis.r@example.com");
        host.open(route());
        // From home: settings, then its language entry, then the same list as on a new install.
        host.click(R.id.tvSettings);
        android.app.Activity settings = host.follow();
        host.click(R.id.relLanguage);
        host.follow();
        chooseSpanish();
        // Returning to settings is what starts the restart checked below.
        host.back(settings);
        host.until(() -> host.started() != null);
        Intent restart = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK on the splash intent means the app restarts from scratch instead of stacking
        // on the old screens.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("2", prefs().getString("language_id", ""));
        // The profile the server returns for this session carries language 2, so the choice
        // reached the server as well.
        assertTrue(host.post(login, "user/editprofile").contains("\"language_id\":\"2\""));
        host.open(restart);
        host.idle(Duration.ofSeconds(3));
        // Splash, then its routed screen (home for this signed-in user), which should greet in
        // Spanish.
        host.follow();
        assertTrue(host.shows("¿A dónde vamos?"));
        assertEquals("es", Locale.getDefault().getLanguage());
        // Sets the JVM default locale back to English after the check.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void signOutFromTheDrawerClearsTheSessionAndOpensLogin() throws Exception {
        host.open(route());
        chooseSpanish();
        // Drops the login intent started by the language choice, so later checks see only starts
        // made after the sign-out.
        shadowOf(host.app()).getNextStartedActivity();
        LoginResponse login = host.signIn("+52", "5533330003", "Eva", "Gil", "eva.r@example.com");
        // Saved before signing out so it can be compared afterwards.
        String language = prefs().getString("language_id", "");
        host.open(route());
        host.click(R.id.tvSignOut);
        // The sign-out asks for confirmation first; the wait is for that AlertDialog to be on
        // screen.
        host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(() -> host.started() != null);
        assertEquals(LoginActivity.class.getName(), host.started());
        // An empty token means the local session is gone.
        assertTrue(prefs().getString("token", "").isEmpty());
        // the device keeps its language and the ways to sign in that it had
        assertEquals(language, prefs().getString("language_id", ""));
        // Opens the login screen to check which sign-in ways it still offers.
        Activity loginScreen = host.follow();
        host.click(R.id.llphone);
        // The phone option may start other activities first, so queued intents are drained until
        // the phone sign-in one turns up.
        Intent phone = shadowOf(loginScreen).getNextStartedActivity();
        while (!LoginWithPhone.class.getName().equals(phone.getComponent().getClassName())) phone = shadowOf(loginScreen).getNextStartedActivity();
        // The social-login row stays visible on the phone screen after sign-out.
        assertEquals(View.VISIBLE, host.open(phone).findViewById(R.id.relSocialLogin).getVisibility());
        try {
            // The old session must now be refused by the server, which surfaces as an IOException.
            host.post(login, "user/notifications");
            fail("the session is still open on the server");
        } catch (IOException expected) {
            // 401
        }
    }
}

/*
 * Checks the trip history screens against server state each test builds: finished, rated, rental,
 * scheduled and cancelled rides. drawer sets the host field, signs in, finishes the requested
 * rides plus one rental trip, then opens a drawer screen. titles and list read the tab strip and a
 * tab page's list. The tests cover paging, trip details with receipt, driver reviews and issue
 * reports, a cancelled scheduled ride, help issues sent without a trip, and an employee's extra
 * tab.
 */
package com.telteren.bookingnormal.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Your trips (tabs by the server's flags, paged lists), a trip's details, receipt, help and driver, and issues. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class YourTripsTest {
    /**
     * Flat key and value pairs for a ride request, so the length is even and anything appended
     * must also come in pairs.
     */
    private static final String[] RIDE = {"pickup_location", "Zócalo", "pickup_latitude", "19.4326", "pickup_longitude", "-99.1332",
            "dropoff_location", "Bellas Artes", "dropoff_latitude", "19.4352", "dropoff_longitude", "-99.1412", "cab_type_id", "1"};

    /**
     * Set by drawer, or by the test itself, before any other use.
     */
    private AppHost host;

    /** Signs in, lets the server finish trips, starts the app and opens the drawer's item. */
    private Activity drawer(String phone, int rides, int item) throws Exception {
        host = new AppHost().location(19.4326, -99.1332);
        LoginResponse login = host.signIn("+52", phone, "Eva", "Ruiz", phone + "@example.com");
        for (int i = 0; i < rides; i++) {
            String id = host.finishedTrip(login, "trip/request", RIDE);
            // Only the first ride is rated, so the driver screen later shows exactly one review.
            if (i == 0) host.post(login, "driver/giverate", "trip_id", id, "rate", "4", "review", "Kind driver");
        }
        // One rental trip is finished on every call, even with zero rides, which gives the Rental
        // tab its single item.
        host.finishedTrip(login, "rental/request", "pickup_location", "Zócalo", "pickup_latitude", "19.4326",
                "pickup_longitude", "-99.1332", "cab_type_id", "1", "package_id", "1");
        return host.drawer(item);
    }

    private static String titles(Activity trips) {
        TabLayout tabs = trips.findViewById(R.id.tabsYourTrips);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        // List.toString joins the titles in brackets with comma separators, so one string
        // comparison checks both order and count.
        return titles.toString();
    }

    private static RecyclerView list(Activity trips, int tab, int id) {
        ((TabLayout) trips.findViewById(R.id.tabsYourTrips)).getTabAt(tab).select();
        // The tab is selected first, then the page's fragment is taken from the pager adapter and
        // the list is looked up in its view. The list ids differ per tab.
        return ((FragmentPagerAdapter) ((ViewPager) trips.findViewById(R.id.vpYourTrips)).getAdapter()).getItem(tab).getView().findViewById(id);
    }

    @Test
    public void tripsPageOpenDetailsReceiptDriverAndReportAnIssue() throws Exception {
        Activity trips = drawer("5511000001", 12, R.id.tvYourTrips);
        assertEquals("[Past, Rental, Outstation, Upcoming]", titles(trips));
        RecyclerView past = list(trips, 0, R.id.rv_historyRecyclerView);
        // Ten rides form the first page. Scrolling to position 9 should load the remaining two of
        // the twelve.
        host.until(() -> past.getAdapter().getItemCount() == 10);
        past.scrollToPosition(9);
        host.until(() -> past.getAdapter().getItemCount() == 12);
        RecyclerView rental = list(trips, 1, R.id.rv_historyRecyclerView);
        host.until(() -> rental.getAdapter().getItemCount() == 1);
        // The Outstation and Upcoming pages are only opened; their lists are not counted.
        list(trips, 2, R.id.rv_historyRecyclerView);
        list(trips, 3, R.id.recycler);

        // Row 11 is the last of the twelve.
        AppHost.row(past, 11).performClick();
        Activity details = host.follow();
        TabLayout detailTabs = details.findViewById(R.id.tabs);
        assertEquals("Receipt", String.valueOf(detailTabs.getTabAt(1).getText()));
        detailTabs.getTabAt(1).select();
        host.idle(Duration.ofMillis(100));
        // The shown amount must equal the cash total. Every extra-charge row below must be hidden,
        // since the ride request sets none of them.
        assertEquals(((TextView) details.findViewById(R.id.tvAmount)).getText().toString(), ((TextView) details.findViewById(R.id.tvTotalCash)).getText().toString());
        for (int row : new int[]{R.id.tvSurgeApplied, R.id.tvPromoCode, R.id.tvDiscountType, R.id.linOutstationDriverAllowance,
                R.id.linOutstationPerNightCharges, R.id.linCancellationCharges}) {
            assertFalse(details.findViewById(row).isShown());
        }

        details.findViewById(R.id.llDriver).performClick();
        Activity driver = host.follow();
        RecyclerView reviews = driver.findViewById(R.id.rvReviews);
        // The one review is the rating of 4 given in drawer.
        host.until(() -> reviews.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) driver.findViewById(R.id.tvReviews)).getText().toString().matches("\\d+"));

        // Set back to details so the next follow runs from the trip screen, not the driver screen.
        host.current = details;
        detailTabs.getTabAt(0).select();
        host.idle(Duration.ofMillis(100));
        // Issue row 1 is expected to be the lost-items topic, which the server then records as the
        // title.
        AppHost.row(details.findViewById(R.id.rvIssue), 1).performClick();
        Activity issue = host.follow();
        ((EditText) issue.findViewById(R.id.etDescription)).setText("I left my umbrella");
        ((AlertDialog) host.dialog(issue.findViewById(R.id.btnSubmit)::performClick)).getButton(-1).performClick();
        host.until(issue::isFinishing);
        // Issues are stored per user, keyed by the id the app saved in its preferences.
        Map<String, Object> sent = host.backend.issues(new AppPreferences(host.app()).getString("id", "")).get(0);
        assertEquals("Lost items", sent.get("title"));
        assertTrue(sent.get("trip_id") != null);
    }

    @Test
    public void aScheduledRideCancelledBeforeAnyDriverShowsInPastTripsAndOpens() throws Exception {
        host = new AppHost().location(19.4326, -99.1332);
        LoginResponse login = host.signIn("+52", "5511000004", "Eva", "Ruiz", "5511000004@example.com");
        // Copies RIDE into an array four entries longer, 14 to 18, whose tail receives the two
        // scheduling pairs.
        String[] later = Arrays.copyOf(RIDE, RIDE.length + 4);
        // request_time is in Unix seconds, one hour ahead.
        System.arraycopy(new String[]{"is_scheduled", "Y", "request_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600)},
                0, later, RIDE.length, 4);
        // The trip id is read from the JSON answer to the request.
        String id = new com.google.gson.JsonParser().parse(host.post(login, "trip/request", later)).getAsJsonObject().get("trip_id").getAsString();
        host.post(login, "trip/cancelschedulepassenger", "trip_id", id, "reason_for_cancel", "Plans changed");
        Activity trips = host.drawer(R.id.tvYourTrips);
        RecyclerView past = list(trips, 0, R.id.rv_historyRecyclerView);
        // Cancelled before any driver took it, the ride should be the single entry under Past.
        host.until(() -> past.getAdapter().getItemCount() == 1);
        AppHost.row(past, 0).performClick();
        assertTrue(host.follow() instanceof TripDetailsActivity);
    }

    @Test
    public void drawerHelpSendsAnIssueWithoutATripAndAnEmptyDescriptionIsRefused() throws Exception {
        // Zero rides, so this user has only the rental trip.
        Activity help = drawer("5511000002", 0, R.id.tvHelp);
        AppHost.row(help.findViewById(R.id.rvIssue), 0).performClick();
        Activity issue = host.follow();
        // An empty description must give the description toast and send nothing to the server.
        issue.findViewById(R.id.btnSubmit).performClick();
        host.idle(Duration.ofSeconds(1));
        assertEquals(issue.getString(R.string.validation_description), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String user = new AppPreferences(host.app()).getString("id", "");
        assertTrue(host.backend.issues(user).isEmpty());
        ((EditText) issue.findViewById(R.id.etDescription)).setText("The app froze");
        // The issue is already stored by the time the dialog shows; its button is not pressed.
        host.dialog(issue.findViewById(R.id.btnSubmit)::performClick);
        // Sent from help, the issue carries no trip id.
        assertEquals(null, host.backend.issues(user).get(0).get("trip_id"));
    }

    @Test
    public void anEmployeeHasCorporateTripsAndABookedLaterRideOpensUpcoming() throws Exception {
        host = new AppHost().location(19.4326, -99.1332);
        LoginResponse login = host.signIn("+52", "5511000003", "Ana", "Gil", "ana@acme.example");
        List<String> later = new ArrayList<>(Arrays.asList(RIDE));
        // Here the scheduled ride is two hours ahead, built as a list instead of by array copy.
        later.addAll(Arrays.asList("is_scheduled", "Y", "request_time", String.valueOf(System.currentTimeMillis() / 1000 + 7200)));
        host.post(login, "trip/request", later.toArray(new String[0]));
        // This user gets a fifth Corporate tab, which the other tests' users do not.
        assertEquals("[Past, Rental, Outstation, Upcoming, Corporate]", titles(host.drawer(R.id.tvYourTrips)));
        // The isForUpcomingTrip extra should open the pager on index 3, Upcoming, where the
        // booked-later ride is the one item.
        Activity trips = host.open(new Intent(host.app(), YourTripsNewActivity.class).putExtra("isForUpcomingTrip", true));
        assertEquals(3, ((ViewPager) trips.findViewById(R.id.vpYourTrips)).getCurrentItem());
        RecyclerView upcoming = list(trips, 3, R.id.recycler);
        host.until(() -> upcoming.getAdapter().getItemCount() == 1);
    }
}

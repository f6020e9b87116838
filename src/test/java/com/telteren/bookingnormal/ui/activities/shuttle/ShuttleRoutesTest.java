/*
 * Robolectric tests cover the shuttle screens. The first test fills the search screen: source and
 * destination through the pick helper, a date two days ahead and the third seat row. It then
 * checks the routes list's date, seat count and distance and goes on through route detail to the
 * stops. Last, it checks the stop rows directly through the adapter: a row recycled from the last
 * stop to a middle one must drop the red marker. The second test checks that closing the
 * booking-done screen returns home.
 */
package com.telteren.bookingnormal.ui.activities.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.utils.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShuttleRoutesTest {

    @Test
    public void searchRoutesAndOpenStops() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500005001", "Sara", "Gil", "sara@example.com");
        host.homeAtAddress();
        // The search screen is opened directly by class name, with home already shown behind it.
        Activity search = host.open(new Intent().setClassName(host.app(), ShuttleSelectAddressActivity.class.getName()));
        pick(host, search, R.id.etSourceLocation, "Revolución", "Plaza de la República S/N");
        pick(host, search, R.id.etDestinationLocation, "Antropología", "Av. Paseo de la Reforma S/N, Polanco");
        Calendar day = Calendar.getInstance();
        // Two days ahead: today's date plus two.
        day.add(Calendar.DAY_OF_MONTH, 2);
        search.findViewById(R.id.etDate).performClick();
        // The latest dialog is the date picker that clicking the date field opened.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.idle(Duration.ZERO);
        // Seat rows are zero-based: row 2 means three seats, which the routes screen receives as
        // selectedSeat 3.
        AppHost.row(search.findViewById(R.id.rvNoOfSear), 2).performClick();
        search.findViewById(R.id.btnSearch).performClick();
        Activity routes = host.follow();
        RecyclerView list = routes.findViewById(R.id.rvRoutes);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The routes screen must show the picked day in "dd MMM yy" form.
        assertEquals(DateFormatter.format(day.getTimeInMillis(), "dd MMM yy"), ((TextView) routes.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(3, routes.getIntent().getIntExtra("selectedSeat", 0));
        assertEquals("1.42 km", ((TextView) AppHost.row(list, 0).findViewById(R.id.tvDistance)).getText().toString());
        AppHost.row(list, 0).performClick();
        Activity detail = host.follow();
        RecyclerView times = detail.findViewById(R.id.rvRouteTimings);
        host.until(() -> times.getAdapter().getItemCount() > 0);
        host.click(R.id.tvRoute);
        Activity stops = host.follow();
        assertTrue(stops instanceof ShuttleRouteStopsActivity);
        assertTrue(host.shows("Museo Nacional de Antropología"));
        // A row recycled from the last stop to a middle one loses the last stop's red marker.
        RecyclerView stopList = stops.findViewById(R.id.rvStops);
        RecyclerView.Adapter adapter = stopList.getAdapter();
        // One holder is bound to the last stop and then to position 1, the way a recycled row
        // would be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(stopList, 0);
        adapter.bindViewHolder(row, adapter.getItemCount() - 1);
        adapter.bindViewHolder(row, 1);
        int red = stops.getResources().getColor(R.color.red);
        // The background is read as a ColorDrawable and must not keep the red color.
        assertNotEquals(red, ((ColorDrawable) row.itemView.findViewById(R.id.viewStop).getBackground()).getColor());
    }

    @Test
    public void doneScreenClosesToHome() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500005002", "Raul", "Mora", "raul@example.com");
        Activity done = host.open(new Intent().setClassName(host.app(), ShuttleBookingDoneActivity.class.getName()));
        host.click(R.id.ivClose);
        // Closing finishes the done screen and starts MainActivity.
        assertTrue(done.isFinishing());
        assertEquals(MainActivity.class.getName(), host.started());
    }

    /** A place searched and picked on the pick-location screen opened from a field, once it shows its address. */
    private static void pick(AppHost host, Activity search, int field, String query, String address) throws Exception {
        // Search becomes current so the field is clicked there, and follow then moves to the
        // pick-location screen.
        host.current = search;
        host.click(field);
        host.follow();
        host.type(R.id.etLocation, query);
        // After follow, current is the pick-location screen, so its results list is read from
        // there.
        RecyclerView found = host.current.findViewById(R.id.recycler);
        host.until(() -> found.getAdapter().getItemCount() > 0);
        AppHost.row(found, 0).performClick();
        TextView text = host.current.findViewById(R.id.etLocation);
        // Picking a result fills the location field, and the wait holds until it starts with the
        // expected address.
        host.until(() -> text.getText().toString().startsWith(address));
        host.click(R.id.btnDone);
        // Done returns to the search screen, which becomes current again.
        host.back(search);
    }
}

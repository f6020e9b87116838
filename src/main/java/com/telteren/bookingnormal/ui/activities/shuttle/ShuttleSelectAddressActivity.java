/*
 * Collects a shuttle search: pickup and destination places, travel date and seat count. Both
 * places start from the pickup passed in the intent. Tapping either field opens
 * PickLocationActivity, and onActivityResult writes the returned place into whichever side
 * pickingSource names. The date defaults to now and can be changed through a date picker that
 * refuses an instant earlier than now. The search button passes every value, plus the adapter's
 * selected seat, to ShuttleRouteListActivity.
 */
package com.telteren.bookingnormal.ui.activities.shuttle;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;

import com.google.android.gms.maps.model.LatLng;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.SearchFormBinding;
import com.telteren.bookingnormal.ui.adapter.SeatSelectionAdapter;
import com.telteren.bookingnormal.ui.activities.PickLocationActivity;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.geocode.MessageDisplay;
import com.telteren.core.utils.DateFormatter;

import java.util.Calendar;

public class ShuttleSelectAddressActivity extends BaseActivity implements
    DatePickerDialog.OnDateSetListener, View.OnClickListener {


    private SearchFormBinding binding;
    private SeatSelectionAdapter seatAdapter;
    private double pickupLatitude;
    private double pickupLongitude;
    private double destinationLatitude;
    private double destinationLongitude;
    /**
     * True while the pickup field's picker is open and false for the destination; onActivityResult
     * uses it to decide which side the result fills. It is not saved, so it reads false if the
     * activity is recreated before the result arrives.
     */
    private boolean pickingSource;
    private final int maxSeats = 16;
    private final int minSeats = 1;
    private String pickupLocation = "";
    private String destinationLocation = "";
    /**
     * Travel date in epoch milliseconds. setupViews sets it to the current time, and only an
     * accepted onDateSet replaces it.
     */
    private long date = 0;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_shuttle_select_address);

        setupViews();
        setupToolbar();
    }


    private void setupViews() {


        if (getIntent() != null) {
            pickupLocation = getIntent().getStringExtra("pickupLocation");
            pickupLatitude = getIntent().getDoubleExtra("pickupLat", 0);
            pickupLongitude = getIntent().getDoubleExtra("pickupLong", 0);
            // The destination is seeded with the pickup values, so a search made without picking a
            // destination sends the same place for both ends.
            destinationLocation = pickupLocation;
            destinationLatitude = pickupLatitude;
            destinationLongitude = pickupLongitude;
        }

        binding.btnSearch.setOnClickListener(this);

        binding.tilSourceLocation.setOnClickListener(this);
        binding.etSourceLocation.setOnClickListener(this);
        binding.tilDestinationLocation.setOnClickListener(this);
        binding.etDestinationLocation.setOnClickListener(this);
        binding.tilDate.setOnClickListener(this);
        binding.etDate.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);

        // The default date is the current moment, including the time of day.
        date = Calendar.getInstance().getTimeInMillis();

        binding.etDate.setText(DateFormatter.format(date, "dd MMM yy"));

        seatAdapter = new SeatSelectionAdapter(maxSeats, minSeats);


        binding.rvNoOfSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvNoOfSearch.setItemAnimator(new DefaultItemAnimator());
        binding.rvNoOfSearch.setAdapter(seatAdapter);
    }

    @Override public void onClick(View view) {

        int id = view.getId();

        if (id == AppResources.ViewIds.etSourceLocation
            || id == AppResources.ViewIds.tilSourceLocation) {
            pickingSource = true;
            // Opens the picker at the current pickup coordinates; these are 0, 0 when the intent
            // carried no coordinates.
            PickLocationActivity.start(this, pickupLocation
                , new LatLng(pickupLatitude, pickupLongitude), 4, "-1");
        } else if (id == AppResources.ViewIds.etDestinationLocation
            || id == AppResources.ViewIds.tilDestinationLocation) {

            pickingSource = false;
            PickLocationActivity.start(this, destinationLocation
                , new LatLng(destinationLatitude, destinationLongitude)
                , 4, "-1");
        } else if (id == AppResources.ViewIds.etDate
            || id == AppResources.ViewIds.tilDate) {
            showDatePicker();
        } else if (id == AppResources.ViewIds.btnSearch) {

            // Passes the fields as they currently stand, together with the seat chosen in the
            // adapter, to the route list search.
            ShuttleRouteListActivity.start(this, pickupLocation, pickupLatitude, pickupLongitude
                , destinationLocation, destinationLatitude, destinationLongitude, date,
                seatAdapter.getSelectedSeat());
        }
    }


    private void showDatePicker() {

        // minDate is captured before c is moved, so the picker never offers days before today.
        // Because setupViews always sets date to a positive time, the dialog normally opens on the
        // stored date.
        Calendar c = Calendar.getInstance();
        long minDate = c.getTimeInMillis();
        if (date > 0) {
            c.setTimeInMillis(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, AppResources.StyleRes.datepicker,
            this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minDate);
        dialog.show();
    }


    @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // c starts at the current time, and only year, month and day are replaced, so the time of
        // day is that of the moment the dialog returned. Month is zero-based, exactly as
        // DatePicker supplies it.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        // An instant earlier than now, such as yesterday at the current time, shows a toast and
        // leaves both date and the field unchanged.
        if (c.getTimeInMillis() < System.currentTimeMillis()) {
            new MessageDisplay(this).showToast(getString(AppResources.StringRes.val_date_selection));
        } else {
            date = c.getTimeInMillis();
            binding.etDate.setText(DateFormatter.format(c.getTimeInMillis(), "dd MMM yy"));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other request codes, cancelled picks and a null data intent are all
        // ignored.
        if (requestCode == PickLocationActivity.requestCode && resultCode == RESULT_OK &&
            data != null) {
            if (pickingSource) {
                // Missing coordinates read as 0. A missing location name yields null, which is
                // both stored and shown.
                pickupLatitude = data.getDoubleExtra("latitude", 0);
                pickupLongitude = data.getDoubleExtra("longitude", 0);
                pickupLocation = data.getStringExtra("location");
                binding.etSourceLocation.setText(pickupLocation);
            } else {
                destinationLatitude = data.getDoubleExtra("latitude", 0);
                destinationLongitude = data.getDoubleExtra("longitude", 0);
                // Same handling as the pickup branch, applied to the destination fields.
                destinationLocation = data.getStringExtra("location");
                binding.etDestinationLocation.setText(destinationLocation);
            }
        }
    }

    /**
     * Makes the included toolbar the action bar, with a back arrow and no title. Tapping the arrow
     * behaves like the system Back key.
     */
    private void setupToolbar() {

        setSupportActionBar(binding.layoutToolbar.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}

/*
 * Shows the details of one trip from a history item passed in the intent, with a tab pager beneath
 * them. onCreate sets up the toolbar, then readExtras restores the item and the rental and
 * outstation flags, and then bindTripDetails fills the driver, fare, vehicle, payment, route, map,
 * duration and distance views and finally calls setupTabs. The pager always has a help tab and
 * gets a receipt tab only when the ride status is 8. The same status decides whether the payment
 * method or the cancelled label is shown. Tapping the driver row opens that driver's detail
 * screen.
 */
package com.telteren.bookingnormal.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.TripDetailBindingBase;
import com.telteren.bookingnormal.ui.adapter.TabsPagerAdapter;
import com.telteren.bookingnormal.ui.home.HelpFragment;
import com.telteren.bookingnormal.ui.home.ReceiptFragment;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;

import java.text.MessageFormat;
import java.util.Locale;

public class TripDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TripDetailBindingBase binding;

    /**
     * Null unless the intent carried the "mHistoryModel" extra.
     */
    private HistoryResponse.HistoryItem tripHistory;
    /**
     * Together with isOutstation, this is only passed on to ReceiptFragment. Both stay false
     * unless the history extra was present.
     */
    private boolean isRental;
    private boolean isOutstation;

    /**
     * The extra keys must match those read in readExtras.
     */
    public static void start(Context context, HistoryResponse.HistoryItem tripHistory, boolean isRental, boolean isOutstation) {
        Intent intent = new Intent(context, TripDetailsActivity.class);
        intent.putExtra("mHistoryModel", tripHistory);
        intent.putExtra("isRental", isRental);
        intent.putExtra("isOutstation", isOutstation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trip_details);

        setupToolbar();
        // readExtras must run before bindTripDetails, which reads tripHistory and the flags.
        readExtras();
        bindTripDetails();
    }

    private void bindTripDetails() {
        if (tripHistory != null) {
            // The driver section is filled only for a driver that has a first name; otherwise the
            // whole llDriver row is hidden.
            if (tripHistory.getDriver() != null && tripHistory.getDriver().getFirstName() != null) {
                ImageLoader.load(Glide.with(this), tripHistory.getDriver().getImage(), binding.ivUserProfile);
                // The name is built from the first name, the space string resource and the last
                // name, in that order.
                binding.tvName.setText(MessageFormat.format("{0}{1}{2}", tripHistory.getDriver().getFirstName(), getString(R.string.space), tripHistory.getDriver().getLastName()));
                binding.ratingBarDriver.setRating(tripHistory.getRide().getDriverRating());
            } else
                binding.llDriver.setVisibility(View.GONE);

            // The numeric request time is turned into a string before it is handed to
            // AppUtils.formatTimestamp.
            binding.tvDate.setText(AppUtils.formatTimestamp(String.valueOf(tripHistory.getRide().getRequestTime())));

            // The stored company symbol, or "$" when none is stored, is used unless the trip's
            // driver has a company, whose own symbol then replaces it.
            String currencySymbol = preferences.getString("company_currency_symbol", "$");
            if (tripHistory.getDriver() != null && tripHistory.getDriver().getCompany() != null)
                currencySymbol = tripHistory.getDriver().getCompany().getCurrencySymbol();

            // The amount shown is the total fare plus the extra charge; for example, 12.50 + 2.00
            // gives 14.50, which FareFormatter then formats using the rounded-fare preference.
            double fareTotal = tripHistory.getRide().getFare().getTotalFare() + tripHistory.getRide().getFare().getExtraCharge();
            binding.tvAmount.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fareTotal, currencySymbol));
            // With no vehicle the field is empty; otherwise it shows the manufacturer and model
            // name joined by a space.
            binding.tvCarType.setText(tripHistory.getVehicle() == null ? "" : tripHistory.getVehicle().getManufacturer() + " " + tripHistory.getVehicle().getModelName());
            // A null payment mode shows as cash. Otherwise the name from getPayment is used.
            binding.tvPaymentMethod.setText(tripHistory.getRide().getPaymentMode() == null ? getString(R.string.cash) : tripHistory.getRide().getPayment());
            binding.tvPickUpLocation.setText(tripHistory.getRide().getLocation().getOrigin().getLocation());
            binding.tvDropOffLocation.setText(tripHistory.getRide().getLocation().getDestination().getLocation());
            ImageLoader.load(Glide.with(this), tripHistory.getRide().getLocation().getImage(), binding.ivMap);
            binding.tvDuration.setText(DateFormatter.formatDuration(tripHistory.getRide().getStartTime(), tripHistory.getRide().getEndTime()));
            // Locale.ENGLISH fixes the separators, so a distance of 1234.5 shows as "1,234.50 "
            // followed by the km string.
            binding.tvDistance.setText(String.format(Locale.ENGLISH, "%,.2f " + getString(R.string.km), tripHistory.getRide().getDistance()));

            // Status 8 shows the payment method and hides the cancelled label, and every other
            // status does the reverse. setupTabs repeats this check to decide on the receipt tab.
            if (tripHistory.getRide().getStatus() == 8) {
                binding.tvCancelled.setVisibility(View.GONE);
                binding.tvPaymentMethod.setVisibility(View.VISIBLE);
            } else {
                binding.tvPaymentMethod.setVisibility(View.GONE);
                binding.tvCancelled.setVisibility(View.VISIBLE);
            }
        }

        setupTabs();
        binding.llDriver.setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTabs() {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        // The receipt fragment is built every time but added to the adapter only for status 8.
        ReceiptFragment receiptFragment = ReceiptFragment.newInstance(tripHistory, isRental, isOutstation);

        // Help is added first, so it is always the first tab.
        adapter.addFragment(HelpFragment.newInstance(tripHistory), getResources().getString(R.string.help));

        if (tripHistory.getRide().getStatus() == 8) {
            adapter.addFragment(receiptFragment, getResources().getString(R.string.receipt));
        } else {
            // When help is the only tab, the tab strip is switched to scrollable mode.
            binding.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        binding.viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewPager);

        binding.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // This is the scroll offset within one page width; for example, a width of 1080
                // and a scrollX of 1500 give 420.
                int position = view.getScrollX() % view.getWidth();

                // When the pager sits more than 10 px from either page edge, which covers 420 of
                // 1080 in the example, the parent is asked not to take over the touch.
                if (position > 10 && position < view.getWidth() - 10)
                    binding.viewPager.getParent().requestDisallowInterceptTouchEvent(true);

                // Returning false lets the pager handle the touch as usual; the listener only
                // changes whether the parent may intercept it.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);

        binding.toolbar.tvTitle.setText((R.string.trip_details_caps));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llDriver) {
            // Nothing happens when the trip has no driver.
            if (tripHistory.getDriver() != null)
                DriverDetailActivity.start(TripDetailsActivity.this, tripHistory.getDriver());
        }
    }

    private void readExtras() {
        // The rental and outstation flags are read only when the history extra is present;
        // getBooleanExtra falls back to false.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("mHistoryModel")) {
            tripHistory = (HistoryResponse.HistoryItem) getIntent().getExtras().getSerializable("mHistoryModel");
            isRental = getIntent().getBooleanExtra("isRental", false);
            isOutstation = getIntent().getBooleanExtra("isOutstation", false);
        }
    }
}

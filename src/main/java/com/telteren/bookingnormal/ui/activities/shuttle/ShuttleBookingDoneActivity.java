/*
 * Shows the booking-complete screen. Its only action is the close icon, which opens MainActivity
 * and closes this screen.
 */
package com.telteren.bookingnormal.ui.activities.shuttle;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RideDetailsBinding;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.base.BaseActivity;

public class ShuttleBookingDoneActivity extends BaseActivity implements View.OnClickListener {

    private RideDetailsBinding binding;

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_shuttle_booking_done);

        setupListeners();
    }


    private void setupListeners() {
        binding.ivClose.setOnClickListener(this);
    }

    @Override public void onClick(View v) {

        if (v.getId() == AppResources.ViewIds.ivClose) {
            MainActivity.start(this);
            // Finishes this activity and those below it in the task that share its affinity, so
            // pressing Back from MainActivity does not return to the booking flow.
            finishAffinity();
        }
    }
}

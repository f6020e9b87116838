/*
 * Shows the summary of one finished rental ride, fetched by its id from the rental/detail
 * endpoint. onCreate reads the id from the intent, wires the Done button, the fare text and the
 * rating bar, then starts the load. The parsed RideDetails lands in trip, which the receipt
 * dialog, the review dialog and paymentLabel all read, so those wait until the answer arrives.
 * Both network calls go through post, which adds the Authorization header from the stored tokens.
 * Done, a successful review and the back key all end in onBackPressed, and onDestroy resets the
 * stored trip id.
 */
package com.telteren.bookingnormal.ui.activities.rental;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.FareDetailsBaseBinding;
import com.telteren.bookingnormal.databinding.RentalPaymentInfoBinding;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
import com.telteren.payment.ui.model.RideDetails;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Summary after a rental ride: driver, cab, times, distance, payment and fare, a rating for the
 * driver and the receipt. Leaving it always goes back to MainActivity.
 */
public class RentalPaymentInfoActivity extends BaseActivity {

    private RentalPaymentInfoBinding binding;
    private String tripId;
    /**
     * Null until rental/detail answers; each tap handler that reads it checks for null first, and
     * the other readers run only after it is assigned.
     */
    private RideDetails trip;

    /**
     * The ride id travels as "trip_id", the extra the ride-ended notifications also put.
     */
    public static void start(Activity activity, String rideId) {
        Intent intent = new Intent(activity, RentalPaymentInfoActivity.class);
        intent.putExtra("trip_id", rideId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rental_payment_info);
        // May be null when the extra is missing; it is then put into both requests' params as it
        // is.
        tripId = getIntent().getStringExtra("trip_id");
        binding.btnDone.setOnClickListener(v -> onBackPressed());
        binding.tvFare.setOnClickListener(v -> {
            // Taps before the detail has loaded do nothing, since the receipt takes every amount
            // from trip.
            if (trip != null) showReceiptDialog();
        });
        binding.ratingBarDriver.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // fromUser keeps rating changes made in code from opening the dialog; the stars chosen
            // here are read back from the bar when the review is sent.
            if (fromUser && trip != null) showReviewDialog();
        });
        loadTripDetail();
    }

    private void loadTripDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        post("rental/detail", params, new ApiCallback() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                // trip is assigned before any view is filled, so if a later line throws, post
                // catches it, the remaining views keep their layout text, and the receipt and
                // review can still open.
                trip = new Gson().fromJson(response.toString(), RideDetails.class);
                RideDetails.Ride ride = trip.getRide();
                RideDetails.Driver driver = trip.getDriver();
                ImageLoader.load(Glide.with(RentalPaymentInfoActivity.this), driver.getImage(), binding.ivDriverImage);
                binding.tvDriverName.setText(MessageFormat.format("{0}{1}{2}", driver.getFirstName(), getString(R.string.space), driver.getLastName()));
                binding.tvRatings.setText(driver.getRatings());
                binding.tvCabType.setText(trip.getVehicleType().getType());
                binding.tvDateTime.setText(DateFormatter.format(ride.getRequestTime(), "MMM dd, yyyy hh:mm aa"));
                binding.tvTimePickUpLocation.setText(DateFormatter.format(ride.getStartTime(), "hh:mm aa"));
                binding.tvPickUpLocation.setText(ride.getLocation().getOrigin().getAddress());
                binding.tvDuration.setText(DateFormatter.formatDuration(ride.getStartTime(), ride.getEndTime()));
                // Locale.ENGLISH fixes the separators: a distance of 1234.5 prints as 1,234.50
                // followed by the km string, whatever the device language.
                binding.tvDistance.setText(String.format(Locale.ENGLISH, "%,.2f " + getString(R.string.km), ride.getDistance()));
                binding.tvPayment.setText(paymentLabel());
                // money turns a missing total into 0 before formatting.
                binding.tvFare.setText(money(ride.getFare().getTotalFare()));
            }
        });
    }

    /**
     * Maps the ride's numeric mode to a label: 2 gives credit, 3 the wallet name stored under
     * payment_wallet_name or else the generic wallet string, 4 mobile money, and every other
     * value, 1 included, falls to cash.
     */
    private String paymentLabel() {
        switch (trip.getRide().getPaymentMode()) {
            case 2:
                return getString(R.string.credit_small_caps);
            case 3:
                return preferences.getString("payment_wallet_name", getString(R.string.wallet));
            case 4:
                return getString(R.string.mobile_money);
            default:
                return getString(R.string.cash);
        }
    }

    /**
     * Null amounts become 0, so every fare row shows a value; the rounding flag and the currency
     * symbol come from preferences, with false and $ when unset.
     */
    private String money(Double amount) {
        return FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), amount == null ? 0 : amount,
                preferences.getString("company_currency_symbol", "$"));
    }

    private void showReceiptDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent; the full-width layout is applied after setContentView and only
        // when the dialog has a window.
        FareDetailsBaseBinding receipt = DataBindingUtil.inflate(dialog.getLayoutInflater(), R.layout.dialog_rental_receipt, null, false);
        dialog.setContentView(receipt.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RideDetails.Ride.RideFare fare = trip.getRide().getFare();
        receipt.tvTripFare.setText(money(fare.getPackageFare()));
        receipt.tvDistance.setText(money(fare.getTripExtraKmAmount()));
        receipt.tvTime.setText(money(fare.getExtraTimeAmount()));
        receipt.tvTollsAmount.setText(money(fare.getTollsAmount()));
        receipt.tvExtraCharges.setText(money(fare.getExtraCharge()));
        // The extra-charges row is hidden unless that charge is above zero, while the other rows
        // always show, even at 0.
        receipt.linExtraCharges.setVisibility(fare.getExtraCharge() > 0 ? View.VISIBLE : View.GONE);
        receipt.tvTax.setText(money(fare.getGovTax()));
        // Both discounts are summed into one line: 20 and 5 show as the formatted 25.
        receipt.tvDiscountAmount.setText(money(fare.getDiscount() + fare.getAdditionalDiscount()));
        receipt.tvPaymentMode.setText(paymentLabel());
        receipt.tvTotal.setText(money(fare.getTotalFare()));
        receipt.ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void showReviewDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_review);
        // Not cancelable, so the back key and outside taps are ignored and only the two buttons
        // close it.
        dialog.setCancelable(false);
        final EditText review = dialog.findViewById(R.id.etReview);
        ((TextView) dialog.findViewById(R.id.tvRate)).setText(MessageFormat.format("{0}{1}{2}", getString(R.string.your_have_rated),
                getString(R.string.space), String.valueOf(binding.ratingBarDriver.getRating())));
        // The dialog closes before the request is built; user_id carries the driver's id, and the
        // rating float goes as text, so 4 stars send 4.0.
        dialog.findViewById(R.id.btnOk).setOnClickListener(v -> {
            dialog.dismiss();
            HashMap<String, String> params = new HashMap<>();
            params.put("trip_id", tripId);
            params.put("user_id", trip.getDriver().getDriverId());
            params.put("rate", String.valueOf(binding.ratingBarDriver.getRating()));
            params.put("review", review.getText().toString());
            post("driver/giverate", params, new ApiCallback() {
                @Override
                public void onSuccess(int code, JSONObject response) {
                    // Leaves the screen only after the server accepts the rating; on an error the
                    // snackbar from post shows and the screen stays.
                    onBackPressed();
                }
            });
        });
        // Cancel sends nothing but leaves the chosen stars on the bar.
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Runs one authorized request for this screen. The context is an Activity and progress is left
     * on, so ApiRequest covers the screen with a progress dialog during the call.
     */
    private void post(String path, HashMap<String, String> params, final ApiCallback callback) {
        ApiRequest request = new ApiRequest(this, path);
        request.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                // Exceptions from the screen's handler are printed and dropped here, so one thrown
                // while filling views does not leave this callback.
                try {
                    callback.onSuccess(code, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors show as a snackbar anchored on the Done button; nothing is retried.
                messageHelper.showSnackbar(binding.btnDone, message);
            }
        });
        HashMap<String, String> headers = new HashMap<>();
        // The header is the two stored token parts joined by a space, as saveLoginResponse and
        // saveUser store them; with neither stored it is a single space.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    @Override
    public void onBackPressed() {
        // Clears every notification the app has posted before moving on.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        // super.onBackPressed is not called; MainActivity is started and this screen finished
        // instead.
        MainActivity.start(this);
        finish();
    }

    /**
     * -1 is also what getTripId returns when no id is stored, so afterwards the app reads as
     * having no trip.
     */
    @Override
    protected void onDestroy() {
        // The ride is over once its summary has been shown.
        preferences.setTripId("-1");
        super.onDestroy();
    }
}

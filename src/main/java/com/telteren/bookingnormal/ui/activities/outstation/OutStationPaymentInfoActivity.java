/*
 * Shows the summary of a finished outstation trip: driver, vehicle, pickup address, payment type,
 * fare, date, time, duration and distance. It fetches these from the outstation/detail endpoint
 * using the trip id from the launch intent. The parsed detail is kept in tripDetail, which both
 * the review flow and the fare receipt dialog read. Moving the rating bar opens a review dialog
 * whose OK button posts the rating and text to driver/giverate, and both success and failure leave
 * through onBackPressed, which clears notifications and returns to the main screen. While started,
 * the activity listens on the event bus for a discount event carrying a trip id, and each such
 * event triggers a fresh detail load.
 */
package com.telteren.bookingnormal.ui.activities.outstation;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers.DiscountApplied;
import com.telteren.bookingnormal.databinding.ActivityOutstationPaymentInfoBinding;
import com.telteren.bookingnormal.databinding.DialogOutstationReceiptBinding;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
import com.telteren.core.utils.Logger;
import com.telteren.payment.ui.model.RideDetails;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Handles its own clicks for the done button and the fare text. The preferences, messageHelper,
 * showProgress and hideProgress members it uses are inherited rather than declared here.
 */
public class OutStationPaymentInfoActivity extends BaseActivity implements View.OnClickListener {
    private ActivityOutstationPaymentInfoBinding binding;
    /**
     * Read from the trip_id intent extra in setupViews, and null if the launching intent carried
     * no such extra.
     */
    private String tripId;
    /**
     * Null until the first detail response parses, then replaced on every successful load,
     * including loads triggered by a discount event.
     */
    private RideDetails tripDetail;

    /**
     * Launch helper that puts the trip id under the same trip_id key that setupViews reads back.
     */
    public static void start(Activity activity, String tripId) {
        Intent intent = new Intent(activity, OutStationPaymentInfoActivity.class);
        intent.putExtra("trip_id", tripId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_outstation_payment_info);
        // setupViews must run before the load because it is what fills tripId from the intent;
        // reversing the two calls would send a null trip id.
        this.setupViews();
        this.loadTripDetail(tripId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuIds.menu_dummy, menu);
        return true;
    }

    private void setupViews() {
        tripId = getIntent().getStringExtra("trip_id");
        // Marks the trip as no longer running in shared preferences as soon as this screen is
        // built.
        preferences.setTripRunning(false);
        // Every rating change opens a new review dialog, because the fromUser flag is not checked.
        binding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The review needs the driver id, so reload the trip if it is not there yet
                if (tripDetail == null) {
                    // The request is asynchronous, so the dialog below opens without waiting for
                    // it to return.
                    loadTripDetail(tripId);
                }
                showReviewDialog();
            }
        });
        binding.btnDone.setOnClickListener(this);
        binding.tvFare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ViewIds.btnDone) {
            // Done leaves the same way as the back key does: it clears notifications, opens the
            // main screen and finishes this one.
            onBackPressed();
        } else if (id == AppResources.ViewIds.tvFare) {
            showReceiptDialog();
        }
    }

    /**
     * Posts the rating and review as request parameters. The rate is the float text from the bar,
     * so four stars is sent as 4.0.
     */
    private void submitReview(String tripId, String userId, String rate, String review) {
        ApiRequest request = new ApiRequest(this, "driver/giverate");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                OutStationPaymentInfoActivity.this.showProgress();

            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                OutStationPaymentInfoActivity.this.hideProgress();
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert manager != null;
                // On success, all of this app's notifications are cleared before leaving.
                manager.cancelAll();
                onBackPressed();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed submission is not shown to the user; the screen still exits.
                OutStationPaymentInfoActivity.this.hideProgress();
                onBackPressed();
            }
        });
        final HashMap<String, String> param = new HashMap<>();
        param.put("trip_id", tripId);
        param.put("user_id", userId);
        param.put("rate", rate);
        param.put("review", review);
        final HashMap<String, String> header = new HashMap<>();
        // The header value is the stored token_token and token joined by one space. A missing key
        // falls back to an empty string, so with only token stored as abc the value is a space
        // followed by abc.
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(param);
    }

    /**
     * Fetches trip detail by id and fills the summary views. Callers pass either the intent trip
     * id or the id carried by a discount event.
     */
    private void loadTripDetail(String tripId) {
        ApiRequest request = new ApiRequest(this, "outstation/detail");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                OutStationPaymentInfoActivity.this.showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                OutStationPaymentInfoActivity.this.hideProgress();
                // Any exception while parsing or filling views, such as a missing nested object,
                // is only printed, and the views not yet reached keep their earlier text.
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body leaves tripDetail null, so no view is touched; otherwise Gson
                    // maps the JSON onto RideDetails.
                    tripDetail = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), RideDetails.class);
                    if (tripDetail != null) {
                        // A null driver image URL becomes an empty string before it reaches the
                        // loader.
                        ImageLoader.load(com.bumptech.glide.Glide.with(OutStationPaymentInfoActivity.this), tripDetail.getDriver().getImage() == null ? "" : tripDetail.getDriver().getImage(), binding.ivDriver);
                        // First name, the space string and last name are joined, then wrapped in
                        // literal double quotes.
                        binding.tvDriverName.setText("\"".concat(MessageFormat.format("{0}{1}{2}", tripDetail.getDriver().getFirstName(), getString(AppResources.StringRes.space), tripDetail.getDriver().getLastName())).concat("\""));
                        binding.tvRatings.setText(tripDetail.getDriver().getRatings());
                        binding.tvVehicle.setText(tripDetail.getVehicle().getModelName());
                        binding.tvPickUpLocation.setText(tripDetail.getRide().getLocation().getOrigin().getAddress());
                        // Payment mode 1 shows the cash label and icon; any other value shows
                        // credit with the card icon.
                        if (tripDetail.getRide().getPaymentMode() == 1) {
                            binding.tvPaymentType.setText(getString(AppResources.StringRes.cash));
                            binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.ic_cash, 0, 0, 0);
                        } else {
                            binding.tvPaymentType.setText(getString(AppResources.StringRes.credit));
                            binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.ic_card_new_small, 0, 0, 0);
                        }
                        // The fare text uses the stored rounding flag and currency symbol, which
                        // default to unrounded and $.
                        binding.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), tripDetail.getRide().getFare().getTotalFare(), preferences.getString("company_currency_symbol", "$")));
                        // The request time is narrowed to int, and the same value feeds both the
                        // date and a 12-hour time with an AM/PM marker.
                        binding.tvDate.setText(DateFormatter.format(tripDetail.getRide().getRequestTime().intValue(), "MMM dd, yyyy"));
                        binding.tvTime.setText(DateFormatter.format(tripDetail.getRide().getRequestTime().intValue(), "hh:mm aa"));
                        binding.tvVehicle.setText(tripDetail.getVehicleType().getType());
                        binding.tvDuration.setText(DateFormatter.formatDuration(tripDetail.getRide().getStartTime(), tripDetail.getRide().getEndTime()));
                        // Distance uses English digit grouping and two decimals, so 1234.5 becomes
                        // 1,234.50 followed by the km string.
                        binding.tvDistance.setText(String.format(Locale.ENGLISH, "%,.2f " + getString(AppResources.StringRes.km), tripDetail.getRide().getDistance()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                OutStationPaymentInfoActivity.this.hideProgress();
                // The server's error message appears in a snackbar anchored to the vehicle text
                // view.
                messageHelper.showSnackbar(binding.tvVehicle, message);
            }
        });
        final HashMap<String, String> param = new HashMap<>();
        param.put("trip_id", tripId);
        final HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(param);
    }

    /**
     * Builds a full-width, non-cancelable review dialog that quotes the current bar rating and
     * submits it when OK is pressed.
     */
    private void showReviewDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.LayoutIds.dialog_add_review);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window can be null, and then the sizing is skipped, leaving the dialog at its
        // default size.
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCancelable(false);

        final EditText reviewEdit = dialog.findViewById(AppResources.ViewIds.etReview);
        TextView tvRate = dialog.findViewById(AppResources.ViewIds.tvRate);
        // The text is the rated label, the space string and the float rating, for example the
        // label followed by 3.5.
        tvRate.setText(MessageFormat.format("{0}{1}{2}", getString(AppResources.StringRes.your_have_rated), getString(AppResources.StringRes.space), String.valueOf(binding.ratingBar.getRating())));
        dialog.findViewById(AppResources.ViewIds.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String rate = String.valueOf(binding.ratingBar.getRating());
                String review = reviewEdit.getText().toString();
                // The trip id comes from preferences rather than the tripId field, and the driver
                // id is read from tripDetail, so this step needs a loaded detail.
                submitReview(preferences.getTripId(), String.valueOf(tripDetail.getDriver().getDriverId()), rate, review);
            }
        });

        dialog.findViewById(AppResources.ViewIds.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the bar keeps its new rating, and moving it again
                // opens another dialog.
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        MainActivity.start(this);
        finish();
    }

    /**
     * Delivered on the main thread, and the event value is used as the trip id for a new detail
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscountApplied(DiscountApplied event) {
        Logger.debug("Socket Bus Event On DiscountApplied : " + event.getValue());
        this.loadTripDetail(event.getValue());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids registering twice when onStart runs again, since unregistering happens
        // only in onDestroy.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the stored trip id to -1 when the screen is destroyed; submitReview reads this
        // stored id.
        preferences.setTripId("-1");
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Opens a receipt that lists each fare part in the same rounding and currency format as the
     * main fare. It reads tripDetail directly, so it needs a loaded detail.
     */
    private void showReceiptDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogOutstationReceiptBinding dialogBinding = DataBindingUtil.inflate(dialog.getLayoutInflater(), AppResources.LayoutIds.dialog_outstation_receipt, null, false);
        dialog.setContentView(dialogBinding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout is set after setContentView so that the dialog spans the screen width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        RideDetails.Ride.RideFare fare = tripDetail.getRide().getFare();

        dialogBinding.tvBaseFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getBaseFare(),
                preferences.getString("company_currency_symbol", "$")));

        dialogBinding.tvDistanceFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getDistanceFare(),
                preferences.getString("company_currency_symbol", "$")));
        dialogBinding.tvTimeFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTimeFare(),
                preferences.getString("company_currency_symbol", "$")));

        dialogBinding.tvExtraKmFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTripExtraKmAmount(),
                preferences.getString("company_currency_symbol", "$")));
        dialogBinding.tvNightCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTripPerNightCharge(),
                preferences.getString("company_currency_symbol", "$")));
        dialogBinding.tvTollCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTollsAmount(),
                preferences.getString("company_currency_symbol", "$")));
        dialogBinding.tvParkingCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getParkingCharge(),
                preferences.getString("company_currency_symbol", "$")));
        dialogBinding.tvDiscount.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getDiscount(),
                preferences.getString("company_currency_symbol", "$")));
        // The allowance row adds the driver allowance and the night allowance, so 300 plus 150
        // shows as 450 before formatting.
        double payable = fare.getTripDriverAllowanceAmount() + fare.getNightAllowance();
        dialogBinding.tvAllowance.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), payable,
                preferences.getString("company_currency_symbol", "$")));
        // The total shown is the server's total fare field, not a sum of the rows above.
        dialogBinding.tvTotal.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTotalFare(),
                preferences.getString("company_currency_symbol", "$")));

        dialogBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

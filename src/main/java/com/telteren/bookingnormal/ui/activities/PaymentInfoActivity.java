/*
 * Shows a finished trip's details, lets the rider rate the driver and, for card trips, pay the
 * fare. onCreate binds the layout, wires listeners and fetches the trip by the id given to
 * start(). The parsed RideDetails is kept in the trip field, and the rating, fare-dialog and
 * payment paths all read it from there. The done button's label doubles as screen state: back
 * press leaves only while it reads the done string, and a verified payment sets that label. A
 * discount event from the event bus fetches the trip again, and activity results are forwarded to
 * the payment manager.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.DialogReceiptBinding;
import com.telteren.bookingnormal.databinding.DialogReceiptChartPriceBinding;
import com.telteren.bookingnormal.databinding.PaymentInfoBinding;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
import com.telteren.core.utils.Logger;
import com.telteren.payment.config.PayUPaymentManager;
import com.telteren.payment.ui.model.RideDetails;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the payment manager's callback, so onPaymentVerified and onPaymentFailed are the two
 * ways a started payment reports back here.
 */
public class PaymentInfoActivity extends BaseActivity implements View.OnClickListener, PayUPaymentManager.PaymentCallback {

    private PaymentInfoBinding binding;
    /**
     * Stays null until the trip detail request succeeds. The rating, done and fare handlers branch
     * on it or read it directly.
     */
    private RideDetails trip;
    /**
     * Created on the first tap that starts a payment and reused on later taps, so its activity
     * results can be routed back through onActivityResult.
     */
    private PayUPaymentManager paymentPresenter;

    /**
     * The id travels as the "trip_id" extra, which onCreate reads back and sends to the trip
     * detail request.
     */
    public static void start(Activity activity, String tripId) {
        Intent intent = new Intent(activity, PaymentInfoActivity.class);
        intent.putExtra("trip_id", tripId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_info);
        setupListeners();
        // The extra is passed on as is, so starting this screen without it sends a null trip_id
        // parameter.
        loadTripDetail(getIntent().getStringExtra("trip_id"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setupListeners() {
        // Fires on every rating change, whether or not the user made it, because fromUser is not
        // checked.
        binding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Before the trip has loaded this calls onBackPressed, which leaves only if the
                // done button already reads the done string.
                if (trip != null)
                    showReviewDialog();
                else
                    onBackPressed();
            }
        });

        binding.btnDone.setOnClickListener(this);
        binding.tvFare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btnDone) {
            if (trip != null) {
                // A button still labelled done means no payment is pending, so the tap just goes
                // back. Any other label, such as the tap-to-pay text set for card trips, starts
                // the payment flow.
                if (this.binding.btnDone.getText().toString().equalsIgnoreCase(getString(R.string.done)))
                    onBackPressed();
                else {
                    if (paymentPresenter == null)
                        paymentPresenter = new PayUPaymentManager(this, preferences.getString("token_token", "") + " " + preferences.getString("token", ""), trip, this);

                    paymentPresenter.start();
                }
            } else onBackPressed();
        } else if (id == R.id.tvFare) {
            // Price type 2 opens the fare chart dialog; 1 and every other value open the itemised
            // receipt.
            switch (trip.getVehicleType().getPriceType()) {
                case 1:
                    showReceiptDialog();
                    break;
                case 2:
                    showFareChartDialog();
                    break;
                default:
                    showReceiptDialog();
                    break;
            }
        }
    }

    /**
     * Posts the rating and review text. Success and error both end in onBackPressed, so the screen
     * leaves afterwards only if the done label is already showing.
     */
    private void submitReview(final String tripId, final String userId, final String rate, final String review) {
        ApiRequest request = new ApiRequest(this, "driver/giverate");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert notificationManager != null;
                // Success clears every notification this app has posted, presumably trip alerts,
                // before going back.
                notificationManager.cancelAll();
                onBackPressed();
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideProgress();
                onBackPressed();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        params.put("user_id", userId);
        params.put("rate", rate);
        params.put("review", review);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    private void loadTripDetail(String tripId) {
        ApiRequest request = new ApiRequest(this, "trip/detail");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // If the response is null, toString throws, and the catch below prints the
                    // exception. The same happens with any missing nested object, leaving the
                    // remaining views unfilled.
                    trip = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), RideDetails.class);
                    if (trip != null) {
                        // Ride status 3 shows the corporate fare label; other statuses leave it as
                        // the layout sets it.
                        if (trip.getRide().getStatus() == 3)
                            binding.tvCorporateFare.setVisibility(View.VISIBLE);

                        ImageLoader.load(Glide.with(PaymentInfoActivity.this), trip.getDriver().getImage() == null ? "" : trip.getDriver().getImage(), binding.ivDriverImage);
                        // Shows first name, the space string and last name, wrapped in double
                        // quote characters.
                        binding.tvDriverName.setText("\"".concat(MessageFormat.format("{0}{1}{2}", trip.getDriver().getFirstName(), getString(R.string.space), trip.getDriver().getLastName())).concat("\""));
                        binding.tvRatings.setText(trip.getDriver().getRatings());
                        binding.tvVehicleName.setText(trip.getVehicle().getModelName());
                        binding.tvPickupAddress.setText(trip.getRide().getLocation().getOrigin().getAddress());
                        binding.tvDropAddress.setText(trip.getRide().getLocation().getDestination().getAddress());

                        // Payment mode sets the label and icon: 1 cash, 2 card, 3 wallet with a
                        // configurable name, 4 mobile money; other values leave the view
                        // untouched.
                        switch (trip.getRide().getPaymentMode()) {
                            case 1:
                                binding.tvPaymentType.setText(getString(R.string.cash));
                                binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0);
                                break;
                            case 2:
                                // manage_payment_from defaults to 2, so the tap-to-pay label
                                // appears only when it is stored as 1. That label is what makes
                                // the done button start a payment. Its amount is the total fare
                                // without the tip.
                                if (preferences.getInt("manage_payment_from", 2) == 1) {

                                    binding.btnDone.setText(MessageFormat.format("{0}{1}{2}", getString(R.string.tap_to_pay_str), getString(R.string.space),
                                                FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), trip.getRide().getFare().getTotalFare(), preferences.getString("company_currency_symbol", "$"))));
                                }
                                binding.tvPaymentType.setText(getString(R.string.credit_small_caps));
                                binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_card, 0, 0, 0);
                                break;
                            case 3:
                                // Uses the stored wallet name when set and non-empty, otherwise
                                // the default wallet string.
                                binding.tvPaymentType.setText(preferences.getNonEmptyString("payment_wallet_name", getString(R.string.wallet)));
                                binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_side_menu_wallet, 0, 0, 0);
                                break;
                            case 4:
                                binding.tvPaymentType.setText(R.string.mobile_money);
                                binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_side_menu_wallet, 0, 0, 0);
                                break;
                            default:
                                break;
                        }

                        // The fare shown on the main screen includes the tip. For example, a total
                        // of 12.50 and a tip of 2.00 are formatted as 14.50 with the stored
                        // currency symbol.
                        double total = trip.getRide().getFare().getTotalFare() + trip.getRide().getFare().getTip();
                        binding.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), total, preferences.getString("company_currency_symbol", "$")));
                        binding.tvDate.setText(DateFormatter.format(trip.getRide().getRequestTime(), "MMM dd, yyyy"));
                        binding.tvStartTime.setText(DateFormatter.format(trip.getRide().getRequestTime(), "hh:mm aa"));
                        binding.tvEndTime.setText(DateFormatter.format(trip.getRide().getEndTime(), "hh:mm aa"));
                        // Replaces the model name set a few lines above with the vehicle type
                        // name.
                        binding.tvVehicleName.setText(trip.getVehicleType().getType());
                        binding.tvDuration.setText(DateFormatter.formatDuration(trip.getRide().getStartTime(), trip.getRide().getEndTime()));

                        // Locale.ENGLISH fixes the separators: a distance of 1234.5 becomes
                        // "1,234.50 " followed by the km string.
                        binding.tvDistance.setText(String.format(Locale.ENGLISH, "%,.2f " + getString(R.string.km), trip.getRide().getDistance()));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideProgress();
                // The snackbar is anchored on the vehicle name view; the trip field keeps its
                // previous value.
                messageHelper.showSnackbar(binding.tvVehicleName, errorMsg);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * Builds a full-width, non-cancelable dialog showing the rating just given, with a text box
     * for an optional review.
     */
    private void showReviewDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_review);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCancelable(false);
        final EditText reviewInput = dialog.findViewById(R.id.etReview);
        TextView tvRate = dialog.findViewById(R.id.tvRate);
        // getRating returns a float, so a four-star rating reads as "4.0".
        tvRate.setText(MessageFormat.format("{0}{1}{2}", getString(R.string.your_have_rated), getString(R.string.space), String.valueOf(binding.ratingBar.getRating())));

        View btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String rate = String.valueOf(binding.ratingBar.getRating());
                String review = reviewInput.getText().toString();
                // The trip id comes from preferences rather than from the intent extra; onDestroy
                // resets that stored id to "-1".
                submitReview(preferences.getTripId(), String.valueOf(trip.getDriver().getDriverId()), rate, review);
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Compares exactly against the done string. Until the label matches, back press does
        // nothing, so the user cannot leave this screen with back while a payment is pending.
        if (getString(R.string.done).equals(binding.btnDone.getText().toString())) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
            // Leaving this way cancels all notifications, opens the main screen and finishes this
            // activity.
            MainActivity.start(this);
            finish();
        }
    }

    /**
     * The event's value is a trip id. Reloading it refreshes all trip views with the discounted
     * fare, and MAIN delivery keeps the view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscountApplied(Wrappers.DiscountApplied object) {
        Logger.log("Socket Bus Event On DiscountApplied : " + object.getValue());
        loadTripDetail(object.getValue());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the check stops a second
        // registration. Unregistering happens only in onDestroy, so events still arrive while the
        // activity is stopped.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the stored trip id that the review submission reads.
        preferences.setTripId("-1");
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Builds the itemised receipt from the trip's fare object, with one formatted row per charge.
     */
    private void showReceiptDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogReceiptBinding dialogReceiptBinding = 
            DataBindingUtil.inflate(dialog.getLayoutInflater(), 
                        R.layout.dialog_receipt, null, false);
        dialog.setContentView(dialogReceiptBinding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A hide-breakdown flag of "Y", in any case, hides the whole fare details block.
        if ("Y".equalsIgnoreCase(trip.getRide().getHideBreakdown()))
            dialogReceiptBinding.layoutFareDetails.setVisibility(View.GONE);

        RideDetails.Ride.RideFare fare = trip.getRide().getFare();

        // The surge line appears only for multipliers above 1.0, such as 1.5; 1.0 or less keeps
        // the layout's visibility.
        if (fare.getSurgeMultiplier() > 1.0) {
            dialogReceiptBinding.tvSurge.setVisibility(View.VISIBLE);
            dialogReceiptBinding.tvSurge.setText(getString(R.string.surge_applied,
                            fare.getSurgeMultiplier()));
        }

        // The tip row appears only for a non-zero tip.
        if (fare.getTip() != 0) {
            dialogReceiptBinding.layoutTip.setVisibility(View.VISIBLE);
            dialogReceiptBinding.tvTip.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTip(), preferences.getString("company_currency_symbol", "$")));
        }

        // The title shows distance times rate. For example, 12.345 km at 1.5 per km gives "(12.35
        // x 1.50)", with two spaces because the distance format ends in a space and the separator
        // starts with one.
        String distance = getString(R.string.distance) + getString(R.string.space) + "(" + String.format(Locale.ENGLISH, "%,.2f ", trip.getRide().getDistance()) + " x " + String.format(Locale.ENGLISH, "%,.2f", fare.getChargePerKilometer()) + ")";
        String time = getString(R.string.time) + getString(R.string.space) + "(" + (DateFormatter.formatDuration(trip.getRide().getStartTime(), trip.getRide().getEndTime()) + " x " + String.format(Locale.ENGLISH, "%,.2f", fare.getRideTimeCharge()) + ")");

        dialogReceiptBinding.tvDistanceTitle.setText(distance);
        dialogReceiptBinding.tvTimeTitle.setText(time);

        // Meter type 3 hides the distance and time rows. It reuses the minimum-fare row for the
        // booking fee and the base-fare row for the meter fare.
        if (trip.getVehicleType().getMeterType() == 3) {
            dialogReceiptBinding.layoutDistance.setVisibility(View.GONE);
            dialogReceiptBinding.layoutTime.setVisibility(View.GONE);
            dialogReceiptBinding.tvMinimumFareTitle.setText(R.string.booking_fee);
            dialogReceiptBinding.tvMinimumFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getBookingFee(), preferences.getString("company_currency_symbol", "$")));
            dialogReceiptBinding.tvBaseFareTitle.setText(R.string.meter_fare);
            dialogReceiptBinding.tvBaseFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getMeterFare(), preferences.getString("company_currency_symbol", "$")));
        } else {
            double basicFare = fare.getBaseFare();
            double alertFare = fare.getMeterFare();
            // Outside meter type 3, the minimum-fare row shows the meter fare value and the
            // base-fare row the base fare.
            dialogReceiptBinding.tvMinimumFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), alertFare, preferences.getString("company_currency_symbol", "$")));
            dialogReceiptBinding.tvBaseFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), basicFare, preferences.getString("company_currency_symbol", "$")));
        }

        double distanceFare = fare.getDistanceFare();
        double timeFare = fare.getTimeFare();

        dialogReceiptBinding.tvDistanceFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), distanceFare, preferences.getString("company_currency_symbol", "$")));
        dialogReceiptBinding.tvTimeFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), timeFare, preferences.getString("company_currency_symbol", "$")));
        dialogReceiptBinding.tvWaitingCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getWaitingCharge(), preferences.getString("company_currency_symbol", "$")));
        dialogReceiptBinding.tvTollCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTollsAmount(), preferences.getString("company_currency_symbol", "$")));
        dialogReceiptBinding.tvTax.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getGovTax(), preferences.getString("company_currency_symbol", "$")));

        // The shown discount is the sum of both discount fields; for example, 2.00 and 1.50 show
        // as 3.50.
        double discount = (fare.getDiscount() + fare.getAdditionalDiscount());
        dialogReceiptBinding.tvDiscount.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), discount, preferences.getString("company_currency_symbol", "$")));
        // The receipt total is the total fare without the tip, unlike the fare shown on the main
        // screen.
        dialogReceiptBinding.tvTotal.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTotalFare(), preferences.getString("company_currency_symbol", "$")));

        dialogReceiptBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fare chart variant for price type 2. It shows the trip fare as a fixed fare and has no
     * surge, tip, base or minimum rows.
     */
    private void showFareChartDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogReceiptChartPriceBinding dialogFareChartPriceBinding = DataBindingUtil.inflate(dialog.getLayoutInflater(),
                        R.layout.dialog_receipt_chart_price, null, false);
        dialog.setContentView(dialogFareChartPriceBinding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if ("Y".equalsIgnoreCase(trip.getRide().getHideBreakdown()))
            dialogFareChartPriceBinding.layoutFareDetails.setVisibility(View.GONE);

        RideDetails.Ride.RideFare fare = trip.getRide().getFare();

        // Unlike the receipt, the per-km and per-minute rates in these titles come from the
        // vehicle type, not from the ride's fare object.
        String distance = getString(R.string.distance) + getString(R.string.space) + "(" + String.format(Locale.ENGLISH, "%,.2f ", trip.getRide().getDistance()) + " x " + String.format(Locale.ENGLISH, "%,.2f", trip.getVehicleType().getChargePerKilometer()) + ")";
        String time = getString(R.string.time) + getString(R.string.space) + "(" + (DateFormatter.formatDuration(trip.getRide().getStartTime(), trip.getRide().getEndTime()) + " x " + String.format(Locale.ENGLISH, "%,.2f", trip.getVehicleType().getRideTimeCharge()) + ")");

        dialogFareChartPriceBinding.tvDistanceTitle.setText(distance);
        dialogFareChartPriceBinding.tvTimeTitle.setText(time);
        dialogFareChartPriceBinding.tvFixedFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTripFare(), preferences.getString("company_currency_symbol", "$")));
        dialogFareChartPriceBinding.tvWaitingCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getWaitingCharge(), preferences.getString("company_currency_symbol", "$")));
        dialogFareChartPriceBinding.tvTollCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTollsAmount(), preferences.getString("company_currency_symbol", "$")));
        dialogFareChartPriceBinding.tvTax.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getGovTax(), preferences.getString("company_currency_symbol", "$")));

        // As in the receipt, both discount fields are added into one shown discount.
        double discount = (fare.getDiscount() + fare.getAdditionalDiscount());
        dialogFareChartPriceBinding.tvDiscount.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), discount, preferences.getString("company_currency_symbol", "$")));
        dialogFareChartPriceBinding.tvTotal.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTotalFare(), preferences.getString("company_currency_symbol", "$")));

        dialogFareChartPriceBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Results from the payment screens come back here. They are forwarded only once the manager
     * exists, that is, after the done button has started a payment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("request code " + requestCode + " resultcode " + resultCode);
        if (paymentPresenter != null)
        {
            paymentPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPaymentVerified() {
        // Setting the done label makes both back press and the done button leave the screen from
        // now on.
        binding.btnDone.setText(R.string.done);
        new AlertDialog.Builder(this).setTitle(R.string.pay_success).setCancelable(false).
                setMessage(R.string.pay_success_message).
                setPositiveButton(R.string.str_Ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The OK button opens the main screen directly and does not cancel
                                // notifications, unlike onBackPressed.
                                MainActivity.start(PaymentInfoActivity.this);
                                finish();
                            }
                        }).create().show();
    }

    @Override
    public void onPaymentFailed(String message) {
        // The button label stays unchanged, so tapping it again retries with the same payment
        // manager.
        messageHelper.showSnackbar(binding.btnDone, message);
    }
}

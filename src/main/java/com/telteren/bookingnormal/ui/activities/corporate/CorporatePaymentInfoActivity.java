/*
 * Shows the summary of a finished corporate trip and handles what follows it: payment, the fare
 * breakdown and rating the driver. onCreate reads the trip id from the launching intent and
 * fetches the trip from the corporate/detail endpoint. The parsed RideDetails fills the screen and
 * is kept in tripDetail, which every click handler and dialog checks or reads. The done button
 * either starts a PayU payment or leaves the screen, depending on its current label. Payment
 * results come back through onActivityResult and the PaymentCallback methods, which switch that
 * label to done. The activity listens on the event bus from onStart to onDestroy and reloads the
 * trip when a discount is applied.
 */
package com.telteren.bookingnormal.ui.activities.corporate;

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
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.DialogReceiptBinding;
import com.telteren.bookingnormal.databinding.DialogReceiptChartPriceBinding;
import com.telteren.bookingnormal.databinding.PaymentInfoBinding;
import com.telteren.bookingnormal.ui.activities.MainActivity;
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
 * Serves as the click listener for the done button and the fare text. It is also the callback
 * handed to PayUPaymentManager, so payment outcomes land in onPaymentVerified and onPaymentFailed.
 */
public class CorporatePaymentInfoActivity extends BaseActivity implements View.OnClickListener, PayUPaymentManager.PaymentCallback {

    /**
     * Binding for the payment info layout; every screen value and the done button label are read
     * and written through it.
     */
    private PaymentInfoBinding binding;
    /**
     * Created on the first tap that starts a payment and reused after that, so onActivityResult
     * can pass results to the same instance that launched the flow.
     */
    private PayUPaymentManager paymentProcessor;
    /**
     * Null until corporate/detail succeeds and parses. Click handlers and the rating listener use
     * null to mean there is no trip, and then fall back to onBackPressed.
     */
    private RideDetails tripDetail;

    /**
     * Puts the trip id under the "trip_id" extra, which is the key onCreate reads back when it
     * loads the trip.
     */
    public static void start(Activity activity, String tripId) {
        Intent intent = new Intent(activity, CorporatePaymentInfoActivity.class);
        intent.putExtra("trip_id", tripId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before setupListeners and loadTripDetail run, because both
        // write to views through binding.
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_payment_info);
        // Listeners are attached before the trip loads, so taps made before the response arrives
        // find tripDetail null and take the onBackPressed path.
        setupListeners();
        loadTripDetail(getIntent().getStringExtra("trip_id"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuIds.menu_dummy, menu);
        return true;
    }

    /**
     * Methods is used to set up the view.
     */
    private void setupListeners() {
        // Fires on any rating change. With a loaded trip it opens the review dialog, which reads
        // the current rating back from the bar. Without one it calls onBackPressed, which only
        // leaves when the button already reads done.
        binding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (tripDetail != null)
                    showReviewDialog();
                else onBackPressed();
            }
        });
        binding.btnDone.setOnClickListener(this);
        binding.tvFare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A single handler serves both the done button and the fare text, telling them apart by
        // view id.
        int id = v.getId();
        if (id == AppResources.ViewIds.btnDone) {
            if (tripDetail != null) {
                // The button label acts as the state. Once it matches the done string (ignoring
                // case), a tap leaves the screen; any other label, such as the tap-to-pay text set
                // for card trips, starts the payment.
                if (binding.btnDone.getText().toString().equalsIgnoreCase(getString(AppResources.StringRes.done)))
                    onBackPressed();
                else {
                    // The Authorization value is "token_token", a space, then "token" from
                    // preferences, the same header the API requests in this class send.
                    if (paymentProcessor == null)
                        paymentProcessor = new PayUPaymentManager(this, preferences.getString("token_token", "")
                                + " " + preferences.getString("token", ""), tripDetail, this);
                    paymentProcessor.start();
                }
            } else
                onBackPressed();
        } else if (id == AppResources.ViewIds.tvFare && tripDetail != null) {
            // Price type 2 opens the price chart dialog; type 1 and every other value open the
            // itemised receipt.
            switch (tripDetail.getVehicleType().getPriceType()) {
                case 1:
                    showReceiptDialog();
                    break;
                case 2:
                    showPriceChartDialog();
                    break;
                default:
                    showReceiptDialog();
                    break;
            }
        }
    }

    /**
     * Method is used to send the rating and review.
     *
     * @param tripId  trip id.
     * @param driver  driver id.
     * @param getout  rating goes here.
     * @param comment review goes here.
     */
    private void submitReview(String tripId, String driver, String getout, String comment) {
        // Posts the rating to driver/giverate. On both success and error it calls onBackPressed,
        // so the screen only closes if the button label is already done.
        ApiRequest request = new ApiRequest(this, "driver/giverate");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject result) {
                hideProgress();
                // On success, every notification this app has posted is cleared before leaving.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert notificationManager != null;
                notificationManager.cancelAll();
                onBackPressed();
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                onBackPressed();
            }
        });
        // The "user_id" parameter carries the driver id passed in, not the rider's id.
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        params.put("user_id", driver);
        params.put("rate", getout);
        params.put("review", comment);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getString("token_token", "")
                + " " + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(params);
    }

    /**
     * Load the trip detail
     *
     * @param tripId trip id
     */
    private void loadTripDetail(String tripId) {
        // Fetches the trip for the given id and binds every summary view in one pass. It also runs
        // again from onDiscountApplied, so the values bound here are overwritten whenever a
        // discount event arrives.
        ApiRequest request = new ApiRequest(this, "corporate/detail");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject result) {
                hideProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // tripDetail is assigned before any view is bound. If a later line throws, the
                    // catch below leaves tripDetail set and the screen only partly filled.
                    tripDetail = TextUtils.isEmpty(result.toString()) ? null :
                            gson.fromJson(result.toString(), RideDetails.class);
                    if (tripDetail != null) {
                        // Ride type 3 is the only case that reveals the corporate fare view; other
                        // ride types leave it as the layout defines it.
                        if (tripDetail.getRide().getRideType() == 3) {
                            binding.tvCorporateFare.setVisibility(View.VISIBLE);
                        }
                        // A null driver image is passed as an empty string, so the loader always
                        // receives a non-null URL.
                        ImageLoader.load(Glide.with(CorporatePaymentInfoActivity.this), tripDetail.getDriver().getImage() == null
                                ? "" : tripDetail.getDriver().getImage(), binding.ivDriverImage);
                        // Builds the name in quotes with the space resource between the parts. For
                        // example, "Ann" and "Lee" give "Ann", then the space resource, then
                        // "Lee", wrapped in literal double quotes.
                        binding.tvDriverName.setText("\"".concat(MessageFormat.format("{0}{1}{2}", tripDetail.getDriver().getFirstName(),
                                getString(AppResources.StringRes.space), tripDetail.getDriver().getLastName()))
                                .concat("\""));
                        binding.tvRatings.setText(tripDetail.getDriver().getRatings());
                        binding.tvVehicleName.setText(tripDetail.getVehicle().getModelName());
                        binding.tvPickupAddress.setText(tripDetail.getRide().getLocation().getOrigin().getAddress());
                        binding.tvDropAddress.setText(tripDetail.getRide().getLocation().getDestination().getAddress());
                        // Payment mode sets the label and icon: 1 is cash, 2 is card, 3 is the
                        // wallet (its name comes from preferences when set) and 4 is mobile money,
                        // which reuses the wallet icon. Other values leave the view unchanged.
                        switch (tripDetail.getRide().getPaymentMode()) {
                            case 1:
                                binding.tvPaymentType.setText(getString(AppResources.StringRes.cash));
                                binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.ic_cash, 0, 0, 0);
                                break;
                            case 2:
                                // Only card trips whose "manage_payment_from" preference is 1
                                // relabel the button as tap-to-pay with the formatted total. The
                                // default for that preference is 2, so the relabel is skipped when
                                // it is unset.
                                if (preferences.getInt("manage_payment_from", 2) == 1) {
                                    binding.btnDone.setText(MessageFormat.format("{0}{1}{2}", getString(AppResources.StringRes.tap_to_pay_str),
                                            getString(AppResources.StringRes.space),
                                            FareFormatter.format(preferences.getBoolean("is_rounded_fare", false),
                                                    tripDetail.getRide().getFare().getTotalFare(),
                                                    preferences.getString("company_currency_symbol", "$"))));
                                }
                                binding.tvPaymentType.setText(getString(AppResources.StringRes.credit_small_caps));
                                binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.ic_payment_card, 0, 0, 0);
                                break;
                            case 3:
                                binding.tvPaymentType.setText(preferences.getStringOrDefault("payment_wallet_name", getString(AppResources.StringRes.wallet)));
                                binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.ic_side_menu_wallet, 0, 0, 0);
                                break;
                            case 4:
                                binding.tvPaymentType.setText(AppResources.StringRes.mobile_money);
                                binding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.ic_side_menu_wallet, 0, 0, 0);
                                break;
                            default:
                                break;
                        }
                        // The fare shown includes any cancellation charge the user added. For
                        // example, a total fare of 12.50 plus 2.00 in cancellation gives 14.50,
                        // formatted with the company currency symbol.
                        double total = tripDetail.getRide().getFare().getTotalFare() + tripDetail.getRide().getFare().getUserAddedCancellation();
                        binding.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false),
                                total, preferences.getString("company_currency_symbol", "$")));
                        binding.tvDate.setText(DateFormatter.format(tripDetail.getRide().getRequestTime(),
                                "MMM dd, yyyy"));
                        binding.tvStartTime.setText(DateFormatter.format(tripDetail.getRide().getRequestTime(),
                                "hh:mm aa"));
                        binding.tvEndTime.setText(DateFormatter.format(tripDetail.getRide().getEndTime(),
                                "hh:mm aa"));
                        // Overwrites the model name set earlier, so this view ends up showing the
                        // vehicle type name.
                        binding.tvVehicleName.setText(tripDetail.getVehicleType().getType());

                        binding.tvDuration.setText(DateFormatter.formatDuration(tripDetail.getRide().getStartTime(),
                                tripDetail.getRide().getEndTime()));

                        // Uses an English locale so grouping and decimals stay fixed. For example,
                        // 1234.5 becomes "1,234.50 " followed by the km string.
                        binding.tvDistance.setText(String.format(Locale.ENGLISH, "%,.2f " + getString(AppResources.StringRes.km), tripDetail.getRide().getDistance()));
                    }
                } catch (Exception e) {
                    // Parsing and binding errors are only printed; no message reaches the user and
                    // the progress indicator has already been hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                // API errors are shown in a snackbar anchored to the vehicle name view, and
                // tripDetail keeps its previous value.
                messageHelper.showSnackbar(binding.tvVehicleName, message);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getString("token_token", "")
                + " " + preferences.getString("token", ""));
        request.setHeaders(header);
        request.execute(params);
    }

    /**
     * Show the alert to write the review about services
     */
    private void showReviewDialog() {
        // Builds a full-width, non-cancellable review dialog whose heading repeats the current
        // rating. OK sends the rating and typed review; Cancel only closes the dialog and does not
        // reset the rating bar.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.LayoutIds.dialog_add_review);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCancelable(false);
        final EditText et = dialog.findViewById(AppResources.ViewIds.etReview);
        TextView tvRate = dialog.findViewById(AppResources.ViewIds.tvRate);
        // The rating is printed as a float string, so three stars shows "3.0".
        tvRate.setText(MessageFormat.format("{0}{1}{2}", getString(AppResources.StringRes.your_have_rated),
                getString(AppResources.StringRes.space), String.valueOf(binding.ratingBar.getRating())));
        dialog.findViewById(AppResources.ViewIds.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The rating is sent in the same float text form as the heading, for example
                // "4.5".
                String getout = String.valueOf(binding.ratingBar.getRating());
                String comment = et.getText().toString();
                // The trip id comes from the preference for the current trip, not from the id this
                // screen was opened with. onDestroy resets that preference to "-1".
                submitReview(preferences.getCurrentTripId(), String.valueOf(tripDetail.getDriver().getDriverId()),
                        getout, comment);
            }
        });
        dialog.findViewById(AppResources.ViewIds.btnCancel).setOnClickListener(new View.OnClickListener() {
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
        // Back only works once the button label equals the done string (this comparison is
        // case-sensitive). It then clears notifications, opens MainActivity and finishes. Until
        // then, super is never called and back presses are ignored.
        if (getString(AppResources.StringRes.done).equals(binding.btnDone.getText().toString())) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.cancelAll();
            MainActivity.start(this);
            finish();
        }
    }

    /**
     * Delivered on the main thread, so the reload can touch views. The event value is passed to
     * the API as the trip id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscountApplied(Wrappers.DiscountApplied event) {
        Logger.debug("Socket Bus Event On DiscountApplied : " + event.getValue());
        loadTripDetail(event.getValue());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice when onStart runs again after the
        // activity was stopped without being destroyed.
        if (!EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the current trip id so that later reads of it, including submitReview's, no
        // longer point at this trip.
        preferences.setCurrentTripId("-1");
        if (EventBusManager.getInstance().isRegistered(this))
            EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Show the Receipt in alert for this trip
     */
    private void showReceiptDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogReceiptBinding r = DataBindingUtil.inflate(dialog.getLayoutInflater(),
                AppResources.LayoutIds.dialog_receipt, null, false);
        dialog.setContentView(r.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Pool rides, marked "Y" in any case, hide the whole fare breakdown section of the
        // receipt.
        if ("Y".equalsIgnoreCase(tripDetail.getRide().getPool())) {
            r.layoutFareDetails.setVisibility(View.GONE);
        }
        final RideDetails.Ride.RideFare fare = tripDetail.getRide().getFare();
        // The cancellation row only appears when the user-added cancellation amount is non-zero.
        if (fare.getUserAddedCancellation() != 0) {
            r.layoutCancellation.setVisibility(View.VISIBLE);
            r.tvCancellationCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getUserAddedCancellation(), preferences.getString("company_currency_symbol", "$")));
        }
        // Rows are labelled with the trip's own fare rates. For example, a distance of 3.2 and a
        // rate of 1.5 give the distance label, the space resource, then "(3.20  x 1.50)"; the
        // double space comes from the trailing space in the first format.
        String distance = getString(AppResources.StringRes.distance) + getString(AppResources.StringRes.space) + "(" +
                String.format(Locale.ENGLISH, "%,.2f ", tripDetail.getRide().getDistance()) + " x " + String.format(Locale.ENGLISH, "%,.2f", fare.getChargePerKilometer()) + ")";

        // The time label pairs the formatted ride duration with the per-time charge from the fare,
        // in the same "(a x b)" form.
        String time = getString(AppResources.StringRes.time) + getString(AppResources.StringRes.space) + "(" +
                DateFormatter.formatDuration(tripDetail.getRide().getStartTime(),
                        tripDetail.getRide().getEndTime()) + " x " + String.format(Locale.ENGLISH, "%,.2f", fare.getRideTimeCharge()) + ")";
        r.tvDistanceTitle.setText(distance);
        r.tvTimeTitle.setText(time);
        // For meter type 3, the distance and time rows are hidden. The base row shows the
        // commission as a booking fee, and the minimum row shows the base fare as the meter fare.
        if (tripDetail.getVehicleType().getMeterType() == 3) {
            r.layoutDistance.setVisibility(View.GONE);
            r.layoutTime.setVisibility(View.GONE);
            r.tvBaseFareTitle.setText(AppResources.StringRes.booking_fee);
            r.tvBaseFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getCommission(),
                    preferences.getString("company_currency_symbol", "$")));
            r.tvMinimumFareTitle.setText(AppResources.StringRes.meter_fare);
            r.tvMinimumFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getBaseFare(),
                    preferences.getString("company_currency_symbol", "$")));
        } else {
            r.tvBaseFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getBaseFare(),
                    preferences.getString("company_currency_symbol", "$")));
            r.tvMinimumFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getMinimumFare(),
                    preferences.getString("company_currency_symbol", "$")));
        }
        r.tvDistanceFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getDistanceFare(),
                preferences.getString("company_currency_symbol", "$")));

        r.tvTimeFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTimeFare(),
                preferences.getString("company_currency_symbol", "$")));
        r.tvTollCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTollsAmount(),
                preferences.getString("company_currency_symbol", "$")));
        r.tvWaitingCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getExtraCharge(),
                preferences.getString("company_currency_symbol", "$")));
        r.tvTax.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getGovTax(),
                preferences.getString("company_currency_symbol", "$")));
        // The shown discount is both discounts added together. For example, 1.00 plus 0.50 shows
        // 1.50.
        double discount = fare.getDiscount() + fare.getAdditionalDiscount();
        r.tvDiscount.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), discount,
                preferences.getString("company_currency_symbol", "$")));
        r.tvTotal.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTotalFare(),
                preferences.getString("company_currency_symbol", "$")));
        r.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Show the price Chart in alert for this trip
     */
    private void showPriceChartDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogReceiptChartPriceBinding r = DataBindingUtil.inflate(dialog.getLayoutInflater(), AppResources.LayoutIds.dialog_receipt_chart_price, null, false);
        dialog.setContentView(r.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if ("Y".equalsIgnoreCase(tripDetail.getRide().getPool())) {
            r.layoutFareDetails.setVisibility(View.GONE);
        }
        final RideDetails.Ride.RideFare fare = tripDetail.getRide().getFare();

        // Unlike the receipt, the chart's rate labels take their per-kilometre and per-time
        // charges from the vehicle type rather than from the trip's fare.
        String distance = getString(AppResources.StringRes.distance) + getString(AppResources.StringRes.space) + "(" +
                String.format(Locale.ENGLISH, "%,.2f ", tripDetail.getRide().getDistance()) + " x " + String.format(Locale.ENGLISH, "%,.2f", tripDetail.getVehicleType().getChargePerKilometer()) + ")";

        String time = getString(AppResources.StringRes.time) + getString(AppResources.StringRes.space) + "(" +
                DateFormatter.formatDuration(tripDetail.getRide().getStartTime(),
                        tripDetail.getRide().getEndTime()) + " x " + String.format(Locale.ENGLISH, "%,.2f", tripDetail.getVehicleType().getRideTimeCharge()) + ")";
        r.tvDistanceTitle.setText(distance);
        r.tvTimeTitle.setText(time);
        // The chart has no base or minimum fare rows; the fixed fare row shows the trip fare
        // instead.
        r.tvFixedFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTripFare(),
                preferences.getString("company_currency_symbol", "$")));
        r.tvTollCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTollsAmount(),
                preferences.getString("company_currency_symbol", "$")));
        r.tvWaitingCharge.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getExtraCharge(),
                preferences.getString("company_currency_symbol", "$")));
        r.tvTax.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getGovTax(),
                preferences.getString("company_currency_symbol", "$")));
        double discount = fare.getDiscount() + fare.getAdditionalDiscount();
        r.tvDiscount.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), discount,
                preferences.getString("company_currency_symbol", "$")));
        r.tvTotal.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), fare.getTotalFare(),
                preferences.getString("company_currency_symbol", "$")));
        r.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("request code " + requestCode + " resultcode " + resultCode);
        // Passes every activity result to the payment manager when one exists, because the PayU
        // flow returns its outcome here. Results that arrive before any payment was started are
        // only logged.
        if (paymentProcessor != null)
            paymentProcessor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPaymentVerified() {
        // Setting the label to done unlocks onBackPressed and makes the next button tap leave the
        // screen instead of paying again.
        binding.btnDone.setText(AppResources.StringRes.done);
        new AlertDialog.Builder(this).setTitle(AppResources.StringRes.pay_success)
                .setCancelable(false)
                .setMessage(AppResources.StringRes.pay_success_message)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MainActivity.start(CorporatePaymentInfoActivity.this);
                        finish();
                    }
                })
                .create().show();
    }

    @Override
    public void onPaymentFailed(String error) {
        // A failed payment leaves the button label unchanged, so the user can tap it to try again
        // with the same payment manager.
        messageHelper.showSnackbar(binding.btnDone, error);
    }
}

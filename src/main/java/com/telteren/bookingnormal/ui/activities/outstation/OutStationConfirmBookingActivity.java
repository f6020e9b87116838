/*
 * Shows the confirmation screen for an out-of-station cab booking and builds the booking request
 * from the user's choices. The static start method packs pickup, drop-off, surge data and the
 * chosen package into the Intent, and onCreate unpacks them into the bound views. Click handling,
 * dialogs and pickers then change shared fields: notes, promoCode, the payment mode kept in
 * preferences, and returnTime, which is set through the pair of date and time pickers. Continue
 * copies all of these into a RideBooking and hands it to OutStationFindingYourRidesActivity. Two
 * optional server calls check a promo code and fetch the cab's time and distance to the pickup.
 */
package com.telteren.bookingnormal.ui.activities.outstation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.BookingSummaryBinding;
import com.telteren.bookingnormal.databinding.LayoutBottomSheetOutstationFareBreakdownBinding;
import com.telteren.bookingnormal.ui.model.PackagesResponse.CabPackage;
import com.telteren.bookingnormal.ui.model.RideBooking;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.geocode.MessageDisplay;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
import com.telteren.payment.ui.activities.PaymentActivity;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class OutStationConfirmBookingActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    /**
     * Set by setContentView in onCreate; every other method writes to its views, so none may run
     * before onCreate.
     */
    private BookingSummaryBinding binding;
    /**
     * Package read from the Intent; its amount, extra charges, ids and coordinates feed the
     * display, the fare sheet and the booking.
     */
    private CabPackage cabTypeModel;
    private Double pickupLat, pickupLng, dropOffLat, dropOffLng;
    private String pickupLocation, dropOffLocation;
    /**
     * JSON text passed through unchanged from the caller into the booking's surge price.
     */
    private String surgePriceJson = "";
    /**
     * Both start empty; promoCode changes only after the server accepts a code, and notes only
     * when the notes dialog is confirmed with text.
     */
    private String promoCode = "", notes = "";
    /**
     * Milliseconds since the epoch, 0 meaning unset. pendingReturnTime holds the pickers' work in
     * progress and returnTime the committed value that Continue checks and sends.
     */
    private long pendingReturnTime = 0, returnTime = 0;
    private BottomSheetDialog fareBottomSheet;

    /**
     * The extra keys here, including "pickupLong" and "dropOffLong", must match the keys read back
     * in populateFromIntent. The cab package must be Serializable to travel as an extra.
     */
    public static void start(Activity baseActivity, LatLng puLatLng, String puLocation, LatLng doLatLng, String doLocation, double surgeMultiplier, String surgePriceJson, CabPackage cabPackage) {
        Intent intent = new Intent(baseActivity, OutStationConfirmBookingActivity.class);
        intent.putExtra("pickupLat", puLatLng.latitude);
        intent.putExtra("pickupLong", puLatLng.longitude);
        intent.putExtra("pickupLocation", puLocation);
        intent.putExtra("dropOffLat", doLatLng.latitude);
        intent.putExtra("dropOffLong", doLatLng.longitude);
        intent.putExtra("dropOffLocation", doLocation);
        intent.putExtra("surgeMultiplier", surgeMultiplier);
        intent.putExtra("surgePriceJson", surgePriceJson);
        intent.putExtra("cabTypeModel", cabPackage);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before populateFromIntent and setupToolbar, because both write
        // straight into its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_outstation_book_ride);
        populateFromIntent();
        setupToolbar();
        // When the wallet is enabled the stored payment mode is reset to "1" (cash) on every
        // launch, so updatePaymentMode below shows cash until the user picks again.
        if ("Y".equalsIgnoreCase(preferences.getPreference("is_wallet_enable", "N")))
            preferences.putString("payment_mode", "1");
        updatePaymentMode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void populateFromIntent() {
        if (getIntent() != null) {
            // Missing coordinates fall back to 0 rather than null, so the booking always carries
            // numbers.
            pickupLat = getIntent().getDoubleExtra("pickupLat", 0);
            pickupLng = getIntent().getDoubleExtra("pickupLong", 0);
            pickupLocation = getIntent().getStringExtra("pickupLocation");
            dropOffLat = getIntent().getDoubleExtra("dropOffLat", 0);
            dropOffLng = getIntent().getDoubleExtra("dropOffLong", 0);
            dropOffLocation = getIntent().getStringExtra("dropOffLocation");
            surgePriceJson = getIntent().getStringExtra("surgePriceJson");
            cabTypeModel = (CabPackage) getIntent().getSerializableExtra("cabTypeModel");
            binding.tvPickup.setText(pickupLocation);
            binding.tvDropOffLocation.setText(dropOffLocation);
            // cabTypeModel is dereferenced without a check, so the caller must always pass a
            // package.
            binding.tvCarType.setText(cabTypeModel.getTitle());
            binding.tvCabInfo.setText(cabTypeModel.getDescription());
            ImageLoader.load(Glide.with(this), cabTypeModel.getImage(), binding.ivCarIcon);
            // A missing multiplier defaults to 1, which leaves the fare unchanged.
            double surgeMultiplier = getIntent().getDoubleExtra("surgeMultiplier", 1);
            Double carFare = cabTypeModel.getAmount();
            // Only a multiplier above 1 raises the shown fare
            if (surgeMultiplier > 1)
                carFare *= surgeMultiplier;
            binding.tvFare.setOnClickListener(this);
            // Each fare label is formatted with the same rounding flag and currency symbol from
            // preferences, and the default symbol is "$".
            binding.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), carFare, preferences.getString("company_currency_symbol", "$")));
            binding.tvExtraChargePerKM.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), cabTypeModel.getExtraChargePerKilometer(), preferences.getString("company_currency_symbol", "$")));
            binding.tvExtraChargePerHour.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), cabTypeModel.getExtraChargePerHour(), preferences.getString("company_currency_symbol", "$")));
            binding.tvDriverAllowancePerDay.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), cabTypeModel.getDriverAllowancePerDay(), preferences.getString("company_currency_symbol", "$")));
            binding.tvPerNightCharges.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), cabTypeModel.getPerNightCharge(), preferences.getString("company_currency_symbol", "$")));
            binding.tvTripType.setText(getString(R.string.trip_type_personal));
            // The label follows the switch: checked means personal, unchecked means business.
            binding.switchTripType.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked)
                    binding.tvTripType.setText(getString(R.string.trip_type_personal));
                else
                    binding.tvTripType.setText(getString(R.string.trip_type_business));

            });
            // The return-by row appears only for round trips, which matches the Continue check
            // that asks for a return time only when this switch is on.
            binding.switchRoundTrip.setOnCheckedChangeListener((buttonView, isChecked) -> binding.flReturnBy.setVisibility(isChecked ? View.VISIBLE : View.GONE));
            // Without card payment or a wallet, the payment row gets no click listener and no
            // "change" link, so cash stays the only mode.
            if (preferences.getBoolean("is_payment_enable", false) || "Y".equalsIgnoreCase(preferences.getPreference("is_wallet_enable", "N"))) {
                binding.linPayment.setOnClickListener(this);
                binding.tvChange.setVisibility(View.VISIBLE);
            }
            binding.tvPromoCode.setOnClickListener(this);
            binding.tvPromoCodeSuccess.setOnClickListener(this);
            binding.linNotes.setOnClickListener(this);
            binding.btnContinue.setOnClickListener(this);
            binding.tvReturnByTime.setOnClickListener(this);
            // The trip-type switch is hidden and the label is forced back to personal, so the
            // switch keeps whatever checked state the layout gave it.
            binding.switchTripType.setVisibility(View.GONE);
            binding.tvTripType.setText(R.string.trip_type_personal);

            // The request uses the package's coordinates as origin and the pickup as destination,
            // so the figures shown are the cab's time and distance to the pickup. It runs only
            // when the preference is on and both package coordinates are present.
            if (preferences.getBoolean("show_distance_time_in_outstation", false))
                if (cabTypeModel.getLatitude() != null && cabTypeModel.getLongitude() != null)
                    fetchTimeDistance(cabTypeModel.getLatitude(), cabTypeModel.getLongitude(), pickupLat, pickupLng);
            // Posts a service-connection check with an empty argument on the shared event bus,
            // once for each time the screen is populated.
            Wrappers.CheckServiceConnection wrapper = new Wrappers.CheckServiceConnection("");
            EventBusManager.getInstance().post(wrapper);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvFare) {
            showFareBreakdown(cabTypeModel);
        } else if (v.getId() == R.id.linNotes) {
            // Notes can be edited only while the hidden trip-type switch is unchecked.
            if (!binding.switchTripType.isChecked()) {
                showNotesDialog();
            }
        } else if (v.getId() == R.id.btnContinue) {
            // A round trip cannot continue until a return time has been committed; one-way trips
            // skip this check.
            if (binding.switchRoundTrip.isChecked() && returnTime == 0)
                messageHelper.showShortSnackbar(binding.btnContinue, getString(R.string.validation_select_return_by_time));
            else
                proceedToBooking();
        } else if (v.getId() == R.id.linPayment) {
            // Request code 100 is matched in onActivityResult, which refreshes the payment row
            // only on RESULT_OK.
            startActivityForResult(new Intent(this, PaymentActivity.class)
                    .putExtra("startForResult", true), 100);
        } else if (v.getId() == R.id.tvPromoCode) {
            showPromoDialog();
        } else if (v.getId() == R.id.tvPromoCodeSuccess) {
            showPromoDialog();
        } else if (v.getId() == R.id.cvPackage) {
            onBackPressed();
        } else if (v.getId() == R.id.tvReturnByTime) {
            // Seeds the pickers with the last committed time so they open on it, or on now when
            // nothing is set yet.
            pendingReturnTime = returnTime;
            showReturnDatePicker();
        } else if (v.getId() == R.id.tvFutureRideDate) {
            showReturnDatePicker();

        } else if (v.getId() == R.id.tvFutureRideTime) {
            showReturnTimePicker();
        } else if (v.getId() == R.id.btnSetPickWindow) {
            // Commits the pending picker value as the return time and shows it in the same format
            // that onTimeSet uses.
            returnTime = pendingReturnTime;
            binding.tvReturnByTime.setText(DateFormatter.format(returnTime, "h:mm a, dd MMM yyyy"));
            fareBottomSheet.dismiss();
        }
    }

    /**
     * Builds a full-width, untitled dialog that cannot be cancelled by tapping outside, so only OK
     * or Cancel closes it. It is pre-filled with the current notes, so reopening it edits rather
     * than replaces them.
     */
    private void showNotesDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_notes);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        EditText etNotes = dialog.findViewById(R.id.etNotes);
        etNotes.setText(notes);
        TextInputLayout tilNotes = dialog.findViewById(R.id.tilNotes);
        View btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected with an inline error and the dialog stays open. Cancel
                // leaves the earlier notes untouched.
                if (TextUtils.isEmpty(etNotes.getText().toString())) {
                    tilNotes.setError(getString(R.string.val_add_note));
                    tilNotes.requestFocus();
                } else {
                    OutStationConfirmBookingActivity.this.notes = etNotes.getText().toString();
                    dialog.dismiss();
                }
            }
        });
        View btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same dialog setup as the notes dialog, but the field starts empty every time and nothing is
     * stored locally. The code is only kept if the server check succeeds.
     */
    private void showPromoDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_promo_code);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        EditText etPromo = dialog.findViewById(R.id.etPromo);
        TextInputLayout tilPromo = dialog.findViewById(R.id.tilPromo);
        View btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promo = etPromo.getText().toString();
                if (TextUtils.isEmpty(promo)) {
                    tilPromo.setError(getString(R.string.val_promo_code));
                    tilPromo.requestFocus();
                } else {
                    // The dialog closes before the network call, so a rejected code is reported by
                    // snackbar on the main screen rather than in the dialog.
                    dialog.dismiss();
                    OutStationConfirmBookingActivity.this.applyPromoCode(promo);
                }
            }
        });
        View btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Sends the code to "trip/checkpromocode" with the user's token and shows a progress indicator
     * while the request runs.
     */
    public void applyPromoCode(String promo) {
        ApiRequest apiRequest = new ApiRequest(this, "trip/checkpromocode");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                hideProgress();
                // Only a successful response stores the code, and it swaps the entry link for the
                // applied label, which reopens this dialog when tapped. On failure the previously
                // accepted code, if any, is kept.
                OutStationConfirmBookingActivity.this.promoCode = promo;
                binding.tvPromoCode.setVisibility(View.GONE);
                binding.tvPromoCodeSuccess.setVisibility(View.VISIBLE);
                binding.tvPromoCodeSuccess.setText(R.string.promocode_applied);
            }

            @Override
            public void onFailure(int code, String errMessage) {
                hideProgress();
                messageHelper.showSnackbar(binding.tvPickup, errMessage);
            }

        });
        HashMap<String, String> map = new HashMap<>();
        map.put("promocode", String.valueOf(promo));

        HashMap<String, String> headers = new HashMap<>();
        // The header value is the stored token type and the token joined by one space; the same
        // format is used in fetchTimeDistance.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));

        apiRequest.setHeaders(headers);
        apiRequest.execute(map);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to NetworkLifecycle so it can track whether the
        // activity is in the foreground.
        NetworkLifecycle.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkLifecycle.onActivityPaused();
    }

    private void setupToolbar() {
        // The toolbar comes from an included layout. The default title is hidden so that the
        // custom title view set here is the only title shown.
        setSupportActionBar(binding.includePayment.toolbar);
        binding.includePayment.tvTitle.setText(R.string.book_out_station);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Toolbar navigation behaves exactly like the system back button.
        binding.includePayment.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutStationConfirmBookingActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Does nothing when no package is loaded; otherwise it copies the screen state into a new
     * RideBooking and opens the search screen with it.
     */
    private void proceedToBooking() {
        if (cabTypeModel != null) {
            RideBooking booking = new RideBooking();
            booking.setPickupLocation(pickupLocation);
            booking.setPickupLatitude(pickupLat);
            booking.setPickupLongitude(pickupLng);
            booking.setDropoffLatitude(dropOffLat);
            booking.setDropoffLongitude(dropOffLng);
            booking.setDropoffLocation(dropOffLocation);
            booking.setCabTypeId(String.valueOf(cabTypeModel.getId()));
            String paymentMode = preferences.getPreference("payment_mode", "1");
            booking.setPaymentMode(paymentMode);
            // Only card mode "2" attaches the stored payment token and only wallet mode "3"
            // attaches the wallet id; other modes send empty strings for both.
            booking.setPaymentToken(paymentMode.equalsIgnoreCase("2") ? preferences.getPreference("payment_token", "") : "");
            booking.setWalletId(paymentMode.equalsIgnoreCase("3") ? preferences.getPreference("payment_wallet_id", "") : "");
            // Falls back to AppUtils.appTypeId when no company id is stored.
            booking.setCompanyId(preferences.getPreference("company_id", AppUtils.appTypeId));
            booking.setPackageId(cabTypeModel.getPackageId());
            booking.setFromCityId(cabTypeModel.getPickupCityId());
            booking.setToCityId(cabTypeModel.getDropoffCityId());
            booking.setAmount(cabTypeModel.getAmount());
            booking.setSurgePrice(surgePriceJson);
            // An empty promo code is left off the booking instead of being sent as an empty value.
            if (!TextUtils.isEmpty(promoCode))
                booking.setPromocode(promoCode);
            booking.setNotes(notes);
            booking.setTag("1");
            // The round-trip flag is read from the switch at tap time, while returnTime is sent
            // whatever the switch state, so a time picked before switching round trip off still
            // goes out.
            booking.setIsRoundTrip(binding.switchRoundTrip.isChecked() ? "Y" : "N");
            // Return time is sent in seconds
            booking.setReturnTime(returnTime / 1000);
            OutStationFindingYourRidesActivity.start(this, booking);
        }
    }

    /**
     * Shows the package's base fare, distance, duration and per-day extras in a bottom sheet. The
     * total adds exactly one driver allowance and one night charge to the base fare, for example
     * 2000 + 300 + 200 = 2500.
     */
    private void showFareBreakdown(CabPackage cabPackage) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        LayoutBottomSheetOutstationFareBreakdownBinding detailsBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_bottom_sheet_outstation_fare_breakdown, null, false);
        dialog.setContentView(detailsBinding.getRoot());
        double packageFare = cabPackage.getAmount();
        double driverAllowanceType = cabPackage.getDriverAllowancePerDay();
        double nightChargePerDay = cabPackage.getPerNightCharge();
        detailsBinding.tvPackageFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), packageFare, preferences.getString("company_currency_symbol", "$")));
        detailsBinding.tvDistance.setText(getString(R.string._km, cabPackage.getPackageDistance()));
        detailsBinding.tvTime.setText(getString(R.string._hrs, cabPackage.getPackageDuration()));
        detailsBinding.tvDriverAllowancePerDay.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), driverAllowanceType, preferences.getString("company_currency_symbol", "$")));
        detailsBinding.tvPerNightCharges.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), nightChargePerDay, preferences.getString("company_currency_symbol", "$")));
        detailsBinding.tvTotalFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), packageFare + driverAllowanceType + nightChargePerDay, preferences.getString("company_currency_symbol", "$")));
        // On show, the sheet is forced to fully expanded so the whole breakdown is visible rather
        // than only the peek height.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(android.support.design.R.id.design_bottom_sheet);
            if (bottomSheet != null)
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        dialog.show();
    }


    /**
     * Maps the stored mode to a label and icon: "1" cash, "2" card, "3" the stored wallet name,
     * "4" mobile money. Any other value leaves the row as it was.
     */
    private void updatePaymentMode() {
        String paymentMode = preferences.getPreference("payment_mode", "1");
        switch (paymentMode) {
            case "1":
                binding.tvAddPaymentMethod.setText(R.string.cash);
                binding.ivIcon.setImageResource(R.drawable.ic_payment_cash);
                break;
            case "2":
                binding.tvAddPaymentMethod.setText(R.string.credit_small_caps);
                binding.ivIcon.setImageResource(R.drawable.ic_card_new_small);
                break;
            case "3":
                binding.tvAddPaymentMethod.setText(preferences.getPreference("payment_wallet_name", ""));
                binding.ivIcon.setImageResource(R.drawable.ic_side_menu_wallet);
                break;
            case "4":
                binding.tvAddPaymentMethod.setText(R.string.mobile_money);
                binding.ivIcon.setImageResource(R.drawable.ic_side_menu_wallet);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            updatePaymentMode();
        }
    }

    /**
     * The minimum date is captured before the calendar is moved to the pending value, so past days
     * stay blocked even when an earlier pending time exists.
     */
    private void showReturnDatePicker() {

        Calendar calendar = Calendar.getInstance();
        long minDateMillis = calendar.getTimeInMillis();
        if (pendingReturnTime > 0)
            calendar.setTimeInMillis(pendingReturnTime);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.datepicker,
                this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(minDateMillis);
        datePickerDialog.show();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Starting from the pending value keeps its time of day when only the date changes; with
        // nothing pending it starts from the current moment.
        Calendar calendar = Calendar.getInstance();
        if (pendingReturnTime > 0)
            calendar.setTimeInMillis(pendingReturnTime);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Calendar currentTime = Calendar.getInstance();
        // A date that ends up earlier than now is rejected with a toast and the pending value is
        // left unchanged. A valid date is stored as pending and the time picker opens next, so the
        // user always picks a date and then a time.
        if (calendar.getTimeInMillis() < currentTime.getTimeInMillis()) {
            MessageDisplay display = new MessageDisplay(this);
            display.showToast(getString(R.string.val_date_selection));
        } else {
            calendar.setTimeInMillis(calendar.getTimeInMillis());
            pendingReturnTime = calendar.getTimeInMillis();
            showReturnTimePicker();
        }
    }

    /**
     * Opens on the pending time, or on the current time when none is set, with a 12-hour display
     * because the last argument turns off 24-hour mode.
     */
    private void showReturnTimePicker() {
        Calendar cal = Calendar.getInstance();
        if (pendingReturnTime > 0)
            cal.setTimeInMillis(pendingReturnTime);
        TimePickerDialog timePicker = new TimePickerDialog(this, R.style.datepicker, this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
        timePicker.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Keeps the date chosen earlier and replaces only the hour and minute; with nothing
        // pending it applies the time to today.
        Calendar calendar = Calendar.getInstance();
        if (pendingReturnTime > 0)
            calendar.setTimeInMillis(pendingReturnTime);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        Calendar currentTime = Calendar.getInstance();
        // A past time is rejected and nothing is committed. A valid one sets both
        // pendingReturnTime and returnTime, so it counts immediately for the Continue check.
        if (calendar.getTimeInMillis() < currentTime.getTimeInMillis()) {
            messageHelper.showToast(getString(R.string.val_return_time_selection));
        } else {
            pendingReturnTime = calendar.getTimeInMillis();
            returnTime = pendingReturnTime;
            binding.tvReturnByTime.setText(DateFormatter.format(returnTime, "h:mm a, dd MMM yyyy"));
        }
    }

    /**
     * Sends both coordinate pairs to "user/timedistance" as strings with the user's token. A
     * failure only shows a snackbar and leaves the time and distance row hidden.
     */
    private void fetchTimeDistance(double originLatitude, double originLongitude, double destLatitude, double destLongitude) {
        ApiRequest apiRequest = new ApiRequest(this, "user/timedistance");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                int distance = 0;
                int time = 0;
                // Values that are missing or not numeric stop the parse at that point and leave 0,
                // so a bad duration also leaves the distance at 0.
                try {
                    time = Integer.parseInt(response.optString("duration"));
                    distance = Integer.parseInt(response.optString("distance"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Duration arrives in seconds and distance in meters
                int min = (int) (time / 60.0);
                double dis = distance / 1000.0;
                binding.llTimeDistance.setVisibility(View.VISIBLE);
                binding.tvDistance.setText(getString(R.string._km, dis));
                // Anything under a minute, including 0 after a failed parse, is shown as 1 minute.
                if (min < 1)
                    min = 1;
                binding.tvTime.setText(getString(R.string._min, min));
            }

            @Override
            public void onFailure(int code, String errMessage) {
                messageHelper.showShortSnackbar(binding.tvAddPaymentMethod, errMessage);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("pickup_latitude", String.valueOf(originLatitude));
        map.put("pickup_longitude", String.valueOf(originLongitude));
        map.put("dropoff_latitude", String.valueOf(destLatitude));
        map.put("dropoff_longitude", String.valueOf(destLongitude));

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));

        apiRequest.setHeaders(headers);
        apiRequest.execute(map);
    }
}

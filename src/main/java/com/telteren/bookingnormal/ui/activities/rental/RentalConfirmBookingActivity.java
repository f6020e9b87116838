/*
 * Shows a booking summary for the cab picked on the selection screen, lets the user set payment
 * method, notes and promo code, and then hands a RideBooking to RentalFindingYourRidesActivity.
 * onCreate runs setupViews, which reads the extras and shows the surge-adjusted fare. It then sets
 * a default payment mode when the wallet is enabled and shows the stored mode through
 * updatePaymentMode. The notes and promoCode fields are filled only by their dialogs and the promo
 * request, and proceedToBooking reads them together with payment preferences. Payment mode lives
 * in preferences, and it is re-read after the payment screen returns OK.
 */
package com.telteren.bookingnormal.ui.activities.rental;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.PackageSelectionBinding;
import com.telteren.bookingnormal.ui.model.CabTypesResponse;
import com.telteren.bookingnormal.ui.model.RideBooking;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.NetworkLifecycle;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
import com.telteren.payment.ui.activities.PaymentActivity;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class RentalConfirmBookingActivity extends BaseActivity implements View.OnClickListener {

    private Double pickupLat, pickupLong;
    /**
     * notes and promoCode start empty, and an empty promoCode is never put on the booking.
     */
    private String pickupLocation, notes = "", promoCode = "", packageId;
    private PackageSelectionBinding binding;
    /**
     * Read from the Serializable extra written by start; setupViews dereferences it without a null
     * check, so that extra is required.
     */
    private CabTypesResponse.CabType cabType;

    /**
     * Keys here must match the reads in setupViews; the cab type travels as a Serializable extra.
     */
    public static void start(Activity context, Double lat, Double lng, String address,
                             double surgeMultiplier, String packageId, String packageName,
                             CabTypesResponse.CabType cabType) {
        Intent intent = new Intent(context, RentalConfirmBookingActivity.class);
        intent.putExtra("pickupLat", lat);
        intent.putExtra("pickupLong", lng);
        intent.putExtra("pickupLocation", address);
        intent.putExtra("surgeMultiplier", surgeMultiplier);
        intent.putExtra("packageId", packageId);
        intent.putExtra("packageName", packageName);
        intent.putExtra("cabTypeModel", cabType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_rental_book_ride);
        setupViews();
        setupToolbar();
        // set default payment mode
        if ("Y".equalsIgnoreCase(preferences.getValue("is_wallet_enable", "N")))
            preferences.putValue("payment_mode", "1");
        // Runs after the wallet default above, so the label matches it; note that with the wallet
        // enabled each create resets the stored mode to "1", showing cash.
        updatePaymentMode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuIds.menu_dummy, menu);
        return true;
    }

    private void setupViews() {
        if (getIntent() != null) {
            // Missing coordinate extras become 0, not null.
            pickupLat = getIntent().getDoubleExtra("pickupLat", 0);
            pickupLong = getIntent().getDoubleExtra("pickupLong", 0);
            pickupLocation = getIntent().getStringExtra("pickupLocation");
            packageId = getIntent().getStringExtra("packageId");
            cabType = (CabTypesResponse.CabType) getIntent().getSerializableExtra("cabTypeModel");
            binding.tvPickup.setText(pickupLocation);
            String packageName = getIntent().getStringExtra("packageName");
            binding.tvRentalPackage.setText(packageName);
            binding.tvCarType.setText(cabType.getTitle());
            binding.tvCabInfo.setText(cabType.getDescription());
            ImageLoader.load(Glide.with(this), cabType.getImage(), binding.ivCarIcon);
            // Defaults to 1.0, meaning no surge when the extra is absent.
            double surgeMultiplier = getIntent().getDoubleExtra("surgeMultiplier", 1.0);

            Double amount = cabType.getAmount();
            // Only multipliers above 1 change the fare: an amount of 200 with 1.5 shows 300, while
            // 1.0 or 0.8 leaves 200.
            if (surgeMultiplier > 1) {
                amount *= surgeMultiplier;
            }
            // The formatter gets the rounding flag and the company currency symbol, falling back
            // to "$".
            binding.tvFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), amount, preferences.getString("company_currency_symbol", "$")));

            // Each extra-charge line shows only for a positive rate, and the shared heading
            // tvChargeExceed becomes visible if either one does.
            if (cabType.getExtraChargePerKilometer() > 0) {
                binding.tvChargeExceedKm.setText(String.format(Locale.ENGLISH,
                        getString(AppResources.StringRes.charges_applicable_exceeding_km),
                        cabType.getExtraChargePerKilometer()));
                binding.tvChargeExceed.setVisibility(View.VISIBLE);
                binding.tvChargeExceedKm.setVisibility(View.VISIBLE);
            }

            if (cabType.getExtraChargePerMinute() > 0) {
                binding.tvChargeExceedMinutes.setText(String.format(Locale.ENGLISH,
                        getString(AppResources.StringRes.charges_applicable_exceeding_minutes),
                        cabType.getExtraChargePerMinute()));
                binding.tvChargeExceed.setVisibility(View.VISIBLE);
                binding.tvChargeExceedMinutes.setVisibility(View.VISIBLE);
            }

            binding.tvTripType.setText(getString(AppResources.StringRes.trip_type_personal));
            // Checked maps to personal and unchecked to business, but further down the switch is
            // hidden and the label is forced back to personal.
            binding.switchTripType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        binding.tvTripType.setText(getString(AppResources.StringRes.trip_type_personal));
                    else
                        binding.tvTripType.setText(getString(AppResources.StringRes.trip_type_business));
                }
            });

            // The payment row is clickable, and "change" shown, only when card payment or the
            // wallet is enabled; otherwise the mode cannot be changed from here.
            if (preferences.getBoolean("is_payment_enable", false) ||
                    "Y".equalsIgnoreCase(preferences.getValue("is_wallet_enable", "N"))) {
                binding.linPayment.setOnClickListener(this);
                binding.tvChange.setVisibility(View.VISIBLE);
            }


            binding.tvPromoCode.setOnClickListener(this);
            binding.tvPromoCodeSuccess.setOnClickListener(this);
            binding.linNotes.setOnClickListener(this);
            binding.btnContinue.setOnClickListener(this);
            binding.cvPackage.setOnClickListener(this);

            // the trip type switch is hidden and the trip type stays personal
            binding.switchTripType.setVisibility(View.GONE);
            binding.tvTripType.setText(AppResources.StringRes.trip_type_personal);

            // Posts a CheckServiceConnection event carrying an empty string on the shared event
            // bus each time the views are set up.
            Wrappers.CheckServiceConnection email = new Wrappers.CheckServiceConnection("");
            EventBusManager.getInstance().post(email);
        }
    }

    /**
     * on click listener for the views
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == AppResources.ViewIds.linNotes) {
            // Notes can be edited only while the switch is unchecked; since the switch is hidden
            // here, that state comes from the layout alone.
            if (!binding.switchTripType.isChecked())
                showNotesDialog();
        } else if (id == AppResources.ViewIds.btnContinue) {
            proceedToBooking();
        } else if (id == AppResources.ViewIds.linPayment) {
            // Request code 100 is the value onActivityResult checks before refreshing the payment
            // label.
            startActivityForResult(new Intent(this, PaymentActivity.class).putExtra("startForResult", true), 100);
        } else if (id == AppResources.ViewIds.tvPromoCode) {
            showPromoDialog();
        } else if (id == AppResources.ViewIds.tvPromoCodeSuccess) {
            // Both promo views open the same dialog, so an already applied code can be replaced.
            showPromoDialog();
        } else if (id == AppResources.ViewIds.cvPackage) {

            onBackPressed();
        }
    }

    private void showNotesDialog() {

        /* creating dialog object */
        final Dialog dialog = new Dialog(this);

        /* making title bar of dialog invisible*/
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(AppResources.LayoutIds.dialog_add_notes);

        // Attributes are copied from the dialog window before width is set to MATCH_PARENT, so the
        // other window settings are kept while the dialog spans the screen width.
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            wmlp.copyFrom(dialog.getWindow().getAttributes());

            /* define dialog layout attributes */
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(wmlp);
        }
        // Not cancelable, so back and outside taps do nothing, and only OK or Cancel close it.
        dialog.setCancelable(false);

        /* declaring and defining widgets of dialog */
        final EditText etNotes = dialog.findViewById(AppResources.ViewIds.etNotes);
        // Prefilled with the saved notes so reopening edits the previous text.
        etNotes.setText(notes);
        final TextInputLayout tilNotes = dialog.findViewById(AppResources.ViewIds.tilNotes);

        /* saves the notes when the field is not empty */
        dialog.findViewById(AppResources.ViewIds.btnOk).setOnClickListener(

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Empty input shows an error and keeps the dialog open; whitespace alone
                        // counts as non-empty and is saved.
                        if (TextUtils.isEmpty(etNotes.getText().toString())) {
                            tilNotes.setError(getString(AppResources.StringRes.val_add_note));
                            tilNotes.requestFocus();
                        } else {
                            notes = etNotes.getText().toString();
                            dialog.dismiss();
                        }
                    }
                });

        /*dismiss custom dialog box on click on cancel button */
        dialog.findViewById(AppResources.ViewIds.btnCancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Cancel discards edits and leaves the saved notes unchanged.
                        dialog.dismiss();
                    }
                });
        dialog.setCancelable(false);
        /* showing dialog on the screen */
        dialog.show();
    }

    /**
     * shows the promo code dialog for adding the promo code
     */
    private void showPromoDialog() {
        // Unlike the notes dialog, this one starts empty even when a code is already applied.
        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(AppResources.LayoutIds.dialog_promo_code);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        if (mDialog.getWindow() != null) {
            wmlp.copyFrom(mDialog.getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setAttributes(wmlp);
        }
        mDialog.setCancelable(false);

        final EditText etPromo = mDialog.findViewById(AppResources.ViewIds.etPromo);
        final TextInputLayout tilPromo = mDialog.findViewById(AppResources.ViewIds.tilPromo);
        mDialog.findViewById(AppResources.ViewIds.btnOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strPromo = etPromo.getText().toString();

                if (TextUtils.isEmpty(strPromo)) {
                    tilPromo.setError(getString(AppResources.StringRes.val_promo_code));
                    tilPromo.requestFocus();
                } else {
                    // The dialog closes before the check runs, so a rejected code shows a snackbar
                    // on the main screen and the user must reopen the dialog.
                    mDialog.dismiss();

                    applyPromoCode(strPromo); // calling the check promo code api
                }
            } // END onClick()

        });

        mDialog.findViewById(AppResources.ViewIds.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * checks the promo code with the server and applies it when it is valid
     *
     * @param promocode the promo code entered by the user
     */
    public void applyPromoCode(final String promocode) {
        // Sends only the code; promoCode is stored and the success label shown only when the
        // server call succeeds, and the response body is not read. On error any earlier code stays
        // in effect.
        ApiRequest apiRequest = new ApiRequest(this, "trip/checkpromocode");

        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // Progress shows on start and is hidden in both the success and error branches.
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject successResponse) {
                hideProgress();

                promoCode = promocode;
                binding.tvPromoCode.setVisibility(View.GONE);
                binding.tvPromoCodeSuccess.setVisibility(View.VISIBLE);
                binding.tvPromoCodeSuccess.setText(AppResources.StringRes.promocode_applied);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideProgress();
                messageHelper.showSnackbar(binding.tvPickup, errorMessage);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("promocode", String.valueOf(promocode));

        HashMap<String, String> headers = new HashMap<>();

        // Same header format as the cab list request: token type, one space, token.
        String token = preferences.getString("token_token", "") + " " + preferences.getString("token", "");
        headers.put("Authorization", token);
        apiRequest.setHeaders(headers);

        apiRequest.execute(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so NetworkLifecycle sees this screen's foreground
        // state.
        NetworkLifecycle.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkLifecycle.onActivityPaused();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        binding.layoutToolbar.tvTitle.setText(AppResources.StringRes.book_your_ride);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Does nothing without a cab type; the coordinates are unboxed here and were set from extras
     * that default to 0.
     */
    private void proceedToBooking() {
        if (cabType != null) {
            RideBooking rideBooking = new RideBooking();

            rideBooking.setPickupLocation(pickupLocation);
            rideBooking.setPickupLatitude(pickupLat.doubleValue());
            rideBooking.setPickupLongitude(pickupLong.doubleValue());

            rideBooking.setPackageId(packageId);

            rideBooking.setCabTypeId(String.valueOf(cabType.getId()));

            // The mode defaults to "1". The payment token is sent only for mode "2" and the wallet
            // id only for mode "3", and other modes send empty strings for both.
            String paymentMode = preferences.getValue("payment_mode", "1");
            rideBooking.setPaymentMode(paymentMode);

            String paymentToken = paymentMode.equalsIgnoreCase("2") ?
                    preferences.getValue("payment_token", "") : "";
            rideBooking.setPaymentToken(paymentToken);
            rideBooking.setWalletId(paymentMode.equalsIgnoreCase("3") ? preferences.getValue("payment_wallet_id", "") : "");

            rideBooking.setCompanyId(preferences.getValue("company_id", AppUtils.appTypeId));
            // An empty promoCode is left unset rather than sent as an empty string.
            if (!TextUtils.isEmpty(promoCode))
                rideBooking.setPromocode(promoCode);
            rideBooking.setNotes(notes);
            rideBooking.setTag("1");
            rideBooking.setCompanyId(preferences.getValue("company_id", AppUtils.appTypeId));

            RentalFindingYourRidesActivity.start(this, rideBooking);
        }
    }

    /**
     * Maps stored modes "1" to "4" to a label and icon. Any other value leaves the views as the
     * layout set them, and mode "3" shows the stored wallet name.
     */
    private void updatePaymentMode() {
        String paymentMode = preferences.getValue("payment_mode", "1");
        switch (paymentMode) {
            case "1":
                binding.tvAddPaymentMethod.setText(AppResources.StringRes.cash);
                binding.ivIcon.setImageResource(AppResources.DrawableRes.ic_payment_cash);
                break;
            case "2":
                binding.tvAddPaymentMethod.setText(AppResources.StringRes.credit_small_caps);
                binding.ivIcon.setImageResource(AppResources.DrawableRes.ic_card_new_small);
                break;
            case "3":
                binding.tvAddPaymentMethod.setText(preferences.getValue("payment_wallet_name", ""));
                binding.ivIcon.setImageResource(AppResources.DrawableRes.ic_side_menu_wallet);
                break;
            case "4":
                binding.tvAddPaymentMethod.setText(AppResources.StringRes.mobile_money);
                binding.ivIcon.setImageResource(AppResources.DrawableRes.ic_side_menu_wallet);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result refreshes, and the new mode is read from preferences rather than from
        // the returned intent.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            updatePaymentMode();
        }
    }
}

/*
 * Fills the fare receipt layout from the HistoryItem passed through newInstance and chooses rows
 * by the isRental and isOutstation flags. onCreateView reads the three arguments, then bindReceipt
 * writes each amount with FareFormatter, using the session's "is_rounded_fare" flag and
 * "company_currency_symbol" (default "$"). Rental and outstation receipts hide the minimum and
 * base fare rows, show a package fare and relabel distance and time as extras; outstation also
 * shows driver allowance and night charge. The rows shared by all modes come next, and a price
 * type of 2 then overrides the distance row and hides others, so that step must stay after the
 * mode branch.
 */
package com.telteren.bookingnormal.ui.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.FareEstimateBaseBinding;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.base.BaseFragment;
import com.telteren.core.utils.FareFormatter;

/**
 * Screen to show the ride receipt.
 */
public class ReceiptFragment extends BaseFragment {

    /**
     * Null unless the arguments hold "mHistoryModel", in which case bindReceipt writes nothing.
     */
    private HistoryResponse.HistoryItem historyItem;
    /**
     * Checked before isOutstation, so when both flags are true the rental receipt is shown.
     */
    private boolean isRental;
    private boolean isOutstation;

    private FareEstimateBaseBinding binding;

    public ReceiptFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the trip and the two mode flags into the arguments under "mHistoryModel", "isRental"
     * and "isOutstation", the same keys that readArguments reads back.
     */
    public static ReceiptFragment newInstance(HistoryResponse.HistoryItem historyItem, boolean isRental, boolean isOutstation) {
        ReceiptFragment fragment = new ReceiptFragment();
        Bundle args = new Bundle();

        args.putSerializable("mHistoryModel", historyItem);
        args.putBoolean("isRental", isRental);
        args.putBoolean("isOutstation", isOutstation);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_receipt,
                container, false);

        readArguments();
        bindReceipt();

        return binding.getRoot();
    }

    private void readArguments() {
        if (getArguments() != null && getArguments().containsKey("mHistoryModel")) {
            historyItem = (HistoryResponse.HistoryItem) getArguments().getSerializable("mHistoryModel");
            // The flags are read only when the trip item is present; otherwise both keep their
            // default false.
            isRental = getArguments().getBoolean("isRental", false);
            isOutstation = getArguments().getBoolean("isOutstation", false);
        }
    }

    private void bindReceipt() {
        if (historyItem != null) {

            // getRide() and getFare() are used without null checks, so any HistoryItem reaching
            // this point needs both set.
            HistoryResponse.HistoryItem.Ride.Fare fare = historyItem.getRide().getFare();

            // The surge text appears only for a multiplier above 1, such as 1.5. At exactly 1 the
            // row keeps the visibility the layout gives it.
            if (fare.getSurgeMultiplier() > 1) {
                binding.surgeAppliedText.setVisibility(View.VISIBLE);
                binding.surgeAppliedText.setText(getString(R.string.surge_applied, fare.getSurgeMultiplier()));
            }

            // If the ride is a rental ride show rental receipt.
            if (isRental) {

                // hide the normal receipt items.
                binding.minimumFareLayout.setVisibility(View.GONE);
                binding.baseFareLayout.setVisibility(View.GONE);

                // Show the rental ride fare.
                binding.packageFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getPackageFare(), SessionStore.getString("company_currency_symbol", "$")));
                binding.packageFareLayout.setVisibility(View.VISIBLE);

                // The labels change to extra distance and extra time, while the values are the
                // same getDistanceFare and getTimeFare amounts the normal receipt uses.
                binding.distanceLabel.setText(R.string.extra_distance);
                binding.distanceFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getDistanceFare(), SessionStore.getString("company_currency_symbol", "$")));

                binding.timeLabel.setText(R.string.extra_time);
                binding.timeFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getTimeFare(), SessionStore.getString("company_currency_symbol", "$")));

            } else if (isOutstation) {

                // hide the normal receipt items.
                binding.minimumFareLayout.setVisibility(View.GONE);
                binding.baseFareLayout.setVisibility(View.GONE);

                // Show the outstation ride fare.
                binding.packageFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getPackageFare(), SessionStore.getString("company_currency_symbol", "$")));
                binding.packageFareLayout.setVisibility(View.VISIBLE);

                binding.distanceLabel.setText(R.string.extra_distance);
                binding.distanceFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getDistanceFare(), SessionStore.getString("company_currency_symbol", "$")));

                binding.timeLabel.setText(R.string.extra_time);
                binding.timeFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getTimeFare(), SessionStore.getString("company_currency_symbol", "$")));


                // The driver allowance and night charge rows are made visible only in this branch;
                // the other modes leave them as the layout sets them.
                binding.driverAllowanceLayout.setVisibility(View.VISIBLE);
                binding.driverAllowanceText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getTripDriverAllowanceAmount(), SessionStore.getString("company_currency_symbol", "$")));


                binding.nightChargeLayout.setVisibility(View.VISIBLE);
                binding.nightChargeText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getTripPerNightCharge(), SessionStore.getString("company_currency_symbol", "$")));

            } else {
                // Set the normal receipt items.
                // Display the minimum fare in its TextView
                binding.minimumFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getMinimumFare(), SessionStore.getString("company_currency_symbol", "$")));

                // Display the base fare in its TextView
                binding.baseFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getBaseFare(), SessionStore.getString("company_currency_symbol", "$")));


                binding.distanceFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getDistanceFare(), SessionStore.getString("company_currency_symbol", "$")));


                binding.timeFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getTimeFare(), SessionStore.getString("company_currency_symbol", "$")));


                // The normal mode sets visibility explicitly: it shows the minimum and base rows
                // and hides the package row.
                binding.minimumFareLayout.setVisibility(View.VISIBLE);
                binding.baseFareLayout.setVisibility(View.VISIBLE);
                binding.packageFareLayout.setVisibility(View.GONE);
            }

            // Display the cancellation fee if applicable in its TextView
            if (fare.getUserAddedCancellation() != 0) {
                // Shown for any non-zero amount, negative ones included. With zero, this code does
                // not touch the row.
                binding.cancellationFeeLayout.setVisibility(View.VISIBLE);
                binding.cancellationFeeText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getUserAddedCancellation(), SessionStore.getString("company_currency_symbol", "$")));
            }

            // Tolls, extra charge, tax, discount and total are written the same way for every mode
            // after the branch.
            binding.tollsText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                    fare.getTollsAmount(), SessionStore.getString("company_currency_symbol", "$")));



            // Display the extra charges in its TextView
            binding.extraChargeText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                    fare.getExtraCharge(), SessionStore.getString("company_currency_symbol", "$")));


            // Display the Gov. Tax on ride fare in its TextView
            binding.taxText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                    fare.getGovTax(), SessionStore.getString("company_currency_symbol", "$")));


            // Display any discount that the rider may have in its TextView
            Double discountTotal = fare.getDiscount() + fare.getAdditionalDiscount();
            // The two discount sources are added before formatting, so 2.0 plus 0.5 is formatted
            // as one value of 2.5.
            binding.discountText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                    discountTotal, SessionStore.getString("company_currency_symbol", "$")));


            // Display the trip's total (fare plus extra charges) in its TextView
            binding.tvTotalCash.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                    fare.getTotalFare() + fare.getExtraCharge(), SessionStore.getString("company_currency_symbol", "$")));


            // For price type 2 show the trip fare in the distance row
            // and hide the other fare rows.
            if (historyItem.getVehicleType().getPriceType() == 2) {
                // This runs after the mode branch, so for price type 2 the distance row shows
                // getTripFare() whatever the branch wrote, and the time, minimum and base rows end
                // hidden.
                binding.distanceFareText.setText(FareFormatter.format(SessionStore.getBoolean("is_rounded_fare", false),
                        fare.getTripFare(), SessionStore.getString("company_currency_symbol", "$")));

                binding.timeFareLayout.setVisibility(View.GONE);
                binding.minimumFareLayout.setVisibility(View.GONE);
                binding.baseFareLayout.setVisibility(View.GONE);
            }

            // Show the payment mode as per the ride.
            switch (historyItem.getRide().getPaymentMode()) {
                // Mode 1 shows the cash string and icon, 2 the credit string with the card icon, 3
                // the ride's wallet name and 4 the mobile money string. Modes 3 and 4 share the
                // wallet icon, and any other value leaves both views unchanged.
                case 1: {
                    binding.paymentModeText.setText(getString(R.string.cash));
                    binding.paymentModeIcon.setImageResource(R.drawable.ic_payment_cash);
                    break;
                }

                case 2: {
                    binding.paymentModeText.setText(getString(R.string.credit_small_caps));
                    binding.paymentModeIcon.setImageResource(R.drawable.ic_payment_card);
                    break;
                }

                case 3: {
                    binding.paymentModeText.setText(historyItem.getRide().getWalletName());
                    binding.paymentModeIcon.setImageResource(R.drawable.ic_side_menu_wallet);
                    break;
                }
                case 4: {
                    binding.paymentModeText.setText(R.string.mobile_money);
                    binding.paymentModeIcon.setImageResource(R.drawable.ic_side_menu_wallet);
                    break;
                }
            }
        }
    }
}

/*
 * Lists past trips from HistoryResponse items. Each row shows the vehicle, the request time, the
 * fare and a location image, and tapping a row opens TripDetailsActivity for that trip. The
 * adapter keeps the list reference it is given, so addTrips appends into that same list. The
 * currency symbol and the fare-rounding flag come from AppPreferences, built from the context at
 * construction and read on each bind.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RideStatusBaseBinding;
import com.telteren.bookingnormal.ui.activities.TripDetailsActivity;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TripsAdapter extends RecyclerView.Adapter<TripsAdapter.TripViewHolder> {

    private Context context;
    /**
     * Created once from the constructor's context and read on every bind for the currency and
     * rounding settings.
     */
    private AppPreferences prefs;

    private ArrayList<HistoryResponse.HistoryItem> trips;

    public TripsAdapter(Context context, ArrayList<HistoryResponse.HistoryItem> trips) {
        this.context = context;
        this.trips = trips;
        this.prefs = new AppPreferences(context);
    }

    public void addTrips(List<HistoryResponse.HistoryItem> trips) {

        // Taken before addAll so the notified range starts at the first appended trip. For
        // example, 10 old and 5 new trips notify positions 10 to 14.
        int oldCount = this.trips.size();
        this.trips.addAll(trips);
        notifyItemRangeInserted(oldCount, trips.size());
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RideStatusBaseBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                AppResources.LayoutIds.raw_your_trips_outstation, parent, false);
        TripViewHolder viewHolder = new TripViewHolder(dataBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {

        HistoryResponse.HistoryItem trip = trips.get(position);

        // Without a vehicle the text is set to an empty string, so a recycled row does not keep
        // another trip's vehicle.
        holder.binding.tvThird.setText(trip.getVehicle() == null ? "" : trip.getVehicle().getModelName() + " " + trip.getVehicle().getNumberPlate());
        holder.binding.tvFourth.setText(DateFormatter.format(trip.getRide().getRequestTime(), "h:mm a, dd MMM yyyy"));

        // A status equal to 8 shows tvFifth and hides tvSecond, and any other status does the
        // reverse. Both views are set in each branch because recycled rows keep their old
        // visibility.
        if (trip.getRide().getStatus() == 8) {
            holder.binding.tvSecond.setVisibility(View.GONE);
            holder.binding.tvFifth.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvSecond.setVisibility(View.VISIBLE);
            holder.binding.tvFifth.setVisibility(View.GONE);
        }

        // without a payment mode the trip was paid in cash
        holder.binding.tvFifth.setText(trip.getRide().getPaymentMode() == null ?
                context.getString(AppResources.StringRes.cash) : trip.getRide().getPayment()
        );

        // The location image is loaded through Glide, bound to the adapter's context.
        ImageLoader.load(Glide.with(context), trip.getRide().getLocation().getImage(), holder.binding.ivIcon);

        // The stored symbol, which defaults to "$", is used only when the trip has no driver or
        // the driver has no company.
        String companyCurrency = prefs.getAppString("company_currency_symbol", "$");
        // A missing driver gives a null company instead of a failed call, which leads to the
        // fallback currency.
        HistoryResponse.HistoryItem.Driver.Company company = trip.getDriver() == null ? null : trip.getDriver().getCompany();
        String currency = company != null ? company.getCurrencySymbol() : companyCurrency;

        double totalFare = trip.getRide().getFare().getTotalFare();
        // Rounding is a company-level flag read with default false. It is passed to FareFormatter
        // together with the total fare and the chosen symbol.
        boolean totalFareRounded = prefs.getCompanyBoolean("is_rounded_fare", false);
        holder.binding.tvFirst.setText(FareFormatter.format(totalFareRounded, totalFare, currency));
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    class TripViewHolder extends RecyclerView.ViewHolder {

        RideStatusBaseBinding binding;

        TripViewHolder(RideStatusBaseBinding baseBinding) {
            super(baseBinding.getRoot());
            this.binding = baseBinding;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trip is looked up by adapter position when the tap happens, so the
                    // details opened match what the row shows at that moment.
                    TripDetailsActivity.start(context, trips.get(getAdapterPosition()), false, true);
                }
            });
        }
    }
}

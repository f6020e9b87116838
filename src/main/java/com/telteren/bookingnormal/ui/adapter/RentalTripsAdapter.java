/*
 * Renders past rental trips as cards with vehicle make and model, request time, map image, either
 * a cancelled label or the payment method, and the total fare. The fare uses the driver's company
 * currency symbol when one exists, otherwise the app-wide symbol, and a company setting decides
 * rounding. A tap opens TripDetailsActivity for that trip with its first flag set to true, where
 * the trip history list passes false. Trips can be appended with addTrips.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RentalItemBinding;
import com.telteren.bookingnormal.ui.activities.TripDetailsActivity;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RentalTripsAdapter extends RecyclerView.Adapter {

    private Context context;
    private AppPreferences prefs;
    private ArrayList<HistoryResponse.HistoryItem> trips;

    /**
     * The list is stored as given, so addTrips also changes the caller's list.
     */
    public RentalTripsAdapter(Context context, ArrayList<HistoryResponse.HistoryItem> trips) {
        this.context = context;
        this.trips = trips;
        prefs = new AppPreferences(this.context);
    }


    /**
     * Announces just the new range; for example, 10 trips plus 5 inserts positions 10 to 14.
     */
    public void addTrips(List<HistoryResponse.HistoryItem> mTrips) {
        int oldSize = trips.size();
        trips.addAll(mTrips);
        notifyItemRangeInserted(oldSize, mTrips.size());
    }

    public RentalViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        RentalItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                AppResources.LayoutIds.raw_your_trips_rental, parent, false);
        return new RentalViewHolder(binding);
    }

    public void bindViewHolder(RentalViewHolder holder, int position) {
        HistoryResponse.HistoryItem historyItem = trips.get(position);
        // A trip with no vehicle gets an empty string, so a recycled row does not keep the
        // previous trip's vehicle.
        holder.binding.carType.setText(historyItem.getVehicle() == null ? ""
                : historyItem.getVehicle().getManufacturer() + " " + historyItem.getVehicle().getModelName());
        long requestTime = historyItem.getRide().getRequestTime();
        holder.binding.date.setText(DateFormatter.format(requestTime,
                "h:mm a, dd MMM yyyy"));
        // Status 8 shows the payment method; any other status shows the cancelled label instead,
        // so the two views are always in opposite states.
        if (historyItem.getRide().getStatus() == 8) {
            holder.binding.cancelled.setVisibility(View.GONE);
            holder.binding.paymentMethod.setVisibility(View.VISIBLE);
        } else {
            holder.binding.cancelled.setVisibility(View.VISIBLE);
            holder.binding.paymentMethod.setVisibility(View.GONE);
        }
        // A null payment mode falls back to the localized cash string; otherwise the text comes
        // from getPayment.
        holder.binding.paymentMethod.setText(historyItem.getRide().getPaymentMode() == null ? context.getString(AppResources.StringRes.cash) : historyItem.getRide().getPayment());
        ImageLoader.load(com.bumptech.glide.Glide.with(context),
                historyItem.getRide().getLocation().getImage(), holder.binding.map);
        String symbol = prefs.getAppString("company_currency_symbol", "$");
        // A missing driver or company keeps the app-wide symbol, which defaults to "$".
        HistoryResponse.HistoryItem.Driver.Company company = historyItem.getDriver() == null ? null : historyItem.getDriver().getCompany();
        if(company != null){
            symbol = company.getCurrencySymbol();
        }
        double totalFare = historyItem.getRide().getFare().getTotalFare();
        holder.binding.amount.setText(FareFormatter.format(prefs.getCompanyBoolean("is_rounded_fare", false), totalFare, symbol));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RentalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    class RentalViewHolder extends RecyclerView.ViewHolder {
        RentalItemBinding binding;
        RentalViewHolder(RentalItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the opened trip matches the row's
                    // current place in the list.
                    TripDetailsActivity.start(context, trips.get(getAdapterPosition()), true, false);
                }
            });
        }
    }
}

/*
 * Renders past trips as booking cards with vehicle make and model, request time, map image, either
 * a cancelled label or the payment method, and the total fare. Currency comes from the driver's
 * company when present, otherwise from app preferences, and rounding follows a company setting. A
 * tap opens TripDetailsActivity for that trip with both flags false. Rows come from a list held by
 * reference and extended through addTrips.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.BookingCardBindingBase;
import com.telteren.bookingnormal.ui.activities.TripDetailsActivity;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TripHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private AppPreferences prefs;
    private ArrayList<HistoryResponse.HistoryItem> trips;

    public TripHistoryAdapter(Context context, ArrayList<HistoryResponse.HistoryItem> trips) {
        this.context = context;
        this.trips = trips;
        prefs = new AppPreferences(this.context);
    }

    /**
     * Adds to the shared list and announces only the appended positions, from the old size onward.
     */
    public void addTrips(List<HistoryResponse.HistoryItem> mTrips) {
        int oldSize = trips.size();
        trips.addAll(mTrips);
        notifyItemRangeInserted(oldSize, mTrips.size());
    }

    public HistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        BookingCardBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                AppResources.LayoutIds.raw_history, parent, false);
        return new HistoryViewHolder(binding);
    }

    public void bindViewHolder(HistoryViewHolder holder, int position) {
        HistoryResponse.HistoryItem historyItem = trips.get(position);
        // Vehicle text is manufacturer and model joined by a space, or empty when the trip has no
        // vehicle, so no stale text remains on a recycled card.
        holder.binding.carType.setText(historyItem.getVehicle() == null ? ""
                : historyItem.getVehicle().getManufacturer() + " " + historyItem.getVehicle().getModelName());
        long requestTime = historyItem.getRide().getRequestTime();
        holder.binding.date.setText(DateFormatter.format(requestTime,
                "h:mm a, dd MMM yyyy"));
        // Status 8 makes the payment method visible and hides the cancelled label; every other
        // status does the reverse.
        if (historyItem.getRide().getStatus() == 8) {
            holder.binding.cancelled.setVisibility(View.GONE);
            holder.binding.paymentMethod.setVisibility(View.VISIBLE);
        } else {
            holder.binding.cancelled.setVisibility(View.VISIBLE);
            holder.binding.paymentMethod.setVisibility(View.GONE);
        }
        // Note the two getters: the null check uses getPaymentMode, while the shown text comes
        // from getPayment.
        holder.binding.paymentMethod.setText(historyItem.getRide().getPaymentMode() == null ? context.getString(AppResources.StringRes.cash) : historyItem.getRide().getPayment());
        ImageLoader.load(com.bumptech.glide.Glide.with(context),
                historyItem.getRide().getLocation().getImage(), holder.binding.map);
        double totalFare = historyItem.getRide().getFare().getTotalFare();
        String symbol = prefs.getAppString("company_currency_symbol", "$");
        // The company symbol replaces the preference symbol only when both the driver and the
        // company are present.
        HistoryResponse.HistoryItem.Driver.Company company = historyItem.getDriver() == null ? null : historyItem.getDriver().getCompany();
        if(company != null){
            symbol = company.getCurrencySymbol();
        }
        holder.binding.amount.setText(FareFormatter.format(prefs.getCompanyBoolean("is_rounded_fare", false), totalFare, symbol));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        BookingCardBindingBase binding;
        HistoryViewHolder(BookingCardBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is taken when the tap happens, so the trip follows any
                    // inserts made since the bind.
                    TripDetailsActivity.start(context, trips.get(getAdapterPosition()), false, false);
                }
            });
        }
    }
}

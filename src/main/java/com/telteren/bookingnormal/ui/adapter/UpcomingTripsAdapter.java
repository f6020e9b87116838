/*
 * Shows scheduled trips with vehicle type, pickup and drop-off, a schedule window and the fare,
 * plus two buttons per row. The window runs from the ride's request time to fifteen minutes later.
 * The cancel button calls onFirstButtonClicked and the edit-time button calls
 * onSecondButtonClicked, each with the trip at the row's current adapter position, leaving both
 * actions to the subclass. clear and addTrips edit the held list in place.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RideDetailBaseBinding;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class UpcomingTripsAdapter extends RecyclerView.Adapter {

    private Context context;
    private AppPreferences prefs;
    private ArrayList<HistoryResponse.HistoryItem> trips;

    protected UpcomingTripsAdapter(Context context, ArrayList<HistoryResponse.HistoryItem> trips) {
        this.context = context;
        this.trips = trips;
        prefs = new AppPreferences(this.context);
    }

    protected abstract void onFirstButtonClicked(View v, HistoryResponse.HistoryItem rideHistoryItem);

    protected abstract void onSecondButtonClicked(View v, HistoryResponse.HistoryItem rideHistoryItem);

    /**
     * Empties the held list and rebinds, so the list shows no rows.
     */
    public void clear() {
        trips.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the appended range is announced, starting at the previous size.
     */
    public void addTrips(List<HistoryResponse.HistoryItem> mTrips) {
        int oldSize = trips.size();
        trips.addAll(mTrips);
        notifyItemRangeInserted(oldSize, mTrips.size());
    }

    public UpcomingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        RideDetailBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                , AppResources.LayoutIds.raw_upcoming_trips, parent, false);
        return new UpcomingViewHolder(binding);
    }

    public void bindViewHolder(UpcomingViewHolder holder, int position) {
        HistoryResponse.HistoryItem.Vehicle vehicle = trips.get(position).getVehicle();
        // Without a vehicle, the vehicle type text is left untouched.
        if (vehicle != null) {
            holder.binding.vehicleType.setText(vehicle.getType());
        }
        HistoryResponse.HistoryItem.Ride ride = trips.get(position).getRide();
        // Without a ride, the pickup, drop-off, schedule and fare views keep their previous text.
        if (ride != null) {
            holder.binding.pickupText.setText(ride.getLocation().getOrigin().getLocation());
            holder.binding.dropOffText.setText(ride.getLocation().getDestination().getLocation());
            Calendar calendar = Calendar.getInstance();
            // The request time is in seconds here and is multiplied by 1000 to get milliseconds;
            // the long literal keeps the product from overflowing an int.
            calendar.setTimeInMillis(ride.getRequestTime() * 1000L);
            Calendar windowEnd = Calendar.getInstance();
            windowEnd.setTimeInMillis(calendar.getTimeInMillis());
            // Setting the minute past 59 rolls into the next hour, because Calendar is lenient by
            // default; for example, 10:50 becomes minute 65, which is 11:05.
            windowEnd.set(Calendar.MINUTE, windowEnd.get(Calendar.MINUTE) + 15);
            // Builds text in the form "MMM dd, yyyy at hh:mm aa - hh:mm aa", with the date and
            // start time from the request and the end time from windowEnd.
            holder.binding.scheduleText.setText(
                    DateFormatter.format(calendar.getTimeInMillis(), "MMM dd, yyyy") + " at "
                            + DateFormatter.format(calendar.getTimeInMillis(),
                            "hh:mm aa")
                            + " - "
                            + DateFormatter.format(
                            windowEnd.getTimeInMillis(),
                            "hh:mm aa"));
            double totalFare = ride.getFare().getTotalFare();
            // Fare uses the app-wide currency symbol, defaulting to "$", with rounding set by a
            // company setting.
            holder.binding.fareText.setText(FareFormatter.format(prefs.getCompanyBoolean("is_rounded_fare", false), totalFare, prefs.getAppString("company_currency_symbol", "$")));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((UpcomingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }


    class UpcomingViewHolder extends RecyclerView.ViewHolder {
        RideDetailBaseBinding binding;
        UpcomingViewHolder(RideDetailBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Listeners are attached once per holder and look up the trip by adapter position at
            // tap time, so recycled rows act on the trip they currently show.
            binding.btnCancelRide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFirstButtonClicked(v, trips.get(getAdapterPosition()));
                }
            });
            binding.btnEditTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSecondButtonClicked(v, trips.get(getAdapterPosition()));
                }
            });
        }
    }
}

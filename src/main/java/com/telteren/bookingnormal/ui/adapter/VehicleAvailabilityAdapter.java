/*
 * Lists vehicle schedules for a route. Each row shows the vehicle type, number plate, amount and
 * start time, with the time split into a clock part and an AM/PM part. The class is abstract, so
 * it is used through a subclass. Schedules are appended through addItems, which notifies only the
 * inserted range.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telteren.bookingnormal.databinding.FareDetailBaseBinding;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.ui.model.RouteDetails;
import com.telteren.core.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class VehicleAvailabilityAdapter extends RecyclerView.Adapter<VehicleAvailabilityAdapter.VehicleViewHolder> {

    private Context context;
    /**
     * Starts empty and only grows through addItems.
     */
    private List<RouteDetails.Schedule> items;

    protected VehicleAvailabilityAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void addItems(List<RouteDetails.Schedule> items) {
        // Read before addAll, so the notified range begins at the first appended schedule.
        int oldCount = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(oldCount, items.size());
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        FareDetailBaseBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                AppResources.LayoutIds.raw_item_route_vehicle_availability, parent, false);
        VehicleViewHolder viewHolder = new VehicleViewHolder(dataBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {

        RouteDetails.Schedule schedule = items.get(position);

        holder.binding.tvCabName.setText(schedule.getVehicleType());
        holder.binding.tvCabNo.setText(schedule.getNumberPlate());
        // The amount is shown as plain String.valueOf output, with no currency or fare formatting.
        holder.binding.tvAmount.setText(String.valueOf(schedule.getAmount()));

        // A formatted result such as "09:05 PM" splits on the space into "09:05" for tvTime and
        // "PM" for tvTimeAMPM.
        String time = DateFormatter.format(schedule.getStartTime(), "hh:mm aa");
        // An empty or null formatted time leaves both time views as they were.
        if (!TextUtils.isEmpty(time)) {

            String[] split = time.split(" ");
            holder.binding.tvTime.setText(split[0]);

            // tvTimeAMPM is written only when the split produced a second part.
            if (split.length > 1) {
                holder.binding.tvTimeAMPM.setText(split[1]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class VehicleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the row's binding so onBindViewHolder reaches the views through fields.
         */
        private FareDetailBaseBinding binding;

        VehicleViewHolder(FareDetailBaseBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

    }
}

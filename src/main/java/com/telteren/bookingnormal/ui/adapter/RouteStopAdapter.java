/*
 * Shows a route's stops as a list of rows, one per RouteDetails.Stop, each row labelled with the
 * stop's address. Stops are only ever appended through addStops, which notifies just the inserted
 * range. onBindViewHolder chooses the marker from the row position: row 0 gets a first-stop icon,
 * and every other row gets a bar that is red on the final row and grey in between.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.StopItemBaseBinding;
import com.telteren.bookingnormal.ui.model.RouteDetails;

import java.util.ArrayList;
import java.util.List;

public class RouteStopAdapter extends RecyclerView.Adapter<RouteStopAdapter.StopViewHolder> {

    private Context context;
    /**
     * Starts empty and only grows through addStops, so an index into this list is the row
     * position.
     */
    private List<RouteDetails.Stop> stops;

    public RouteStopAdapter(Context context) {
        this.context = context;
        this.stops = new ArrayList<>();
    }

    public void addStops(List<RouteDetails.Stop> stops) {
        // The old size must be read before addAll, because afterwards it already counts the new
        // stops and the inserted range would start too late.
        int oldCount = this.stops.size();
        this.stops.addAll(stops);
        // Only the new rows are announced. For example, 3 existing stops plus 2 new ones notify
        // positions 3 and 4.
        notifyItemRangeInserted(oldCount, stops.size());
    }

    @Override
    public StopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without attaching it to parent, because RecyclerView attaches item
        // views itself.
        StopItemBaseBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                AppResources.LayoutIds.raw_item_route_stop, parent, false);
        StopViewHolder viewHolder = new StopViewHolder(dataBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StopViewHolder holder, int position) {

        // Both visibilities, and the stop marker's colour, are set in each branch because a
        // recycled row keeps whatever state it had for the stop it showed before.
        if (position == 0) {
            // Position 0 always takes this branch, so a route with a single stop shows the
            // first-stop icon and never reaches the red last-stop case.
            holder.binding.ivFirstStop.setVisibility(View.VISIBLE);
            holder.binding.viewStop.setVisibility(View.GONE);
        } else {
            holder.binding.ivFirstStop.setVisibility(View.GONE);
            holder.binding.viewStop.setVisibility(View.VISIBLE);

            // the last stop is marked in red
            if (position == stops.size() - 1) {
                // The colour is resolved through the constructor's context on every bind, and a
                // fresh ColorDrawable is set on the bar.
                holder.binding.viewStop.setBackground(new ColorDrawable(ContextCompat.getColor(context, AppResources.ColorRes.red)));
            } else {
                holder.binding.viewStop.setBackground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.darker_gray)));
            }
        }
        // The address is set for every row, whichever marker branch ran.
        holder.binding.tvStopName.setText(stops.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    /**
     * Keeps the row's binding so onBindViewHolder reaches the views through fields.
     */
    class StopViewHolder extends RecyclerView.ViewHolder {

        private StopItemBaseBinding binding;

        StopViewHolder(StopItemBaseBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

}

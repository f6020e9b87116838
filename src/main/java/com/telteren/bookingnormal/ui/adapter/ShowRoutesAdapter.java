/*
 * Lists RouteStop items. Each row shows the pickup and dropoff locations, the walking distance
 * formatted with the _km string, and the start time. The class is abstract: a subclass supplies
 * onRouteClicked, which the row holder calls with the item at the tapped row's current adapter
 * position. Items are appended through addRoutes, which notifies only the inserted range.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RideLocationBaseBinding;
import com.telteren.bookingnormal.ui.model.RouteStop;
import com.telteren.core.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ShowRoutesAdapter extends RecyclerView.Adapter<ShowRoutesAdapter.RouteViewHolder> {

    private Context context;
    /**
     * Only grows through addRoutes. The click handler indexes into it by adapter position.
     */
    private List<RouteStop> routes;

    protected ShowRoutesAdapter(Context context) {

        this.context = context;
        this.routes = new ArrayList<>();
    }

    public void addRoutes(List<RouteStop> routes) {
        // Read before addAll, so the notified range starts at the first new route. For example, 4
        // existing plus 3 new notify positions 4 to 6.
        int oldCount = this.routes.size();
        this.routes.addAll(routes);
        notifyItemRangeInserted(oldCount, routes.size());
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RideLocationBaseBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                AppResources.LayoutIds.raw_item_show_routes, parent, false);
        RouteViewHolder viewHolder = new RouteViewHolder(dataBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {

        RouteStop route = routes.get(position);

        holder.binding.tvSourceLocation.setText(route.getPickupLocation());
        holder.binding.tvDestinationLocation.setText(route.getDropoffLocation());
        // Dividing by 1000.0 gives a double, so the fraction survives into the format argument.
        // For example, 1500 becomes 1.5.
        holder.binding.tvDistance.setText(context.getString(AppResources.StringRes._km, route.getWalkingDistance() / 1000.0));
        // The start time is formatted by DateFormatter with the pattern given here. The same
        // pattern is used for vehicle schedule rows.
        holder.binding.tvNextRideTime.setText(DateFormatter.format(route.getStartTime(), "hh:mm aa"));
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /*
     * View Holder Class
     */
    class RouteViewHolder extends RecyclerView.ViewHolder {

        private RideLocationBaseBinding binding;

        RouteViewHolder(RideLocationBaseBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;

            // The listener is attached once per holder and looks up the route at click time
            // through getAdapterPosition. As a result, a recycled holder reports whichever route
            // it currently shows.
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRouteClicked(routes.get(getAdapterPosition()));
                }
            });
        }
    }

    /*
     * Abstract method for handling click event
     */
    public abstract void onRouteClicked(RouteStop route);
}

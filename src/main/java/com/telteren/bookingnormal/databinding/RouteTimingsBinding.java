/*
 * Holds typed references to a route timings screen: an included toolbar binding, a RecyclerView
 * and five CustomTextViews. A subclass constructor assigns each one once.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class RouteTimingsBinding extends ViewDataBinding {
    public final ToolbarTitleBaseBinding layoutToolbar;
    public final RecyclerView rvRouteTimings;
    public final CustomTextView tvDestinationLocation;
    public final CustomTextView tvDistanceSource;
    public final CustomTextView tvNextRideTime;
    public final CustomTextView tvRoute;
    public final CustomTextView tvSourceLocation;

    protected RouteTimingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ToolbarTitleBaseBinding layoutToolbar
            , RecyclerView rvRouteTimings
            , CustomTextView tvDestinationLocation
            , CustomTextView tvDistanceSource
            , CustomTextView tvNextRideTime
            , CustomTextView tvRoute
            , CustomTextView tvSourceLocation
            ) {
        // localFieldCount is passed through unchanged; the subclass chooses it.
        super(bindingComponent, root, localFieldCount);
        this.layoutToolbar = layoutToolbar;
        // The included toolbar is made a contained binding of this one right after it is assigned,
        // so rebinds it requests go through this parent. The field must be set before this call
        // reads it.
        setContainedBinding(this.layoutToolbar);
        this.rvRouteTimings = rvRouteTimings;
        this.tvDestinationLocation = tvDestinationLocation;
        this.tvDistanceSource = tvDistanceSource;
        this.tvNextRideTime = tvNextRideTime;
        this.tvRoute = tvRoute;
        this.tvSourceLocation = tvSourceLocation;
    }

}

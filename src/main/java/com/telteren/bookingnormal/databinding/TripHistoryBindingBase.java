/*
 * Exposes the toolbar binding, a recycler view, a progress bar, and a relative layout with its
 * image and text view as public final fields. Each is set once by the constructor from the slots
 * TripHistoryBinding casts.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class TripHistoryBindingBase extends ViewDataBinding {

    public final ToolbarBaseBinding toolbar;

    public final ImageView ivNoTrips;

    public final ProgressBar pbProgress;

    public final RelativeLayout rlNoTrips;

    public final RecyclerView rvHistory;

    public final CustomTextView tvNoItemsFound;

    protected TripHistoryBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ToolbarBaseBinding toolbar, ImageView ivNoTrips, ProgressBar pbProgress
        , RelativeLayout rlNoTrips, RecyclerView rvHistory, CustomTextView tvNoItemsFound) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        // Marks the toolbar binding as contained, so a rebind it requests goes through this
        // binding instead of being scheduled on its own.
        setContainedBinding(this.toolbar);
        this.ivNoTrips = ivNoTrips;
        this.pbProgress = pbProgress;
        this.rlNoTrips = rlNoTrips;
        this.rvHistory = rvHistory;
        this.tvNoItemsFound = tvNoItemsFound;
    }

}

/*
 * Exposes the views of a trip-history list screen as public final fields: a RecyclerView, a
 * ProgressBar, and a RelativeLayout with an icon and a text for the empty case. A subclass finds
 * the views and passes them in. The constructor stores them after ViewDataBinding has been set up
 * with the root.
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

public abstract class TripHistoryListBinding extends ViewDataBinding {
    public final ImageView noTripsIcon;
    public final ProgressBar progressBar;
    public final RelativeLayout noTripsLayout;
    public final RecyclerView historyList;
    public final CustomTextView noItemsText;

    /**
     * noTripsLayout comes before historyList in this parameter order, and localFieldCount passes
     * straight to ViewDataBinding. Each field is assigned once and stays fixed for the binding's
     * life.
     */
    protected TripHistoryListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
            ImageView noTripsIcon, ProgressBar progressBar, RelativeLayout noTripsLayout, RecyclerView historyList,
            CustomTextView noItemsText) {
        super(bindingComponent, root_, localFieldCount);
        this.noTripsIcon = noTripsIcon;
        this.progressBar = progressBar;
        this.noTripsLayout = noTripsLayout;
        this.historyList = historyList;
        this.noItemsText = noItemsText;
    }
}

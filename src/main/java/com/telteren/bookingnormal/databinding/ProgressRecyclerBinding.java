/*
 * Exposes the views of a list screen as public final fields: a RecyclerView, a ProgressBar, and a
 * RelativeLayout with an icon and a text for the empty case. A subclass finds the views and passes
 * them in. The constructor stores them after ViewDataBinding has been set up with the root.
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

public abstract class ProgressRecyclerBinding extends ViewDataBinding {
    public final ImageView noTripsIcon;
    public final ProgressBar progressBar;
    public final RecyclerView historyList;
    public final RelativeLayout noTripsLayout;
    public final CustomTextView noItemsText;

    /**
     * This parameter order puts historyList before noTripsLayout, the reverse of
     * TripHistoryEmptyBinding, so callers must pass the arguments in this order.
     */
    protected ProgressRecyclerBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
            ImageView noTripsIcon, ProgressBar progressBar, RecyclerView historyList, RelativeLayout noTripsLayout,
            CustomTextView noItemsText) {
        super(bindingComponent, root_, localFieldCount);
        this.noTripsIcon = noTripsIcon;
        this.progressBar = progressBar;
        this.historyList = historyList;
        this.noTripsLayout = noTripsLayout;
        this.noItemsText = noItemsText;
    }
}

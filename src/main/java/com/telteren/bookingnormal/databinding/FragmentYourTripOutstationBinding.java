/*
 * Gives callers direct access to the views of a trip-list screen: a RecyclerView, a ProgressBar,
 * and a RelativeLayout that holds an icon and a text for the empty case. A subclass finds the
 * views and passes them to the constructor. The constructor stores them after ViewDataBinding has
 * been set up with the root view.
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

public abstract class FragmentYourTripOutstationBinding extends ViewDataBinding {
    /**
     * Each field is final and set once in the constructor, so it stays fixed for the binding's
     * life. A field is null if the subclass passed null for it.
     */
    public final ImageView noTripsIcon;
    public final ProgressBar progressBar;
    public final RelativeLayout noTripsLayout;
    public final RecyclerView historyList;
    public final CustomTextView noItemsText;

    /**
     * localFieldCount is how many observable fields the binding tracks. FragmentYourTripOutstationBindingImpl
     * passes 0 because nothing is observed.
     */
    protected FragmentYourTripOutstationBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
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

/*
 * Holds typed references to a routes screen: a back image view, a RecyclerView and five
 * CustomTextViews, one of which is tvError. A subclass constructor assigns each one once from its
 * mapped views.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class RoutesBinding extends ViewDataBinding {
    public final AppCompatImageView ivBack;
    public final RecyclerView rvRoutes;
    public final CustomTextView tvDate;
    public final CustomTextView tvDestinationLocation;
    public final CustomTextView tvError;
    public final CustomTextView tvRouteAvailable;
    public final CustomTextView tvSourceLocation;

    protected RoutesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatImageView ivBack
            , RecyclerView rvRoutes
            , CustomTextView tvDate
            , CustomTextView tvDestinationLocation
            , CustomTextView tvError
            , CustomTextView tvRouteAvailable
            , CustomTextView tvSourceLocation
            ) {
        // There is no included binding here, so nothing is registered as contained. The fields are
        // final references fixed for the binding's lifetime.
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.rvRoutes = rvRoutes;
        this.tvDate = tvDate;
        this.tvDestinationLocation = tvDestinationLocation;
        this.tvError = tvError;
        this.tvRouteAvailable = tvRouteAvailable;
        this.tvSourceLocation = tvSourceLocation;
    }

}

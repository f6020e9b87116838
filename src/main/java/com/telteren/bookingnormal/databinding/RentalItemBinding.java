/*
 * Exposes six views of a rental row as public final fields. RawYourTripsRentalBinding maps the
 * layout and calls the protected constructor with those views, which hands the binding plumbing to
 * ViewDataBinding and stores each reference.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class RentalItemBinding extends ViewDataBinding {

    public final ImageView map;
    public final CustomTextView date;
    public final CustomTextView carType;
    public final CustomTextView amount;
    public final CustomTextView paymentMethod;
    public final CustomTextView cancelled;

    /**
     * Five parameters are CustomTextView, so the caller's argument order alone decides which view
     * each field holds.
     */
    protected RentalItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView map
            , CustomTextView date
            , CustomTextView carType
            , CustomTextView amount
            , CustomTextView paymentMethod
            , CustomTextView cancelled
    ) {
        super(bindingComponent, root, localFieldCount);
        this.map = map;
        this.date = date;
        this.carType = carType;
        this.amount = amount;
        this.paymentMethod = paymentMethod;
        this.cancelled = cancelled;
    }
}

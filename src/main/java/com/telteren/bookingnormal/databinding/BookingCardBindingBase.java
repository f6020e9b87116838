/*
 * Holds the image view and five text views of a booking card as public final fields, each assigned
 * once in the constructor by a subclass that has already located and cast the views.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BookingCardBindingBase extends ViewDataBinding {
    // views
    public final android.widget.ImageView map;
    public final com.telteren.core.widget.CustomTextView amount;
    public final com.telteren.core.widget.CustomTextView cancelled;
    public final com.telteren.core.widget.CustomTextView carType;
    public final com.telteren.core.widget.CustomTextView date;
    public final com.telteren.core.widget.CustomTextView paymentMethod;

    /**
     * The parameter order here fixes the order in which a subclass must pass its cast slots;
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected BookingCardBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView map
        , com.telteren.core.widget.CustomTextView amount
        , com.telteren.core.widget.CustomTextView cancelled
        , com.telteren.core.widget.CustomTextView carType
        , com.telteren.core.widget.CustomTextView date
        , com.telteren.core.widget.CustomTextView paymentMethod
        ) {
        super(bindingComponent, root, localFieldCount);
        this.map = map;
        this.amount = amount;
        this.cancelled = cancelled;
        this.carType = carType;
        this.date = date;
        this.paymentMethod = paymentMethod;
    }
}

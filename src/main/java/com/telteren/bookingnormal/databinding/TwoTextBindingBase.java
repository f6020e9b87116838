/*
 * Holds a primary and a secondary text view as public final fields, each assigned once in the
 * constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TwoTextBindingBase extends ViewDataBinding {
    // views
    public final com.telteren.core.widget.CustomTextView primaryLocation;
    public final com.telteren.core.widget.CustomTextView secondaryLocation;

    /**
     * Parameter order is primary then secondary, and a subclass must pass its slots in that order.
     */
    protected TwoTextBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.telteren.core.widget.CustomTextView primaryLocation
        , com.telteren.core.widget.CustomTextView secondaryLocation
        ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryLocation = primaryLocation;
        this.secondaryLocation = secondaryLocation;
    }
}

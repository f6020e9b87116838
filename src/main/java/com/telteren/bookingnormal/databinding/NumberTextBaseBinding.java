/*
 * Base binding that exposes a single text view, tvNumber, set once from the subclass constructor;
 * localFieldCount is passed through to ViewDataBinding unchanged.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class NumberTextBaseBinding extends ViewDataBinding {
    // views
    public final CustomTextView tvNumber;

    protected NumberTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView tvNumber
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvNumber = tvNumber;
    }

}

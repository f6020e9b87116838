/*
 * Base binding exposing two text views, tvPrimary and tvSecondary, as public final fields set once
 * from the subclass constructor. It has no layout knowledge of its own and forwards
 * localFieldCount to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class TwoTextBaseBinding extends ViewDataBinding {
    // views
    public final CustomTextView tvPrimary;
    public final CustomTextView tvSecondary;

    protected TwoTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView tvPrimary
            , CustomTextView tvSecondary
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvPrimary = tvPrimary;
        this.tvSecondary = tvSecondary;
    }

}

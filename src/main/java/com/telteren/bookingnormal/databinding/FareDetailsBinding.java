package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class FareDetailsBinding extends ViewDataBinding {
    // views
    public final CustomTextView detailView;
    public final CustomTextView labelView;
    public final com.telteren.payment.binding.ToolbarBaseBinding toolbar;
    public final CustomTextView valueView;

    protected FareDetailsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CustomTextView labelView
        , com.telteren.payment.binding.ToolbarBaseBinding toolbar
        , CustomTextView valueView
        , CustomTextView detailView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.labelView = labelView;
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
        this.valueView = valueView;
        this.detailView = detailView;
    }
}

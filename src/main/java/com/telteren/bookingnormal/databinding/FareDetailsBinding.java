/*
 * Declares the typed view fields a subclass fills after mapping a layout, and registers the
 * included toolbar binding as a child of this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class FareDetailsBinding extends ViewDataBinding {
    // views
    public final CustomTextView detailView;
    public final CustomTextView btnShare;
    public final com.telteren.payment.binding.ToolbarBaseBinding toolbar;
    public final CustomTextView tvReferCode;

    /**
     * detailView is declared first but passed last, so subclasses must follow this parameter
     * order, not the field order.
     */
    protected FareDetailsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CustomTextView btnShare
        , com.telteren.payment.binding.ToolbarBaseBinding toolbar
        , CustomTextView tvReferCode
        , CustomTextView detailView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.btnShare = btnShare;
        this.toolbar = toolbar;
        // Makes this binding the toolbar's parent so the toolbar's rebind requests go through it.
        setContainedBinding(this.toolbar);
        this.tvReferCode = tvReferCode;
        this.detailView = detailView;
    }
}

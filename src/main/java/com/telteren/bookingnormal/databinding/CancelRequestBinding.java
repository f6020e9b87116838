/*
 * Declares the typed view fields that a concrete subclass fills after mapping a layout. The
 * constructor only stores the views it receives and registers the included toolbar binding as a
 * child of this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public abstract class CancelRequestBinding extends ViewDataBinding {
    // views
    public final CustomButton button;
    public final CustomEditText tvPickUpLocation;
    public final com.tuyenmonkey.mkloader.MKLoader loader;
    public final com.telteren.payment.binding.ToolbarTitleBaseBinding toolbar;
    public final android.support.design.widget.TextInputLayout inputLayout;

    /**
     * Parameter order differs from field order, so subclasses must match this signature; toolbar
     * is the second view argument though declared fourth.
     */
    protected CancelRequestBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CustomButton button
        , com.telteren.payment.binding.ToolbarTitleBaseBinding toolbar
        , com.tuyenmonkey.mkloader.MKLoader loader
        , android.support.design.widget.TextInputLayout inputLayout
        , CustomEditText tvPickUpLocation
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.button = button;
        this.toolbar = toolbar;
        // Marks this binding as the toolbar's parent so rebind requests from the toolbar are
        // routed through this binding.
        setContainedBinding(this.toolbar);
        this.loader = loader;
        this.inputLayout = inputLayout;
        this.tvPickUpLocation = tvPickUpLocation;
    }
}

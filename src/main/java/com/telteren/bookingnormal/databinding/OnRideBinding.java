/*
 * Declares the typed views of a layout with two included layout bindings and registers both as
 * children of this binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;

public abstract class OnRideBinding extends ViewDataBinding {
    // views
    public final CustomButton actionButton;
    public final RideStatusBinding bottomSheet;
    public final ToolbarBindingBase transparentToolbar;

    /**
     * bottomSheet and transparentToolbar are both included bindings; actionButton is a plain view
     * between them in the argument list.
     */
    protected OnRideBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , RideStatusBinding bottomSheet
        , CustomButton actionButton
        , ToolbarBindingBase transparentToolbar
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.bottomSheet = bottomSheet;
        setContainedBinding(this.bottomSheet);
        this.actionButton = actionButton;
        this.transparentToolbar = transparentToolbar;
        // Both includes must be registered, otherwise the toolbar's rebind requests would not pass
        // through this binding.
        setContainedBinding(this.transparentToolbar);
    }
}

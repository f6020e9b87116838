/*
 * Holds typed, final references to the current-location screen's views: a nested bottom-sheet
 * binding, a floating action button, a button and a nested toolbar binding. A subclass finds these
 * views and passes them to the constructor, which stores each one once.
 */
package com.telteren.bookingnormal.databinding;

import android.support.design.widget.FloatingActionButton;

public abstract class CurrentLocationBaseBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final RideStatusBinding bottomSheet;

    @android.support.annotation.NonNull
    public final FloatingActionButton fab;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomButton button;

    @android.support.annotation.NonNull
    public final ToolbarBindingBase toolbar;

    protected CurrentLocationBaseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , RideStatusBinding bottomSheet, FloatingActionButton fab, com.telteren.core.widget.CustomButton button, ToolbarBindingBase toolbar) {
        super(bindingComponent, root_, localFieldCount);
        this.bottomSheet = bottomSheet;
        // Only the two nested bindings are registered as contained, bottomSheet here and toolbar
        // below. Each field is set before its call because the call reads it; fab and button are
        // plain views and skip this step.
        setContainedBinding(this.bottomSheet);
        this.fab = fab;
        this.button = button;
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
    }
}

/*
 * Declares the typed views of a layout with two labelled edit texts, a button, a loader view and
 * an included toolbar. The constructor stores the views it receives and registers the toolbar
 * binding as a child of this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public abstract class RideRouteBinding extends ViewDataBinding {
    // views
    public final CustomButton button;
    public final CustomEditText dropOffEditText;
    public final CustomEditText sourceEditText;
    public final com.tuyenmonkey.mkloader.MKLoader loader;
    public final com.telteren.payment.binding.ToolbarTitleBaseBinding toolbar;
    public final android.support.design.widget.TextInputLayout dropOffLayout;
    public final android.support.design.widget.TextInputLayout sourceLayout;

    /**
     * The two TextInputLayout and two CustomEditText parameters share a type, so swapping them in
     * a subclass still compiles but attaches each field to the wrong view.
     */
    protected RideRouteBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CustomButton button
        , com.telteren.payment.binding.ToolbarTitleBaseBinding toolbar
        , com.tuyenmonkey.mkloader.MKLoader loader
        , android.support.design.widget.TextInputLayout dropOffLayout
        , android.support.design.widget.TextInputLayout sourceLayout
        , CustomEditText dropOffEditText
        , CustomEditText sourceEditText
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.button = button;
        this.toolbar = toolbar;
        // Makes this binding the toolbar's parent so the toolbar's rebind requests go through it.
        setContainedBinding(this.toolbar);
        this.loader = loader;
        this.dropOffLayout = dropOffLayout;
        this.sourceLayout = sourceLayout;
        this.dropOffEditText = dropOffEditText;
        this.sourceEditText = sourceEditText;
    }
}

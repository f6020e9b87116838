/*
 * Holds typed references to one layout's views: a cancel button, a loader, a CustomEditText inside
 * a TextInputLayout, and the binding of an included toolbar. A concrete subclass finds these views
 * and hands them to the protected constructor. The constructor stores each one in a public final
 * field, so callers reach the views directly and the fields are set only once.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.tuyenmonkey.mkloader.MKLoader;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class ActivityRentalFindingYourRidesBinding extends ViewDataBinding {


    // views
    public final CustomButton btnCancelRequest;
    public final ToolbarTitleBaseBinding layoutToolbar;
    public final MKLoader mkLoader;
    public final TextInputLayout tilSourceLocation;
    public final CustomEditText tvPickUpLocation;

    protected ActivityRentalFindingYourRidesBinding(
            DataBindingComponent bindingComponent
            , View root
            , int localFieldCount
            , CustomButton btnCancelRequest
            , ToolbarTitleBaseBinding layoutToolbar
            , MKLoader mkLoader
            , TextInputLayout tilSourceLocation
            , CustomEditText tvPickUpLocation
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancelRequest = btnCancelRequest;
        this.layoutToolbar = layoutToolbar;
        // Makes this binding the container of the toolbar binding, so a rebind the toolbar
        // requests is routed through this binding and not scheduled on its own.
        setContainedBinding(this.layoutToolbar);
        this.mkLoader = mkLoader;
        this.tilSourceLocation = tilSourceLocation;
        this.tvPickUpLocation = tvPickUpLocation;
    }

}

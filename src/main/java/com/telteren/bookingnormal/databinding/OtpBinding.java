/*
 * Holds typed references to a screen with two text fields and their input layouts, a submit
 * button, a loader view and an included toolbar binding. A concrete subclass finds these and
 * passes them to the constructor. The constructor's parameter order differs from the field order,
 * so callers must follow the parameter list.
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

public abstract class OtpBinding extends ViewDataBinding {

    public final CustomButton btnSubmit;
    public final CustomEditText etPrimary;
    public final CustomEditText etSecondary;
    public final ToolbarTitleBaseBinding layoutToolbar;
    public final MKLoader loader;
    public final TextInputLayout tilPrimary;
    public final TextInputLayout tilSecondary;

    protected OtpBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomButton btnSubmit
            , ToolbarTitleBaseBinding layoutToolbar
            , MKLoader loader
            , TextInputLayout tilPrimary
            , TextInputLayout tilSecondary
            , CustomEditText etPrimary
            , CustomEditText etSecondary
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.layoutToolbar = layoutToolbar;
        // Only the toolbar is a binding rather than a view. Marking it contained lets this binding
        // drive the toolbar's rebinds and pending-work checks.
        setContainedBinding(this.layoutToolbar);
        this.loader = loader;
        this.tilPrimary = tilPrimary;
        this.tilSecondary = tilSecondary;
        this.etPrimary = etPrimary;
        this.etSecondary = etSecondary;
    }
}

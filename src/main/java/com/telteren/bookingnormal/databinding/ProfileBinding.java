/*
 * Holds typed references to the profile form: a user image inside its container, fields for first
 * and last name, date of birth, email and phone each wrapped in an input layout, a code label, a
 * done button and the included toolbar binding. A concrete subclass locates these views and passes
 * them to the constructor. The fields are final, so they never change afterwards. The toolbar is
 * the only binding among them, so it alone is registered with setContainedBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextInputLayout;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class ProfileBinding extends ViewDataBinding {

    public final CustomButton btnDone;
    public final CustomEditText etDob;
    public final CustomEditText etEmail;
    public final CustomEditText etFirstName;
    public final CustomEditText etLastName;
    public final CustomEditText etPhone;
    public final ToolbarTitleBaseBinding layoutToolbar;
    public final ImageView ivUserImage;
    public final RelativeLayout rlUserImage;
    /**
     * tilDob and tilEmail are CustomTextInputLayout, while the other three wrappers are the
     * support library's TextInputLayout. The layout's views must match these types, or the
     * subclass's casts fail at construction.
     */
    public final CustomTextInputLayout tilDob;
    public final CustomTextInputLayout tilEmail;
    public final TextInputLayout tilFirstName;
    public final TextInputLayout tilLastName;
    public final TextInputLayout tilPhone;
    public final TextView tvCode;

    protected ProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomButton btnDone
            , CustomEditText etDob
            , CustomEditText etEmail
            , CustomEditText etFirstName
            , CustomEditText etLastName
            , CustomEditText etPhone
            , ToolbarTitleBaseBinding layoutToolbar
            , ImageView ivUserImage
            , RelativeLayout rlUserImage
            , CustomTextInputLayout tilDob
            , CustomTextInputLayout tilEmail
            , TextInputLayout tilFirstName
            , TextInputLayout tilLastName
            , TextInputLayout tilPhone
            , TextView tvCode
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnDone = btnDone;
        this.etDob = etDob;
        this.etEmail = etEmail;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etPhone = etPhone;
        this.layoutToolbar = layoutToolbar;
        // Making the toolbar a contained binding ties its rebinds to this binding. This is why the
        // subclass can invalidate the toolbar and execute its bindings in the same pass as its
        // own.
        setContainedBinding(this.layoutToolbar);
        this.ivUserImage = ivUserImage;
        this.rlUserImage = rlUserImage;
        this.tilDob = tilDob;
        this.tilEmail = tilEmail;
        this.tilFirstName = tilFirstName;
        this.tilLastName = tilLastName;
        this.tilPhone = tilPhone;
        this.tvCode = tvCode;
    }
}

/*
 * Declares the view fields of the mobile verification layout: the OtpView, mobileNumberText with
 * editIcon, timerText, a resend row with resendText, and nextButton. It also holds an included
 * toolbar binding from another module. The constructor stores what VerificationLayoutBindingImpl
 * passes in and registers the toolbar as a contained binding.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimenix.user.widget.OtpView;
import com.telteren.bookingnormal.databinding.ToolbarBindingBase;
import com.telteren.core.widget.CustomTextView;

public abstract class VerificationLayoutBinding extends ViewDataBinding {

    public final CustomTextView nextButton;
    /**
     * Typed as ToolbarBindingBase from the bookingnormal package, unlike the password and
     * registration layouts, which use ToolbarTitleBaseBinding.
     */
    public final ToolbarBindingBase toolbarLayout;
    public final ImageView editIcon;
    public final LinearLayout resendLayout;
    public final OtpView otpView;
    public final CustomTextView mobileNumberText;
    public final CustomTextView resendText;
    public final CustomTextView timerText;

    protected VerificationLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CustomTextView nextButton, ToolbarBindingBase toolbarLayout, ImageView editIcon, LinearLayout resendLayout, OtpView otpView, CustomTextView mobileNumberText, CustomTextView resendText, CustomTextView timerText) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.toolbarLayout = toolbarLayout;
        // setContainedBinding() receives the nested binding right after the field is set, before the remaining views
        // are assigned.
        setContainedBinding(this.toolbarLayout);
        this.editIcon = editIcon;
        this.resendLayout = resendLayout;
        this.otpView = otpView;
        this.mobileNumberText = mobileNumberText;
        this.resendText = resendText;
        this.timerText = timerText;
    }

}

/*
 * Declares the view fields of the phone-and-password login layout. Among them is toolbarLayout,
 * which is a nested binding for an included toolbar rather than a view. The protected constructor
 * stores the views passed in by PasswordLayoutBindingImpl and registers the nested binding with
 * the parent class.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class PasswordLayoutBinding extends ViewDataBinding {

    public final CustomButton goButton;
    public final CustomEditText countryCodeEdit;
    public final CustomEditText newPasswordEdit;
    public final CustomEditText phoneEdit;
    /**
     * Unlike the other fields, this is a ViewDataBinding of its own. Its views are reached through
     * it, and it has its own rebind cycle, which PasswordLayoutBindingImpl drives.
     */
    public final ToolbarTitleBaseBinding toolbarLayout;
    public final LinearLayout rootLayout;
    public final TextInputLayout countryCodeLayout;
    public final TextInputLayout newPasswordLayout;
    public final TextInputLayout phoneLayout;
    public final CustomTextView forgotPasswordText;

    /**
     * Argument order must match the casts in PasswordLayoutBindingImpl. rootLayout receives the
     * layout's root view (slot 0), not a child of it.
     */
    protected PasswordLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CustomButton goButton, CustomEditText countryCodeEdit, CustomEditText newPasswordEdit, CustomEditText phoneEdit, ToolbarTitleBaseBinding toolbarLayout, LinearLayout rootLayout, TextInputLayout countryCodeLayout, TextInputLayout newPasswordLayout, TextInputLayout phoneLayout, CustomTextView forgotPasswordText) {
        super(bindingComponent, root, localFieldCount);
        this.goButton = goButton;
        this.countryCodeEdit = countryCodeEdit;
        this.newPasswordEdit = newPasswordEdit;
        this.phoneEdit = phoneEdit;
        this.toolbarLayout = toolbarLayout;
        // setContainedBinding() receives the nested binding right after the field is set, before the remaining views
        // are assigned.
        setContainedBinding(this.toolbarLayout);
        this.rootLayout = rootLayout;
        this.countryCodeLayout = countryCodeLayout;
        this.newPasswordLayout = newPasswordLayout;
        this.phoneLayout = phoneLayout;
        this.forgotPasswordText = forgotPasswordText;
    }
}

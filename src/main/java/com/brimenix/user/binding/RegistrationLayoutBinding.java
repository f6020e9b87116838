package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextInputLayout;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

/**
 * View references for a registration screen with 28 views. Every field is final and is set only by
 * the constructor.
 */
public abstract class RegistrationLayoutBinding extends ViewDataBinding {

    public final CustomTextView titleText;
    public final CountryCodePicker countryCodePicker;
    public final CustomEditText firstNameEdit;
    public final CustomEditText lastNameEdit;
    public final CustomEditText emailEdit;
    public final CustomEditText passwordEdit;
    public final CustomEditText confirmPasswordEdit;
    public final CustomEditText phoneEdit;
    public final CustomEditText addressEdit;
    public final CustomEditText cityEdit;
    public final CustomEditText zipCodeEdit;
    public final ToolbarTitleBaseBinding toolbarLayout;
    public final ImageView avatarImage;
    public final CustomTextView submitText;
    public final LinearLayout rootLayout;
    public final LinearLayout buttonLayout;
    public final TextInputLayout firstNameLayout;
    /**
     * lastNameLayout is a CustomTextInputLayout, while every other input wrapper is a plain
     * TextInputLayout. Code that needs the custom type must use this field.
     */
    public final CustomTextInputLayout lastNameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final TextInputLayout cityLayout;
    public final TextInputLayout zipCodeLayout;
    public final TextView termsText;
    public final CustomTextView loginText;
    /**
     * errorText is held as its own field, separate from the error slots of the TextInputLayout
     * wrappers.
     */
    public final CustomTextView errorText;

    /**
     * After localFieldCount come 28 view arguments. A subclass must pass them in exactly this
     * order, since several share a type and a swap would still compile.
     */
    protected RegistrationLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CustomTextView titleText, CountryCodePicker countryCodePicker, CustomEditText firstNameEdit, CustomEditText lastNameEdit, CustomEditText emailEdit, CustomEditText passwordEdit, CustomEditText confirmPasswordEdit, CustomEditText phoneEdit, CustomEditText addressEdit, CustomEditText cityEdit, CustomEditText zipCodeEdit, ToolbarTitleBaseBinding toolbarLayout, ImageView avatarImage, CustomTextView submitText, LinearLayout rootLayout, LinearLayout buttonLayout, TextInputLayout firstNameLayout, CustomTextInputLayout lastNameLayout, TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout confirmPasswordLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout, TextInputLayout cityLayout, TextInputLayout zipCodeLayout, TextView termsText, CustomTextView loginText, CustomTextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.countryCodePicker = countryCodePicker;
        this.firstNameEdit = firstNameEdit;
        this.lastNameEdit = lastNameEdit;
        this.emailEdit = emailEdit;
        this.passwordEdit = passwordEdit;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.phoneEdit = phoneEdit;
        this.addressEdit = addressEdit;
        this.cityEdit = cityEdit;
        this.zipCodeEdit = zipCodeEdit;
        this.toolbarLayout = toolbarLayout;
        // As in the other bindings with an included toolbar, setContainedBinding() receives the nested binding right
        // after the field is set, before the remaining views are assigned.
        setContainedBinding(this.toolbarLayout);
        this.avatarImage = avatarImage;
        this.submitText = submitText;
        this.rootLayout = rootLayout;
        this.buttonLayout = buttonLayout;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.zipCodeLayout = zipCodeLayout;
        this.termsText = termsText;
        this.loginText = loginText;
        this.errorText = errorText;
    }

}

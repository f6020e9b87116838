/*
 * Declares the view fields of the phone-number login layout: a country code picker, a phone input,
 * social login icons and a back icon, among others. PhoneLayoutBindingImpl passes fourteen views
 * to the protected constructor, which stores each one after the ViewDataBinding setup.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;

public abstract class PhoneLayoutBinding extends ViewDataBinding {

    public final CustomTextView goButton;
    public final CountryCodePicker countryCodePicker;
    public final CustomEditText phoneEdit;
    public final ImageView facebookIcon;
    public final ImageView flagIcon;
    public final ImageView googleIcon;
    public final ImageView backIcon;
    public final CustomTextView hintText;
    public final LinearLayout phoneLayout;
    public final RelativeLayout socialLoginLayout;
    /**
     * rootLayout is the layout's root view itself; the Impl class clears its tag once the binding
     * is made.
     */
    public final FrameLayout rootLayout;
    public final TextInputLayout phoneInputLayout;
    public final CustomTextView codeText;
    public final TextView movingText;

    /**
     * Argument order must match the casts in PhoneLayoutBindingImpl, where these fourteen views
     * come from slots 0 to 13.
     */
    protected PhoneLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CustomTextView goButton, CountryCodePicker countryCodePicker, CustomEditText phoneEdit, ImageView facebookIcon, ImageView flagIcon, ImageView googleIcon, ImageView backIcon, CustomTextView hintText, LinearLayout phoneLayout, RelativeLayout socialLoginLayout, FrameLayout rootLayout, TextInputLayout phoneInputLayout, CustomTextView codeText, TextView movingText) {
        super(bindingComponent, root, localFieldCount);
        this.goButton = goButton;
        this.countryCodePicker = countryCodePicker;
        this.phoneEdit = phoneEdit;
        this.facebookIcon = facebookIcon;
        this.flagIcon = flagIcon;
        this.googleIcon = googleIcon;
        this.backIcon = backIcon;
        this.hintText = hintText;
        this.phoneLayout = phoneLayout;
        this.socialLoginLayout = socialLoginLayout;
        this.rootLayout = rootLayout;
        this.phoneInputLayout = phoneInputLayout;
        this.codeText = codeText;
        this.movingText = movingText;
    }

}
